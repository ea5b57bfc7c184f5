package app.image.options;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Key;

/**
 * As a Key, a transformer must also supply updateDigest, as Options does.
 */
public interface ResourceTransformer extends Key {

  /**
   * Returns a {@link Resource} for the given resource at the requested size.
   *
   * @param context An Application context.
   * @param resource The input resource.
   * @param width The requested width in pixels.
   * @param height The requested height in pixels.
   */
  Resource transform(
          Context context, Resource resource, int width, int height);
}
