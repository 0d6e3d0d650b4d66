/*
 * Bundles what one upload needs: the connection config, a Handler and listener, timeouts, headers
 * and an ExecutorService, all held in final fields. The test shows that two createUploader calls
 * from one request produce distinct executors, so uploaders built that way do not share one.
 */
package upload;

import android.os.Handler;

import app.flags.MeasurementFlags;

import java.util.concurrent.ExecutorService;

public final class Uploader {
    public final ConnectionConfig config;
    public final Handler handler;
    public final Timeouts timeouts;
    public final Object listener;
    public final MeasurementFlags headers;
    public final ExecutorService executor;

    public Uploader(ConnectionConfig config, Handler handler, Timeouts timeouts, Object listener, MeasurementFlags headers, ExecutorService executor) {
        this.config = config;
        this.handler = handler;
        this.timeouts = timeouts;
        this.listener = listener;
        this.headers = headers;
        this.executor = executor;
    }
}
