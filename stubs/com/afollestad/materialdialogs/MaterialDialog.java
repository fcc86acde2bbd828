// Stand-in for material-dialogs' MaterialDialog: an AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialDialog extends AlertDialog {

  private MaterialDialog(Context context) { super(context); }

  public interface SingleButtonCallback {
    void onClick(MaterialDialog dialog, DialogAction which);
  }

  public static class Builder {
    private final MaterialDialog dialog;
    private CharSequence positiveText;

    public Builder(Context context) { dialog = new MaterialDialog(context); }
    public Builder content(CharSequence content) { dialog.setMessage(content); return this; }
    public Builder positiveText(CharSequence text) { positiveText = text; return this; }
    public Builder cancelable(boolean cancelable) { dialog.setCancelable(cancelable); return this; }

    /**
     * The button takes whatever positive text is set at this point, so positiveText must be called
     * first here. material-dialogs has no such ordering.
     */
    public Builder onPositive(SingleButtonCallback callback) {
      dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> callback.onClick(dialog, DialogAction.POSITIVE));
      return this;
    }

    public void show() { dialog.show(); }
  }
}
