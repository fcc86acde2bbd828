/*
 * Requests runtime permissions for an Activity and reports the outcome by reflection. It calls the
 * Activity's public methods annotated with OnMPermissionGranted, OnMPermissionDenied or
 * OnMPermissionNeverAskAgain whose value equals the request code. Build it with with(),
 * setRequestCode() and permissions(), then call request(). The Activity must forward its
 * onRequestPermissionsResult to the static method here so results reach the annotated methods.
 */
package callara.client.android.permission;

import android.app.Activity;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import callara.client.android.permission.annotation.*;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MPermission {

  private final Activity activity;
  private int requestCode;
  private String[] permissions;

  private MPermission(Activity activity) { this.activity = activity; }
  public static MPermission with(Activity activity) { return new MPermission(activity); }
  public MPermission setRequestCode(int requestCode) { this.requestCode = requestCode; return this; }
  public MPermission permissions(String... permissions) { this.permissions = permissions; return this; }

  /**
   * permissions() must be called first. If any permission is missing, the whole array is requested
   * again, including the ones already granted. When all are granted, the Granted handlers run at
   * once with no system prompt.
   */
  public void request() {
    for (String permission : permissions) {
      if (activity.checkSelfPermission(permission) != PERMISSION_GRANTED) {
        activity.requestPermissions(permissions, requestCode);
        return;
      }
    }
    invoke(activity, OnMPermissionGranted.class, requestCode);
  }

  public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    Class<? extends Annotation> type = OnMPermissionGranted.class;
    // Starts at Granted and downgrades. A refused permission whose rationale can still be shown
    // gives Denied, and one without a rationale gives NeverAskAgain, which ends the loop. Example:
    // with results {0, -1, -1}, if the second still has a rationale and the third does not, the
    // outcome is NeverAskAgain.
    for (int i = 0; i < permissions.length && type != OnMPermissionNeverAskAgain.class; i++) {
      if (grantResults[i] != PERMISSION_GRANTED) {
        type = activity.shouldShowRequestPermissionRationale(permissions[i]) ? OnMPermissionDenied.class : OnMPermissionNeverAskAgain.class;
      }
    }
    invoke(activity, type, requestCode);
  }

  private static void invoke(Activity activity, Class<? extends Annotation> type, int requestCode) {
    try {
      // getMethods lists only public methods, inherited ones included, so handlers must be public
      // and take no arguments. Every method matching the code is called, not just the first.
      for (Method method : activity.getClass().getMethods()) {
        Annotation annotation = method.getAnnotation(type);
        // value() is read by reflection because the three annotation types share no interface. The
        // int comes back boxed as an Integer, so equals compares it numerically with requestCode.
        if (annotation != null && type.getMethod("value").invoke(annotation).equals(requestCode)) {
          method.invoke(activity);
        }
      }
    } catch (ReflectiveOperationException e) {
      // Reflection failures are rethrown unchecked, including an exception thrown by a handler,
      // which arrives wrapped in InvocationTargetException.
      throw new RuntimeException(e);
    }
  }
}
