/*
 * Keeps references to the settings screen's views. Each view is passed to the public constructor
 * and stored in the field of the same name without checks, so a null argument leaves a null field.
 * The class does no lookup, inflation or event handling; getRoot only returns the ScrollView root
 * typed as View.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the settings screen. SettingsActivity inflates the layout, looks the views up and hands
 * them to this constructor.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Typed ScrollView here but returned as View by getRoot, so scroll calls need this field
     * rather than getRoot().
     */
    public final ScrollView rootView;
    /**
     * btnPlayer through btnHome, and btnBack, are ImageViews, not Buttons. Click listeners still
     * work on them because every View accepts one.
     */
    public final ImageView btnPlayer;
    public final ImageView btnGeneral;
    public final ImageView btnEpg;
    public final ImageView btnMovies;
    public final ImageView btnSubtitles;
    public final ImageView btnSeries;
    public final ImageView btnHome;
    /**
     * tvTimeshift is a TextView placed among the ImageView buttons in the parameter list; its
     * position there must match in every constructor call.
     */
    public final TextView tvTimeshift;
    public final ImageView btnBack;
    /**
     * layoutPlayer through layoutSeries and layoutEpg are LinearLayouts. btnReset splits them in
     * the parameter order, so layoutEpg comes after btnReset rather than with the rest of the
     * group.
     */
    public final LinearLayout layoutPlayer;
    public final LinearLayout layoutGeneral;
    public final LinearLayout layoutHome;
    public final LinearLayout layoutMovies;
    public final LinearLayout layoutSubtitles;
    public final LinearLayout layoutSeries;
    /**
     * btnReset is a TextView despite its btn prefix; the declared type decides which methods
     * apply.
     */
    public final TextView btnReset;
    public final LinearLayout layoutEpg;
    /**
     * Start of 19 CheckBox fields, sAutoPlayNext through sWatchHistory. cbEpgProgressbar among
     * them uses a different prefix but the same type, and each one's state is read and set through
     * the CheckBox API.
     */
    public final CheckBox sAutoPlayNext;
    public final CheckBox sAutoRefresh;
    public final CheckBox sRememberBrightness;
    public final CheckBox sDownloadSubtitles;
    public final CheckBox cbEpgProgressbar;
    public final CheckBox sHomeFavoriteMovies;
    public final CheckBox sHomeFavoriteSeries;
    public final CheckBox sHomeFavoriteTvs;
    public final CheckBox sMoviesCast;
    public final CheckBox sMoviesCrew;
    public final CheckBox sMoviesRelated;
    public final CheckBox sMoviesTitle;
    public final CheckBox sChromecastRedirect;
    public final CheckBox sResumeMovies;
    public final CheckBox sResumeEpisodes;
    public final CheckBox sSeriesCast;
    public final CheckBox sSeriesCrew;
    public final CheckBox sSeriesTitle;
    public final CheckBox sWatchHistory;
    public final LinearLayout conEpgTimeshift;
    /**
     * etUserAgent and etXmltvUrl are EditTexts; getText() returns an Editable, which needs
     * toString() before it is used as a plain String.
     */
    public final EditText etUserAgent;
    public final EditText etXmltvUrl;
    public final LinearLayout contentLayout;
    /**
     * Start of 14 RadioButtons, including sDirectEpg and sXmltvEpg. Their s prefix is shared with
     * CheckBox, RadioGroup and TextView fields, so go by type, not prefix.
     */
    public final RadioButton rCastDefault;
    public final RadioButton rCastThird;
    public final RadioButton rCastAlt;
    public final RadioButton sDirectEpg;
    public final RadioButton sXmltvEpg;
    public final RadioButton rMoviesFlat;
    public final RadioButton rMoviesNested;
    public final RadioButton rSeriesFlat;
    public final RadioButton rSeriesNested;
    public final RadioButton rStreamDefault;
    public final RadioButton rStreamThird;
    public final RadioButton rStreamAlt;
    public final RadioButton rTvsFlat;
    public final RadioButton rTvsNested;
    /**
     * Six RadioGroups, sSubtitles through sDownloadSubs; getCheckedRadioButtonId returns -1 when
     * none of a group's buttons is checked.
     */
    public final RadioGroup sSubtitles;
    public final RadioGroup sEpgSwitch;
    public final RadioGroup sBrightness;
    public final RadioGroup sStreamAuto;
    public final RadioGroup sTimeshift;
    public final RadioGroup sDownloadSubs;
    /**
     * sEpgTimeshift, sEpgTimeshiftNote and sTv9xtreamSubtitles are plain TextViews, not inputs,
     * despite sharing the s prefix with the CheckBoxes.
     */
    public final TextView sEpgTimeshift;
    public final TextView sEpgTimeshiftNote;
    public final TextView sTv9xtreamSubtitles;
    /**
     * Six Spinners close the list. getSelectedItemPosition returns AdapterView.INVALID_POSITION
     * when nothing is selected, for example with an empty adapter.
     */
    public final Spinner spinnerEpgLimit;
    public final Spinner spinnerSlider;
    public final Spinner spinnerSubLang1;
    public final Spinner spinnerSubLang2;
    public final Spinner spinnerStream;
    public final Spinner spinnerChromecast;

    /**
     * With 70 parameters and long runs of one type, such as 19 CheckBoxes or 14 RadioButtons, a
     * swapped pair compiles and binds the wrong view. The order here must match both the field
     * list and every call site.
     */
    public SettingsBinding(ScrollView rootView, ImageView btnPlayer, ImageView btnGeneral, ImageView btnEpg,
            ImageView btnMovies, ImageView btnSubtitles, ImageView btnSeries, ImageView btnHome, TextView tvTimeshift,
            ImageView btnBack, LinearLayout layoutPlayer, LinearLayout layoutGeneral, LinearLayout layoutHome,
            LinearLayout layoutMovies, LinearLayout layoutSubtitles, LinearLayout layoutSeries, TextView btnReset,
            LinearLayout layoutEpg, CheckBox sAutoPlayNext, CheckBox sAutoRefresh, CheckBox sRememberBrightness,
            CheckBox sDownloadSubtitles, CheckBox cbEpgProgressbar, CheckBox sHomeFavoriteMovies,
            CheckBox sHomeFavoriteSeries, CheckBox sHomeFavoriteTvs, CheckBox sMoviesCast, CheckBox sMoviesCrew,
            CheckBox sMoviesRelated, CheckBox sMoviesTitle, CheckBox sChromecastRedirect, CheckBox sResumeMovies,
            CheckBox sResumeEpisodes, CheckBox sSeriesCast, CheckBox sSeriesCrew, CheckBox sSeriesTitle,
            CheckBox sWatchHistory, LinearLayout conEpgTimeshift, EditText etUserAgent, EditText etXmltvUrl,
            LinearLayout contentLayout, RadioButton rCastDefault, RadioButton rCastThird, RadioButton rCastAlt,
            RadioButton sDirectEpg, RadioButton sXmltvEpg, RadioButton rMoviesFlat, RadioButton rMoviesNested,
            RadioButton rSeriesFlat, RadioButton rSeriesNested, RadioButton rStreamDefault, RadioButton rStreamThird,
            RadioButton rStreamAlt, RadioButton rTvsFlat, RadioButton rTvsNested, RadioGroup sSubtitles,
            RadioGroup sEpgSwitch, RadioGroup sBrightness, RadioGroup sStreamAuto, RadioGroup sTimeshift,
            RadioGroup sDownloadSubs, TextView sEpgTimeshift, TextView sEpgTimeshiftNote,
            TextView sTv9xtreamSubtitles, Spinner spinnerEpgLimit, Spinner spinnerSlider, Spinner spinnerSubLang1,
            Spinner spinnerSubLang2, Spinner spinnerStream, Spinner spinnerChromecast) {
        // Assignments only: no copying, null checks or listeners, so the holder shares each view
        // with the tree it came from.
        this.rootView = rootView;
        this.btnPlayer = btnPlayer;
        this.btnGeneral = btnGeneral;
        this.btnEpg = btnEpg;
        this.btnMovies = btnMovies;
        this.btnSubtitles = btnSubtitles;
        this.btnSeries = btnSeries;
        this.btnHome = btnHome;
        this.tvTimeshift = tvTimeshift;
        this.btnBack = btnBack;
        this.layoutPlayer = layoutPlayer;
        this.layoutGeneral = layoutGeneral;
        this.layoutHome = layoutHome;
        this.layoutMovies = layoutMovies;
        this.layoutSubtitles = layoutSubtitles;
        this.layoutSeries = layoutSeries;
        this.btnReset = btnReset;
        this.layoutEpg = layoutEpg;
        this.sAutoPlayNext = sAutoPlayNext;
        this.sAutoRefresh = sAutoRefresh;
        this.sRememberBrightness = sRememberBrightness;
        this.sDownloadSubtitles = sDownloadSubtitles;
        this.cbEpgProgressbar = cbEpgProgressbar;
        this.sHomeFavoriteMovies = sHomeFavoriteMovies;
        this.sHomeFavoriteSeries = sHomeFavoriteSeries;
        this.sHomeFavoriteTvs = sHomeFavoriteTvs;
        this.sMoviesCast = sMoviesCast;
        this.sMoviesCrew = sMoviesCrew;
        this.sMoviesRelated = sMoviesRelated;
        this.sMoviesTitle = sMoviesTitle;
        this.sChromecastRedirect = sChromecastRedirect;
        this.sResumeMovies = sResumeMovies;
        this.sResumeEpisodes = sResumeEpisodes;
        this.sSeriesCast = sSeriesCast;
        this.sSeriesCrew = sSeriesCrew;
        this.sSeriesTitle = sSeriesTitle;
        this.sWatchHistory = sWatchHistory;
        this.conEpgTimeshift = conEpgTimeshift;
        this.etUserAgent = etUserAgent;
        this.etXmltvUrl = etXmltvUrl;
        this.contentLayout = contentLayout;
        this.rCastDefault = rCastDefault;
        this.rCastThird = rCastThird;
        this.rCastAlt = rCastAlt;
        this.sDirectEpg = sDirectEpg;
        this.sXmltvEpg = sXmltvEpg;
        this.rMoviesFlat = rMoviesFlat;
        this.rMoviesNested = rMoviesNested;
        this.rSeriesFlat = rSeriesFlat;
        this.rSeriesNested = rSeriesNested;
        this.rStreamDefault = rStreamDefault;
        this.rStreamThird = rStreamThird;
        this.rStreamAlt = rStreamAlt;
        this.rTvsFlat = rTvsFlat;
        this.rTvsNested = rTvsNested;
        this.sSubtitles = sSubtitles;
        this.sEpgSwitch = sEpgSwitch;
        this.sBrightness = sBrightness;
        this.sStreamAuto = sStreamAuto;
        this.sTimeshift = sTimeshift;
        this.sDownloadSubs = sDownloadSubs;
        this.sEpgTimeshift = sEpgTimeshift;
        this.sEpgTimeshiftNote = sEpgTimeshiftNote;
        this.sTv9xtreamSubtitles = sTv9xtreamSubtitles;
        this.spinnerEpgLimit = spinnerEpgLimit;
        this.spinnerSlider = spinnerSlider;
        this.spinnerSubLang1 = spinnerSubLang1;
        this.spinnerSubLang2 = spinnerSubLang2;
        this.spinnerStream = spinnerStream;
        this.spinnerChromecast = spinnerChromecast;
    }

    /**
     * Satisfies ViewBinding by returning the stored root; nothing is computed.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
