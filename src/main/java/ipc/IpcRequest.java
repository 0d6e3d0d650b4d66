package ipc;

import android.os.Bundle;

import errors.IpcException;
import futures.ResultFuture;

// One request; future ends with the reply's data or the failure.
public final class IpcRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final ResultFuture future = new ResultFuture();

    public IpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    public void fail(IpcException exception) {
        this.future.completeExceptionally(exception);
    }
}
