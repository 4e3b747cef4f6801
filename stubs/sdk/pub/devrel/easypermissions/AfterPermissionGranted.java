/*
 * Stand-in for EasyPermissions' annotation (the served 3.0.0 is AndroidX-only; the app uses the support library),
 * written from the app's calls. EasyPermissions.onRequestPermissionsResult calls the method it marks.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    /** The request code whose grant runs the method. */
    int value();
}
