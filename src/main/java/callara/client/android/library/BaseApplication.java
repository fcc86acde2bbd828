/*
 * Keeps the running Application in a static field once onCreate runs, so helpers without their own
 * Context can reach one through it.
 */
package callara.client.android.library;

import android.app.Application;

public class BaseApplication extends Application {

  /**
   * Null until onCreate has run, so code that reads it must not run before the Application is
   * created.
   */
  public static BaseApplication app;
  private static boolean needRestartMainActivityEvent;

  public static void setNeedRestartMainActivityEvent(boolean need) { needRestartMainActivityEvent = need; }

  @Override
  public void onCreate() {
    super.onCreate();
    app = this;
  }
}
