/*
 * Checks two things: measurement flag suppliers and shared upload states reacting to a config
 * response. Each flag supplier must give its default and then give a value of the same type read
 * from a system property named "measurement." plus the flag name. A config response is run through
 * DispatchRunnable kind 24 with a listener holder wrapping the host. It must notify the host at
 * most once and clear finished uploads in the static state map, which each test fills and
 * clearStates empties.
 */
package app.flags;

import static org.junit.Assert.assertEquals;

import app.dispatch.DispatchRunnable;
import app.dispatch.ValueSupplier;
import apimanager.ListenerHolder;
import com.google.android.gms.internal.measurement.*;
import com.google.protobuf.CodedOutputStream;
import connection.ResponseCallback;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import upload.UploadState;

@RunWith(RobolectricTestRunner.class)
public class FlagValuesTest {
    /**
     * v takes the response listeners the tests add, and u counts change notices, the only outcome
     * checked for notification.
     */
    private final H2_2 host = new H2_2();

    /**
     * The state map is static, so without this clear, keys registered by one test would still be
     * there in the next.
     */
    @After
    public void clearStates() {
        ((Map) m6_2.i_2.u).clear();
    }

    @Test
    public void flagValues() {
        // Name/value pairs, 13 in each array, and the default's type (Boolean, String, Long or
        // Integer) is the type each supplier must return.
        Object[] measurement = {"client.flag_b", false, "client.flag_c", "",
            "sgtm.upload.backoff_http_codes", "404,429,503,504", "sgtm.upload.min_delay_after_startup", 5000L,
            "upload.debug_upload_interval", 1000L, "upload.max_queue_time", 518400000L, "test.long_flag", -1L,
            "redaction.app_instance_id.ttl", 7200000L, "rb.attribution.user_properties", "_npa,npa|_fot,fot",
            "config.bundle_for_all_apps_on_backgrounded", true, "client.flag_n", false,
            "rb.attribution.service", true, "upload.max_events_per_day", 100000};
        Object[] scheduler = {"client.flag_s", false, "upload.max_error_events_per_day", 1000,
            "sgtm.upload.retry_interval", 600000L, "sgtm.upload.min_delay_after_broadcast", 1000L,
            "upload.minimum_delay", 500L, "upload.google_signal_max_queue_time", 605000L,
            "test.cached_long_flag", -1L, "upload.max_bundles", 100, "rb.attribution.event_params", "value|currency",
            "config.notify_trigger_uris_on_backgrounded", true, "client.flag_t", false,
            "rb.attribution.client2", true, "ad_id_cache_time", 10000L};
        // Steps over the 26 entries two at a time, so the supplier ids run from 4 (i = 0) to 16 (i
        // = 24).
        for (int i = 0; i < 26; i += 2) {
            check(new MeasurementFlags(4 + i / 2), measurement[i], measurement[i + 1]);
            check(new UploadSchedulerFlags(4 + i / 2), scheduler[i], scheduler[i + 1]);
        }
        // The no-argument constructor must give the same flag as id 16, the last pair:
        // upload.max_events_per_day with 100000.
        check(new MeasurementFlags(), measurement[24], measurement[25]);
    }

    private static void check(ValueSupplier flag, Object name, Object value) {
        String key = "measurement." + name;
        assertEquals(key, value, flag.getValue());
        // Picks an override of the same type that differs from the default, e.g. false becomes
        // true and 5000L becomes 7L. The (Object) casts keep this a reference conditional: without
        // them numeric promotion would box an int default's 7 as a Long, and the Integer
        // comparison would fail.
        Object stored = value instanceof Boolean ? !(Boolean) value : value instanceof String ? "x" : value instanceof Long ? (Object) 7L : (Object) 7;
        System.setProperty(key, String.valueOf(stored));
        value = flag.getValue();
        // Cleared before the assertion so that a failing check does not leave the override set for
        // later flags.
        System.clearProperty(key);
        assertEquals(key, stored, value);
    }

    @Test
    public void configResponseNotifiesChangeOnce() throws Exception {
        // Two listeners and two keys, but the test expects a single notice; "b" has no state, and
        // "a" is marked with e false.
        this.host.v.f.add(new j6_2());
        this.host.v.f.add(new j6_2());
        state("a", false);
        respond(true, keys("a", "b"));
        assertEquals(1, this.host.u.notices);
    }

    @Test
    public void configResponseDropsFinishedUploads() throws Exception {
        this.host.v.f.add(new j6_2());
        // Cancelled, status state 3 and expired each count as finished, so a, b and c must lose
        // their upload and bump their drop counter to 1. The untouched d keeps its upload.
        state("a", true).a.cancelled = true;
        state("b", true).a.status.state = 3;
        state("c", true).h.expired = true;
        state("d", true);
        respond(true, keys("a", "b", "c", "d"));
        assertEquals("dropped 1, dropped 1, dropped 1, kept 0", drops("a") + ", " + drops("b") + ", " + drops("c") + ", " + drops("d"));
        // Every state here has e set to true, so dropping uploads alone must not notify.
        assertEquals(0, this.host.u.notices);
    }

    @Test
    public void configResponseWithoutHolderOrParseIsDropped() throws Exception {
        this.host.v.f.add(new j6_2());
        state("a", true).a.cancelled = true;
        // With no holder the response is ignored, so the cancelled upload of "a" stays.
        respond(false, keys("a"));
        assertEquals("kept 0", drops("a"));
        state("b", false);
        // Tag 10 is field 1 with length-delimited wire type, but the length 5 runs past the single
        // byte that follows. The parse fails, and "b", though marked with e false, must not cause
        // a notice.
        respond(true, new byte[] {10, 5, 'b'});
        assertEquals(0, this.host.u.notices);
    }

    /**
     * Registers a fresh state with a pending upload under the key and returns it so the test can
     * mark it finished or unfinished.
     */
    private m6_2 state(String key, boolean e) {
        m6_2 state = new m6_2();
        state.e = e;
        state.a = new UploadState();
        ((Map) m6_2.i_2.u).put(key, new f6(state));
        return state;
    }

    private static String drops(String key) {
        m6_2 state = ((Map<String, f6>) m6_2.i_2.u).get(key).a;
        // "dropped" when the pending upload was cleared, followed by the value of the state's
        // counter g.
        return (state.a == null ? "dropped " : "kept ") + state.g.u;
    }

    private void respond(boolean held, byte[] bytes) {
        ResponseCallback callback = new ResponseCallback();
        // A null holder is the case the response must be ignored in.
        callback.holder = held ? new ListenerHolder(this.host) : null;
        new DispatchRunnable(new Q2_2(bytes), 24, callback).run();
    }

    private static byte[] keys(String... keys) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        for (String key : keys) {
            // Each key becomes a repeated string field 1, the field the response parser collects
            // as keys.
            output.writeString(1, key);
        }
        // CodedOutputStream buffers its writes, so without flush the array could come back empty.
        output.flush();
        return bytes.toByteArray();
    }
}
