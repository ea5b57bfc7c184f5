/*
 * Click listener for an AudioSyncFragment. $r8$classId 0 dismisses the fragment, and any other
 * value resets the audio sync offset to 0. With both a mediaKey and settings, the zero is stored
 * for that media through setAudioSync; otherwise, if settings exist, the shared allVideosAudioSync
 * preference is zeroed. Either stored path also returns the fragment's offset and the loadingView
 * translation to 0 before updateLabels refreshes the text.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;

import app.ui.AppPrefs;

public final class SyncResetClickListener implements View.OnClickListener {

    public /* synthetic */ int $r8$classId;

    public final AudioSyncFragment f$0;

    public /* synthetic */ SyncResetClickListener(AudioSyncFragment audioSyncFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = audioSyncFragment;
    }

    public final void onClick(View view) {

        switch (this.$r8$classId) {
            case 0:
                this.f$0.dismiss();
                break;
            default:
                AudioSyncFragment audioSyncFragment = this.f$0;
                String str = audioSyncFragment.mediaKey;
                // A null mediaKey with non-null settings takes the shared-preference path. Null
                // settings skip both the store and the view update, but updateLabels still runs.
                if (str == null || audioSyncFragment.settings == null) {
                    AppPrefs appPrefs = audioSyncFragment.settings;
                    if (appPrefs != null) {
                        appPrefs.prefs.edit().putFloat("allVideosAudioSync", 0.0f).apply();
                        audioSyncFragment.offset = new Float(0.0f).floatValue();
                        ((ImageView) audioSyncFragment.getBinding().loadingView).setTranslationX(audioSyncFragment.offset);
                    }
                } else {
                    audioSyncFragment.settings.setAudioSync(str, 0.0f);
                    audioSyncFragment.offset = new Float(0.0f).floatValue();
                    ((ImageView) audioSyncFragment.getBinding().loadingView).setTranslationX(audioSyncFragment.offset);
                }
                audioSyncFragment.updateLabels();
                break;
        }
    }
}
