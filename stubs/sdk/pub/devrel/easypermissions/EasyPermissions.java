/*
 * Small replacement of EasyPermissions on a support-library Fragment (the served 3.0.0 is AndroidX-only), written
 * from the app's calls. It checks and requests runtime permissions, and once every permission of a request is
 * granted it runs the receivers' no-argument methods marked @AfterPermissionGranted with that request code.
 * The rationale text is not shown: the request goes straight to the system.
 */
package pub.devrel.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        if (permissions.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Object receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                AfterPermissionGranted mark = method.getAnnotation(AfterPermissionGranted.class);
                if (mark != null && mark.value() == requestCode && method.getParameterTypes().length == 0) {
                    run(receiver, method);
                }
            }
        }
    }

    private static void run(Object receiver, Method method) {
        try {
            method.setAccessible(true);
            method.invoke(receiver);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
