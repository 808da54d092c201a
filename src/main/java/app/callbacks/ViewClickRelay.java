/*
 * Click listener that forwards the stored l4_2 and the clicked View to the static l4_2.a.
 */
package app.callbacks;

import android.view.View;

public final class ViewClickRelay implements View.OnClickListener {
    public final com.inmobi.media.l4_2 controller;
    public ViewClickRelay(com.inmobi.media.l4_2 controller) { this.controller = controller; }
    @Override public void onClick(View v) { com.inmobi.media.l4_2.a(controller, v); }
}
