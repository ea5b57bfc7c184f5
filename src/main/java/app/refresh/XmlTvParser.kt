/*
 * parse walks the children of <tv> once. It collects channel ids, and readProgramme reads each
 * programme into five strings. skip steps over any subtree that is not needed. Times are parsed
 * and programmes linked to channels only after the walk, so a programme may come before its
 * <channel> in the document.
 */
package app.refresh

import app.xmltv.ParsedEpg
import java.text.SimpleDateFormat
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

class XmlTvParseException(message: String) : Exception(message)

/**
 * Reads an XMLTV document from a parser standing on its <tv> element: the <channel> ids and each
 * <programme> with its channel, start, stop, title and desc. Unknown elements are skipped. A time
 * that is not "yyyyMMddHHmmss +zzzz" throws java.text.ParseException.
 */
object XmlTvParser {

    @JvmStatic
    fun parse(parser: XmlPullParser): ParsedEpg {
        val channels = ArrayList<String>()
        val raw = ArrayList<Array<String>>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Stopping at </tv> leaves anything after it unread. END_DOCUMENT also ends the loop.
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == "tv") break
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "channel" -> {
                    // A channel without an id is left out. Its subtree is skipped either way.
                    parser.getAttributeValue(null, "id")?.let { channels.add(it) }
                    skip(parser)
                }
                "programme" -> raw.add(readProgramme(parser))
                else -> skip(parser)
            }
        }
        // Set for the membership test below. The list keeps document order and any repeated ids.
        val declared = channels.toHashSet()
        // Locale.US keeps the digit parsing the same on any device locale. Z takes an offset such
        // as +0200.
        val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        // A declared channel gets its id string's hashCode as the Long key. An undeclared one gets
        // -1. A missing start or stop is "" and throws ParseException here.
        val programs = raw.map { (channel, start, stop, title, desc) ->
            ParsedEpg.Program(
                if (channel in declared) channel.hashCode().toLong() else -1L,
                channel, title, desc,
                format.parse(start)!!.time,
                format.parse(stop)!!.time
            )
        }
        return ParsedEpg(channels, programs)
    }

    // channel, start, stop, title, desc
    private fun readProgramme(parser: XmlPullParser): Array<String> {
        // Attributes must be read while the parser still stands on <programme>, before next()
        // moves on.
        val channel = parser.getAttributeValue(null, "channel") ?: ""
        val start = parser.getAttributeValue(null, "start") ?: ""
        val stop = parser.getAttributeValue(null, "stop") ?: ""
        var title = ""
        var desc = ""
        while (parser.next() != XmlPullParser.END_TAG || parser.name != "programme") {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) break
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "title" -> title = parser.nextText()
                "desc" -> desc = parser.nextText()
                else -> skip(parser)
            }
        }
        return arrayOf(channel, start, stop, title, desc)
    }

    private fun skip(parser: XmlPullParser) {
        // Called with the parser on a start tag, which depth 1 counts. For <a><b/></a>, START b
        // gives 2, END b gives 1, and END a gives 0, so the parser stops on a's end tag.
        var depth = 1
        while (depth > 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.END_DOCUMENT -> return
            }
        }
    }
}
