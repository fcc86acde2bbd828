// Stand-in for Fresco's ImageInfo: a decoded image.
package com.facebook.imagepipeline.image;

import android.graphics.Bitmap;

/**
 * A class holding a bitmap here, whereas in Fresco ImageInfo is an interface for size and quality
 * that exposes no bitmap.
 */
public class ImageInfo {

  public final Bitmap bitmap;

  public ImageInfo(Bitmap bitmap) { this.bitmap = bitmap; }
}
