/*
 * The dialog and the preference store are public final fields set only by the constructor. Every
 * click of the view this listener is attached to therefore reaches the same dialog and
 * preferences, together with the clicked view.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Forwards clicks to FacebookLikeDialog.onLikeClicked with the handler and preferences given at
 * construction.
 */
public final class LikeClickListener implements View.OnClickListener {
  public LikeClickListener(final FacebookLikeDialog handler,
      final SharedPreferences prefs) {
    this.handler = handler;
    this.prefs = prefs;
  }

  @Override
  public final void onClick(final View view) {
    FacebookLikeDialog.onLikeClicked(handler, prefs, view);
  }

  public final FacebookLikeDialog handler;
  public final SharedPreferences prefs;
}
