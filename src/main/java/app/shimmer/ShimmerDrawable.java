/*
 * Paints a shimmer, which is a linear or radial gradient drawn over the drawable's bounds and slid
 * across them as an animator advances. updateShader builds the gradient from the settings and the
 * current size. draw then places it for each frame by rotating it by the tilt and shifting it by
 * the animator's fraction. onBoundsChange keeps the local bounds in step, rebuilds the shader and
 * tries to start the animator. If shimmer is null at that point, no shader is set and draw paints
 * nothing.
 */
package app.shimmer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;


public final class ShimmerDrawable extends Drawable
{
    /**
     * This kind-0 listener invalidates this drawable on every animator update, which asks for a
     * redraw.
     */
    public final ShimmerAnimatorListener updateListener;
    public ShimmerSettings shimmer;
    public ValueAnimator animator;
    public final Paint paint;
    /**
     * Holds a copy of the size with its origin at 0,0, set in onBoundsChange and used by draw
     * instead of getBounds().
     */
    public final Rect bounds;
    public final Matrix matrix;

    public ShimmerDrawable()
    {
        super();

        this.updateListener = new ShimmerAnimatorListener(this, 0);
        this.paint = new Paint();
        this.bounds = new Rect();
        this.matrix = new Matrix();
        paint.setAntiAlias(true);
    }

    public final void startAnimation()
    {
        // The animator starts only when it exists and is not yet started, settings exist with
        // autoStart on, and a Callback is set to receive invalidations.
        if ((animator == null) || (animator.isStarted()) || (shimmer == null) || (!shimmer.autoStart) || (getCallback() == null))
        {
            return;
        }
        animator.start();
    }

    public final void updateShader()
    {
        final Rect bounds;
        final int n = (bounds = getBounds()).width();
        final int n2 = bounds.height();
        // An empty width or height returns early, so the previous shader stays in place.
        if (n == 0)
        {
            return;
        }
        if (n2 == 0)
        {
            return;
        }
        if (shimmer == null)
        {
            return;
        }
        int g;
        // A positive fixed size wins; otherwise a ratio of the bounds is used, e.g. widthRatio 0.5
        // on 300 px gives 150.
        if ((g = shimmer.fixedWidth) <= 0)
        {
            g = Math.round(shimmer.widthRatio * n);
        }
        int h;
        if ((h = shimmer.fixedHeight) <= 0)
        {
            h = Math.round(shimmer.heightRatio * n2);
        }
        Object o;
        // Shape 1 is radial and any other shape is linear.
        if (shimmer.shape != 1)
        {
            final int c = shimmer.direction;
            // Directions 1 and 3 run vertically, the others horizontally.
            final boolean b = c == 1 || c == 3;
            int n3;
            if (b)
            {
                n3 = 0;
            }
            else
            {
                n3 = g;
            }
            int n4;
            if (b)
            {
                n4 = h;
            }
            else
            {
                n4 = 0;
            }
            o = new LinearGradient(0.0f, 0.0f, (float)n3, (float)n4, shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP);
        }
        else
        {
            // The radius is max(g, h)/√2, e.g. g 100 and h 50 give about 70.7.
            o = new RadialGradient(g / 2.0f, h / 2.0f, (float)(Math.max(g, h) / Math.sqrt(2.0)), shimmer.colors, shimmer.positions, Shader.TileMode.CLAMP);
        }
        paint.setShader((Shader)o);
    }

    public final void draw(final Canvas canvas)
    {
        if (this.shimmer == null)
        {
            return;
        }
        // Nothing is drawn until updateShader has set a shader.
        if (paint.getShader() == null)
        {
            return;
        }
        // n is the tangent of the tilt, and n3 and n4 are the vertical and horizontal travel
        // half-ranges, e.g. tilt 20 on 200×100 gives n≈0.364, n3≈172.8 and n4≈236.4.
        final float n = (float)Math.tan(Math.toRadians(this.shimmer.tilt));
        final Rect bounds = this.bounds;
        final float height = bounds.height();
        final float n2 = bounds.width();
        final float n3 = n * n2 + height;
        final float n4 = n * bounds.height() + bounds.width();
        final ValueAnimator animator = this.animator;
        float animatedFraction;
        if (animator != null)
        {
            animatedFraction = animator.getAnimatedFraction();
        }
        else
        {
            // Without an animator the fraction stays 0, so the gradient sits at its start offset.
            animatedFraction = 0.0f;
        }
        // Horizontal (f) and vertical (n5) offset of the gradient for the current frame.
        float f = 0.0f;
        float n5;
        switch (this.shimmer.direction)
        {
            // Direction 1 moves from -n3 to n3, direction 3 the reverse, direction 2 from n4 to
            // -n4 and any other direction from -n4 to n4, e.g. fraction 0.25 with n4 236.4 gives f
            // = -118.2.
            case 1:
            {
                n5 = (n3 - (-n3)) * animatedFraction + (-n3);
                break;
            }
            case 2:
            {
                f = (-n4 - n4) * animatedFraction + n4;
                n5 = 0.0f;
                break;
            }
            case 3:
            {
                n5 = (-n3 - n3) * animatedFraction + n3;
                break;
            }
            default:
            {
                f = (n4 - (-n4)) * animatedFraction + (-n4);
                n5 = 0.0f;
                break;
            }
        }
        final Matrix matrix = this.matrix;
        // The matrix is reset first and the offset is applied after the rotation about the centre,
        // so the shift runs along the screen axes.
        matrix.reset();
        matrix.setRotate(this.shimmer.tilt, bounds.width() / 2.0f, bounds.height() / 2.0f);
        matrix.postTranslate(f, n5);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(bounds, paint);
    }

    public final int getOpacity()
    {
        if (shimmer != null)
        {
            final ShimmerSettings shimmer = this.shimmer;
            if (shimmer.translucent || shimmer.alphaHighlight)
            {
                return -3;
            }
        }
        return -1;
    }

    public final void onBoundsChange(final Rect rect)
    {
        super.onBoundsChange(rect);
        // Only the size is kept, so the rect is drawn from 0,0.
        bounds.set(0, 0, rect.width(), rect.height());
        // The shader is rebuilt for the new size before the animation is started.
        updateShader();
        startAnimation();
    }

    /**
     * Alpha changes are ignored and leave the paint untouched.
     */
    public final void setAlpha(final int n)
    {
    }

    public final void setColorFilter(final ColorFilter colorFilter)
    {
    }
}
