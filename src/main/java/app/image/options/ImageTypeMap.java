/*
 * Maps Glide ImageType ordinals to small ints so code can switch on the WebP variants: WEBP gives
 * 1, WEBP_A gives 2, ANIMATED_WEBP gives 3, and every other type gives 0.
 */
package app.image.options;

import com.bumptech.glide.load.ImageHeaderParser;

// Switch lookup table for the WebP image types.
public abstract class ImageTypeMap {
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageHeaderParser.ImageType.values().length];

    static {
        // Each assignment has its own try, so if one constant is absent from the linked ImageType,
        // its NoSuchFieldError leaves that slot at 0 and the other slots are still filled.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageHeaderParser.ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
