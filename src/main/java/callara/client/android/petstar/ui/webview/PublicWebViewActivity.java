/*
 * Shows a single web page in a WebView that fills the screen. The URL and title come from the
 * Intent extras that launch() sets.
 */
package callara.client.android.petstar.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import callara.client.android.petstar.PetstarActivity;

public class PublicWebViewActivity extends PetstarActivity {

  /**
   * The extras are named url and title, the same keys that onSafeCreate reads back.
   */
  public static void launch(Activity activity, String url, String title) {
    activity.startActivity(new Intent(activity, PublicWebViewActivity.class).putExtra("url", url).putExtra("title", title));
  }

  @Override
  protected void onSafeCreate(Bundle savedInstanceState) {
    super.onSafeCreate(savedInstanceState);
    setTitle(getIntent().getStringExtra("title"));
    WebView webView = new WebView(this);
    setContentView(webView);
    // The view is built in code with default WebView settings, under which JavaScript stays
    // disabled.
    webView.loadUrl(getIntent().getStringExtra("url"));
  }
}
