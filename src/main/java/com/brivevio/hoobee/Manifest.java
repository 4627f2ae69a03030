/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.brivevio.hoobee;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.brivevio.hoobee.permission.C2D_MESSAGE";
    }
}
