/*
 * Checks the pinned launcher shortcuts for one whose short label equals the given name.
 */
package callara.client.android.utils.shortcut;

import android.content.*;
import android.content.pm.*;

public class ShortcutSuperUtils {

  public static boolean isShortCutExist(Context context, String name, Intent intent) {
    return context.getSystemService(ShortcutManager.class).getPinnedShortcuts().stream()
        .anyMatch(shortcut -> name.contentEquals(shortcut.getShortLabel()));
  }
}
