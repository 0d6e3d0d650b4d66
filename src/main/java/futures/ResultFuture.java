package futures;

import java.util.concurrent.CompletableFuture;

// A future whose completion is tried once: each try is false once it is completed.
public class ResultFuture extends CompletableFuture<Object> {
    public boolean trySet(Object result) {
        return complete(result);
    }

    public boolean tryCancel() {
        return !isDone() && cancel(false);
    }
}
