/*
 * Asks the launcher to pin one shortcut built from a name, an icon bitmap and an intent.
 */
package callara.client.android.utils.shortcut;

import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class ShortcutUtils {

  public static void addShortcut(Context context, Intent intent, String name, boolean duplicate, Bitmap icon) {
    // The name serves as both the shortcut id and its label, which is what ShortcutSuperUtils
    // matches on. No callback is passed, so the outcome of the pin request is not reported.
    context.getSystemService(ShortcutManager.class).requestPinShortcut(new ShortcutInfo.Builder(context, name)
        .setShortLabel(name).setIcon(Icon.createWithBitmap(icon)).setIntent(intent).build(), null);
  }
}
