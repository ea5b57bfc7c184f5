package app.ui;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract class ColorPalette {
    /**
     * Ten entries, each a display name paired with a #RRGGBB hex string, held in this fixed order.
     */
    public static final ArrayList<PlayerOptionsDialog> colors =
            CollectionsKt.arrayListOf(new PlayerOptionsDialog[]{new PlayerOptionsDialog("Black", "#000000"), new PlayerOptionsDialog("White", "#FFFFFF"), new PlayerOptionsDialog("Red", "#FF0000"), new PlayerOptionsDialog("Green", "#00FF00"), new PlayerOptionsDialog("Blue", "#0000FF"), new PlayerOptionsDialog("Yellow", "#FFFF00"), new PlayerOptionsDialog("Orange", "#FFA500"), new PlayerOptionsDialog("Purple", "#800080"), new PlayerOptionsDialog("Pink", "#FFC0CB"), new PlayerOptionsDialog("Gray", "#808080")});
}
