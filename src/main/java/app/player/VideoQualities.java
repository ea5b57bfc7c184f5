package app.player;

import app.adapter.NoArgActionCallback;

public abstract class VideoQualities {
    /**
     * HOLDER wraps one NoArgActionCallback built with 4, created when the class is first loaded.
     */
    public static final m5.h_2 HOLDER;

    static {
        NoArgActionCallback callable = new NoArgActionCallback(4);
        HOLDER = new m5.h_2(callable);
    }
}
