package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Two layouts share this class: the live channels of a category (variant 0, TvsCategoryInfoActivity)
 * and the theme picker (variant 1, ThemesActivity). Each activity looks the views up and hands
 * them to its constructor; the fields of the other layout stay null. search and icon are
 * searchField and searchButton under the names TvsCategoryClickListener uses.
 */
public final class CategoryInfoBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final FrameLayout adContainer;
    public final ImageView backButton;
    public final ImageView searchButton;
    public final ImageView optionalButton;
    public final LinearLayout titleLayout;
    public final EditText searchField;
    public final MediaRouteButton castButton;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final View search;
    public final View icon;
    public final ImageView bottomSheetDialogToolbarBack;
    public final View themeLight;
    public final View themeMacchiato;
    public final View themeDark;
    public final View themeFrappe;
    public final View themeMocha;
    public final View themeBlackPink;
    public final View themeBlackBlue;
    public final View radioGroup;

    /**
     * Variant 0. optionalButton may be null when the layout lacks it.
     */
    public CategoryInfoBinding(ConstraintLayout root, FrameLayout adContainer, ImageView backButton,
            ImageView searchButton, ImageView optionalButton, LinearLayout titleLayout, EditText searchField,
            MediaRouteButton castButton, RecyclerView recyclerView, TextView titleView) {
        this.variant = 0;
        this.root = root;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.optionalButton = optionalButton;
        this.titleLayout = titleLayout;
        this.searchField = searchField;
        this.castButton = castButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.search = searchField;
        this.icon = searchButton;
        this.bottomSheetDialogToolbarBack = null;
        this.themeLight = null;
        this.themeMacchiato = null;
        this.themeDark = null;
        this.themeFrappe = null;
        this.themeMocha = null;
        this.themeBlackPink = null;
        this.themeBlackBlue = null;
        this.radioGroup = null;
    }

    /**
     * Variant 1: the back button, the seven theme buttons in appTheme order (1 to 7) and their group.
     */
    public CategoryInfoBinding(FrameLayout root, ImageView bottomSheetDialogToolbarBack, RadioButton themeLight,
            RadioButton themeMacchiato, RadioButton themeDark, RadioButton themeFrappe, RadioButton themeMocha,
            RadioButton themeBlackPink, RadioButton themeBlackBlue, RadioGroup radioGroup) {
        this.variant = 1;
        this.root = root;
        this.bottomSheetDialogToolbarBack = bottomSheetDialogToolbarBack;
        this.themeLight = themeLight;
        this.themeMacchiato = themeMacchiato;
        this.themeDark = themeDark;
        this.themeFrappe = themeFrappe;
        this.themeMocha = themeMocha;
        this.themeBlackPink = themeBlackPink;
        this.themeBlackBlue = themeBlackBlue;
        this.radioGroup = radioGroup;
        this.adContainer = null;
        this.backButton = null;
        this.searchButton = null;
        this.optionalButton = null;
        this.titleLayout = null;
        this.searchField = null;
        this.castButton = null;
        this.recyclerView = null;
        this.titleView = null;
        this.search = null;
        this.icon = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
