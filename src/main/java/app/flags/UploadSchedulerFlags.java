/*
 * Supplies a second set of measurement flag values through getValue, where the kind fixed at
 * construction picks the branch. It also bundles small helpers: converting a stack frame to JSON,
 * closing a Closeable quietly, an all-match check over a list, and reading a count from a
 * store.Container. Further helpers load a native library and build a scheduler configuration with
 * settings per priority. Each helper works only on its arguments, and the immutable kind is the
 * only instance state read, so a single instance can fill every implemented interface.
 */
package app.flags;

import collection.MapUtils;

import app.dispatch.ValueSupplier;

import com.facebook.react.devsupport.O_2;
import com.google.android.gms.internal.measurement.S1;
import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.gms.internal.measurement.V1_2;
import com.google.android.gms.internal.measurement.X1_2;
import com.google.android.gms.internal.measurement.g1;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t2_2;

import nativelib.LibraryLoader;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UploadSchedulerFlags implements resource.Releaser, ValueSupplier, cache.CountExtractor, com.google.android.material.datepicker.d_2, LibraryLoader, inject.InstanceProvider {

    /**
     * The argument is the kind getValue switches on. Kinds 4 to 15 have their own case, and 16
     * takes the default branch, which reads measurement.ad_id_cache_time.
     */
    public static final UploadSchedulerFlags booleanFlagA = new UploadSchedulerFlags(4);
    public static final UploadSchedulerFlags maxErrorEventsPerDayFlag = new UploadSchedulerFlags(5);
    public static final UploadSchedulerFlags retryIntervalFlag = new UploadSchedulerFlags(6);
    public static final UploadSchedulerFlags minDelayAfterBroadcastFlag = new UploadSchedulerFlags(7);
    public static final UploadSchedulerFlags minimumDelayFlag = new UploadSchedulerFlags(8);
    public static final UploadSchedulerFlags signalMaxQueueTimeFlag = new UploadSchedulerFlags(9);
    public static final UploadSchedulerFlags cachedLongFlag = new UploadSchedulerFlags(10);
    public static final UploadSchedulerFlags maxBundlesFlag = new UploadSchedulerFlags(11);
    public static final UploadSchedulerFlags attributionEventParamsFlag = new UploadSchedulerFlags(12);
    public static final UploadSchedulerFlags notifyTriggerUrisFlag = new UploadSchedulerFlags(13);
    public static final UploadSchedulerFlags clientFlagF = new UploadSchedulerFlags(14);
    public static final UploadSchedulerFlags attributionClient2Flag = new UploadSchedulerFlags(15);
    public static final UploadSchedulerFlags adIdCacheTimeFlag = new UploadSchedulerFlags(16);


    public final int kind;

    public UploadSchedulerFlags(int id) {
        this.kind = id;
    }

    @Override
    public int getId() {
        // Returns 2 for every instance, whereas MeasurementFlags.getId always returns 1.
        return 2;
    }
    /**
     * Copies the frame's a, b and c into the file, methodName and lineNumber keys. Column is never
     * taken from the frame: every object gets -1. The four pairs go through MapUtils.mapOf and
     * then into a new JSONObject.
     */
    public static final JSONObject toJsonStackFrame(O_2 stackFrame) {
        tuple.Pair[] entries = new tuple.Pair[4];

        String fileName = stackFrame.a;
        entries[0] = new tuple.Pair("file", fileName);

        String methodName = stackFrame.b;
        entries[1] = new tuple.Pair("methodName", methodName);

        Integer lineNumber = stackFrame.c;
        entries[2] = new tuple.Pair("lineNumber", lineNumber);

        Integer column = -1;
        entries[3] = new tuple.Pair("column", column);

        Map map = MapUtils.mapOf(entries);
        return new JSONObject(map);
    }

    @Override
    public Object getValue() {
        // Most cases load the flag store before reading their flag.
        switch (this.kind) {
            case 4:
                // Kind 4 unboxes s1_2.a and reboxes it with new Boolean, producing a fresh object
                // on each call.
                boolean booleanValue = (Boolean) s1_2.a.get();
                return new Boolean(booleanValue);
            case 5:
                g1.u.get();
                // Kinds 5 and 11 return an Integer through a narrowing cast of the Long, while the
                // other numeric kinds return the Long as is. Callers must therefore cast according
                // to kind.
                return (int) ((Long) i1_2.a.h(69, 1000L, "measurement.upload.max_error_events_per_day").get()).longValue();
            case 6:
                g1.u.get();
                return (Long) i1_2.a.h(51, 600000L, "measurement.sgtm.upload.retry_interval").get();
            case 7:
                g1.u.get();
                return (Long) i1_2.a.h(49, 1000L, "measurement.sgtm.upload.min_delay_after_broadcast").get();
            case 8:
                g1.u.get();
                return (Long) i1_2.a.h(28, 500L, "measurement.upload.minimum_delay").get();
            case 9:
                g1.u.get();
                return (Long) i1_2.a.h(15, 605000L, "measurement.upload.google_signal_max_queue_time").get();
            case 10:
                S1.u.get();
                // Kind 10 alone reads through S1 and U1_2, passing -1 with the test key.
                return (Long) U1_2.a.h(1, -1L, "measurement.test.cached_long_flag").get();
            case 11:
                g1.u.get();
                return (int) ((Long) i1_2.a.h(67, 100L, "measurement.upload.max_bundles").get()).longValue();
            case 12:
                g1.u.get();
                return (String) i1_2.a.j(13, "measurement.rb.attribution.event_params", "value|currency").get();
            case 13:
                g1.u.get();
                return (Boolean) i1_2.a.c("measurement.config.notify_trigger_uris_on_backgrounded", 31, true).get();
            case 14:
                return (Boolean) t2_2.a.get();
            case 15:
                V1_2.u.get();
                return (Boolean) X1_2.a.c("measurement.rb.attribution.client2", 1, true).get();
            default:
                g1.u.get();
                // Unmatched kinds, including 16, return measurement.ad_id_cache_time as a Long.
                return (Long) i1_2.a.h(0, 10000L, "measurement.ad_id_cache_time").get();
        }

    }
    @Override
    public void closeQuietly(Object resource) {
        try {
            ioutil.CloseUtils.close((Closeable) resource);
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns false for any input, null included, since the argument is never read.
     */
    public boolean isDisabled(CharSequence charSequence) {
        return false;
    }

    @Override
    public boolean c(ArrayList list, long timestamp) {
        boolean result = true;

        for (com.google.android.material.datepicker.b_2 filter : (ArrayList<com.google.android.material.datepicker.b_2>) list) {
            if (filter != null) {
                if (!filter.a(timestamp)) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    public static UploadSchedulerFlags lastSchedulerInstance;

    @Override
    public int extractCount(Object container) {
        return ((store.Container) container).getCount();
    }

    @Override
    public boolean loadNativeLibrary(String libraryName) {
        System.loadLibrary(libraryName);
        return true;
    }

    @Override
    public Object get() {
        time.TimeSource m = new time.TimeSource(25);
        HashMap<priority.Priority, scheduling.PriorityConfig> map = new HashMap<>();

        priority.Priority defaultPriority = priority.Priority.DEFAULT;
        Set<scheduling.ConstraintFlag> defaultFlags = Collections.emptySet();
        // Collections.emptySet never returns null, so these checks cannot fire as written.
        if (defaultFlags == null) throw new NullPointerException("Null flags");
        map.put(defaultPriority, new scheduling.PriorityConfig(30000L, 86400000L, defaultFlags));

        priority.Priority highestPriority = priority.Priority.HIGHEST;
        Set<scheduling.ConstraintFlag> highestFlags = Collections.emptySet();
        if (highestFlags == null) throw new NullPointerException("Null flags");
        map.put(highestPriority, new scheduling.PriorityConfig(1000L, 86400000L, highestFlags));

        priority.Priority veryLowPriority = priority.Priority.VERY_LOW;
        Set<scheduling.ConstraintFlag> veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) throw new NullPointerException("Null flags");
        // VERY_LOW is the only priority given a constraint, DEVICE_IDLE, stored in an unmodifiable
        // set. Both of its long values equal the second value used for DEFAULT and HIGHEST.
        Set<scheduling.ConstraintFlag> deviceIdleFlags = Collections.unmodifiableSet(new HashSet<scheduling.ConstraintFlag>(Arrays.asList(new scheduling.ConstraintFlag[]{scheduling.ConstraintFlag.DEVICE_IDLE})));
        if (deviceIdleFlags == null) throw new NullPointerException("Null flags");
        map.put(veryLowPriority, new scheduling.PriorityConfig(86400000L, 86400000L, deviceIdleFlags));

        // Only three priorities are put, so this passes only if Priority declares at most three
        // constants. Adding a Priority constant without a matching map.put above makes every call
        // throw IllegalStateException.
        if (map.keySet().size() < priority.Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }

        return new scheduling.SchedulerConfig(m, map);
    }
}
