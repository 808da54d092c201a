/*
 * Pages through a list of programmes, creating one ProgrammaDettaglioFragment per position.
 * getItem passes each programme through the arguments under "programmaTV", and getPageTitle shows
 * its formatted start time. saveState drops the saved fragment states, so pages are rebuilt from
 * their arguments.
 */
package app.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalleren.guidatv.biz.Util;
import com.dalleren.guidatv.entities.ProgrammaTV;
import com.dalleren.guidatv.entities.ProgrammeList;

import androidx.legacy.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ProgrammaPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A raw list whose elements are cast to ProgrammaTV in getItem and getPageTitle; any other
     * element type throws ClassCastException.
     */
    private ArrayList programmi;

    private int startIndex;

    private Context context;

    private ProgrammeList store = new ProgrammeList();

    public ProgrammaPagerAdapter(FragmentManager fm, ArrayList programs, int startPosition, Context pContext) {
        super(fm);

        programmi = programs;
        startIndex = startPosition;

        context = pContext;
    }

    @Override
    public int getCount() {
        return programmi.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Util.formatTime(((ProgrammaTV) programmi.get(position)).getOra(), context);
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }


    /**
     * Called by the base adapter when a position needs a fragment. A new fragment is built each
     * time, with the programme as its only argument.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        Fragment fragment = new ProgrammaDettaglioFragment();
        ProgrammaTV programma = (ProgrammaTV) programmi.get(position);

        args.putParcelable("programmaTV", programma);

        fragment.setArguments(args);
        return fragment;
    }

}
