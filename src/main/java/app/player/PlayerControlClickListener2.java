package app.player;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.PlayerControlView;

/**
 * The type of f$0 depends on classId, and each case casts it. Passing the wrong type for a classId
 * throws ClassCastException. Cases 2 and 4 take the PlayerControlView itself.
 */
public final class PlayerControlClickListener2 implements View.OnClickListener {

    public /* synthetic */ int $r8$classId;

    public final Object f$0;

    public /* synthetic */ PlayerControlClickListener2(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final void onClick(View view) {

        switch (this.$r8$classId) {
            case 0:
                ((ItemListFragment) this.f$0).dismiss();
                break;
            case 1:
                // Media3's own settings-button handler: PlayerControlView has no public API for it.
                break;
            case 2: {
                // Audio track "Auto": drops the audio overrides. The settings menu's own text and
                // window are PlayerControlView's private parts and stay as they are.
                Player player = ((PlayerControlView) this.f$0).getPlayer();
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    player.setTrackSelectionParameters(parameters.buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
                            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, false)
                            .build());
                }
                break;
            }
            case 3:
                // A row of Media3's settings menu opens one of its sub-menus: no public API.
                break;
            case 4: {
                // Text track "None": drops the text overrides and shows forced subtitles only.
                Player player = ((PlayerControlView) this.f$0).getPlayer();
                if (player != null && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                    player.setTrackSelectionParameters(parameters.buildUpon()
                            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                            .setIgnoredTextSelectionFlags(~C.SELECTION_FLAG_FORCED)
                            .build());
                }
                break;
            }
            default:
                // Media3's controller animations (show and hide the settings): no public API.
                break;
        }
    }
}
