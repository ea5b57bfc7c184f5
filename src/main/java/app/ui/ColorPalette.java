/*
 * Shared list of ten named colours with their hex codes, built once when the class loads. It is a
 * mutable ArrayList, so a change by one caller is seen by every reader.
 */
package app.ui;

import common.ColorItem;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract class ColorPalette {
    public static final ArrayList<ColorItem> colors =
            CollectionsKt.arrayListOf(new ColorItem[]{new ColorItem("Black", "#000000"), new ColorItem("White", "#FFFFFF"), new ColorItem("Red", "#FF0000"), new ColorItem("Green", "#00FF00"), new ColorItem("Blue", "#0000FF"), new ColorItem("Yellow", "#FFFF00"), new ColorItem("Orange", "#FFA500"), new ColorItem("Purple", "#800080"), new ColorItem("Pink", "#FFC0CB"), new ColorItem("Gray", "#808080")});
}
