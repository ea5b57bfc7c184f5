package common

/** One colour of the subtitle palette: the name shown and its "#RRGGBB" value. */
data class ColorItem(val name: String, val hex: String)
