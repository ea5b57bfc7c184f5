package app.shimmer;

import android.animation.ValueAnimator;

/* Used only by the kinds left out below:
import app.tasks.EpgDownloadCallback;

import values.AlphaValue;
import values.ColorRadiusStrokeValues;
import values.ColorScaleValues;
import values.ColorValues;
import values.CoordinateRangeValues;
import values.CoordinateValue;

import animators.ColorAnimatorHolder;
import animators.ProgressAnimatorHolder;
import animators.RippleAnimatorHolder;
import animators.ScaleAnimatorHolder;
*/

/**
 * One update listener class serves several animators. The kind picks the target's type and which
 * named animated values are read. A target that doesn't match its kind throws ClassCastException
 * on the first frame.
 */
public final class ShimmerAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int kind;
    public final Object target;

    public ShimmerAnimatorListener(final Object target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    public final void onAnimationUpdate(final ValueAnimator a)
    {
        switch (kind)
        {
            // This only asks for a redraw. ShimmerDrawable.draw reads the animated fraction
            // itself.
            case 0:
            {
                ((ShimmerDrawable)target).invalidateSelf();
                return;
            }
/* Left out (README): kinds 1 and up are the image slider's page-indicator animation listeners (ColorAnimation, ScaleAnimation...); the slider library is not served
            case 1:
            {
                ColorAnimatorHolder colorHolder = (ColorAnimatorHolder)target;
                // Throws NullPointerException on a null target before any value is written.
                colorHolder.getClass();
                // These names must match the property names the animator was built with. An
                // unknown name yields null, and casting null to int throws.
                int intValue = (int)a.getAnimatedValue("ANIMATION_COLOR");
                int intValue2 = (int)a.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                // The same values object is updated in place every frame and handed to the
                // listener. A listener that keeps values across frames must copy them.
                ColorValues ColorValues = (ColorValues)colorHolder.value;
                ColorValues.color = intValue;
                ColorValues.colorReverse = intValue2;
                EpgDownloadCallback epgDownloadCallback = colorHolder.listener;
                if (epgDownloadCallback != null)
                {
                    epgDownloadCallback.onUpdate(ColorValues);
                }
                return;
            }
            case 2:
            {
                // Six values are read: color, radius and stroke, each with its reverse. All six
                // names must exist on the animator.
                RippleAnimatorHolder rippleAnimatorHolder = (RippleAnimatorHolder)target;
                rippleAnimatorHolder.getClass();
                int intValue3 = (int)a.getAnimatedValue("ANIMATION_COLOR");
                int intValue4 = (int)a.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                int intValue5 = (int)a.getAnimatedValue("ANIMATION_RADIUS");
                int intValue6 = (int)a.getAnimatedValue("ANIMATION_RADIUS_REVERSE");
                int intValue7 = (int)a.getAnimatedValue("ANIMATION_STROKE");
                int intValue8 = (int)a.getAnimatedValue("ANIMATION_STROKE_REVERSE");
                ColorRadiusStrokeValues strokeValues = rippleAnimatorHolder.strokeValues;
                strokeValues.color = intValue3;
                strokeValues.colorReverse = intValue4;
                strokeValues.radius = intValue5;
                strokeValues.radiusReverse = intValue6;
                strokeValues.stroke = intValue7;
                strokeValues.strokeReverse = intValue8;
                EpgDownloadCallback epgDownloadCallback2 = rippleAnimatorHolder.listener;
                if (epgDownloadCallback2 != null)
                {
                    epgDownloadCallback2.onUpdate(strokeValues);
                }
                return;
            }
            case 3:
            {
                // This reads color and scale, each with its reverse.
                ScaleAnimatorHolder scaleAnimatorHolder = (ScaleAnimatorHolder)target;
                scaleAnimatorHolder.getClass();
                int intValue9 = (int)a.getAnimatedValue("ANIMATION_COLOR");
                int intValue10 = (int)a.getAnimatedValue("ANIMATION_COLOR_REVERSE");
                int intValue11 = (int)a.getAnimatedValue("ANIMATION_SCALE");
                int intValue12 = (int)a.getAnimatedValue("ANIMATION_SCALE_REVERSE");
                ColorScaleValues scaleValues = scaleAnimatorHolder.scaleValues;
                scaleValues.color = intValue9;
                scaleValues.colorReverse = intValue10;
                scaleValues.scale = intValue11;
                scaleValues.scaleReverse = intValue12;
                EpgDownloadCallback epgDownloadCallback3 = scaleAnimatorHolder.listener;
                if (epgDownloadCallback3 != null)
                {
                    epgDownloadCallback3.onUpdate(scaleValues);
                }
                return;
            }
            case 4:
            {
                // Kind 4 reuses ColorAnimatorHolder, but its value must be a CoordinateValue and
                // only one coordinate is animated.
                ColorAnimatorHolder coordinateHolder = (ColorAnimatorHolder)target;
                coordinateHolder.getClass();
                int intValue13 = (int)a.getAnimatedValue("ANIMATION_COORDINATE");
                CoordinateValue CoordinateValue = (CoordinateValue)coordinateHolder.value;
                CoordinateValue.coordinate = intValue13;
                EpgDownloadCallback epgDownloadCallback4 = coordinateHolder.listener;
                if (epgDownloadCallback4 != null)
                {
                    epgDownloadCallback4.onUpdate(CoordinateValue);
                }
                return;
            }
            case 5:
            {
                // Kind 5 expects the holder's value to be a CoordinateRangeValues holding a
                // coordinate and its reverse.
                ColorAnimatorHolder rangeHolder = (ColorAnimatorHolder)target;
                rangeHolder.getClass();
                int intValue14 = (int)a.getAnimatedValue("ANIMATION_COORDINATE");
                int intValue15 = (int)a.getAnimatedValue("ANIMATION_COORDINATE_REVERSE");
                CoordinateRangeValues c = (CoordinateRangeValues)rangeHolder.value;
                c.coordinate = intValue14;
                c.coordinateReverse = intValue15;
                EpgDownloadCallback epgDownloadCallback5 = rangeHolder.listener;
                if (epgDownloadCallback5 != null)
                {
                    epgDownloadCallback5.onUpdate(c);
                }
                return;
            }
            default:
            {
                // Every kind outside 0–5 ends here. It reads the animator's first, unnamed value
                // as the alpha.
                ProgressAnimatorHolder progressAnimatorHolder = (ProgressAnimatorHolder)target;
                progressAnimatorHolder.getClass();
                int intValue16 = (int)a.getAnimatedValue();
                AlphaValue i = progressAnimatorHolder.alphaValue;
                i.alpha = intValue16;
                EpgDownloadCallback epgDownloadCallback6 = progressAnimatorHolder.listener;
                if (epgDownloadCallback6 != null)
                {
                    epgDownloadCallback6.onUpdate(i);
                }
                return;
            }
*/
        }
    }
}
