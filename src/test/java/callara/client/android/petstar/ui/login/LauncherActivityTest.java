/*
 * Robolectric tests of the launch flow. The first covers protocol agreement, the permission round,
 * the move to StartActivity or MainActivity depending on login, location, and the pinned shortcut.
 * The second covers the launch ad fed by a configure fetched from the local server. next()
 * flattens each started screen into a comparable string of short class name, url and title.
 */
package callara.client.android.petstar.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.Intent;
import android.location.*;
import callara.client.android.library.store.local.sharepre.SystemPreferencesStore;
import callara.client.android.petstar.R;
import callara.client.android.petstar.ui.main.MainActivity;
import com.facebook.imagepipeline.core.ImagePipeline;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
  Application app = RuntimeEnvironment.getApplication();
  SystemPreferencesStore store = SystemPreferencesStore.getInstance();
  /**
   * The expected next() result for the web page: short class name, then url, with the title
   * appended where one is expected.
   */
  String page = ".ui.webview.PublicWebViewActivityhttp://localhost:8080/protocol.html";

  /**
   * Starts the local HTTP server once before all tests, so the configure JSON, pages and ad image
   * can load.
   */
  @BeforeClass
  public static void server() throws Exception { server.AppServer.start(); }

  LauncherActivity launch() {
    // setup() drives the Activity through create, start, resume and visible, using the package's
    // launcher intent.
    return Robolectric.buildActivity(LauncherActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
  }

  /**
   * Each call launches a fresh Activity, so the ad rules are checked again against the stored
   * count and time.
   */
  boolean adShown() { return launch().findViewById(R.id.jump).isShown(); }

  String next(Activity a) {
    // Runs main-looper tasks due within the next 3 seconds, so delayed navigation fires before
    // intents are read.
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    Intent i;
    while ((i = shadowOf(a).getNextStartedActivity()) != null && i.getComponent() == null);
    return i == null ? null : i.getComponent().getShortClassName() + i.getStringExtra("url") + i.getStringExtra("title");
  }

  @Test
  public void agreementPermissionsThenNextScreen() {
    Location gps = new Location("gps");
    shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", gps);
    var a = launch();
    // No location permission has been granted yet, so the module returns null even though a GPS
    // fix exists.
    assertNull(a.getLocationModule().getClientLocation(false, true, true));
    a.findViewById(R.id.protocol_read).performClick();
    // Two clicks in a row must start only one agreement page; the two asserts that follow check
    // this.
    a.findViewById(R.id.protocol_read).performClick();
    assertEquals(page + "User Agreement", next(a));
    assertNull(next(a));
    a.findViewById(R.id.protocol_agree).performClick();
    var r = shadowOf(a).getLastRequestedPermission();
    // 0 means granted and -1 means denied, so only the last permission is refused here.
    a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, -1});
    // Running the post-resume hook again after a refusal must not request permissions again, so
    // the same request object is expected to still be the last one.
    a.onSafePostResume();
    assertSame(r, shadowOf(a).getLastRequestedPermission());
    // Permissions are granted only in the shadow app state. No screen is expected until the
    // dialog's positive button is pressed.
    shadowOf(app).grantPermissions(r.requestedPermissions);
    assertNull(next(a));
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // With no uid stored the user is a visitor, so StartActivity is opened without extras.
    assertEquals(".ui.login.StartActivitynullnull", next(a));
    // A stored uid makes isVistor false for the second launch.
    app.getSharedPreferences("account", Application.MODE_PRIVATE).edit().putString("uid", "7").apply();
    Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    LauncherActivity.launch(main);
    // Paused right after setup, so no screen is expected while it is hidden. resume() then
    // releases the move to MainActivity.
    var c = Robolectric.buildActivity(LauncherActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause();
    // Launching from MainActivity is expected to finish it.
    assertTrue(main.isFinishing());
    assertNull(next(c.get()));
    c.resume();
    assertEquals(".ui.main.MainActivitynullnull", next(c.get()));
    assertNull(next(c.get()));
    // Permissions are granted now, so the GPS fix set at the start is returned as the same object.
    assertSame(gps, c.get().getLocationModule().getClientLocation(false, true, true));
    // Exactly one shortcut is pinned across both launches.
    assertEquals(1, app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().size());
  }

  @Test
  public void configureIsStoredThenAdShowsWithinCap() throws Exception {
    launch();
    // Polls up to 500 times, 20 ms apart (about 10 seconds), until the first launch's prefetch
    // puts the ad image in the disk cache. The main looper is idled on each round.
    for (int i = 0; i < 500 && ImagePipeline.fetchFromDiskCache(app, "http://localhost:8080/ad.png") == null; i++, ShadowLooper.idleMainLooper()) Thread.sleep(20);
    var a = launch();
    a.findViewById(R.id.jump).performClick();
    a.findViewById(R.id.img).performClick();
    // Tapping the ad image opens the web page at protocol.html.
    assertEquals(page, next(a));
    // A launch straight after that shows no ad.
    assertFalse(adShown());
    store.saveLaunchAdOpenCount(app, 3);
    store.saveLaunchAdTime(app, System.currentTimeMillis() - 7200000);
    // A count of 3 with the last ad 7,200,000 ms (2 hours) ago: still no ad.
    assertFalse(adShown());
    store.saveLaunchAdTime(app, System.currentTimeMillis() - 90000000);
    // 90,000,000 ms is 25 hours. After that long the ad shows again and the stored count starts
    // over at 1.
    assertTrue(adShown());
    assertEquals(1, store.getLaunchAdOpenCount(app));
  }
}
