/*
 * Checked exception that IpcConnection uses to fail queued and sent requests.
 */
package errors;

public final class IpcException extends Exception {
    public IpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
