/*
 * Gson type token for reading a JSON list of Country into an ArrayList.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import com.google.gson.reflect.TypeToken

class CountryListType : TypeToken<ArrayList<Country>>()
