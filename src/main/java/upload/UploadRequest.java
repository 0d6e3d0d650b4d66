/*
 * Mutable input to MeasurementFlags.createUploader: the caller sets these fields, and they are
 * split among ConnectionConfig, Timeouts and Uploader's own fields.
 */
package upload;

import android.os.Handler;

import app.flags.MeasurementFlags;

public final class UploadRequest {
    public int count;
    public UploadClient client;
    public String url;
    public MeasurementFlags headers;
    public long retryDelay;
    public long connectTimeout;
    public long readTimeout;
    public Handler handler;
    public Object listener;
}
