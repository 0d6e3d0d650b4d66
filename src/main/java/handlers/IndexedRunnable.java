/*
 * Runs one behaviour chosen by index, with target as its subject.
 */
package handlers;

import app.dispatch.DispatchRunnable;
import app.dispatch.ServiceConnector;

// Index 9 retries the connection of the kind 1 DispatchRunnable it wraps.
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other index does nothing; for 9 the target must be a DispatchRunnable holding a
        // ServiceConnector, and connect starts a fresh bind with a new connector.
        if (this.index == 9) {
            ((ServiceConnector) ((DispatchRunnable) this.target).target).client.connect();
        }
    }
}
