/*
 * A cancellation flag shared between a caller and a background task. It is volatile, so a cancel
 * made on one thread is seen on another.
 */
package callara.client.android.library.controller.core;

public class Controller {

  private volatile boolean cancelled;

  public void cancel() { cancelled = true; }
  public boolean isCancelled() { return cancelled; }
}
