/*
 * Handles clicks on the login options screen by starting one of three add activities through
 * AppUtils.startActivityWithExtras, picked by type: 0 starts the API screen, 1 the URL screen, and
 * any other value the single-stream screen. When finishAfterClick is set, the options activity
 * finishes right after the start call. The fields are public and non-final, so onClick uses
 * whatever values they hold at click time.
 */
package app.playlist;

import android.app.Activity;
import android.view.View;

import app.ui.AppUtils;

import com.evrevo.xtreamplayeranddownloader.start.Add1StreamActivity;
import com.evrevo.xtreamplayeranddownloader.start.AddApiActivity;
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity;
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity;

public final class LoginOptionsClickListener implements View.OnClickListener
{
    public int type;

    public LoginOptionsActivity activity;

    public boolean finishAfterClick;


    public LoginOptionsClickListener(LoginOptionsActivity mode, boolean finish, int type) {
        this.type = type;
        this.activity = mode;
        this.finishAfterClick = finish;
    }


    @Override
    public final void onClick(View view) {
        boolean finishAfter = this.finishAfterClick;

        Activity activity = this.activity;

        // Default takes every type other than 0 and 1, so 2 and -1 both open the single-stream
        // screen.
        switch (this.type)
        {
            case 0:
                int apiFlags = LoginOptionsActivity.stateFlags;
                AppUtils.startActivityWithExtras(activity, AddApiActivity.class);

                // finish comes after the start call, so the new activity is requested while this
                // one is still running.
                if (finishAfter) {
                    activity.finish();
                }
                return;

            case 1:
                int urlFlags = LoginOptionsActivity.stateFlags;
                AppUtils.startActivityWithExtras(activity, AddUrlActivity.class);

                if (finishAfter) {
                    activity.finish();
                }
                return;

            default:
                int streamFlags = LoginOptionsActivity.stateFlags;
                AppUtils.startActivityWithExtras(activity, Add1StreamActivity.class);

                if (finishAfter) {
                    activity.finish();
                }
        }
    }
}
