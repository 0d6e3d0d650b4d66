// Stand-in for the measurement code's upload state of a key: i_2 maps keys to entries, a is the
// pending upload, e marks a state that does not count as changed, g counts dropped uploads.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import upload.UploadState;

public class m6_2 {
    public static final Q2_2 i_2 = new Q2_2(new ConcurrentHashMap<String, f6>());

    public boolean e;
    public UploadState a;
    public final Expiry h = new Expiry();
    public final Q2_2 g = new Q2_2(new AtomicInteger());

    // I() tells whether the pending upload has expired.
    public static final class Expiry {
        public boolean expired;

        public boolean I() {
            return this.expired;
        }
    }
}
