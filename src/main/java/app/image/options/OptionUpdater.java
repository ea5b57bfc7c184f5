/*
 * Callback that writes an option's key bytes and value into a message digest.
 */
package app.image.options;

import java.security.MessageDigest;

public interface OptionUpdater<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
}
