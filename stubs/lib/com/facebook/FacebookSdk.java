// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (the sign-in service is not served here).
// Initialising does nothing; no one is ever signed in.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
