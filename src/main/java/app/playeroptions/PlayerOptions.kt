package app.playeroptions

import org.json.JSONObject
import options.BillingClientWrapper

/**
 * Wraps a JSON object of player settings; toString gives its JSON text.
 */
class PlayerOptions(val playerOptions: JSONObject) {

    override fun toString(): String {
        return playerOptions.toString()
    }

    companion object {
        /**
         * Built once, when the companion is first used; its only option sets "controls" to 1.
         */
        val DEFAULT = PlayerOptions(
            BillingClientWrapper(9)
                .apply { setOption(1, "controls") }
                .json as JSONObject
        )
    }


}
