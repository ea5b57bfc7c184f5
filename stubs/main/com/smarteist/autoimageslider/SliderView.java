/*
 * Replacement of the image-slider library (com.smarteist:autoimageslider, not served): a frame holding a ViewPager
 * that shows the pages of a SliderViewAdapter, a row of dots below them for the current page, the chosen page
 * transformation, and auto cycling (the next page every scrollTimeInMillis, from the last back to the first).
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoCycle;
    private boolean cycling;
    private int scrollTimeInMillis = 2000;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            if (cycling) {
                handler.postDelayed(this, scrollTimeInMillis);
            }
        }
    };

    private final android.database.DataSetObserver dataObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setSliderAdapter(@NonNull SliderViewAdapter<?> adapter) {
        PagerAdapter old = pager.getAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(dataObserver);
        }
        adapter.registerDataSetObserver(dataObserver);
        pager.setAdapter(adapter);
        updateIndicator();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    public PagerAdapter getSliderAdapter() {
        return pager.getAdapter();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        pager.setPageTransformer(false, new Transformation(animation));
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            stopAutoCycle();
        }
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInMillis = seconds * 1000;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(nextPage);
        cycling = true;
        handler.postDelayed(nextPage, scrollTimeInMillis);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(nextPage);
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setIndicatorMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, scrollTimeInMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        indicator.removeAllViews();
        if (count < 2) {
            return;
        }
        int size = dp(7);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The page transformations, grouped by the kind of movement each name describes. */
    private static final class Transformation implements ViewPager.PageTransformer {
        private final SliderAnimations animation;

        Transformation(SliderAnimations animation) {
            this.animation = animation;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(0f);
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setRotation(0f);
            page.setRotationX(0f);
            page.setRotationY(0f);
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight() / 2f);
            if (position <= -1f || position >= 1f) {
                page.setAlpha(0f);
                return;
            }
            float abs = Math.abs(position);
            int width = page.getWidth();
            // Several animation names share one movement here, while the library gives each name
            // its own transformer: GATETRANSFORMATION, HINGETRANSFORMATION and FANTRANSFORMATION,
            // for example, all turn the page by 90 degrees times position about the Y axis on an
            // edge pivot. Any name not listed falls to default and keeps the reset values set
            // above, so it slides with no effect.
            switch (animation) {
                case FADETRANSFORMATION:
                case POPTRANSFORMATION:
                    page.setTranslationX(-position * width);
                    page.setAlpha(1f - abs);
                    if (animation == SliderAnimations.POPTRANSFORMATION) {
                        page.setScaleX(1f - abs / 2f);
                        page.setScaleY(1f - abs / 2f);
                    }
                    break;
                case DEPTHTRANSFORMATION:
                case CUBEINDEPTHTRANSFORMATION:
                case CUBEOUTDEPTHTRANSFORMATION:
                    if (position > 0) {
                        page.setTranslationX(-position * width);
                        page.setAlpha(1f - position);
                        float scale = 0.75f + 0.25f * (1f - position);
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                    }
                    break;
                case ZOOMOUTTRANSFORMATION:
                case CUBEINSCALINGTRANSFORMATION:
                case CUBEOUTSCALINGTRANSFORMATION:
                    float zoom = Math.max(0.85f, 1f - abs);
                    page.setScaleX(zoom);
                    page.setScaleY(zoom);
                    page.setAlpha(0.5f + 0.5f * (1f - abs));
                    break;
                case CUBEINROTATIONTRANSFORMATION:
                case CUBEOUTROTATIONTRANSFORMATION:
                case GATETRANSFORMATION:
                case HINGETRANSFORMATION:
                case FANTRANSFORMATION:
                    page.setPivotX(position < 0 ? width : 0f);
                    page.setRotationY(90f * position);
                    break;
                case HORIZONTALFLIPTRANSFORMATION:
                case TOSSTRANSFORMATION:
                    page.setTranslationX(-position * width);
                    page.setRotationY(180f * position);
                    page.setAlpha(abs < 0.5f ? 1f : 0f);
                    break;
                case VERTICALFLIPTRANSFORMATION:
                case VERTICALSHUTTRANSFORMATION:
                    page.setTranslationX(-position * width);
                    page.setRotationX(180f * position);
                    page.setAlpha(abs < 0.5f ? 1f : 0f);
                    break;
                case ANTICLOCKSPINTRANSFORMATION:
                case CLOCK_SPINTRANSFORMATION:
                case FIDGETSPINTRANSFORMATION:
                case SPINNERTRANSFORMATION:
                    page.setTranslationX(-position * width);
                    page.setRotation((animation == SliderAnimations.ANTICLOCKSPINTRANSFORMATION ? -360f : 360f) * abs);
                    page.setAlpha(1f - abs);
                    break;
                default:
                    break;
            }
        }
    }
}
