/*
 * Screen that holds only the channel ordering fragment. onCreate inflates activity_sorting, which
 * must contain fragment_container, and turns on the Up arrow. On first creation it also adds the
 * fragment. The activity keeps no state of its own.
 */
package com.dalleren.guidatv;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ChannelOrderFragment;

/**
 * Hosts the drag list that sorts the favourite channels. ChannelOrderFragment is a framework
 * Fragment, so it goes through getFragmentManager(); it saves the order itself when paused.
 */
public class SortingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ChannelOrderFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, as back does.
        if (item.getItemId() == android.R.id.home) {
            // finish closes only this activity, so the screen beneath it is shown again rather
            // than a new one being started.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
