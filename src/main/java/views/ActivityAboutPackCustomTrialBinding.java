/*
 * Stores views that an activity has already found. It neither inflates nor searches, so each
 * reference is kept as passed. The constructor picks the layout: one fills the trial fields and
 * fixes variant at 0, the other fills the five choices and takes variant from the caller. getRoot
 * returns root in both cases.
 */
package views;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this class: the free trial screen (variant 0, AboutPackCustomTrialActivity) and
 * the multi-screen chooser (variant 3, ChooseMultiScreenActivity). Each activity looks the views up
 * and hands them to its constructor; the fields of the other layout stay null.
 */
public final class ActivityAboutPackCustomTrialBinding implements ViewBinding {
    /**
     * Lets a reader tell which set of fields is filled before using fields that may be null.
     */
    public final int variant;
    /**
     * Typed View because one layout's root is a ConstraintLayout and the other's is a FrameLayout.
     */
    public final View root;
    public final ImageView closeButton;
    public final Button startButton;
    public final LinearLayout activeTrialSection;
    public final LinearLayout notStartedSection;
    public final LinearLayout expiredSection;
    public final ImageView choice1;
    public final ImageView choice2;
    public final ImageView choice3;
    public final ImageView choice4;
    public final ImageView choice5;

    public ActivityAboutPackCustomTrialBinding(ConstraintLayout root, ImageView closeButton, Button startButton,
            LinearLayout activeTrialSection, LinearLayout notStartedSection, LinearLayout expiredSection) {
        this.variant = 0;
        this.root = root;
        this.closeButton = closeButton;
        this.startButton = startButton;
        this.activeTrialSection = activeTrialSection;
        this.notStartedSection = notStartedSection;
        this.expiredSection = expiredSection;
        this.choice1 = null;
        this.choice2 = null;
        this.choice3 = null;
        this.choice4 = null;
        this.choice5 = null;
    }

    /**
     * variant is stored as passed; the five choice fields are filled and the trial fields are set
     * to null.
     */
    public ActivityAboutPackCustomTrialBinding(FrameLayout root, ImageView choice1, ImageView choice2,
            ImageView choice3, ImageView choice4, ImageView choice5, int variant) {
        this.variant = variant;
        this.root = root;
        this.choice1 = choice1;
        this.choice2 = choice2;
        this.choice3 = choice3;
        this.choice4 = choice4;
        this.choice5 = choice5;
        this.closeButton = null;
        this.startButton = null;
        this.activeTrialSection = null;
        this.notStartedSection = null;
        this.expiredSection = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
