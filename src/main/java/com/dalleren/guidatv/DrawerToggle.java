package com.dalleren.guidatv;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

class DrawerToggle extends ActionBarDrawerToggle {
    final MainActivity mainActivity;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Takes the title from getDrawerClosedTitle. invalidateOptionsMenu then makes the menu be prepared
        // again to match.
        this.mainActivity.getSupportActionBar().setTitle(MainActivity.getDrawerClosedTitle(this.mainActivity));
        this.mainActivity.invalidateOptionsMenu();
    }


    @Override
    public void onDrawerOpened(View view) {
        // Same as above, but with the title from getDrawerOpenTitle.
        this.mainActivity.getSupportActionBar().setTitle(MainActivity.getDrawerOpenTitle(this.mainActivity));
        this.mainActivity.invalidateOptionsMenu();
    }
}
