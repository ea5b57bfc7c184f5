/*
 * Contract for writing a data object to a file under given options, with a boolean result.
 */
package app.image.options;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
