package app.adapter

import java.net.URLEncoder

/** Percent-encodes a character a URL may not hold (Regex.replace's transform; kind 1 is the only one used). */
class MatchReplacer(private val kind: Int) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence = URLEncoder.encode(match.value, "UTF-8")
}
