/*
 * Static table filled once when the class loads and sized to the number of PlayerState values.
 * Only ordinals 5, 3, 4 and 2 get the case numbers 1 to 4. Every other ordinal stays 0, which
 * YoutubeSeekListener's inner switch sends to its default branch.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

// Maps player state ordinals to the case numbers used in YoutubeSeekListener.
public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$PlayerState;

    static {
        int[] map = new int[PlayerConstants.PlayerState.values().length];
        try {
            map[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$PlayerState = map;
    }
}
