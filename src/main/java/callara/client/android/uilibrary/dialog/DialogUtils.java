/*
 * Shows a dialog with one button, passing the text, cancelability and click callback straight to
 * the MaterialDialog builder.
 */
package callara.client.android.uilibrary.dialog;

import android.app.Activity;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {

  public void showOneButtonDialog(Activity activity, String content, String button, boolean cancelable, MaterialDialog.SingleButtonCallback callback) {
    new MaterialDialog.Builder(activity).content(content).positiveText(button).cancelable(cancelable).onPositive(callback).show();
  }
}
