/*
 * An ImageView that shows an image only when it is already in the disk cache, then tells the
 * listener that the image was set.
 */
package callara.client.android.uilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class FrescoImageView extends ImageView {

  public FrescoImageView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setImageURI(String url, ImageRequest.RequestLevel level, BaseControllerListener<ImageInfo> listener) {
    ImageInfo image = ImagePipeline.fetchFromDiskCache(getContext(), url);
    // On a cache miss nothing happens: the view keeps its current image and the listener is not
    // called. The listener therefore fires only for images that were cached.
    if (image != null) {
      setImageBitmap(image.bitmap);
      // The URL is passed as the listener's id, and the animatable is always null.
      listener.onFinalImageSet(url, image, null);
    }
  }
}
