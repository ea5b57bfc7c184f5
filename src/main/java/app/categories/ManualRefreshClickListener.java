/*
 * Click handler for the manual refresh screen, with the action int chosen at construction. Action
 * 0 goes back. Action 1 disables the refresh button and queues the playlist refresh job. Any other
 * value logs out without a confirmation dialog, cancels all WorkManager jobs and restarts at
 * MainActivity.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.work.WorkManager;

import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;
import com.evrevo.xtreamplayeranddownloader.home.MainActivity;
import com.evrevo.xtreamplayeranddownloader.home.ManualRefreshActivity;
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService;
import androidx.core.app.JobIntentService;

public final class ManualRefreshClickListener implements View.OnClickListener {
    public final ManualRefreshActivity activity;
    public final int action;

    public ManualRefreshClickListener(ManualRefreshActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Back
                int i1 = ManualRefreshActivity.initialFlag;
                activity.onBackPressed();
                break;

            case 1: // Refresh
                int i2 = ManualRefreshActivity.initialFlag;
                ((Button) activity.binding().volumeSlider).setEnabled(false);
                int state = MyRefreshService.DEFAULT_STATE;
                // The job id 54534 must match the one MainLandClickListener uses for
                // MyRefreshService, because JobIntentService ties each service class to a single
                // job id.
                JobIntentService.enqueueWork(activity, MyRefreshService.class, 54534, new Intent(activity, MyRefreshService.class));
                break;

            default: // Log out
                int i3 = ManualRefreshActivity.initialFlag;
                // Unlike the landscape main screen, this logout runs immediately on tap, with no
                // confirmation step.
                PlaylistDbHelper.Companion.logout(activity, () -> {
                    Context appContext = activity.getApplicationContext();
                    WorkManager.getInstance(appContext).cancelAllWork();

                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                    return null;
                });
                break;
        }
    }
}
