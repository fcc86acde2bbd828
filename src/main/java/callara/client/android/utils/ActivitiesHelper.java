/*
 * A process-wide list of live Activities, maintained by PetstarActivity in onCreate and onDestroy,
 * used to finish every Activity except one class.
 */
package callara.client.android.utils;

import android.app.Activity;
import java.util.*;

public class ActivitiesHelper {

  private static final ActivitiesHelper INSTANCE = new ActivitiesHelper();
  private final List<Activity> activities = new ArrayList<>();

  public static ActivitiesHelper getInstance() { return INSTANCE; }
  public void add(Activity activity) { activities.add(activity); }
  public void remove(Activity activity) { activities.remove(activity); }

  public void closeExcept(Class<?> keep) {
    // Compares exact classes, so subclasses of keep are finished too. finish() only schedules
    // destruction, so the list does not change during the stream; removal happens later in
    // onDestroy.
    activities.stream().filter(activity -> activity.getClass() != keep).forEach(Activity::finish);
  }
}
