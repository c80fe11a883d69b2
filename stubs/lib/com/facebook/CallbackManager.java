// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the sign-in service is not served here).
// The app only declares a field of this type.
package com.facebook;

public interface CallbackManager {
}
