package config

/** Settings of the live TV recorder's downloads database; mode 0 is the only one the player uses. */
class RecorderConfig(val mode: Int)
