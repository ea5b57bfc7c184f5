/*
 * Static Lazy over NoArgActionCallback(4). The callback first runs when HOLDER's value is read,
 * and its result is kept for later reads.
 */
package app.player;

import app.adapter.NoArgActionCallback;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class VideoQualities {
    public static final Lazy HOLDER;

    static {
        NoArgActionCallback callable = new NoArgActionCallback(4);
        HOLDER = LazyKt.lazy(callable);
    }
}
