package app.shimmer;

/* Left out (README): copy of Shimmer's AlphaHighlightBuilder/ColorHighlightBuilder; their base Shimmer.Builder is not in the tree and nothing builds a shimmer
import base.BaseBuilder;

import android.content.res.TypedArray;

*/
/**
 * Builder whose behaviour depends on type. Type 1 reads the two color attributes itself, and every
 * other type only marks the settings as alpha-highlighted.
 */
/* (continued)
public final class ShimmerAttributeBuilder extends BaseBuilder
{
    public final int type;

    public ShimmerAttributeBuilder(final int type)
    {
        super(1);

        this.type = type;

        switch (type)
        {
            case 1:
            {
                break;
            }
            // Every type other than 1 starts with alphaHighlight set, so
            // ShimmerDrawable.getOpacity reports the drawable as translucent.
            default:
            {
                ((ShimmerSettings)settings).alphaHighlight = true;
                break;
            }
        }
    }

    @Override
    public BaseBuilder parseAttributes(final TypedArray a)
    {
        switch (type)
        {
            case 1:
            {
                // The base attributes are parsed first, so the two colors read below override
                // whatever the base parse set.
                super.parseAttributes(a);
                final ShimmerSettings settings = (ShimmerSettings)this.settings;
                if (a.hasValue(2))
                {
                    // Only the RGB part is taken over; the alpha of the current base color is kept.
                    settings.baseColor = a.getColor(2, settings.baseColor) & 0xffffff | settings.baseColor & ~0xffffff;
                }
                if (a.hasValue(12))
                {
                    // The highlight color is taken whole, alpha included, unlike the base color
                    // above.
                    settings.highlightColor = a.getColor(12, settings.highlightColor);
                }
                return this;
            }
            default:
            {
                return super.parseAttributes(a);
            }
        }
    }

    @Override
    public final BaseBuilder finishBuilder()
    {
        switch (type)
        {
            case 0:
            case 1:
            {
                return this;
            }
        }

        return this;
    }
}

*/