package app.dispatch;

import app.flags.UploadSchedulerFlags;

// A flag read through a ValueSupplier; a non-null argument to get overrides the supplied value.
public final class ServiceFlags {
    public static final ServiceFlags RETRY_DELAY = new ServiceFlags(UploadSchedulerFlags.retryIntervalFlag);

    public final ValueSupplier supplier;

    public ServiceFlags(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    public Object get(Object override) {
        return override != null ? override : this.supplier.getValue();
    }
}
