/*
 * Holds typed references to the views of the sort settings layout, so callers use fields instead
 * of looking views up by id. The constructor only stores what it is given. The fields are final,
 * so the set of views is fixed once the binding exists. The radio buttons fall into groups by name
 * prefix: sortChannels, favorite, orderChannels, watching, orderSeconds and recent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the sort settings screen. SortSettingsActivity inflates the layout, looks the views up and
 * hands them to this constructor.
 */
public final class SortSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot as the binding's one root view.
     */
    public final LinearLayout rootView;
    public final ImageView bottomSheetDialogToolbarBack;
    /**
     * The sortChannels group has three buttons, suffixed Name, SNo and Date.
     */
    public final RadioButton sortChannelsName;
    public final RadioButton sortChannelsSNo;
    public final RadioButton sortChannelsDate;
    /**
     * The favorite buttons are declared in the order B, A, E, F, C, and there is no favoriteD. The
     * constructor takes them in this same order.
     */
    public final RadioButton favoriteB;
    public final RadioButton favoriteA;
    public final RadioButton favoriteE;
    public final RadioButton favoriteF;
    public final RadioButton favoriteC;
    public final RadioButton orderChannels2;
    public final RadioButton orderChannels;
    public final RadioButton orderChannels3;
    public final RadioButton watchingD;
    public final RadioButton watchingA;
    public final RadioButton watchingB;
    public final RadioButton watchingC;
    public final RadioButton watchingE;
    public final RadioButton orderSeconds2;
    public final RadioButton orderSeconds;
    public final RadioButton orderSeconds3;
    public final RadioButton recentF;
    public final RadioButton recentA;
    public final RadioButton recentB;
    public final RadioButton recentC;
    public final RadioButton recentD;
    public final RadioButton recentE;
    public final RadioButton recentG;

    /**
     * Arguments map one to one onto the fields, in declaration order. All but the first two share
     * the type RadioButton, so swapping two of them still compiles and quietly stores the wrong
     * button in a field.
     */
    public SortSettingsBinding(LinearLayout rootView, ImageView bottomSheetDialogToolbarBack,
            RadioButton sortChannelsName, RadioButton sortChannelsSNo, RadioButton sortChannelsDate,
            RadioButton favoriteB, RadioButton favoriteA, RadioButton favoriteE, RadioButton favoriteF,
            RadioButton favoriteC, RadioButton orderChannels2, RadioButton orderChannels, RadioButton orderChannels3,
            RadioButton watchingD, RadioButton watchingA, RadioButton watchingB, RadioButton watchingC,
            RadioButton watchingE, RadioButton orderSeconds2, RadioButton orderSeconds, RadioButton orderSeconds3,
            RadioButton recentF, RadioButton recentA, RadioButton recentB, RadioButton recentC, RadioButton recentD,
            RadioButton recentE, RadioButton recentG) {
        this.rootView = rootView;
        this.bottomSheetDialogToolbarBack = bottomSheetDialogToolbarBack;
        this.sortChannelsName = sortChannelsName;
        this.sortChannelsSNo = sortChannelsSNo;
        this.sortChannelsDate = sortChannelsDate;
        this.favoriteB = favoriteB;
        this.favoriteA = favoriteA;
        this.favoriteE = favoriteE;
        this.favoriteF = favoriteF;
        this.favoriteC = favoriteC;
        this.orderChannels2 = orderChannels2;
        this.orderChannels = orderChannels;
        this.orderChannels3 = orderChannels3;
        this.watchingD = watchingD;
        this.watchingA = watchingA;
        this.watchingB = watchingB;
        this.watchingC = watchingC;
        this.watchingE = watchingE;
        this.orderSeconds2 = orderSeconds2;
        this.orderSeconds = orderSeconds;
        this.orderSeconds3 = orderSeconds3;
        this.recentF = recentF;
        this.recentA = recentA;
        this.recentB = recentB;
        this.recentC = recentC;
        this.recentD = recentD;
        this.recentE = recentE;
        this.recentG = recentG;
    }

    /**
     * Required by ViewBinding. Returns the same LinearLayout on every call and never builds a new
     * view.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
