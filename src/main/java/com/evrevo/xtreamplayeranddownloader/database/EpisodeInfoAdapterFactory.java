/*
 * Wraps Gson's own adapter for EpisodeInfo: when reading meets a JSON array, it is skipped and
 * null is returned, while any other value and all writes go to the delegate.
 */
package com.evrevo.xtreamplayeranddownloader.database;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * If json returns an empty list for episodes when there are no episodes, we cannot map it to the class
 * Therefor using a type adapter to ignore it.
 */
public class EpisodeInfoAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        // Returning null tells Gson this factory does not handle the type, so Gson tries the next
        // factory.
        if (typeToken.getRawType() != EpisodeInfo.class) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper gets the adapter Gson would
        // otherwise use instead of calling itself.
        TypeAdapter defaultAdapter = gson.getDelegateAdapter(this, typeToken);
        return (TypeAdapter<T>) new EpisodeInfoAdapter(defaultAdapter);
    }

    public class EpisodeInfoAdapter extends TypeAdapter<EpisodeInfo> {

        protected TypeAdapter<EpisodeInfo> defaultAdapter;

        public EpisodeInfoAdapter(TypeAdapter<EpisodeInfo> defaultAdapter) {
            this.defaultAdapter = defaultAdapter;
        }

        @Override
        public void write(final JsonWriter jsonWriter, final EpisodeInfo episodeInfo) throws IOException {
            defaultAdapter.write(jsonWriter, episodeInfo);
        }


        @Override
        public EpisodeInfo read(final JsonReader in) throws IOException {
            // skipValue consumes the whole array, leaving the reader after it; e.g. "[]" yields a
            // null EpisodeInfo.
            if(in.peek() == JsonToken.BEGIN_ARRAY) {
                in.skipValue();
                return null;
            } else {
                return defaultAdapter.read(in);
            }

        }
    }
}
