/*
 * Category is both the Room entity for the categories table and the Gson model for category JSON.
 * Equality and hashing use categoryId alone, so two rows with different generated ids but the same
 * categoryId are treated as one in sets and maps. A category travels between screens as JSON under
 * "data" in a Bundle, and fromCursor reads raw rows back. new_ builds user categories whose lock
 * state comes from a preference keyed by type, playlist key and category id.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.database.Cursor
import android.os.Bundle

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.evrevo.xtreamplayeranddownloader.App
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
@Entity(tableName = "categories")
class Category {
    /**
     * A value of 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id :Int = 0

    @ColumnInfo(name = "category_id")
    @SerializedName(value = "category_id")
    var categoryId: String = ""

    @ColumnInfo(name = "category_name")
    @SerializedName(value = "category_name")
    var categoryName: String = ""

    /**
     * Fields from here on have no ColumnInfo, so their column names are the property names, which
     * fromCursor reads literally.
     */
    @SerializedName("sort")
    var sort: Int = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("isLocked")
    var isLocked: Boolean = false

    /**
     * Not stored by Room, but Gson still serializes it, so it survives the toBundle and fromBundle
     * round trip.
     */
    @Ignore
    var isMyCategory: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        try {
            if (other == null || javaClass != other.javaClass) return false
            val category = other as Category
            return categoryId == category.categoryId
        } catch (e: Throwable) {
            return false
        }
    }

    override fun hashCode(): Int {
        // Gson may leave categoryId null despite its declared type
        return categoryId?.hashCode() ?: 0
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The whole object is serialized, including the Room id and isMyCategory.
        bundle.putString("data", Gson().toJson(this))

        return bundle
    }

    override fun toString(): String {
        return "id =$categoryId name= $categoryName count= $count type=$type isLocked $isLocked"
    }

    companion object {
        fun fromBundle(bundle: Bundle?): Category? {
            return if (bundle != null && bundle.containsKey("data")) {
                // Returns null when the bundle is null or lacks "data"; otherwise the JSON written
                // by toBundle is parsed back.
                Gson().fromJson(bundle.getString("data"), Category::class.java)
            } else null
        }
        /**
         * Builds one Category per row and closes the cursor before returning, so the caller must
         * not use it afterwards. An empty cursor yields an empty list, and a missing column throws
         * IllegalArgumentException.
         */
        fun fromCursor(cursor: Cursor): List<Category> {
            val categories = mutableListOf<Category>()
            if (cursor.moveToFirst()) {
                do {
                    val category = Category()
                    category.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    category.categoryId = cursor.getString(cursor.getColumnIndexOrThrow("category_id"))
                    category.categoryName = cursor.getString(cursor.getColumnIndexOrThrow("category_name"))
                    category.sort = cursor.getInt(cursor.getColumnIndexOrThrow("sort"))
                    category.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"))
                    category.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"))
                    // Any nonzero stored value counts as locked.
                    category.isLocked = cursor.getInt(cursor.getColumnIndexOrThrow("isLocked")) != 0
                    categories.add(category)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return categories
        }
        /**
         * Builds the preference key for type 1, 2 or 3, for example type 2 with str "p1" and id
         * "7" gives "show_cat_series_p1_7". Any other type yields an empty string.
         */
        fun getKeyForPrefsNamed(i: Int, str: String?,categoryId :String): String {
            return if(i == 1)
                "show_cat_movies_${str}_${categoryId}"
            else if(i == 2)
                "show_cat_series_${str}_${categoryId}"
            else if(i == 3)
                "show_cat_tvs_${str}_${categoryId}"
            else ""
        }
        /**
         * A category of an M3U playlist: its group-title, trimmed as the streams' category ids
         * are, is both its id and its name.
         */
        fun fromGroupTitle(type: Int, groupTitle: String): Category {
            val category = Category()
            category.categoryId = groupTitle.trim()
            category.categoryName = groupTitle.trim()
            category.type = type
            return category
        }
        fun new_(
            id: String,
            name: String,
            i: Int
        ): Category {
            val category = Category()
            category.categoryName = name
            category.type = i
            category.categoryId = id
            category.isMyCategory = true
            // The preference means shown, so locked is its negation. A stored false gives isLocked
            // true, while a missing preference or missing prefs object gives false.
            category.isLocked = !(App.prefsX?.prefs?.getBoolean( getKeyForPrefsNamed(i,App.playlist?.key,id),true) ?: true)
            category.isLocked
            return category
        }
    }
}
