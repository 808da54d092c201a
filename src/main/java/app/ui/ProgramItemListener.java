/*
 * Callback pair for taps and long presses on a programme row, each given the row's view and list
 * position.
 */
package app.ui;

import android.view.View;

public interface ProgramItemListener {

    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
