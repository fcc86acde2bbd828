// Stand-in for Fresco's ImageRequest and its levels.
package com.facebook.imagepipeline.request;

public class ImageRequest {

  /**
   * This stub has only DISK_CACHE, while Fresco also defines FULL_FETCH and memory-cache levels.
   */
  public enum RequestLevel {
    DISK_CACHE
  }
}
