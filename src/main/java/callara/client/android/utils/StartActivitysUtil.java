/*
 * Collects Intents and starts them together as one back stack, with the last one added on top.
 */
package callara.client.android.utils;

import android.app.Activity;
import android.content.Intent;
import java.util.*;

public class StartActivitysUtil {

  private final List<Intent> intents = new ArrayList<>();

  public void addIntent(Intent intent) {
    // Null intents are skipped, so callers can pass optional screens in without checking them
    // first.
    if (intent != null) {
      intents.add(intent);
    }
  }

  public void start(Activity activity) { activity.startActivities(intents.toArray(new Intent[0])); }
}
