/*
 * A base Activity that registers itself with ActivitiesHelper for its lifetime, tracks whether it
 * is in the foreground, and cancels every registered Controller when destroyed. Subclasses put
 * their setup in the onSafe hooks, which run after the framework call and after this class's
 * bookkeeping.
 */
package callara.client.android.petstar;

import android.app.Activity;
import android.content.Context;
import android.os.*;
import java.util.*;
import callara.client.android.library.account.LoginAccount;
import callara.client.android.library.controller.core.Controller;
import callara.client.android.library.location.LocationModule;
import callara.client.android.utils.ActivitiesHelper;

public class PetstarActivity extends Activity {

  /**
   * Filled through registController and all cancelled in onDestroy, so results posted afterwards
   * skip a destroyed Activity.
   */
  private final List<Controller> controllers = new ArrayList<>();
  /**
   * True only between onResume and onPause.
   */
  private boolean visibleToUser;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivitiesHelper.getInstance().add(this);
    onSafeCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    visibleToUser = true;
    onSafeResume();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    onSafePostResume();
  }

  @Override
  protected void onPause() {
    // Cleared before super.onPause, so code that runs during the pause already sees the Activity
    // as hidden.
    visibleToUser = false;
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Cancelling first means callbacks already queued on the main thread find their Controller
    // cancelled and do nothing.
    controllers.forEach(Controller::cancel);
    ActivitiesHelper.getInstance().remove(this);
    super.onDestroy();
  }

  protected void onSafeCreate(Bundle savedInstanceState) {}
  protected void onSafeResume() {}
  protected void onSafePostResume() {}
  public Activity getActivity() { return this; }
  public Context getContext() { return this; }
  public boolean isDestroyedActivity() { return isDestroyed(); }
  public boolean isVisibleToUser() { return visibleToUser; }
  /**
   * Unlike Activity.runOnUiThread, this always posts after the delay, even when called on the main
   * thread. The action runs even if the Activity has been destroyed in the meantime.
   */
  public void runOnUiThread(Runnable action, long delayMillis) { new Handler(getMainLooper()).postDelayed(action, delayMillis); }
  /**
   * Returns a new wrapper on each call; its state lives in preferences, not in the object.
   */
  public LoginAccount getLoginAccount() { return new LoginAccount(); }
  public LocationModule getLocationModule() { return new LocationModule(); }
  public void registController(Controller controller) { controllers.add(controller); }
}
