/*
 * Makes Gson use IntegerTypeAdapter for both boxed Integer and primitive int. Returning null for
 * every other type lets Gson fall back to its other adapters.
 */
package app.refresh

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class IntegerTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != Int::class.javaObjectType && type.rawType != Int::class.javaPrimitiveType) {
            return null
        }
        return IntegerTypeAdapter() as TypeAdapter<T>
    }
}
