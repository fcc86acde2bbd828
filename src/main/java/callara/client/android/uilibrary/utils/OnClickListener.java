/*
 * Sends every click unchanged to onSafeClick, leaving subclasses a single abstract method to
 * implement.
 */
package callara.client.android.uilibrary.utils;

import android.view.View;

public abstract class OnClickListener implements View.OnClickListener {

  @Override
  public void onClick(View v) { onSafeClick(v); }

  public abstract void onSafeClick(View v);
}
