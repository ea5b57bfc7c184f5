/*
 * Runs the settings screen. In landscape with no section filter, onCreate hands off to
 * TvSettingsActivity and stops there. Otherwise it inflates the settings layout, finds each view
 * by id into a SettingsBinding, applies the optional single-section filter and attaches listener
 * objects that each receive this activity plus an integer code. bindSettings copies stored
 * preferences into the widgets; it runs from onCreate and again whenever the window regains focus,
 * and updateDependentViews hides widgets that apply to only one preference value. toggleSection
 * hides every section panel except at most one, remembering the open header in selectedId.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import app.databinding.SettingsBinding
import languages.SubtitleLanguages
import app.settings.ui.SettingsCheckListener
import app.settings.ui.SettingsClickListener
import app.settings.ui.SettingsSwitchListener
import app.settings.ui.SettingsTextWatcher
import app.settings.ui.SpinnerSelectListener
import app.settings.ui.SubtitleSelectListener
import com.smarteist.autoimageslider.SliderAnimations as SliderAnimation
import app.ui.AppUtils
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class SettingsActivity : BaseActivity2() {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Assigned in onCreate once every view is found; because it is lateinit, onApplyWindowInsets,
     * bindSettings, updateDependentViews and onWindowFocusChanged throw
     * UninitializedPropertyAccessException if they read it before that assignment.
     */
    lateinit var binding: SettingsBinding
    /**
     * Id of the section header whose panel toggleSection last opened, or null after a call that
     * closed everything; comparing the incoming id against it is what makes a repeated call on the
     * same header collapse its panel.
     */
    var selectedId: Int? = null

    // Expandable content panels of the sections
    val optionIds = arrayOf(
        2131362158, 2131362157, 2131362159,
        2131362160, 2131362162,
        2131362164, 2131362161
    )

    /**
     * Pushes the content down by twice the top inset of the requested inset types, so a 24 px top
     * inset gives a 48 px top margin; returning CONSUMED stops these insets from being dispatched
     * further to child views.
     */
    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val i = insets.getInsets(519)
        val lp = binding.contentLayout.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = i.top * 2
        // Assigning the params back through the setter, rather than only mutating the object, is
        // what requests a new layout with the changed margin.
        binding.contentLayout.layoutParams = lp
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The subtitle-language label and both language spinners follow isDownloadSubtitles, while the
     * XMLTV URL field, EPG timeshift label, container and note, and the EPG progress-bar checkbox
     * appear only when isDirectEpg is false; it reads the stored preferences, not widget state, so
     * it reflects a change only after that preference is saved.
     */
    fun updateDependentViews() {
        binding.sTv9xtreamSubtitles.visibility = if (prefs.isDownloadSubtitles) View.VISIBLE else View.GONE
        binding.spinnerSubLang1.visibility = if (prefs.isDownloadSubtitles) View.VISIBLE else View.GONE
        binding.spinnerSubLang2.visibility = if (prefs.isDownloadSubtitles) View.VISIBLE else View.GONE
        
        binding.etXmltvUrl.visibility = if(!prefs.isDirectEpg) View.VISIBLE else View.GONE
        binding.sEpgTimeshift.visibility = if(!prefs.isDirectEpg) View.VISIBLE else View.GONE
        binding.conEpgTimeshift.visibility = if(!prefs.isDirectEpg) View.VISIBLE else View.GONE
        binding.sEpgTimeshiftNote.visibility = if(!prefs.isDirectEpg) View.VISIBLE else View.GONE
        binding.cbEpgProgressbar.visibility = if(!prefs.isDirectEpg) View.VISIBLE else View.GONE
    }

    /**
     * Opens the panel of one section header and hides the rest, or hides everything when the same
     * header comes twice in a row. Traced: with nothing open, passing the general header shows its
     * panel and stores that id in selectedId; passing it again finds id equal to selectedId, hides
     * all seven panels and resets selectedId to null; passing a different header instead shows
     * that panel and hides the first.
     */
    fun toggleSection(id: Int?) {
        // Section header id -> content panel id
        val targetId = when (id) {
            // An id not listed, including null, falls back to the same panel as this first branch;
            // with null while nothing is open, no panel is shown because id equals selectedId.
            2131361978 -> 2131362158
            2131361969 -> 2131362157
            2131361980 -> 2131362159
            2131361988 -> 2131362160
            2131362024 -> 2131362162
            2131362041 -> 2131362164
            2131362005 -> 2131362161
            else -> 2131362158
        }

        // Panels are looked up through the activity's content view, so every caller must run after
        // setContentView; onCreate checks earlier that all seven panel ids exist in the layout.
        for (optId in optionIds) {
            val view = findViewById<View>(optId)
            // The target is shown only when its header is not already the open one; every other
            // panel, and the target on a repeated call, gets GONE. The shown panel passes 400 and
            // the hidden ones 2000 as the last argument.
            if (targetId == optId && id != selectedId) {
                AppUtils.setVisibilityAnimated(view, View.VISIBLE,400)
            } else {
                AppUtils.setVisibilityAnimated(view, View.GONE, 2000)
            }
        }
        // Flips the remembered header so the next call with the same id closes instead of
        // reopening.
        selectedId = if (selectedId == id) null else id
    }

    /**
     * Keys read straight from prefs.prefs carry their defaults here, so a key never written shows
     * that default, for example autoPlayNext checked and moviesTitle unchecked. The first call
     * happens in onCreate before the content listeners exist; later calls from
     * onWindowFocusChanged happen with them attached, and setText then notifies the text watchers,
     * while a checkbox or radio notifies its listener only if its state actually changes.
     */
    fun bindSettings() {
        updateDependentViews()
        binding.apply {
            cbEpgProgressbar.isChecked = prefs.prefs.getBoolean("showEPGWithChannelPoster", true)
            sDirectEpg.isChecked = prefs.isDirectEpg
            // Both EPG source radios come from the one isDirectEpg flag and are always set
            // opposite to each other.
            sXmltvEpg.isChecked = !prefs.isDirectEpg
            etXmltvUrl.setText(prefs.getXmltv(playlist.key))
            // Shows the stored audio sync value, formatted by AppUtils.formatSeconds, inside the
            // app_utils_31 string.
            tvTimeshift.text = getString(R.string.app_utils_31, AppUtils.formatSeconds(prefs.allVideosAudioSync))
            // The checkbox shows the inverse of chromecast_redirect: with the key unset (default
            // true) it is unchecked, and it is checked only when false is stored.
            sChromecastRedirect.isChecked = !prefs.prefs.getBoolean("chromecast_redirect", true)
            sWatchHistory.isChecked = prefs.isWatchHistory
            sAutoRefresh.isChecked = prefs.prefs.getBoolean("auto_refresh", true)
            sMoviesTitle.isChecked = prefs.prefs.getBoolean("moviesTitle", false)
            sMoviesCast.isChecked = prefs.prefs.getBoolean("moviesCast", true)
            sMoviesCrew.isChecked = prefs.prefs.getBoolean("moviesCrew", true)
            sMoviesRelated.isChecked = prefs.prefs.getBoolean("moviesRelated", true)
            sSeriesTitle.isChecked = prefs.prefs.getBoolean("seriesTitle", false)
            sSeriesCast.isChecked = prefs.prefs.getBoolean("seriesCast", true)
            sSeriesCrew.isChecked = prefs.prefs.getBoolean("seriesCrew", true)
            sDownloadSubtitles.isChecked = prefs.isDownloadSubtitles
            sRememberBrightness.isChecked = prefs.prefs.getBoolean("rememberBrightness", true)
            sResumeMovies.isChecked = prefs.prefs.getBoolean("resumeMovies", true)
            sResumeEpisodes.isChecked = prefs.prefs.getBoolean("resumeEpisodes", true)
            sAutoPlayNext.isChecked = prefs.prefs.getBoolean("autoPlayNext", true)
            etUserAgent.setText(prefs.userAgent)
            
            // Only -1 (the default when the key is absent), 1 and 2 check a radio; any other
            // stored integer leaves all three stream radios as they were.
            when (prefs.prefs.getInt("stream_format", -1)) {
                -1 -> rStreamDefault.isChecked = true
                1 -> rStreamAlt.isChecked = true
                2 -> rStreamThird.isChecked = true
            }
            // Same mapping for chromecast_format, read independently of stream_format.
            when (prefs.prefs.getInt("chromecast_format", -1)) {
                -1 -> rCastDefault.isChecked = true
                1 -> rCastAlt.isChecked = true
                2 -> rCastThird.isChecked = true
            }
            sHomeFavoriteMovies.isChecked = prefs.prefs.getBoolean("showHomeFavoriteMovies", true)
            sHomeFavoriteSeries.isChecked = prefs.prefs.getBoolean("showHomeFavoriteSeries", true)
            sHomeFavoriteTvs.isChecked = prefs.prefs.getBoolean("showHomeFavoriteTvs", true)
            // Each nested/flat pair reads the same key twice and checks exactly one button;
            // tvsNested defaults to false, so TV channels start flat while movies and series start
            // nested.
            rMoviesNested.isChecked = prefs.prefs.getBoolean("moviesNested", true)
            rMoviesFlat.isChecked = !prefs.prefs.getBoolean("moviesNested", true)
            rSeriesNested.isChecked = prefs.prefs.getBoolean("seriesNested", true)
            rSeriesFlat.isChecked = !prefs.prefs.getBoolean("seriesNested", true)
            rTvsNested.isChecked = prefs.prefs.getBoolean("tvsNested", false)
            rTvsFlat.isChecked = !prefs.prefs.getBoolean("tvsNested", false)
        }
    }

    /**
     * Steps run in a fixed order: migrate the XMLTV URL, choose redirect or in-place screen,
     * inflate and bind views, apply the section filter, attach navigation listeners, load
     * preference values, attach content listeners and spinners, and finally start validation.
     */
    override fun onCreate(managedState: Bundle?) {
        super.onCreate(managedState)
        // Runs before anything reads the XMLTV URL, so bindSettings later sees the migrated value
        // through prefs.getXmltv(playlist.key).
        Playlist.migrateXMLTVUrl(playlist, prefs)
        // Values 1 to 7 select single-section mode; -1, the default when the extra is absent,
        // means the full list.
        val startFilter = intent.getIntExtra("tv_setting_type", -1)
        // Returning right after finish skips inflation, so binding is never assigned on this path.
        if(startFilter==-1 && isLandscape()){
            AppUtils.startActivityWithExtras(this, TvSettingsActivity::class.java)
            finish()
            return
        }
        val view = layoutInflater.inflate(R.layout.settings, null, false)

        // Fails with the resource name of the first required view that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // missingView returns Nothing, so each elvis either yields a non-null view of the cast
        // type or aborts onCreate with an exception; lookups run in this order, so the first
        // absent id in the list is the one reported.
        val btnPlayer = ViewBindings.findChildViewById<View>(view, 2131361889) as ImageView? ?: missingView(2131361889)
        val btnGeneral = ViewBindings.findChildViewById<View>(view, 2131361890) as ImageView? ?: missingView(2131361890)
        val btnEpg = ViewBindings.findChildViewById<View>(view, 2131361891) as ImageView? ?: missingView(2131361891)
        val btnMovies = ViewBindings.findChildViewById<View>(view, 2131361892) as ImageView? ?: missingView(2131361892)
        val btnSubtitles = ViewBindings.findChildViewById<View>(view, 2131361893) as ImageView? ?: missingView(2131361893)
        val btnSeries = ViewBindings.findChildViewById<View>(view, 2131361894) as ImageView? ?: missingView(2131361894)
        val btnHome = ViewBindings.findChildViewById<View>(view, 2131361895) as ImageView? ?: missingView(2131361895)
        val tvTimeshift = ViewBindings.findChildViewById<View>(view, 2131361947) as TextView? ?: missingView(2131361947)
        // The back button is the only view allowed to be absent: it has no fallback, stays
        // nullable in the binding, and is reached with ?. when its listener is attached.
        val btnBack = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
        val layoutPlayer = ViewBindings.findChildViewById<View>(view, 2131361969) as LinearLayout? ?: missingView(2131361969)
        val layoutGeneral = ViewBindings.findChildViewById<View>(view, 2131361978) as LinearLayout? ?: missingView(2131361978)
        val layoutHome = ViewBindings.findChildViewById<View>(view, 2131361980) as LinearLayout? ?: missingView(2131361980)
        val layoutMovies = ViewBindings.findChildViewById<View>(view, 2131361988) as LinearLayout? ?: missingView(2131361988)
        val layoutSubtitles = ViewBindings.findChildViewById<View>(view, 2131362005) as LinearLayout? ?: missingView(2131362005)
        val layoutSeries = ViewBindings.findChildViewById<View>(view, 2131362024) as LinearLayout? ?: missingView(2131362024)
        val btnReset = ViewBindings.findChildViewById<View>(view, 2131362032) as TextView? ?: missingView(2131362032)
        val layoutEpg = ViewBindings.findChildViewById<View>(view, 2131362041) as LinearLayout? ?: missingView(2131362041)
        val sAutoPlayNext = ViewBindings.findChildViewById<View>(view, 2131362092) as CheckBox? ?: missingView(2131362092)
        val sAutoRefresh = ViewBindings.findChildViewById<View>(view, 2131362093) as CheckBox? ?: missingView(2131362093)
        val sRememberBrightness = ViewBindings.findChildViewById<View>(view, 2131362094) as CheckBox? ?: missingView(2131362094)
        val sDownloadSubtitles = ViewBindings.findChildViewById<View>(view, 2131362095) as CheckBox? ?: missingView(2131362095)
        val cbEpgProgressbar = ViewBindings.findChildViewById<View>(view, 2131362096) as CheckBox? ?: missingView(2131362096)
        val sHomeFavoriteMovies = ViewBindings.findChildViewById<View>(view, 2131362097) as CheckBox? ?: missingView(2131362097)
        val sHomeFavoriteSeries = ViewBindings.findChildViewById<View>(view, 2131362098) as CheckBox? ?: missingView(2131362098)
        val sHomeFavoriteTvs = ViewBindings.findChildViewById<View>(view, 2131362099) as CheckBox? ?: missingView(2131362099)
        val sMoviesCast = ViewBindings.findChildViewById<View>(view, 2131362100) as CheckBox? ?: missingView(2131362100)
        val sMoviesCrew = ViewBindings.findChildViewById<View>(view, 2131362101) as CheckBox? ?: missingView(2131362101)
        val sMoviesRelated = ViewBindings.findChildViewById<View>(view, 2131362102) as CheckBox? ?: missingView(2131362102)
        val sMoviesTitle = ViewBindings.findChildViewById<View>(view, 2131362103) as CheckBox? ?: missingView(2131362103)
        val sChromecastRedirect = ViewBindings.findChildViewById<View>(view, 2131362104) as CheckBox? ?: missingView(2131362104)
        val sResumeMovies = ViewBindings.findChildViewById<View>(view, 2131362105) as CheckBox? ?: missingView(2131362105)
        val sResumeEpisodes = ViewBindings.findChildViewById<View>(view, 2131362106) as CheckBox? ?: missingView(2131362106)
        val sSeriesCast = ViewBindings.findChildViewById<View>(view, 2131362107) as CheckBox? ?: missingView(2131362107)
        val sSeriesCrew = ViewBindings.findChildViewById<View>(view, 2131362108) as CheckBox? ?: missingView(2131362108)
        val sSeriesTitle = ViewBindings.findChildViewById<View>(view, 2131362109) as CheckBox? ?: missingView(2131362109)
        val sWatchHistory = ViewBindings.findChildViewById<View>(view, 2131362110) as CheckBox? ?: missingView(2131362110)
        val conEpgTimeshift = ViewBindings.findChildViewById<View>(view, 2131362141) as LinearLayout? ?: missingView(2131362141)
        // These seven lookups keep no reference; they make onCreate fail early if any id in
        // optionIds is missing, since toggleSection later finds those panels by id.
        ViewBindings.findChildViewById<View>(view, 2131362157) as LinearLayout? ?: missingView(2131362157)
        ViewBindings.findChildViewById<View>(view, 2131362158) as LinearLayout? ?: missingView(2131362158)
        ViewBindings.findChildViewById<View>(view, 2131362159) as LinearLayout? ?: missingView(2131362159)
        ViewBindings.findChildViewById<View>(view, 2131362160) as LinearLayout? ?: missingView(2131362160)
        ViewBindings.findChildViewById<View>(view, 2131362161) as LinearLayout? ?: missingView(2131362161)
        ViewBindings.findChildViewById<View>(view, 2131362162) as LinearLayout? ?: missingView(2131362162)
        ViewBindings.findChildViewById<View>(view, 2131362164) as LinearLayout? ?: missingView(2131362164)
        val etUserAgent = ViewBindings.findChildViewById<View>(view, 2131362249) as EditText? ?: missingView(2131362249)
        val etXmltvUrl = ViewBindings.findChildViewById<View>(view, 2131362251) as EditText? ?: missingView(2131362251)
        val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? ?: missingView(2131362585)
        val rCastDefault = ViewBindings.findChildViewById<View>(view, 2131362706) as RadioButton? ?: missingView(2131362706)
        val rCastThird = ViewBindings.findChildViewById<View>(view, 2131362707) as RadioButton? ?: missingView(2131362707)
        val rCastAlt = ViewBindings.findChildViewById<View>(view, 2131362708) as RadioButton? ?: missingView(2131362708)
        val sDirectEpg = ViewBindings.findChildViewById<View>(view, 2131362711) as RadioButton? ?: missingView(2131362711)
        val sXmltvEpg = ViewBindings.findChildViewById<View>(view, 2131362712) as RadioButton? ?: missingView(2131362712)
        val rMoviesFlat = ViewBindings.findChildViewById<View>(view, 2131362713) as RadioButton? ?: missingView(2131362713)
        val rMoviesNested = ViewBindings.findChildViewById<View>(view, 2131362714) as RadioButton? ?: missingView(2131362714)
        val rSeriesFlat = ViewBindings.findChildViewById<View>(view, 2131362723) as RadioButton? ?: missingView(2131362723)
        val rSeriesNested = ViewBindings.findChildViewById<View>(view, 2131362724) as RadioButton? ?: missingView(2131362724)
        val rStreamDefault = ViewBindings.findChildViewById<View>(view, 2131362733) as RadioButton? ?: missingView(2131362733)
        val rStreamThird = ViewBindings.findChildViewById<View>(view, 2131362734) as RadioButton? ?: missingView(2131362734)
        val rStreamAlt = ViewBindings.findChildViewById<View>(view, 2131362735) as RadioButton? ?: missingView(2131362735)
        val rTvsFlat = ViewBindings.findChildViewById<View>(view, 2131362736) as RadioButton? ?: missingView(2131362736)
        val rTvsNested = ViewBindings.findChildViewById<View>(view, 2131362737) as RadioButton? ?: missingView(2131362737)
        val sSubtitles = ViewBindings.findChildViewById<View>(view, 2131362760) as RadioGroup? ?: missingView(2131362760)
        val sEpgSwitch = ViewBindings.findChildViewById<View>(view, 2131362761) as RadioGroup? ?: missingView(2131362761)
        val sBrightness = ViewBindings.findChildViewById<View>(view, 2131362762) as RadioGroup? ?: missingView(2131362762)
        val sStreamAuto = ViewBindings.findChildViewById<View>(view, 2131362765) as RadioGroup? ?: missingView(2131362765)
        val sTimeshift = ViewBindings.findChildViewById<View>(view, 2131362768) as RadioGroup? ?: missingView(2131362768)
        val sDownloadSubs = ViewBindings.findChildViewById<View>(view, 2131362769) as RadioGroup? ?: missingView(2131362769)
        val sEpgTimeshift = ViewBindings.findChildViewById<View>(view, 2131362814) as TextView? ?: missingView(2131362814)
        val sEpgTimeshiftNote = ViewBindings.findChildViewById<View>(view, 2131362815) as TextView? ?: missingView(2131362815)
        val sTv9xtreamSubtitles = ViewBindings.findChildViewById<View>(view, 2131362820) as TextView? ?: missingView(2131362820)
        val spinnerEpgLimit = ViewBindings.findChildViewById<View>(view, 2131362887) as Spinner? ?: missingView(2131362887)
        val spinnerSlider = ViewBindings.findChildViewById<View>(view, 2131362889) as Spinner? ?: missingView(2131362889)
        val spinnerSubLang1 = ViewBindings.findChildViewById<View>(view, 2131362890) as Spinner? ?: missingView(2131362890)
        val spinnerSubLang2 = ViewBindings.findChildViewById<View>(view, 2131362891) as Spinner? ?: missingView(2131362891)
        val spinnerStream = ViewBindings.findChildViewById<View>(view, 2131362892) as Spinner? ?: missingView(2131362892)
        val spinnerChromecast = ViewBindings.findChildViewById<View>(view, 2131362893) as Spinner? ?: missingView(2131362893)
        // Arguments are positional, so their order must match the SettingsBinding constructor
        // parameter by parameter; the root cast throws ClassCastException unless the inflated root
        // is a ScrollView.
        binding = SettingsBinding(
            view as ScrollView, btnPlayer, btnGeneral, btnEpg, btnMovies, btnSubtitles, btnSeries, btnHome,
            tvTimeshift, btnBack, layoutPlayer, layoutGeneral, layoutHome, layoutMovies, layoutSubtitles,
            layoutSeries, btnReset, layoutEpg, sAutoPlayNext, sAutoRefresh, sRememberBrightness,
            sDownloadSubtitles, cbEpgProgressbar, sHomeFavoriteMovies, sHomeFavoriteSeries, sHomeFavoriteTvs,
            sMoviesCast, sMoviesCrew, sMoviesRelated, sMoviesTitle, sChromecastRedirect, sResumeMovies,
            sResumeEpisodes, sSeriesCast, sSeriesCrew, sSeriesTitle, sWatchHistory, conEpgTimeshift,
            etUserAgent, etXmltvUrl, contentLayout, rCastDefault, rCastThird, rCastAlt, sDirectEpg, sXmltvEpg,
            rMoviesFlat, rMoviesNested, rSeriesFlat, rSeriesNested, rStreamDefault, rStreamThird, rStreamAlt,
            rTvsFlat, rTvsNested, sSubtitles, sEpgSwitch, sBrightness, sStreamAuto, sTimeshift, sDownloadSubs,
            sEpgTimeshift, sEpgTimeshiftNote, sTv9xtreamSubtitles, spinnerEpgLimit, spinnerSlider,
            spinnerSubLang1, spinnerSubLang2, spinnerStream, spinnerChromecast
        )
        // Must come before the toggleSection calls below, which find panels through the activity's
        // content view.
        setContentView(binding.root)

        // Each filter from 1 to 7 opens one panel, hides the other six section headers and forces
        // sensor landscape: 1 general, 2 player, 3 EPG, 4 movies, 5 series, 6 subtitles, 7 home.
        // selectedId is still null here, so each call opens rather than closes its panel.
        if(startFilter == 1) {
            toggleSection(binding.layoutGeneral.id)
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            // Changing the requested orientation can recreate the activity, which runs onCreate
            // again with the same intent.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 2) {
            toggleSection(binding.layoutPlayer.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 3) {
            toggleSection(binding.layoutEpg.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 4) {
            toggleSection(binding.layoutMovies.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 5) {
            toggleSection(binding.layoutSeries.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 6) {
            toggleSection(binding.layoutSubtitles.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutHome.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        if(startFilter == 7) {
            toggleSection(binding.layoutHome.id)
            binding.layoutGeneral.visibility = View.GONE
            binding.layoutPlayer.visibility = View.GONE
            binding.layoutEpg.visibility = View.GONE
            binding.layoutMovies.visibility = View.GONE
            binding.layoutSeries.visibility = View.GONE
            binding.layoutSubtitles.visibility = View.GONE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // Any value other than -1 hides all seven navigation buttons, even one outside 1 to 7,
        // which opens no panel and leaves every section header visible.
        if(startFilter != -1) {
            binding.btnGeneral.visibility = View.GONE
            binding.btnPlayer.visibility = View.GONE
            binding.btnEpg.visibility = View.GONE
            binding.btnMovies.visibility = View.GONE
            binding.btnSeries.visibility = View.GONE
            binding.btnHome.visibility = View.GONE
            binding.btnSubtitles.visibility = View.GONE
        }

        setTranslucentStatus()

        // Each listener object gets this activity and an integer code, and every view below gets
        // its own code.
        binding.btnBack?.setOnClickListener(SettingsClickListener(this, 0))
        // An exception from the feature query counts as no touchscreen, and then the section
        // headers get no click listeners.
        val hasTouch = try { packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) } catch (_: Exception) { false }
        if(hasTouch) {
            // Header click codes are general 1, player 2, home 3, movies 4, series 5, EPG 6,
            // subtitles 7; this order differs from the tv_setting_type numbering above, so the two
            // tables are kept separately.
            binding.layoutGeneral.setOnClickListener(SettingsClickListener(this, 1))
            binding.layoutPlayer.setOnClickListener(SettingsClickListener(this, 2))
            binding.layoutHome.setOnClickListener(SettingsClickListener(this, 3))
            binding.layoutMovies.setOnClickListener(SettingsClickListener(this, 4))
            binding.layoutSeries.setOnClickListener(SettingsClickListener(this, 5))
            binding.layoutEpg.setOnClickListener(SettingsClickListener(this, 6))
            binding.layoutSubtitles.setOnClickListener(SettingsClickListener(this, 7))
        }
        // The timeshift label and reset button get listeners on every device, whatever the touch
        // check returned.
        binding.tvTimeshift.setOnClickListener(SettingsClickListener(this, 8))
        binding.btnReset.setOnClickListener(SettingsClickListener(this, 9))

        // Runs after the click listeners but before any content listener is attached, so loading
        // the stored values here does not report them back as changes.
        bindSettings()

        // Content Listeners
        binding.cbEpgProgressbar.setOnCheckedChangeListener(SettingsCheckListener(this, 0))
        // Across the calls below, check listener codes run 0 to 18 with each used once, switch
        // listener codes 0 to 5 each once, and text watcher codes 0 and 1.
        binding.sEpgSwitch.setOnCheckedChangeListener(SettingsSwitchListener(this, 2))
        binding.etXmltvUrl.addTextChangedListener(SettingsTextWatcher(this, 0))
        binding.etUserAgent.addTextChangedListener(SettingsTextWatcher(this, 1))
        binding.sTimeshift.setOnCheckedChangeListener(SettingsSwitchListener(this, 3))
        binding.sSubtitles.setOnCheckedChangeListener(SettingsSwitchListener(this, 4))
        binding.sChromecastRedirect.setOnCheckedChangeListener(SettingsCheckListener(this, 14))
        binding.sAutoRefresh.setOnCheckedChangeListener(SettingsCheckListener(this, 15))
        binding.sWatchHistory.setOnCheckedChangeListener(SettingsCheckListener(this, 16))
        binding.sBrightness.setOnCheckedChangeListener(SettingsSwitchListener(this, 5))
        binding.sHomeFavoriteMovies.setOnCheckedChangeListener(SettingsCheckListener(this, 17))
        binding.sHomeFavoriteSeries.setOnCheckedChangeListener(SettingsCheckListener(this, 18))
        binding.sHomeFavoriteTvs.setOnCheckedChangeListener(SettingsCheckListener(this, 1))
        binding.sMoviesTitle.setOnCheckedChangeListener(SettingsCheckListener(this, 2))
        binding.sMoviesCast.setOnCheckedChangeListener(SettingsCheckListener(this, 3))
        binding.sMoviesCrew.setOnCheckedChangeListener(SettingsCheckListener(this, 4))
        binding.sMoviesRelated.setOnCheckedChangeListener(SettingsCheckListener(this, 5))
        binding.sStreamAuto.setOnCheckedChangeListener(SettingsSwitchListener(this, 0))
        binding.sSeriesTitle.setOnCheckedChangeListener(SettingsCheckListener(this, 6))
        binding.sSeriesCast.setOnCheckedChangeListener(SettingsCheckListener(this, 7))
        binding.sSeriesCrew.setOnCheckedChangeListener(SettingsCheckListener(this, 8))
        binding.sDownloadSubs.setOnCheckedChangeListener(SettingsSwitchListener(this, 1))
        binding.sDownloadSubtitles.setOnCheckedChangeListener(SettingsCheckListener(this, 9))
        binding.sRememberBrightness.setOnCheckedChangeListener(SettingsCheckListener(this, 10))
        binding.sResumeMovies.setOnCheckedChangeListener(SettingsCheckListener(this, 11))
        binding.sAutoPlayNext.setOnCheckedChangeListener(SettingsCheckListener(this, 12))
        binding.sResumeEpisodes.setOnCheckedChangeListener(SettingsCheckListener(this, 13))

        // Each spinner follows the same steps: fill it from a string array, preselect the first
        // entry equal to the stored value, then attach its listener. If nothing matches,
        // setSelection is skipped and the spinner stays on its first item. This one is matched
        // against prefs.timeShiftHours and uses listener mode 0.
        val sI = resources.getStringArray(R.array.spinner_stream)
        val sA = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sI)
        binding.spinnerStream.adapter = sA
        sI.indices.firstOrNull { sI[it] == prefs.timeShiftHours }?.let {
            binding.spinnerStream.setSelection(it)
        }
        binding.spinnerStream.onItemSelectedListener = SpinnerSelectListener(0, this, sI)

        val cI = resources.getStringArray(R.array.spinner_chromecast)
        val cA = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cI)
        binding.spinnerChromecast.adapter = cA
        // Matched against prefs.timeShiftMinutes; its listener uses mode 1 with the same array the
        // adapter shows.
        cI.indices.firstOrNull { cI[it] == prefs.timeShiftMinutes }?.let {
            binding.spinnerChromecast.setSelection(it)
        }
        binding.spinnerChromecast.onItemSelectedListener = SpinnerSelectListener(1, this, cI)

        val eI = resources.getStringArray(R.array.spinner_epg_limit)
        val eA = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, eI)
        binding.spinnerEpgLimit.adapter = eA
        // The stored int, default 7, becomes a string for the comparison, so with nothing stored
        // the entry "7" is selected if the array contains it.
        eI.indices.firstOrNull { eI[it] == prefs.prefs.getInt("epgLimit", 7).toString() }?.let {
            binding.spinnerEpgLimit.setSelection(it)
        }
        binding.spinnerEpgLimit.onItemSelectedListener = SpinnerSelectListener(2, this, eI)

        // Both language spinners display each item's toString but match the stored value against
        // the item's code.
        val subLangs = SubtitleLanguages.all()
        val langLabels = subLangs.map { it.toString() }
        val sub1Adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, langLabels)
        binding.spinnerSubLang1.adapter = sub1Adapter
        // getString is declared nullable, so the elvis repeats the default; the first spinner
        // defaults to en and the second to ar.
        val currentSub1 = prefs.prefs.getString("subLang1", "en") ?: "en"
        langLabels.indices.firstOrNull { subLangs[it].code == currentSub1 }?.let {
            binding.spinnerSubLang1.setSelection(it)
        }
        // Listener modes 0 and 1 tell the two language spinners apart; mode 2 is used below for
        // the slider animation spinner with its name list.
        binding.spinnerSubLang1.onItemSelectedListener = SubtitleSelectListener(this, subLangs, 0)
        val sub2Adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, langLabels)
        binding.spinnerSubLang2.adapter = sub2Adapter
        val currentSub2 = prefs.prefs.getString("subLang2", "ar") ?: "ar"
        langLabels.indices.firstOrNull { subLangs[it].code == currentSub2 }?.let {
            binding.spinnerSubLang2.setSelection(it)
        }
        binding.spinnerSubLang2.onItemSelectedListener = SubtitleSelectListener(this, subLangs, 1)

        // Lists the slider animation enum constants by name. The stored homeSliderAnimation is an
        // ordinal, default 19, and its constant's name is compared with each entry; since enum
        // names are unique this selects the position equal to the ordinal, so a stored 3 selects
        // the fourth entry.
        val animations = SliderAnimation.values()
        val animNames = animations.map { it.name }
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, animNames)
        binding.spinnerSlider.adapter = adapter
        animNames.indices.firstOrNull {
            animNames[it] == SliderAnimation.values()[prefs.prefs.getInt("homeSliderAnimation", 19)].name
        }?.let {
            binding.spinnerSlider.setSelection(it)
        }
        binding.spinnerSlider.onItemSelectedListener = SubtitleSelectListener(this, ArrayList(animNames), 2)


        // Runs last, after every widget has its value and listener.
        startValidation()
    }

    /**
     * Gaining focus, for example after a dialog closes, re-reads every preference into the
     * widgets; the content listeners are attached by then, so text watchers fire and any toggle
     * whose state changes notifies its listener.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if(hasWindowFocus)bindSettings()
    }
}
