/*
 * Click listener that forwards the stored Bo and the clicked View to the static Ao.a.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Ao;
import com.inmobi.media.Bo;

public final class ViewActionRelay implements View.OnClickListener {
    public final Bo holder;
    public ViewActionRelay(Bo holder) { this.holder = holder; }
    @Override public void onClick(View v) { Ao.a(holder, v); }
}
