/*
 * Parses configure JSON into a list of ad URLs and a redirect URL.
 */
package callara.client.android.library.http.bean;

import org.json.*;
import java.util.*;

public class ConfigureInfoBean {

  public List<String> ads = new ArrayList<>();
  public String redirectUrl;

  public ConfigureInfoBean(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    // A missing ads array, or text that is not JSON, throws JSONException. Callers treat that as
    // having no configuration.
    JSONArray ads = object.getJSONArray("ads");
    for (int i = 0; i < ads.length(); i++) {
      this.ads.add(ads.getString(i));
    }
    // optString never returns null, so redirectUrl is always a string even when the key is absent.
    redirectUrl = object.optString("redirectUrl");
  }
}
