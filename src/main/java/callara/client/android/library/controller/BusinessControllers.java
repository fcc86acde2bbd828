/*
 * Downloads the launch configuration on a background thread, stores the raw JSON in system
 * preferences, and delivers the parsed bean to the listener on the main thread. The returned
 * Controller is the caller's handle. Cancelling it before the posted callback runs stops the
 * listener from being called, but the download and the save still happen.
 */
package callara.client.android.library.controller;

import android.os.*;
import java.net.URL;
import java.util.Scanner;
import callara.client.android.library.*;
import callara.client.android.library.account.LoginAccount;
import callara.client.android.library.controller.core.*;
import callara.client.android.library.http.bean.ConfigureInfoBean;
import callara.client.android.library.store.local.sharepre.SystemPreferencesStore;

public class BusinessControllers {

  private static final BusinessControllers INSTANCE = new BusinessControllers();

  public static BusinessControllers getInstance() { return INSTANCE; }

  public Controller getConfigure(LoginAccount account, Listener<ConfigureInfoBean> listener) {
    Controller controller = new Controller();
    new Thread(() -> {
      try (Scanner scanner = new Scanner(new URL(WebUrlConfig.getConfigureUrl()).openStream())) {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body makes next() throw NoSuchElementException, which is caught
        // below.
        String json = scanner.useDelimiter("\\A").next();
        // Parsing comes before saving, so JSON without an ads array is never stored and the cached
        // copy parses later.
        ConfigureInfoBean bean = new ConfigureInfoBean(json);
        SystemPreferencesStore.getInstance().saveLaunchConfigure(BaseApplication.app, json);
        new Handler(Looper.getMainLooper()).post(() -> {
          if (!controller.isCancelled()) {
            listener.onNext(controller, bean);
          }
        });
      } catch (Exception e) {
        // Any network or parse failure is only logged, and the listener is then never called.
        e.printStackTrace();
      }
    }).start();
    return controller;
  }
}
