// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (the push service is not served here).
// No push service is reachable, so no token is issued: getToken() answers null, as the real one does before it has a token.
// Only a test's own call to issueTokenForTest(...) makes it answer a token.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** For tests only: the push service has issued this token (null: none). */
    public static void issueTokenForTest(String token) {
        INSTANCE.token = token;
    }

    public String getToken() {
        return token;
    }
}
