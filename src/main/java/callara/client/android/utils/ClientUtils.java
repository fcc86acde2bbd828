/*
 * Remembers, per key and app version, whether something has been seen. The flags live in their own
 * preference file.
 */
package callara.client.android.utils;

import android.content.Context;

public class ClientUtils {

  public static boolean isFirstOpenAppVersion(Context context, String key, int version) {
    // The stored key is key plus underscore plus version; for example, guide and 12 give guide_12.
    // Keys never saved default to true.
    return context.getSharedPreferences("first_open", Context.MODE_PRIVATE).getBoolean(key + "_" + version, true);
  }

  public static void setFirstOpenAppVersion(Context context, String key, int version, boolean first) {
    // Each new version number makes a fresh key, so the first-open state starts again for every
    // version.
    context.getSharedPreferences("first_open", Context.MODE_PRIVATE).edit().putBoolean(key + "_" + version, first).apply();
  }
}
