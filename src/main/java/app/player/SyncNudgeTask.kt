/*
 * One step of audio-sync adjustment: mode 0 subtracts stepSize and any other mode adds it. With a
 * media key, the value is stored per item; otherwise the global "allVideosAudioSync" preference is
 * written directly. Each step also slides the indicator by 7 px, refreshes the labels (which
 * passes the sync to the player), and reposts itself after stepDelayMs.
 */
package app.player

class SyncNudgeTask(private val owner: AudioSyncFragment, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            // Decrease
            val mediaKey = owner.mediaKey
            val stepSize = owner.stepSize
            val settings = owner.settings

            if (mediaKey != null && settings != null) {
                val existingOffset = settings.getAudioSyncFor(mediaKey)
                // The value stored is the current per-item sync minus the global sync minus the
                // step. For example, 0.30, 0.10 and 0.01 store 0.19.
                val target = existingOffset - settings.allVideosAudioSync - stepSize
                settings.setAudioSync(mediaKey, target)

                owner.binding.loadingView.translationX -= 7f
                owner.offset -= 7f
                owner.resetIfOutOfRange()
            } else if (settings != null) {
                val target = settings.allVideosAudioSync - stepSize
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                settings.prefs.edit().putFloat("allVideosAudioSync", target).apply()

                owner.binding.loadingView.translationX -= 7f
                owner.offset -= 7f
                owner.resetIfOutOfRange()
            }

            owner.updateLabels()
            // Rescheduling on every run makes the step repeat every 100 ms until this runnable is
            // removed from handler. The repost happens even when settings is null.
            owner.handler.postDelayed(this, owner.stepDelayMs)
        } else {
            // Increase
            val mediaKey = owner.mediaKey
            val stepSize = owner.stepSize
            val settings = owner.settings

            if (mediaKey != null && settings != null) {
                val existingOffset = settings.getAudioSyncFor(mediaKey)
                // Mirrors the decrease case with the step added, so 0.30, 0.10 and 0.01 store
                // 0.21.
                val target = existingOffset - settings.allVideosAudioSync + stepSize
                settings.setAudioSync(mediaKey, target)

                owner.binding.loadingView.translationX += 7f
                owner.offset += 7f
                owner.resetIfOutOfRange()
            } else if (settings != null) {
                val target = settings.allVideosAudioSync + stepSize
                settings.prefs.edit().putFloat("allVideosAudioSync", target).apply()

                owner.binding.loadingView.translationX += 7f
                owner.offset += 7f
                owner.resetIfOutOfRange()
            }

            owner.updateLabels()
            owner.handler.postDelayed(this, owner.stepDelayMs)
        }
    }
}
