package app.xmltv

/**
 * An XMLTV file read by XmlTvParser: the channel ids it declares, and its programmes.
 */
class ParsedEpg(val channels: List<String>, val programs: List<Program>) {

    /**
     * channelId is the hash of the channel id as the EPG table stores it (String.hashCode widened
     * to Long), or -1 when the file declares no such channel. Times are UTC milliseconds.
     */
    class Program(
        val channelId: Long,
        val channelIdOriginal: String,
        val title: String,
        val description: String,
        val startTimeUtcMillis: Long,
        val endTimeUtcMillis: Long
    )
}
