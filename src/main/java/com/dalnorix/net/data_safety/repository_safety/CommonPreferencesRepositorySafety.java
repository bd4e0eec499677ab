/*
 * Keeps a single integer under the COUNTRY key in the BASE_PREFS shared preferences file, read and
 * written through getCountry and setCountry.
 */
package com.dalnorix.net.data_safety.repository_safety;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnorix.net.App;

public final class CommonPreferencesRepositorySafety {
    public static final Companion Companion;
    private static final String COUNTRY_LIST_POSITION = "COUNTRY";
    private static final String PREFS_NAME = "BASE_PREFS";
    private final SharedPreferences prefs;

    public CommonPreferencesRepositorySafety() {
        // Requires App's instance to exist before construction. MODE_PRIVATE keeps the file private
        // to the app.
        this.prefs = App.Companion.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final int getCountry() {
        // Returns 0 when nothing has been stored yet.
        return this.prefs.getInt(COUNTRY_LIST_POSITION, 0);
    }

    public final void setCountry(int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following getCountry already sees the new value.
        this.prefs.edit().putInt(COUNTRY_LIST_POSITION, value).apply();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        Companion = new Companion();
    }
}
