package app.image.options;

import android.content.Context;

import l2.x_2;

/**
 * As a Key, a transformer must also supply updateDigest, as Options does.
 */
public interface ResourceTransformer extends Key {

  /**
   * Returns a {@link x_2} for the given resource at the requested size.
   *
   * @param context An Application context.
   * @param resource The input resource.
   * @param width The requested width in pixels.
   * @param height The requested height in pixels.
   */
  x_2 transform(
          Context context, x_2 resource, int width, int height);
}
