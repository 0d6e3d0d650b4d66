/*
 * Groups the connection settings an Uploader is built with; the test shows createUploader copying
 * count, client, url and headers into it from an UploadRequest.
 */
package upload;

import app.flags.MeasurementFlags;

public final class ConnectionConfig {
    public final int count;
    public final UploadClient client;
    public final String url;
    public final MeasurementFlags headers;

    public ConnectionConfig(int count, UploadClient client, String url, MeasurementFlags headers) {
        this.count = count;
        this.client = client;
        this.url = url;
        this.headers = headers;
    }
}
