// Stand-in for Google Play services' GoogleApiActivity, which starts a connection's resolution.
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
}
