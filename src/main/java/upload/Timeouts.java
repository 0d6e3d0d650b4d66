/*
 * Three long values for an Uploader, which the test shows are filled from connectTimeout,
 * readTimeout and retryDelay.
 */
package upload;

public final class Timeouts {
    public final long connect;
    public final long read;
    public final long retryDelay;

    public Timeouts(long connect, long read, long retryDelay) {
        this.connect = connect;
        this.read = read;
        this.retryDelay = retryDelay;
    }
}
