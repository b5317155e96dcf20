package com.brivanix.kuaiya.battermanager.model.prefs;

import dagger.internal.Factory;

import app.ads.SharePreferencesHelper;

/**
 * Dagger factory kept as an enum so the one INSTANCE is the only factory object, while get()
 * builds a new SharePreferencesHelper on every call.
 */
public enum SharePreferencesHelper_Factory implements Factory<SharePreferencesHelper> {
    INSTANCE;

    @Override
    public SharePreferencesHelper get() {
        return new SharePreferencesHelper();
    }

    /**
     * Always hands out the same INSTANCE; each get() on it still creates a separate SharePreferencesHelper.
     */
    public static Factory<SharePreferencesHelper> create() {
        return INSTANCE;
    }
}
