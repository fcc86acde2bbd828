/*
 * Marks a public no-argument Activity method that MPermission calls when a refused permission can
 * no longer be asked for.
 */
package callara.client.android.permission.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionNeverAskAgain {

  int value();
}
