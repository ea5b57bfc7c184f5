/*
 * Holds an immutable named option with a default value and an updater that writes it into a
 * disk-cache digest. Identity comes from the key alone.
 */
package app.image.options;

import android.text.TextUtils;

import app.media.QualityIcons;

@SuppressWarnings("ALL")
public final class Option<T> {
    /**
     * Shared updater given to every option built with of().
     */
    public static final OptionUpdater EMPTY_UPDATER = new QualityIcons(6);

    public final String key;
    public final T value;
    public final OptionUpdater<T> updater;
    /**
     * Cache of the key's encoded bytes, filled lazily by Options.updateDiskCacheKey; volatile so
     * other threads see the stored array.
     */
    public volatile byte[] bytes;

    /**
     * Takes the value first and the name second, the reverse of the constructor's order.
     */
    public static <T> Option<T> of(T value, String name) {
        return new Option<>(name, value, EMPTY_UPDATER);
    }

    public Option(String key, T defaultValue, OptionUpdater<T> updater) {
        // TextUtils.isEmpty is true for both null and "", so either one throws.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = defaultValue;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        // Options with the same key are equal even when their defaults or updaters differ, so they
        // replace each other as map keys.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
