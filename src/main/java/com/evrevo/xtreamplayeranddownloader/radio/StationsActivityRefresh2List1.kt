/*
 * Captures the ArrayList<RadioStation> generic type, which erasure loses, for Gson
 * deserialization.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import com.google.gson.reflect.TypeToken

class StationsActivityRefresh2List1 : TypeToken<ArrayList<RadioStation>>()
