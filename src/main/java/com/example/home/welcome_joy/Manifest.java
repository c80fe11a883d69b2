/*
 * Holds permission name strings as constants in a nested permission class, so code can refer to
 * them by field name.
 */
package com.example.home.welcome_joy;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String C2D_MESSAGE = "com.example.welcomejoy.permission.C2D_MESSAGE";
    }
}
