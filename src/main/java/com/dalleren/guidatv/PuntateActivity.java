/*
 * Shows one programme's episodes as a list. onCreate applies the theme, builds the views and
 * starts a single detail load on ProgrammiRestBiz, with this activity as listener. When the model
 * calls back, onLoaded shows an error message, an empty message, or a RecyclerView filled from the
 * model's static visible list. A tap passes that same list and the tapped position to
 * ProgrammaDettaglioActivity2.
 */
package com.dalleren.guidatv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalleren.guidatv.biz.ProgrammiRestBiz;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.ui.programmadettaglio.ProgrammaDettaglioActivity2;

import config.AppConfig;
import app.ui.ProgrammaAdapter;

/**
 * Lists the episodes of a programme (int extra "idPuntate") from the server's detail endpoint. A
 * tap opens the detail pager on that episode.
 */
public class PuntateActivity extends AppCompatActivity implements ProgrammiRestBiz.Listener {

    private ProgrammiRestBiz model;
    private RecyclerView recyclerView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be set before super.onCreate and setContentView; otherwise the views
        // would be inflated with the default theme.
        if (sharedPrefs.getBoolean("pref_key_night_mode", AppConfig.nightModeDefault)) {
            setTheme(R.style.AppTheme_DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puntate);
        setTitle(R.string.puntate_titolo);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.puntateRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageView = findViewById(R.id.puntateMessage);
        messageView.setVisibility(View.GONE);

        // Nothing is hidden here: the episodes belong to the channel of the programme just shown.
        model = new ProgrammiRestBiz(this, false, false, false, false);
        model.setListener(this);
        // When the extra is missing, the load is made with id 0.
        model.loadDettaglio(getIntent().getIntExtra("idPuntate", 0));
    }

    // Called by the model, on success and on failure
    @Override
    public void onLoaded() {
        // The error check comes first, so the list is read only after a load without error.
        if (model.getError() != null) {
            messageView.setText(R.string.connection_error);
            messageView.setVisibility(View.VISIBLE);
            return;
        }

        // The list is kept here, so a later load elsewhere cannot change what a tap opens.
        final ListaProgrammiTV puntate = ProgrammiRestBiz.getVisibleProgrammi();
        if (puntate.isEmpty()) {
            messageView.setText(R.string.no_program_found);
            messageView.setVisibility(View.VISIBLE);
            return;
        }
        messageView.setVisibility(View.GONE);

        // A new adapter is set on each successful callback. The tapped position indexes puntate,
        // the same list given to the detail pager, so the pager opens on the tapped episode.
        recyclerView.setAdapter(new ProgrammaAdapter(this, puntate, new ProgrammaAdapter.OnProgrammaClickListener() {
            @Override
            public void onItemClick(ProgrammaTV item, int position) {
                ProgrammaDettaglioActivity2.Companion.start(PuntateActivity.this, position, "", puntate);
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back and returns to the screen that opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The request still completes; without the listener it no longer reaches this screen.
        if (model != null) model.setListener(null);
        super.onDestroy();
    }
}
