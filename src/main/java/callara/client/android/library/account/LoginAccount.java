/*
 * Answers whether the current user is a visitor, and reaches the disk-cache image prefetch through
 * two small wrapper classes that hold no state.
 */
package callara.client.android.library.account;

import android.content.Context;
import com.facebook.imagepipeline.core.ImagePipeline;
import callara.client.android.library.BaseApplication;

public class LoginAccount {

  /**
   * A visitor is anyone with no uid stored in the private account preferences; any stored uid
   * counts as signed in.
   */
  public boolean isVistor() { return BaseApplication.app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("uid", null) == null; }
  public ImageCacheManager getImageCacheManager() { return new ImageCacheManager(); }

  public static class ImageCacheManager {
    public FrescoCacheManager getFrescoCacheManager() { return new FrescoCacheManager(); }
  }

  public static class FrescoCacheManager {
    /**
     * Hands off to ImagePipeline with the application context. Each call creates new wrappers, and
     * none of them keeps state.
     */
    public void prefetchToDiskCache(String url) { ImagePipeline.prefetchToDiskCache(BaseApplication.app, url); }
  }
}
