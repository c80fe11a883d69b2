// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (the push service is not served here).
// A plain Service; since no token is ever issued, nothing calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
