/*
 * Turns Glide bitmap resources into lazily built BitmapDrawable resources and builds display names
 * for media3 track formats, using the held Resources for both. getTrackName is the entry point for
 * names: it settles a track type, then joins the parts chosen for that type through joinNonEmpty,
 * which merges strings with a two-argument format resource. buildTitle gives the language name and
 * role-flag strings, else the format label, and serves audio and other tracks; video names skip
 * it. An empty result falls back to one fixed resource string.
 */
package app.model;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.ui.TrackNameProvider;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Builds loaders for resource Uris backed by {@link ParcelFileDescriptor}s, and readable
 * names for media tracks.
 */
public final class ResourceUriFactory implements /* ModelLoaderFactory, */ TrackNameProvider, ResourceTranscoder {
    public final Resources resources;

    public ResourceUriFactory(Resources resources, boolean overloadMarker) {
        this.resources = resources;
    }

    /**
     * requireNonNull makes a null Resources fail here with NullPointerException, not at the first
     * string lookup or transcode.
     */
    public ResourceUriFactory(Resources resources) {
        this.resources = Objects.requireNonNull(resources);
    }

/* Left out (README): Glide ResourceLoader.UriFactory's build; it needs Glide's ModelLoader types under made-up names (Glide's own factory does this)
    @Override
    public ModelLoader build(ModelLoaderRegistry multiFactory) {
        // This may return the empty loader if that entry is already being built. It throws when no
        // entry matches at all.
        ModelLoader uriLoader = multiFactory.buildLoader(Uri.class, ParcelFileDescriptor.class);
        return new CompositeModelLoader(resources, uriLoader);
    }
*/

    @Override
    public Resource transcode(Resource resource, Options options) {
        // A null resource gives null without calling obtain. Otherwise the result wraps the given
        // resource and draws it with this instance's Resources.
        return resource == null ? null : LazyBitmapDrawableResource.obtain(resources, resource);
    }

    /**
     * The title is the capitalized language name joined with the role-flag strings. Only when both
     * are empty is the label used, and a missing label yields an empty string.
     */
    public String buildTitle(Format f)
    {
        String language = f.language;
        String languageDisplayName;
        // Empty, null and "und" languages give no name, so the title then rests on the flags or
        // the label alone.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            int sdkInt = Util.SDK_INT;
            // forLanguageTag reads full tags such as "pt-BR", while the older constructor treats
            // the whole string as a language code.
            Locale locale = sdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale;
            if (sdkInt >= 24) {
                displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
            } else {
                displayLocale = Locale.getDefault();
            }
            languageDisplayName = locale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(languageDisplayName)) {
                try {
                    // The end offset of the first code point keeps a surrogate pair whole, so only
                    // that one character is upper-cased in the display locale: "anglais" becomes
                    // "Anglais".
                    int firstCodePointEnd = languageDisplayName.offsetByCodePoints(0, 1);
                    languageDisplayName = languageDisplayName.substring(0, firstCodePointEnd).toUpperCase(displayLocale)
                            + languageDisplayName.substring(firstCodePointEnd);
                } catch (IndexOutOfBoundsException e) {
                    // keep the name without capitalizing it
                }
            } else {
                languageDisplayName = "";
            }
        } else {
            languageDisplayName = "";
        }
        String tracks = buildFlags(f);
        String title = joinNonEmpty(languageDisplayName, tracks);
        if (TextUtils.isEmpty(title)) {
            String label = f.label;
            title = !TextUtils.isEmpty(label) ? label : "";
        }
        return title;
    }
    public String buildFlags(Format f)
    {
        // Each set bit of f.roleFlags adds one string. Either bit of 0x440 (0x40 or 0x400) adds the same
        // string.
        String flags = (f.roleFlags & 2) != 0 ? resources.getString(2131951901) : "";
        // Strings are appended in bit order 2, 4, 8, then 0x440, so roleFlags 6 gives the bit-2
        // string joined with the bit-4 string.
        if ((f.roleFlags & 4) != 0) {
            flags = joinNonEmpty(flags, resources.getString(2131951904));
        }
        if ((f.roleFlags & 8) != 0) {
            flags = joinNonEmpty(flags, resources.getString(2131951903));
        }
        if ((f.roleFlags & 0x440) != 0) {
            flags = joinNonEmpty(flags, resources.getString(2131951902));
        }
        return flags;
    }

    public String getTrackName(Format f)
    {
        int trackType = MimeTypes.getTrackType(f.sampleMimeType);
        int channelCount = f.channelCount;
        int height = f.height;
        int width = f.width;
        // An unknown type (-1) is inferred: video codecs or any known dimension give 2, audio
        // codecs or any channel count or f.sampleRate give 1, and otherwise it stays -1.
        if (trackType == -1) {
            String codecs = f.codecs;
            if (MimeTypes.getVideoMediaMimeType(codecs) != null) {
                trackType = 2;
            } else if (MimeTypes.getAudioMediaMimeType(codecs) != null) {
                trackType = 1;
            } else if (width != -1 || height != -1) {
                trackType = 2;
            } else if (channelCount == -1 && f.sampleRate == -1) {
                trackType = -1;
            } else {
                trackType = 1;
            }
        }
        // The resolution string needs both dimensions: a width of 1280 with an unknown height
        // gives "" here.
        String res =
                width != -1 && height != -1
                        ? resources.getString(2131951900, width, height)
                        : "";
        int bitrate = f.bitrate;
        // The bitrate is divided by one million before formatting, so 2500000 is passed as 2.5F.
        String bitrateString =
                bitrate == -1
                        ? ""
                        : resources.getString(
                        2131951898, bitrate / 1E06F);
        String description;
        // Video names leave out language and label. Audio names get them from buildTitle, which
        // also supplies their role-flag strings.
        if (trackType == 2) {
            description =
                    joinNonEmpty(
                            buildFlags(f), res, bitrateString);
        } else if (trackType == 1) {
            // Counts 6 and 7 share one string, and 3 to 5 and anything above 8 share the last one.
            // Counts below 1, including -1, add nothing.
            String channels =
                    channelCount == -1 || channelCount < 1
                            ? ""
                            : channelCount == 1
                            ? resources.getString(2131951899)
                            : channelCount == 2
                            ? resources.getString(2131951910)
                            : channelCount == 6 || channelCount == 7
                            ? resources.getString(2131951912)
                            : channelCount == 8
                            ? resources.getString(2131951913)
                            : resources.getString(2131951911);
            description = joinNonEmpty(buildTitle(f), channels, bitrateString);
        } else {
            description = buildTitle(f);
        }
        // An empty description, such as an unknown type with no language, flags or label, becomes
        // the fixed fallback string.
        return description.length() == 0
                ? resources.getString(2131951914)
                : description;
    }

    /**
     * Each non-empty item is folded into the text so far: the first becomes the text, and each
     * later one is merged with it through the format resource. So ("", "A", "B") gives "A", then
     * that format applied to "A" and "B". Every item must be non-null, since length() is read on
     * each.
     */
    public String joinNonEmpty(String... items) {
        String text = "";
        for (String item : items) {
           if (item.length() > 0) {
                text = TextUtils.isEmpty(text) ? item : resources.getString(2131951897, text, item);
            }
        }
        return text;
    }

}
