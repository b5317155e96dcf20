package com.brivanix.kuaiya.battermanager.model.prefs;

import dagger.internal.Factory;

import app.ads.SecurityPrefs;

/**
 * Dagger factory kept as an enum so the one INSTANCE is the only factory object, while get()
 * builds a new SecurityPrefs on every call.
 */
public enum SharePreferencesHelper_Factory implements Factory<SecurityPrefs> {
    INSTANCE;

    @Override
    public SecurityPrefs get() {
        return new SecurityPrefs();
    }

    /**
     * Always hands out the same INSTANCE; each get() on it still creates a separate SecurityPrefs.
     */
    public static Factory<SecurityPrefs> create() {
        return INSTANCE;
    }
}
