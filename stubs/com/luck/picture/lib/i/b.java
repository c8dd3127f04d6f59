// Stands in for PictureSelector's bundled RxPermissions (obfuscated com.luck.picture.lib.i.b).
package com.luck.picture.lib.i;

import android.app.Activity;

public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    /** isRevoked: the permission is denied by device policy. */
    public boolean b(String permission) {
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }
}
