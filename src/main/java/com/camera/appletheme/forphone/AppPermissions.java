package com.camera.appletheme.forphone;

/**
 * Holds the app-defined permission name, so callers share one string.
 */
public final class AppPermissions {

    /**
     * Constants for the permissions defined by the application.
     */
    public static final class Permission {
        public static final String C2D_MESSAGE = "com.camera.appletheme.forphone.permission.C2D_MESSAGE";
    }
}
