/*
 * Contract for reading an image's type and its orientation from its header. Each can be read from
 * either an input stream or a byte buffer. The two orientation methods also receive an ArrayPool,
 * and every method may throw IOException.
 */
package app.image.options;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface HeaderParser {

    ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser.ImageType getType(ByteBuffer buffer) throws IOException;

    int getOrientation(InputStream is, ArrayPool byteArrayPool)
            throws IOException;

    int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool)
            throws IOException;
}
