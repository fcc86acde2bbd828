// Stand-in for Fresco's image pipeline: a disk cache folder under the app's cache dir.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.*;
import com.facebook.imagepipeline.image.ImageInfo;
import java.io.*;
import java.net.URL;
import java.nio.file.*;

public class ImagePipeline {

  private static File cacheFile(Context context, String url) {
    return new File(context.getCacheDir(), "fresco/" + Integer.toHexString(url.hashCode()));
  }

  /**
   * Static and returns nothing here. Fresco prefetches through an ImagePipeline instance and
   * returns a DataSource to follow the fetch.
   */
  public static void prefetchToDiskCache(Context context, String url) {
    new Thread(() -> {
      try (InputStream in = new URL(url).openStream()) {
        cacheFile(context, url).getParentFile().mkdirs();
        Files.copy(in, cacheFile(context, url).toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }).start();
  }

  public static ImageInfo fetchFromDiskCache(Context context, String url) {
    File file = cacheFile(context, url);
    Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    return bitmap == null ? null : new ImageInfo(bitmap);
  }
}
