/*
 * Looks up a string resource through the application context, so it works without an Activity.
 */
package callara.client.android.library.utils;

import callara.client.android.library.BaseApplication;

public class PetStringUtil {

  public static String getString(int resId) { return BaseApplication.app.getString(resId); }
}
