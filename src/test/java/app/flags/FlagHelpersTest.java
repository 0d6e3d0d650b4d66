/*
 * Robolectric tests for helper methods on MeasurementFlags and UploadSchedulerFlags. They cover
 * building an Uploader from an UploadRequest, resolving a module version, running date validators,
 * turning a stack frame into JSON, small close, count and native-library helpers, and the default
 * SchedulerConfig that get returns.
 */
package app.flags;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.devsupport.O_2;
import com.google.android.material.datepicker.b_2;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import priority.Priority;
import scheduling.*;
import upload.*;
import versioning.*;

@RunWith(RobolectricTestRunner.class)
public class FlagHelpersTest {
    private final MeasurementFlags measurement = new MeasurementFlags();
    private final UploadSchedulerFlags scheduler = new UploadSchedulerFlags(16);
    /**
     * Keeps the forceStaging argument from the last getRemoteVersion call and carries it across
     * resolve calls, since it is never reset.
     */
    private boolean remoteAskedWithTrue;

    @Test
    public void createUploader() {
        UploadRequest request = new UploadRequest();
        request.count = 4;
        request.client = new UploadClient() {};
        request.url = "https://example.com";
        request.headers = this.measurement;
        // Distinct values 1, 2 and 3 let the assertion below show which timeout each field feeds:
        // connect 2, read 3, retryDelay 1.
        request.retryDelay = 1;
        request.connectTimeout = 2;
        request.readTimeout = 3;
        request.handler = new Handler(Looper.getMainLooper());
        request.listener = new Object();
        Uploader uploader = this.measurement.createUploader(request);
        assertEquals(4, uploader.config.count);
        assertEquals(Arrays.asList(request.client, request.url, request.headers, request.handler, request.listener),
            Arrays.asList(uploader.config.client, uploader.config.url, uploader.config.headers, uploader.handler, uploader.listener));
        assertEquals("2 3 1", uploader.timeouts.connect + " " + uploader.timeouts.read + " " + uploader.timeouts.retryDelay);
        assertSame(request.headers, uploader.headers);
        // A second createUploader call with the same request gets a different ExecutorService.
        assertNotSame(uploader.executor, this.measurement.createUploader(request).executor);
    }

    @Test
    public void resolveModule() {
        // Each string gives local, remote, selection and the last forceStaging. A newer remote (3
        // to 5) selects 1, nothing at all selects 0, only a remote selects 1, and equal versions
        // select -1. Only a local version of 0 saw the remote asked with true; the false after
        // resolve(0, 2) shows resolve(5, 5) asked again with false.
        assertEquals("3 5 1 false", resolve(3, 5));
        assertEquals("0 0 0 true", resolve(0, 0));
        assertEquals("0 2 1 true", resolve(0, 2));
        assertEquals("5 5 -1 false", resolve(5, 5));
    }

    /**
     * Runs resolveModule against a stub VersionSource that returns local and remote, and formats
     * the result fields with the recorded forceStaging.
     */
    private String resolve(int local, int remote) {
        SelectionResult result = this.measurement.resolveModule(null, "module", new VersionSource() {
            public int getLocalVersion(Context context, String moduleId) {
                return local;
            }

            public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
                remoteAskedWithTrue = forceStaging;
                return remote;
            }
        });
        return result.localVersion + " " + result.remoteVersion + " " + result.selection + " " + this.remoteAskedWithTrue;
    }

    @Test
    public void dateValidators() {
        // A null entry plus a lower bound above 10 and an upper bound below 20; the asserts probe
        // 5 and 15 against them.
        ArrayList<b_2> validators = new ArrayList<>(Arrays.<b_2>asList(null, time -> time > 10, time -> time < 20));
        assertTrue(this.measurement.c(validators, 5));
        assertFalse(this.scheduler.c(validators, 5));
        assertTrue(this.scheduler.c(validators, 15));
        // Removing index 2 drops the upper bound, leaving the null entry and the lower bound.
        validators.remove(2);
        assertFalse(this.measurement.c(validators, 5));
        assertEquals(1, this.measurement.getId());
        assertEquals(2, this.scheduler.getId());
    }

    @Test
    public void toJsonStackFrame() throws Exception {
        // The frame's file, method name and line pass through, column comes out as -1, and the
        // object has exactly four keys.
        JSONObject frame = UploadSchedulerFlags.toJsonStackFrame(new O_2("App.js", "render", 12));
        assertEquals("App.js render 12 -1 4", frame.get("file") + " " + frame.get("methodName") + " " + frame.get("lineNumber") + " " + frame.get("column") + " " + frame.length());
    }

    @Test
    public void smallHelpers() {
        boolean[] closed = new boolean[1];
        // closeQuietly calls close and swallows its IOException; the flag proves close really ran.
        this.scheduler.closeQuietly((Closeable) () -> {
            closed[0] = true;
            throw new IOException();
        });
        assertTrue(closed[0]);
        // extractCount returns the Container's getCount value, here 7.
        assertEquals(7, this.scheduler.extractCount((store.Container) () -> 7));
        // loadNativeLibrary returns true for a loadable name and lets UnsatisfiedLinkError escape
        // for a missing one.
        assertTrue(this.scheduler.loadNativeLibrary("prefs"));
        assertThrows(UnsatisfiedLinkError.class, () -> this.scheduler.loadNativeLibrary("no_such_library"));
        assertFalse(this.scheduler.isDisabled("text"));
    }

    @Test
    public void schedulerConfig() {
        // get returns the default SchedulerConfig, whose clock has kind 25.
        SchedulerConfig config = (SchedulerConfig) this.scheduler.get();
        assertEquals(25, config.clock.kind);
        // DEFAULT has delta 30000, HIGHEST 1000 and VERY_LOW 86400000, and VERY_LOW also carries
        // DEVICE_IDLE; all three share maxAllowedDelay 86400000.
        assertEquals("30000 86400000 []", text(config, Priority.DEFAULT));
        assertEquals("1000 86400000 []", text(config, Priority.HIGHEST));
        assertEquals("86400000 86400000 [DEVICE_IDLE]", text(config, Priority.VERY_LOW));
    }

    /**
     * Formats one priority's values as delta, maxAllowedDelay and the flag set in its toString
     * form, such as [DEVICE_IDLE].
     */
    private static String text(SchedulerConfig config, Priority priority) {
        PriorityConfig values = config.values.get(priority);
        return values.delta + " " + values.maxAllowedDelay + " " + values.flags;
    }
}
