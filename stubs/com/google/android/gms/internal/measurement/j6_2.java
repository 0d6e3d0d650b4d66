// Stand-in for a listener of the measurement code's config responses.
package com.google.android.gms.internal.measurement;

public class j6_2 {
}
