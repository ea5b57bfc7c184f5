package app.image.options;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes resources from source data.
 */
public interface ResourceDecoder {

    /**
     * Returns {@code true} if this decoder can decode the given source.
     *
     * @param source The datasource we're decoding from.
     */
    boolean handles(
            Object source, Options options)
            throws IOException;

    /**
     * Decodes the given source into a {@link Resource} at the requested size.
     *
     * @param source The input to decode.
     * @param width The requested width in pixels.
     * @param height The requested height in pixels.
     */
    Resource decode(
            Object source, int width, int height, Options options)
            throws IOException;
}
