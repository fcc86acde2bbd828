/*
 * Drops any click that arrives less than 800 ms after the last accepted one, so a double tap acts
 * only once.
 */
package callara.client.android.uilibrary.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class OnNotFastClickListener implements View.OnClickListener {

  private static final long MIN_CLICK_DELAY_TIME = 800;
  /**
   * Starting at minus the delay lets the first click through even when elapsedRealtime is still
   * below 800.
   */
  private long lastClickTime = -MIN_CLICK_DELAY_TIME;

  @Override
  public void onClick(View v) {
    long now = SystemClock.elapsedRealtime();
    // Example: after a click accepted at 1000, a click at 1500 is dropped and one at 1800 passes.
    // Dropped clicks do not reset the timer.
    if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
      lastClickTime = now;
      onSafeClickNotFast(v);
    }
  }

  public abstract void onSafeClickNotFast(View v);
}
