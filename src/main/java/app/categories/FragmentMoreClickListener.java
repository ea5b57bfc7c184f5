/*
 * Click handler for the FragmentMore menu, where one class serves every entry and the kind given
 * at construction picks the action. Most kinds open an activity through
 * AppUtils.startActivityFromFragment; the rest show a dialog, fire a share or web intent, rewrite
 * a preference, or call a QualityIcons refresh. Kinds 0 to 18 each have a case, and any other
 * value, negatives included, opens ThemesActivity. Actions that need a context or activity do
 * nothing when the fragment has none, since getContext and getActivity return null once it is
 * detached.
 */
package app.categories;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrevo.xtreamplayeranddownloader.R;
import com.evrevo.xtreamplayeranddownloader.catchup.CatchupCatsActivity;
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedActivity;
import com.evrevo.xtreamplayeranddownloader.downloaded.DownloadedV2Activity;
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore;
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity;
import com.evrevo.xtreamplayeranddownloader.multiscreen.ChooseMultiScreenActivity;
import com.evrevo.xtreamplayeranddownloader.parent.ParentAuthenticateActivity;
import com.evrevo.xtreamplayeranddownloader.radio.RadioCatsActivity;
import com.evrevo.xtreamplayeranddownloader.settings.LanguagesActivity;
import com.evrevo.xtreamplayeranddownloader.settings.PlayersSelectionActivity;
import com.evrevo.xtreamplayeranddownloader.settings.SettingCustomizeTabsActivity;
import com.evrevo.xtreamplayeranddownloader.settings.SettingsActivity;
import com.evrevo.xtreamplayeranddownloader.settings.SortSettingsActivity;
import com.evrevo.xtreamplayeranddownloader.settings.ThemesActivity;

import app.dialogs.AlertDialogBuilder;
import app.media.QualityIcons;
import app.tasks.CallbackAdapter;
import app.ui.AppUtils;
import app.ui.ShowToastResourceTask;

import egcodes.com.speedtest.MainActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class FragmentMoreClickListener implements View.OnClickListener {
    /**
     * Must match a case number below; an unknown value silently falls through to the themes
     * screen.
     */
    public final int kind;
    public final FragmentMore fragment;

    public FragmentMoreClickListener(FragmentMore fragmentMore, int kind) {
        this.kind = kind;
        this.fragment = fragmentMore;
    }

    @Override
    public final void onClick(View view) {
        FragmentMore fragmentMore = this.fragment;
        switch (this.kind) {
            case 0:
                AppUtils.startActivityFromFragment(fragmentMore, PacksActivity.class);
                return;
            case 1:
                // Saved layout id, 0 when never set; only values 1 to 5 lead to the dialog, so 0
                // or 6 go straight to the chooser screen.
                int multiLayout = fragmentMore.getPrefs().preferences.getInt("multiLayout", 0);
                // A multiscreen layout is active: ask before leaving it
                if (1 <= multiLayout && multiLayout < 6) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentMore.getContext(), 6);
                    alertDialogBuilder.setTitle(fragmentMore.getString(R.string.multiscreen));
                    alertDialogBuilder.setMessage(fragmentMore.getString(R.string.multiscreen_exit));
                    alertDialogBuilder.setPositiveButton(fragmentMore.getString(R.string.btn_exit));
                    String doNotShowText = fragmentMore.getString(R.string.exit_do_not_show_again);
                    alertDialogBuilder.checkBoxText = doNotShowText;
                    TextView textView = alertDialogBuilder.checkBoxView;
                    // The checkbox label is applied only when the builder already has its checkbox
                    // view; otherwise the text stays in checkBoxText alone.
                    if (textView != null && doNotShowText != null) {
                        alertDialogBuilder.cancelable = true;
                        textView.setText(doNotShowText);
                    }
                    // Confirm runs MoreOptionsListener kind 0 and dismissal runs CallbackAdapter
                    // kind 25; this branch returns without opening the chooser itself.
                    alertDialogBuilder.positiveListener = new MoreOptionsListener(fragmentMore, 0);
                    alertDialogBuilder.dismissListener = new CallbackAdapter(fragmentMore, 25);
                    alertDialogBuilder.cancelable = true;
                    alertDialogBuilder.show();
                    return;
                }
                AppUtils.startActivityFromFragment(fragmentMore, ChooseMultiScreenActivity.class);
                return;
            case 2:
                Context context = fragmentMore.getContext();
                if (context != null) {
                    // The link is built from the running package name, so it follows the
                    // application id rather than a fixed value.
                    String storeLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.share_app_subject));
                        String shareDescription = "\n" + context.getString(R.string.share_app_desc) + "\n\n";
                        // trimIndent drops the blank first and last lines that the surrounding
                        // padding adds around the description and link.
                        intent.putExtra("android.intent.extra.TEXT",
                                StringsKt.trimIndent("\n                        " + shareDescription + storeLink + "\n                        "));
                        // Wrapping in a chooser makes the system show the app picker with the
                        // given title every time instead of a remembered default.
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app_picker)));
                        return;
                    } catch (Exception e) {
                        // Any exception, such as no app able to take the share, ends in a toast
                        // launched on the main dispatcher instead of a crash.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowToastResourceTask(context, R.string.cannot_open_shared_faild, null));
                        return;
                    }
                }
                return;
            case 3:
                // apply writes to disk later but updates the in-memory preferences at once, so the
                // recreated activity already reads true.
                fragmentMore.getPrefs().preferences.edit().putBoolean("isEasyUi", true).apply();
                Activity activity = fragmentMore.getActivity();
                if (activity != null) {
                    // Recreating rebuilds the activity so the new flag is read; without an
                    // activity the flag is saved but nothing is rebuilt.
                    activity.recreate();
                    return;
                }
                return;
            case 4:
                AppUtils.startActivityFromFragment(fragmentMore, PlayersSelectionActivity.class);
                return;
            case 5:
                AppUtils.startActivityFromFragment(fragmentMore, RadioCatsActivity.class);
                return;
            case 6:
                AppUtils.startActivityFromFragment(fragmentMore, WatchHistoryActivity.class);
                return;
            case 7:
                // Refresh-type prompt with one positive choice; its only hook is the dismiss
                // listener, MoreOptionsListener kind 1, so the choice is handled when the dialog
                // closes.
                AlertDialogBuilder refreshDialog = new AlertDialogBuilder(fragmentMore.getContext(), 3);
                refreshDialog.setTitle("");
                refreshDialog.setMessage(fragmentMore.getString(R.string.msg_choose_refresh_type));
                refreshDialog.setPositiveButton(fragmentMore.getString(R.string.msg_choose_refresh_apply_new_remove_old));
                refreshDialog.dismissListener = new MoreOptionsListener(fragmentMore, 1);
                refreshDialog.cancelable = true;
                refreshDialog.show();
                return;
            case 8:
                AppUtils.startActivityFromFragment(fragmentMore, SortSettingsActivity.class);
                return;
            case 9:
                AppUtils.startActivityFromFragment(fragmentMore, ParentAuthenticateActivity.class);
                return;
            case 10:
                FragmentActivity fragmentActivity = fragmentMore.getActivity();
                if (fragmentActivity != null) {
                    // Needs the hosting activity, so nothing happens while the fragment is
                    // detached.
                    QualityIcons.refreshAllIfIdle(fragmentActivity);
                    return;
                }
                return;
            case 11:
                // The imported MainActivity from the speedtest package, not an activity of this
                // app's own packages.
                AppUtils.startActivityFromFragment(fragmentMore, MainActivity.class);
                return;
            case 12:
                AppUtils.startActivityFromFragment(fragmentMore, CatchupCatsActivity.class);
                return;
            case 13:
                Context siteContext = fragmentMore.getContext();
                if (siteContext != null) {
                    try {
                        // Any Throwable, including no app to open the page, is swallowed, so a
                        // failed open gives no feedback.
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse("https://app-info.example/"));
                        siteContext.startActivity(viewIntent);
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            case 14:
                AppUtils.startActivityFromFragment(fragmentMore, DownloadedActivity.class);
                return;
            case 15:
                AppUtils.startActivityFromFragment(fragmentMore, LanguagesActivity.class);
                return;
            case 16:
                AppUtils.startActivityFromFragment(fragmentMore, DownloadedV2Activity.class);
                return;
            case 17:
                AppUtils.startActivityFromFragment(fragmentMore, SettingCustomizeTabsActivity.class);
                return;
            case 18:
                AppUtils.startActivityFromFragment(fragmentMore, SettingsActivity.class);
                return;
            default:
                // Catches every kind not listed above.
                AppUtils.startActivityFromFragment(fragmentMore, ThemesActivity.class);
                return;
        }
    }
}
