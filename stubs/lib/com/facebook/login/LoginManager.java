// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the sign-in service is not served here).
// The app only declares fields of this type; it never signs anyone in.
package com.facebook.login;

public class LoginManager {
}
