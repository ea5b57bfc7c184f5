/*
 * Lists the 28 languages subtitles can be fetched in, each as a code and an English name, in the
 * order written, with English first.
 */
package languages

import com.evrevo.xtreamplayeranddownloader.settings.SubtitleLanguage

/**
 * The languages subtitles can be fetched in (ISO 639-1 codes, as the subtitle server takes them),
 * the same set the app's own languages screen offers.
 */
object SubtitleLanguages {
    /**
     * JvmStatic lets Java callers write SubtitleLanguages.all() without INSTANCE. Each call builds
     * a new ArrayList, so a caller may sort, filter or add to its own list without changing what
     * the next caller gets.
     */
    @JvmStatic
    fun all(): ArrayList<SubtitleLanguage> = arrayListOf(
        SubtitleLanguage("en", "English"),
        SubtitleLanguage("ar", "Arabic"),
        SubtitleLanguage("fr", "French"),
        SubtitleLanguage("de", "German"),
        SubtitleLanguage("it", "Italian"),
        SubtitleLanguage("es", "Spanish"),
        SubtitleLanguage("pt", "Portuguese"),
        SubtitleLanguage("ru", "Russian"),
        SubtitleLanguage("uk", "Ukrainian"),
        SubtitleLanguage("nl", "Dutch"),
        SubtitleLanguage("pl", "Polish"),
        SubtitleLanguage("el", "Greek"),
        SubtitleLanguage("tr", "Turkish"),
        SubtitleLanguage("zh", "Chinese"),
        SubtitleLanguage("ko", "Korean"),
        SubtitleLanguage("fa", "Persian"),
        SubtitleLanguage("ja", "Japanese"),
        SubtitleLanguage("vi", "Vietnamese"),
        SubtitleLanguage("ms", "Malay"),
        SubtitleLanguage("th", "Thai"),
        SubtitleLanguage("hi", "Hindi"),
        SubtitleLanguage("ta", "Tamil"),
        SubtitleLanguage("ur", "Urdu"),
        SubtitleLanguage("bn", "Bengali"),
        SubtitleLanguage("bg", "Bulgarian"),
        SubtitleLanguage("hr", "Croatian"),
        SubtitleLanguage("sv", "Swedish"),
        SubtitleLanguage("ro", "Romanian")
    )
}
