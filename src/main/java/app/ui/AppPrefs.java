package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.evrevo.xtreamplayeranddownloader.PrefsX$tabs$type$1;
import com.evrevo.xtreamplayeranddownloader.settings.SettingTabItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and purchase state, read from and written to the default shared preferences
 * (the same file PreferenceManager.getDefaultSharedPreferences gives every other caller). The
 * four SharedPreferences fields are one object under the names the callers use.
 */
public class AppPrefs {
    /** Package name that stands for this app's own player in the player choices. */
    public static final String OWN_PACKAGE = "com.evrevo.xtreamplayeranddownloader";

    /** A trial runs five days from "trialStartedAt", the length the packs list states for it. */
    public static final long TRIAL_DURATION_MS = 5L * 24 * 60 * 60 * 1000;

    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences shared;
    /** The application context, for callers that need one with the settings. */
    public final Context context;

    public AppPrefs(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.preferences = prefs;
        this.sharedPreferences = prefs;
        this.shared = prefs;
    }

    // ---- raw values ----

    /** Returns the stored string, or "" when the key is unset. */
    public String getString(String key) {
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Cached values such as backdrop urls; null when nothing is cached under the key. */
    public String getCached(String key) {
        return prefs.getString(key, null);
    }

    public void putCached(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The season picked last for a series, read back as prefs.getString(key, "1"). */
    public void saveSelectedSeries(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    // ---- network and EPG ----

    public String getUserAgent() {
        String value = prefs.getString("userAgent", "9Xtream");
        return value == null || value.isEmpty() ? "9Xtream" : value;
    }

    public String getXmltv(String key) {
        String value = prefs.getString("xmltv_" + key, "");
        return value == null ? "" : value;
    }

    public boolean isDirectEpg() {
        return prefs.getBoolean("directEPG", false);
    }

    /** EPG shift in hours, stored as the spinner text ("-2", "0", "3"...). */
    public String getTimeShiftHours() {
        String value = prefs.getString("timeShiftHours", "0");
        return value == null ? "0" : value;
    }

    public String timeShiftHours() {
        return getTimeShiftHours();
    }

    /** EPG shift in minutes, stored as the spinner text. */
    public String getTimeShiftMinutes() {
        String value = prefs.getString("timeShiftMinutes", "0");
        return value == null ? "0" : value;
    }

    public String timeShiftMinutes() {
        return getTimeShiftMinutes();
    }

    // ---- players ----

    /** Percent of a stream already played, keyed "played_" + url as the players store it. */
    public float getPlayedPosition(String url) {
        return prefs.getFloat("played_" + url, 0f);
    }

    /** Audio delay in seconds for every video. */
    public float getAllVideosAudioSync() {
        return prefs.getFloat("allVideosAudioSync", 0f);
    }

    /** Audio delay in seconds for one stream: its own offset plus the all-videos delay. */
    public float getAudioSyncFor(String key) {
        return prefs.getFloat("audioSync_" + key, 0f) + getAllVideosAudioSync();
    }

    /** Stores a stream's own offset, without the all-videos delay. */
    public void setAudioSync(String key, float value) {
        prefs.edit().putFloat("audioSync_" + key, value).apply();
    }

    /** Saved screen brightness, or -1 when none was saved. */
    public float getBrightness() {
        return prefs.getFloat("brightness", -1f);
    }

    /** Subtitle text colour, "#RRGGBB". */
    public String getFreetypeFontSizeStr() {
        String value = prefs.getString("freetypeFontColor", "#FFFFFF");
        return value == null ? "#FFFFFF" : value;
    }

    /** Subtitle background colour, "#RRGGBB". */
    public String getFreetypeBackgroundColor() {
        String value = prefs.getString("freetypeBackgroundColor", "#000000");
        return value == null ? "#000000" : value;
    }

    public String resolveFreetypeBackgroundColor() {
        return getFreetypeBackgroundColor();
    }

    public boolean isDownloadSubtitles() {
        return prefs.getBoolean("downloadSubtitles", false);
    }

    public boolean isWatchHistory() {
        return prefs.getBoolean("watchHistory", true);
    }

    public boolean isWatchHistoryEnabled() {
        return isWatchHistory();
    }

    /** External player package for downloads; this app's own package means the built-in player. */
    public String getDownloadsPackage() {
        return packageFor("downloadsPackage");
    }

    public String getMoviesPlayerPackage() {
        return packageFor("moviesPlayerPackage");
    }

    public String getSeriesPlayerPackage() {
        return packageFor("seriesPlayerPackage");
    }

    public String getTvsPlayerPackage() {
        return packageFor("tvsPlayerPackage");
    }

    /** M3U item type 1: movies. */
    public String getPackageOne() {
        return getMoviesPlayerPackage();
    }

    /** M3U item type 2: series. */
    public String getPackageTwo() {
        return getSeriesPlayerPackage();
    }

    /** Any other M3U item: live TV. */
    public String getPackageThree() {
        return getTvsPlayerPackage();
    }

    private String packageFor(String key) {
        String value = prefs.getString(key, OWN_PACKAGE);
        return value == null || value.isEmpty() ? OWN_PACKAGE : value;
    }

    // ---- sort orders (codes of the DatabaseDAO queries) ----

    /** Category order: 1 server order, 2 name A-Z, 3 name Z-A. */
    public int getMovieCatsOrder() {
        return prefs.getInt("moviesCatsOrder", 1);
    }

    public int getSelectedCategoryId() {
        return getMovieCatsOrder();
    }

    public int sortChannelsMode() {
        return getMovieCatsOrder();
    }

    public int getSeriesCatsOrder() {
        return prefs.getInt("seriesCatsOrder", 1);
    }

    public int getParentId() {
        return getSeriesCatsOrder();
    }

    public int orderChannelsMode() {
        return getSeriesCatsOrder();
    }

    public int getTvsCatsOrder() {
        return prefs.getInt("tvsCatsOrder", 1);
    }

    public int categorySortOrder() {
        return getTvsCatsOrder();
    }

    public int orderSecondsMode() {
        return getTvsCatsOrder();
    }

    /** Movie order: 4 and 7 newest added first, 8 oldest first, 9 and 10 by name. */
    public int getMovieItemsOrder() {
        return prefs.getInt("moviesItemsOrder", 4);
    }

    public int getSortMode() {
        return getMovieItemsOrder();
    }

    public int moviesSortOrder() {
        return getMovieItemsOrder();
    }

    public int favoritesSortMode() {
        return getMovieItemsOrder();
    }

    /** Series order: 5 and 11 newest modified first, 12 oldest first, 9 and 10 by name. */
    public int getSeriesItemsOrder() {
        return prefs.getInt("seriesItemsOrder", 5);
    }

    public int getSeriesSort() {
        return getSeriesItemsOrder();
    }

    public int watchingSortMode() {
        return getSeriesItemsOrder();
    }

    /** Channel order: 6 and 7 newest added, 8 oldest, 13 and 14 by number, 9 and 10 by name. */
    public int getTvsItemsOrder() {
        return prefs.getInt("tvsItemsOrder", 6);
    }

    public int getSortOrder() {
        return getTvsItemsOrder();
    }

    public int channelSortOrder() {
        return getTvsItemsOrder();
    }

    public int recentSortMode() {
        return getTvsItemsOrder();
    }

    // ---- home tabs ----

    /** The bottom navigation tabs; the stored list, or home, live TV, series, movies and more. */
    public ArrayList<SettingTabItem> getTabs() {
        String json = prefs.getString("tabs", null);
        if (json != null && !json.isEmpty()) {
            try {
                ArrayList<SettingTabItem> tabs = new Gson().fromJson(json, new PrefsX$tabs$type$1().getType());
                if (tabs != null && !tabs.isEmpty()) {
                    return tabs;
                }
            } catch (RuntimeException e) {
                // An unreadable list falls back to the default tabs.
            }
        }
        ArrayList<SettingTabItem> tabs = new ArrayList<>();
        tabs.add(new SettingTabItem("Home", "home", true));
        tabs.add(new SettingTabItem("Live TV", "tv", false));
        tabs.add(new SettingTabItem("Series", "series", false));
        tabs.add(new SettingTabItem("Movies", "movies", false));
        tabs.add(new SettingTabItem("More", "more", false));
        return tabs;
    }

    public ArrayList<SettingTabItem> getSettingTabs() {
        return getTabs();
    }

    public void saveTabs(List<SettingTabItem> tabs) {
        prefs.edit().putString("tabs", new Gson().toJson(tabs)).apply();
    }

    /** Tab label mode: "selected", "all" or "none". */
    public String getTabLabelMode() {
        String value = prefs.getString("label_mode", "selected");
        return value == null ? "selected" : value;
    }

    public String getLabelMode() {
        return getTabLabelMode();
    }

    // ---- parental control ----

    public String getParentPass() {
        String value = prefs.getString("parentPass", "");
        return value == null ? "" : value;
    }

    public String getParentEmail() {
        String value = prefs.getString("parentEmail", "");
        return value == null ? "" : value;
    }

    // ---- install, device and version ----

    public boolean isInstalledFromPlaystore() {
        return prefs.getBoolean("isInstalledFromPlaystore", false);
    }

    public boolean getInstalledFromPlaystore() {
        return isInstalledFromPlaystore();
    }

    /** Device id the backend gave this install; "" until it was fetched. */
    public String getMyDeviceId() {
        String value = prefs.getString("myDeviceID", "");
        return value == null ? "" : value;
    }

    public String getMy_device_id() {
        return getMyDeviceId();
    }

    public String getUniqueId() {
        return getMyDeviceId();
    }

    public String getVersionObsoleteReason() {
        String value = prefs.getString("versionObsoleteReason", "");
        return value == null ? "" : value;
    }

    public void setVersionObsoleteReason(String value) {
        prefs.edit().putString("versionObsoleteReason", value).apply();
    }

    public String getVersionObsoleteAction() {
        String value = prefs.getString("versionObsoleteAction", "");
        return value == null ? "" : value;
    }

    public void setVersionObsoleteAction(String value) {
        prefs.edit().putString("versionObsoleteAction", value).apply();
    }

    // ---- purchases and trial ----

    /** Subscription granted (purchase screen or backend answer "1"). */
    public boolean isPremiumUser() {
        return prefs.getBoolean("premiumUser", false);
    }

    public boolean getPremiumUser() {
        return isPremiumUser();
    }

    public void setPremiumUser(boolean value) {
        prefs.edit().putBoolean("premiumUser", value).apply();
    }

    /** Lifetime licence granted (one-time purchase, backend answer "2" or a demo account). */
    public boolean isLifetimePremiumUser() {
        return prefs.getBoolean("lifetimePremiumUser", false);
    }

    public boolean getLifetimePremiumUser() {
        return isLifetimePremiumUser();
    }

    public void setLifetimePremiumUser(boolean value) {
        prefs.edit().putBoolean("lifetimePremiumUser", value).apply();
    }

    public boolean isLifetime() {
        return isLifetimePremiumUser();
    }

    public boolean isPremium() {
        return isPremiumUser() || isLifetimePremiumUser();
    }

    /** Set from the Play subscription query: true while a subscription is held. */
    public boolean isSubscribed() {
        return prefs.getBoolean("subscribed", false);
    }

    public void setSubscribed(boolean value) {
        prefs.edit().putBoolean("subscribed", value).apply();
    }

    /** Set from the Play one-time product query: true while the purchase is held. */
    public boolean isPurchased() {
        return prefs.getBoolean("purchased", false);
    }

    public void setPurchased(boolean value) {
        prefs.edit().putBoolean("purchased", value).apply();
    }

    /** Monthly and yearly packs are subscriptions; the query records only that one is held. */
    public boolean hasMonthlyPack() {
        return isSubscribed();
    }

    public boolean hasYearlyPack() {
        return isSubscribed();
    }

    public boolean hasLifetimePack() {
        return isPurchased();
    }

    /** No ads while a Play purchase or subscription is held. */
    public boolean isAdFree() {
        return isSubscribed() || isPurchased();
    }

    /** True from "trialStartedAt" until TRIAL_DURATION_MS later; never before a trial began. */
    public boolean isTrialActive() {
        long startedAt = prefs.getLong("trialStartedAt", 0L);
        if (startedAt == 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= startedAt && now - startedAt < TRIAL_DURATION_MS;
    }

    public boolean getTrialActive() {
        return isTrialActive();
    }
}
