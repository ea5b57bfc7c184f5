/*
 * Sets the grid's column count from its measured width. The constructor reads the XML columnWidth
 * attribute and installs a one-span GridLayoutManager, and onMeasure resets the span count after
 * every measure pass.
 */
package com.evrevo.xtreamplayeranddownloader;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitGridRecyclerView extends RecyclerView {
    public final GridLayoutManager layoutManager;
    /**
     * Stays -1 when the attribute is absent, and then onMeasure leaves the span count at 1.
     */
    public int columnWidth = -1;

    public AutofitGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division floors and max keeps one column; e.g. 1000 px wide with 300 px
            // columns gives 3 spans, 200 px gives 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }
}
