/*
 * Serves a fixed set of measurement flag values through getValue, where the integer kind fixed at
 * construction picks the branch; the static instances cover kinds 4 to 16, and the no-argument
 * constructor gives kind 21. The same class also assembles an Uploader from an UploadRequest, and
 * decides whether a local or a remote module version should be used. It also answers an any-match
 * check over a list of b_2 elements. These parts share no state beyond the immutable kind field,
 * so any instance can serve every role.
 */
package app.flags;

import upload.ConnectionConfig;
import upload.Timeouts;
import upload.UploadClient;
import upload.UploadRequest;
import upload.Uploader;

import app.dispatch.ValueSupplier;

import android.content.Context;

import com.facebook.react.devsupport.y_2;
import com.google.android.gms.internal.measurement.N1_2;
import com.google.android.gms.internal.measurement.S1;
import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.gms.internal.measurement.V1_2;
import com.google.android.gms.internal.measurement.X1_2;
import com.google.android.gms.internal.measurement.g1;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementFlags implements versioning.VersionPolicy, ValueSupplier, y_2, com.google.android.material.datepicker.d_2 {
    /**
     * Each argument is the kind that getValue switches on, and each constant is named after what
     * its kind reads: kind 4 reads p1_2.b, and kind 9 reads measurement.upload.max_queue_time.
     */
    public static final MeasurementFlags booleanFlagA = new MeasurementFlags(4);
    public static final MeasurementFlags stringFlagB = new MeasurementFlags(5);
    public static final MeasurementFlags backoffCodesFlag = new MeasurementFlags(6);
    public static final MeasurementFlags minDelayAfterStartupFlag = new MeasurementFlags(7);
    public static final MeasurementFlags debugUploadIntervalFlag = new MeasurementFlags(8);
    public static final MeasurementFlags maxQueueTimeFlag = new MeasurementFlags(9);
    public static final MeasurementFlags testLongFlag = new MeasurementFlags(10);
    public static final MeasurementFlags instanceIdTtlFlag = new MeasurementFlags(11);
    public static final MeasurementFlags attributionUserPropsFlag = new MeasurementFlags(12);
    public static final MeasurementFlags bundleForAllAppsFlag = new MeasurementFlags(13);
    public static final MeasurementFlags serviceFlagF = new MeasurementFlags(14);
    public static final MeasurementFlags attributionServiceFlag = new MeasurementFlags(15);
    public static final MeasurementFlags maxEventsPerDayFlag = new MeasurementFlags(16);

    /**
     * Kinds 4 to 15 each have their own case. Any other value, including 16 and 21, falls to the
     * default branch, which reads measurement.upload.max_events_per_day.
     */
    public final int kind;

    public MeasurementFlags(int id) {
        this.kind = id;
    }

    /**
     * Kind 21 matches no case in getValue, so an instance built this way always returns the
     * int-narrowed max_events_per_day value from the default branch.
     */
    public MeasurementFlags() {
        this.kind = 21;
    }

    /**
     * Unpacks the request into a ConnectionConfig and a Timeouts, then builds the Uploader from
     * them. The headers object goes both into the config and straight to the Uploader.
     */
    public Uploader createUploader(UploadRequest request) {
        int n = request.count;
        UploadClient http = request.client;
        String urlString = request.url;
        MeasurementFlags headers = request.headers;

        ConnectionConfig connectionConfig = new ConnectionConfig(n, http, urlString, headers);

        // A new single-thread executor is made on every call, so uploaders built here never share
        // a worker thread; the Uploader receives it along with everything else.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        long retryDelay = request.retryDelay;
        long connectTimeout = request.connectTimeout;
        long readTimeout = request.readTimeout;

        // Timeouts takes connect, read and then retry delay, which differs from the order the
        // request fields are read above. All three are long, so swapped arguments would still
        // compile.
        Timeouts timeouts = new Timeouts(connectTimeout, readTimeout, retryDelay);

        return new Uploader(connectionConfig, request.handler, timeouts, request.listener, headers, executor);
    }

    @Override
    public int getId() {
        // Returns 1 for every instance, whatever its kind.
        return 1;
    }

    @Override
    public Object getValue() {
        // Most cases load the flag store before reading their flag.
        switch (this.kind) {
            case 4:
                // Kind 4 unboxes p1_2.b and reboxes it with new Boolean, so each call yields a
                // distinct Boolean object; compare results with equals, not ==.
                boolean booleanValue = (Boolean) p1_2.b.get();
                return new Boolean(booleanValue);
            case 5:
                // The String casts in these branches throw ClassCastException if a holder's get
                // yields another type.
                return (String) v1_2.c.get();
            case 6:
                g1.u.get();
                // Kind 6 returns one String; the literal passed with the key is the
                // comma-separated list 404,429,503,504, and splitting it is left to the caller.
                return (String) i1_2.a.j(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
            case 7:
                g1.u.get();
                return (Long) i1_2.a.h(50, 5000L, "measurement.sgtm.upload.min_delay_after_startup").get();
            case 8:
                g1.u.get();
                return (Long) i1_2.a.h(9, 1000L, "measurement.upload.debug_upload_interval").get();
            case 9:
                g1.u.get();
                return (Long) i1_2.a.h(73, 518400000L, "measurement.upload.max_queue_time").get();
            case 10:
                S1.u.get();
                // Kind 10 alone reads through S1 and U1_2 rather than g1 and i1_2, with the
                // literal -1 passed alongside the test key.
                return (Long) U1_2.a.h(4, -1L, "measurement.test.long_flag").get();
            case 11:
                g1.u.get();
                return (Long) i1_2.a.h(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            case 12:
                g1.u.get();
                return (String) i1_2.a.j(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
            case 13:
                g1.u.get();
                return (Boolean) i1_2.a.c("measurement.config.bundle_for_all_apps_on_backgrounded", 2, true).get();
            case 14:
                return (Boolean) N1_2.a.get();
            case 15:
                V1_2.u.get();
                return (Boolean) X1_2.a.c("measurement.rb.attribution.service", 6, true).get();
            default:
                g1.u.get();
                // The Long is narrowed with a plain int cast, so a stored value above
                // Integer.MAX_VALUE would wrap rather than clamp. The literal 100000 passed with
                // the key fits in an int.
                return (int) ((Long) i1_2.a.h(71, 100000L, "measurement.upload.max_events_per_day").get()).longValue();
        }

    }

    @Override
    public boolean c(ArrayList list, long timestamp) {
        boolean matched = false;

        for (com.google.android.material.datepicker.b_2 b : (ArrayList<com.google.android.material.datepicker.b_2>) list) {
            if (b != null) {
                if (b.a(timestamp)) {
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    public static MeasurementFlags lastInstance;

    @Override
    public versioning.SelectionResult resolveModule(Context context, String moduleId, versioning.VersionSource versions) {
        versioning.SelectionResult result = new versioning.SelectionResult();

        int localVersion = versions.getLocalVersion(context, moduleId);
        result.localVersion = localVersion;

        int remoteVersion;

        if (localVersion != 0) {
            remoteVersion = versions.getRemoteVersion(context, moduleId, false);
            result.remoteVersion = remoteVersion;
        } else {
            remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            result.remoteVersion = remoteVersion;
        }

        // Re-reads the value stored in result above, so localVersion is unchanged here.
        localVersion = result.localVersion;

        // 0: neither version is available, -1: local is at least as new, 1: remote is newer
        if (localVersion == 0 && remoteVersion == 0) {
            result.selection = 0;
        } else if (localVersion >= remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }

        return result;
    }
}
