/*
 * A callback that receives a result together with the Controller of the request that produced it.
 */
package callara.client.android.library.controller.core;

public interface Listener<T> {

  void onNext(Controller controller, T result);
}
