/*
 * Click handler for the landscape main screen, with one class shared by many buttons. The action
 * int fixed at construction selects the behaviour. Actions cover a confirmed logout that resets to
 * MainActivity, starting the playlist refresh jobs and leaving the easy UI through a preference
 * plus recreate. Other actions open the catch-up, items, settings and downloads screens. The
 * default shows playlist info chosen by playlist kind.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.work.WorkManager;

import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity;
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity;
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity;
import com.evrevo.xtreamplayeranddownloader.home.LandItemsActivity;
import com.evrevo.xtreamplayeranddownloader.home.MainActivity;
import com.evrevo.xtreamplayeranddownloader.home.MainActivityLand;
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistInfoActivity;
import com.evrevo.xtreamplayeranddownloader.infos.PlaylistURLInfoActivity;
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService;
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService;
import com.evrevo.xtreamplayeranddownloader.settings.TvSettingsActivity;

import app.dialogs.AlertDialogBuilder;
import app.ui.AppUtils;
import kotlin.Pair;
import androidx.core.app.JobIntentService;

public final class MainLandClickListener implements View.OnClickListener {
    public final MainActivityLand activity;
    /**
     * Switch selector for onClick; 0 to 9 have dedicated cases, and 10 or any other value reaches
     * the playlist-info default.
     */
    public final int action;

    public MainLandClickListener(MainActivityLand activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Logout
                int i = MainActivityLand.initialFlag;
                // The logout goes through a confirmation dialog; nothing happens until its
                // positive button is pressed.
                AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
                builder.setTitle("");
                builder.setMessage(activity.getString(2131951799));
                builder.setPositiveButton(activity.getString(2131952390));
                // The lambda given to logout does the post-logout steps. cancelAllWork drops every
                // WorkManager job for the app. MainActivity is then started and this activity
                // finished, so back cannot return to the logged-out screen.
                builder.positiveCallback = dialog -> PlaylistDbHelper.Companion.logout(activity, () -> {
                    Context appContext = activity.getApplicationContext();
                    WorkManager.getInstance(appContext).cancelAllWork();

                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();

                    return null;
                });
                // The dialog can be dismissed without confirming, which leaves the session
                // untouched.
                builder.cancelable = true;
                builder.show();
                break;

            case 1: // Catch-up categories
                int j = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(activity, CatchupCatsActivity.class);
                break;

            case 2: // Refresh
                int k = MainActivityLand.initialFlag;
                int state = MyRefreshService.DEFAULT_STATE;
                // JobIntentService expects one job id per service class. 54534 is also used for
                // MyRefreshService in ManualRefreshClickListener, and the two must stay equal.
                JobIntentService.enqueueWork(activity, MyRefreshService.class, 54534, new Intent(activity, MyRefreshService.class));

                // The programme-guide refresh is enqueued only for API playlists, under its own
                // job id 545345; other playlists refresh content only.
                if (activity.getPlaylist().isApiPlaylist()) {
                    int flag = MyEPGRefreshService.DEFAULT_FLAG;
                    JobIntentService.enqueueWork(activity, MyEPGRefreshService.class, 545345, new Intent(activity, MyEPGRefreshService.class));
                }
                break;

            case 3: // Leave the easy UI
                int l = MainActivityLand.initialFlag;
                // apply() writes to disk asynchronously but updates the in-memory preferences
                // immediately. The recreated activity therefore already reads isEasyUi as false.
                activity.getPrefs().preferences.edit().putBoolean("isEasyUi", false).apply();
                activity.recreate();

                break;
            case 4:
                int i4 = MainActivityLand.initialFlag;
                // Actions 4, 5 and 6 open the same items activity, differing only in the "type"
                // extra, which is 1, 2 and 3 respectively.
                AppUtils.startActivityWithExtras(
                        activity,
                        LandItemsActivity.class,
                        new Pair("type", 1)
                );
                break;
            case 5:
                int i5 = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(
                        activity,
                        LandItemsActivity.class,
                        new Pair("type", 2)
                );
                break;
            case 6:
                int i6 = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(
                        activity,
                        LandItemsActivity.class,
                        new Pair("type", 3)
                );
                break;
            case 7: // Go to Settings
                int i7 = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(activity, TvSettingsActivity.class);
                break;
            case 8: // Go to Downloaded
                int i8 = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(activity, DownloadedActivity.class);
                break;
            case 9: // Go to Downloaded (v2)
                int i9 = MainActivityLand.initialFlag;
                AppUtils.startActivityWithExtras(activity, DownloadedV2Activity.class);
                break;
            default: // Go to Playlist Info
                int i2 = MainActivityLand.initialFlag;
                // API playlists get PlaylistInfoActivity; every other playlist gets the URL-based
                // info screen.
                if (activity.getPlaylist().isApiPlaylist()) {
                    AppUtils.startActivityWithExtras(activity, PlaylistInfoActivity.class);
                } else {
                    AppUtils.startActivityWithExtras(activity, PlaylistURLInfoActivity.class);
                }
                break;
        }
    }
}
