package app.playeroptions

import org.json.JSONObject
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

/**
 * Wraps a JSON object of player settings; toString gives its JSON text.
 */
class PlayerOptions(val playerOptions: JSONObject) {

    override fun toString(): String {
        return playerOptions.toString()
    }

    companion object {
        /**
         * Built once, when the companion is first used: the player library's defaults with "controls" set to 1.
         */
        val DEFAULT = PlayerOptions(
            JSONObject(IFramePlayerOptions.Builder()
                .controls(1)
                .build().toString())
        )
    }


}
