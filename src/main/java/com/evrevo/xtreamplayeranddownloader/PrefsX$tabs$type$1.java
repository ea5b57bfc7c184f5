/*
 * Subclasses TypeToken so Gson can read the ArrayList<SettingTabItem> type argument, which erasure
 * would otherwise lose.
 */
package com.evrevo.xtreamplayeranddownloader;

import com.evrevo.xtreamplayeranddownloader.settings.SettingTabItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PrefsX$tabs$type$1 extends TypeToken<ArrayList<SettingTabItem>> {
    public PrefsX$tabs$type$1() {
    }
}
