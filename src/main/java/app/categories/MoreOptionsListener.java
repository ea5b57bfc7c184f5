/*
 * Handles the two dialog actions offered from the "more" fragment; the kind int picks which one
 * runs. Both first dismiss the dialog. Kind 0 opens the multi-screen chooser. Any other kind logs
 * out the playlist and then triggers a back press on the host activity.
 */
package app.categories;

import android.app.Activity;
import android.content.Context;

import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper;
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore;
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity;

import app.dialogs.AlertDialogBuilder;
import app.dialogs.DialogActionListener;
import app.ui.AppUtils;
import kotlin.Pair;
import kotlin.Unit;

public final class MoreOptionsListener implements DialogActionListener {
    public final FragmentMore fragment;
    /**
     * 0 opens the multi-screen chooser; every other value takes the logout path.
     */
    public final int kind;

    public MoreOptionsListener(FragmentMore fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onAction(AlertDialogBuilder dialog) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                AppUtils.startActivityFromFragment(
                        fragment,
                        ChooseMultiScreenActivity.class,
                        new Pair[0]
                );
                break;
            default:
                dialog.dismiss();
                // getContext() is null once the fragment is detached, and in that case logout is
                // skipped entirely.
                Context context = fragment.getContext();
                if (context != null) {
                    FragmentMore fragmentMore = fragment;
                    PlaylistDbHelper.Companion.logout(context, () -> {
                        // logout calls back on its IO thread; back (the home's exit dialog) wants the main thread
                        Activity activity = fragmentMore.getActivity();
                        // The fragment may have lost its activity by the time logout calls back,
                        // so the back press only happens if one is still attached.
                        if (activity != null) {
                            activity.runOnUiThread(activity::onBackPressed);
                        }
                        return Unit.INSTANCE;
                    });
                }
                break;
        }
    }
}
