package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this class: the packs on offer (variant 0, PacksActivity) and the tab
 * customization screen (SettingCustomizeTabsActivity, which passes its variant). Each activity looks
 * the views up and hands them to its constructor; the fields of the other layout stay null.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final ImageView backButton;
    public final RecyclerView packsList;
    public final LinearLayout actionLayout;
    public final TextView messageText;
    public final TextView header;
    public final View listLayout;
    public final View tabList;
    public final View tabSpinner;
    public final View labelSpinner;

    /**
     * Packs: the list, the action layout shown to premium users with its message, and the header.
     */
    public ActivityAboutPackCustomTrialBinding(FrameLayout root, ImageView backButton, LinearLayout actionLayout,
            RecyclerView packsList, TextView messageText, TextView header) {
        this.variant = 0;
        this.root = root;
        this.backButton = backButton;
        this.actionLayout = actionLayout;
        this.packsList = packsList;
        this.messageText = messageText;
        this.header = header;
        this.listLayout = null;
        this.tabList = null;
        this.tabSpinner = null;
        this.labelSpinner = null;
    }

    /**
     * Tabs: backButton may be null when the layout lacks it.
     */
    public ActivityAboutPackCustomTrialBinding(View root, ImageView backButton, LinearLayout listLayout,
            RecyclerView tabList, AppCompatSpinner tabSpinner, AppCompatSpinner labelSpinner, int variant) {
        this.variant = variant;
        this.root = root;
        this.backButton = backButton;
        this.listLayout = listLayout;
        this.tabList = tabList;
        this.tabSpinner = tabSpinner;
        this.labelSpinner = labelSpinner;
        this.packsList = null;
        this.actionLayout = null;
        this.messageText = null;
        this.header = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
