package app.player

/** Actions the live TV category dialog asks of its player. */
enum class MediaActions {
    /** The dialog's menu button: the player's options (brightness, volume, speed). */
    OPEN_MENU
}
