/*
 * Dialog button listener whose action depends on the kind given at construction. Kind 0 opens a
 * second, cancelable message dialog over the target activity. Kind 1 opens a view intent for the
 * store details page built from the activity's package name. The target is cast to BaseActivity2
 * in both handled kinds.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;


public final class ActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch in onClick; any value other than 0 and 1 falls to the default
     * branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                new AlertDialog.Builder((BaseActivity2) this.target).setCancelable(true).setMessage("Visit\n\nmedia-app.example\n\nfor details").create().show();
                break;
            case 1:
                BaseActivity2 baseActivity = (BaseActivity2) this.target;
                // The cast comes before this check, so a null target is skipped but a target of
                // another type throws ClassCastException.
                if (baseActivity != null) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + baseActivity.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(268435456);
                    intent.setData(uri);
                    baseActivity.startActivity(intent);
                }
                break;
            default:
                /* Left out (README): copy of zxing-android-embedded CaptureManager's error-dialog button; its activity and finish() are private
                ((BarcodeScanner) this.target).activity.finish();
                */
                break;
        }
    }
}
