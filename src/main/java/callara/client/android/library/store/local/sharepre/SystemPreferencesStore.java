/*
 * A single access point for the private system preference file. It holds the protocol agreement
 * flag, the launch-ad open count and last time, the cached configure JSON, and whether the
 * launcher shortcut was added. Every method reopens the file through prefs(context), so the
 * instance holds no state and any Context of the app works. Writes use apply(), which updates
 * memory at once and persists the change later on a background thread.
 */
package callara.client.android.library.store.local.sharepre;

import android.content.*;
import org.json.JSONException;
import callara.client.android.library.http.bean.ConfigureInfoBean;

public class SystemPreferencesStore {

  private static final SystemPreferencesStore INSTANCE = new SystemPreferencesStore();

  public static SystemPreferencesStore getInstance() { return INSTANCE; }
  private SharedPreferences prefs(Context context) { return context.getSharedPreferences("system", Context.MODE_PRIVATE); }
  public boolean getProtocolTipFlag(Context context) { return prefs(context).getBoolean("protocol", false); }
  public void saveProtocolTipFlag(Context context, boolean agreed) { prefs(context).edit().putBoolean("protocol", agreed).apply(); }
  /**
   * Returns 0 until a count has been saved.
   */
  public int getLaunchAdOpenCount(Context context) { return prefs(context).getInt("ad_count", 0); }
  public void saveLaunchAdOpenCount(Context context, int count) { prefs(context).edit().putInt("ad_count", count).apply(); }
  /**
   * Returns 0 until a time is saved, so now minus this value is very large on first use.
   */
  public long getLaunchAdLastTime(Context context) { return prefs(context).getLong("ad_time", 0); }
  public void saveLaunchAdTime(Context context, long time) { prefs(context).edit().putLong("ad_time", time).apply(); }

  /**
   * Rebuilds the bean from the cached JSON on every call. Both cases, nothing saved and text that
   * fails to parse, give null, so callers cannot tell them apart.
   */
  public ConfigureInfoBean getLaunchConfigure(Context context) {
    String json = prefs(context).getString("configure", null);
    try {
      return json == null ? null : new ConfigureInfoBean(json);
    } catch (JSONException e) {
      return null;
    }
  }

  /**
   * Stores the raw text. BusinessControllers writes it only after the text has parsed
   * successfully.
   */
  public void saveLaunchConfigure(Context context, String json) { prefs(context).edit().putString("configure", json).apply(); }
  public boolean isSetLauncherShortcut(Context context) { return prefs(context).getBoolean("shortcut", false); }
  /**
   * Can only set the flag to true; nothing here clears it.
   */
  public void setLauncherShortcut(Context context) { prefs(context).edit().putBoolean("shortcut", true).apply(); }
}
