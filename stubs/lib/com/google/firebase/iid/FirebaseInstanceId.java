// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (the push service is not served here).
// No push service is reachable, so no token is ever issued: getToken() answers null, as the real one does before it has a token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
