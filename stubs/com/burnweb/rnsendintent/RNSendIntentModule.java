// Stand-in for the react-native-send-intent module: b gives the context that starts its intents.
package com.burnweb.rnsendintent;

import android.content.Context;

public class RNSendIntentModule {
    public final Context context;

    public RNSendIntentModule(Context context) {
        this.context = context;
    }

    public static Context b(RNSendIntentModule module) {
        return module.context;
    }
}
