/*
 * Holds option-to-value pairs in a Glide CachedHashCodeArrayMap and acts as a cache Key. Equal
 * option sets give equal keys, and the updateDiskCacheKey loop feeds every entry into the digest.
 */
package app.image.options;

import java.security.MessageDigest;
import com.bumptech.glide.util.CachedHashCodeArrayMap;
import com.bumptech.glide.load.Key;

@SuppressWarnings("ALL")
public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @SuppressWarnings("unchecked")
    public <T> T getValue(Option<T> option) {
        // Falls back to the option's default only when the key is absent. A key that is present
        // but mapped to null returns null.
        return values.containsKey(option)
                ? (T) values.get(option)
                : option.value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest follows the map's iteration order. Each option's own updater decides how its
        // key bytes and value are written.
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            OptionUpdater updater = option.updater;

            // The key is encoded once per Option instance, and that array is reused by every later
            // call and by any Options that holds the same Option.
            if (option.bytes == null) {
                option.bytes = option.key.getBytes(Key.CHARSET);
            }

            updater.update(option.bytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
