/*
 * Holds one Service reference, which may be null, for DispatchRunnable constructors such as the
 * kind 3 job-finished one.
 */
package service;

import android.app.Service;

public final class ServiceHolder {
    public final Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}
