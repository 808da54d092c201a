/*
 * Application subclass that, on creation, stores itself in static fields for app-wide access and
 * starts ads unless AdManager reports them already initialized.
 */
package com.dalleren.guidatv;

import android.app.Application;
import android.content.Context;

import com.dalleren.guidatv.biz.AdManager;

public class AppController
        extends Application {

    private static AppController instance;

    private static Context appContext;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        if (!AdManager.isInitialized()) AdManager.initializeAds(this);
    }


    /**
     * Null until onCreate has run.
     */
    public static Context getContext(){
        return appContext;
    }


    public static synchronized AppController getInstance() {
        return instance;
    }
}
