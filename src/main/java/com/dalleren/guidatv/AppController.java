package com.dalleren.guidatv;

import android.content.Context;

import com.dalleren.guidatv.biz.AdManager;

public class AppController
        extends base.BaseApplication {

    /**
     * Both statics are null until onCreate runs.
     */
    private static AppController instance;

    private static Context appContext;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        // The guard keeps AdManager from being initialized a second time in the same process.
        if (!AdManager.isInitialized()) AdManager.initialize(this);
    }


    public static Context getContext(){
        return appContext;
    }


    public static synchronized AppController getInstance() {
        return instance;
    }
}
