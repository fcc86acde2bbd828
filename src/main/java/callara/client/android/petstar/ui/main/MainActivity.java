/*
 * A PetstarActivity with no screen logic of its own. getLaunchIntent gives an explicit Intent that
 * opens it from any Activity.
 */
package callara.client.android.petstar.ui.main;

import android.app.Activity;
import android.content.Intent;
import callara.client.android.petstar.PetstarActivity;

public class MainActivity extends PetstarActivity {

  public static Intent getLaunchIntent(Activity activity) { return new Intent(activity, MainActivity.class); }
}
