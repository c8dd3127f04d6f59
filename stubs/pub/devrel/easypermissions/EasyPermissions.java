// Stands in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions) over the framework's runtime permissions.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {
    public static boolean hasPermissions(Context context, String... perms) {
        for (String p : perms) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The rationale is ignored; the library shows it in a dialog before asking again when the user
     * has denied before, while here the system prompt comes at once.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object r : receivers) {
            if (!(r instanceof PermissionCallbacks)) continue;
            if (!granted.isEmpty()) ((PermissionCallbacks) r).a(requestCode, granted);
            if (!denied.isEmpty()) ((PermissionCallbacks) r).b(requestCode, denied);
        }
    }

    public interface PermissionCallbacks {
        /** onPermissionsGranted */
        void a(int requestCode, List<String> perms);

        /** onPermissionsDenied */
        void b(int requestCode, List<String> perms);
    }
}
