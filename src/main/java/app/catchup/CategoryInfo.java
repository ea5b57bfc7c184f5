/*
 * Holds one catch-up category as parsed from JSON by Gson, where each field maps to the snake_case
 * key in its annotation. It can be rebuilt from plain strings and packed into a Bundle under those
 * same keys.
 */
package app.catchup;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public final class CategoryInfo {
    /**
     * All four fields, including count, are strings exactly as the JSON gives them.
     */
    @SerializedName("category_name")
    private final String category_name;

    @SerializedName("category_id")
    private final String category_id;

    @SerializedName("epg_channel_id")
    private final String epg_channel_id;

    @SerializedName("count")
    private final String count;

    /**
     * Parameter order differs from field order: id, EPG channel id, name, then count. Callers must
     * pass them in that order.
     */
    public CategoryInfo(String category_id,String epg_channel_id, String category_name, String count ){
     this.category_id=category_id;
     this.epg_channel_id=epg_channel_id;
     this.category_name=category_name;
     this.count=count;
    }

    public final String getCategoryId (){
        return category_id;
    }
    public final String getCategoryName(){
        return category_name;
    }
    public final String getCount(){
        return count;
    }

    /**
     * It uses the same key names as the JSON, so code reading the Bundle can rely on those names.
     * The EPG channel id has no getter and is exposed only here and in toString.
     */
    public final Bundle toBundle (){
        Bundle bundle=new Bundle();
        bundle.putString("category_name", category_name);
        bundle.putString("category_id", category_id);
        bundle.putString("epg_channel_id", epg_channel_id);
        bundle.putString("count", count);
        return bundle;
    }

    @Override
    public final String toString() {
        String categoryId = this.category_id;
        String epgChannelId = this.epg_channel_id;
            String categoryName = this.category_name;
        String categoryCount = this.count;
        return "category_id " + categoryId + " egp_channel_id=" + epgChannelId + " category_name= " + categoryName+" count "+categoryCount;
    }


}
