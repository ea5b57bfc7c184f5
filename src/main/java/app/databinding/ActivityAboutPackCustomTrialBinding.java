package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrevo.xtreamplayeranddownloader.R;

/**
 * Views of the download and file action sheets (sheet_download_actions): the title and four
 * actions. The actions carry the ids the sheets' callbacks switch on.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final TextView action0;
    public final TextView action1;
    public final TextView action2;
    public final TextView action3;

    private ActivityAboutPackCustomTrialBinding(LinearLayout rootView, TextView titleText, TextView action0,
            TextView action1, TextView action2, TextView action3) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.action0 = action0;
        this.action1 = action1;
        this.action2 = action2;
        this.action3 = action3;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutPackCustomTrialBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.sheet_download_actions, parent, false));
    }

    /**
     * Looks up every view; a required one that is missing ends in an exception naming its id.
     */
    public static ActivityAboutPackCustomTrialBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.btnEdit;
            TextView action0 = ViewBindings.findChildViewById(view, id);
            if (action0 == null) {
                break missingId;
            }
            id = R.id.btnStartPause;
            TextView action1 = ViewBindings.findChildViewById(view, id);
            if (action1 == null) {
                break missingId;
            }
            id = R.id.btnPause;
            TextView action2 = ViewBindings.findChildViewById(view, id);
            if (action2 == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            TextView action3 = ViewBindings.findChildViewById(view, id);
            if (action3 == null) {
                break missingId;
            }
            return new ActivityAboutPackCustomTrialBinding((LinearLayout) view, titleText, action0, action1, action2,
                    action3);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
