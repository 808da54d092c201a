/*
 * Click listener that hands each click's view, along with the Function given at construction, to
 * oi.b.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.oi;

import functions.Function;

public final class OiClickAdapterB implements View.OnClickListener {
    public final Function listener;

    public OiClickAdapterB(Function listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        oi.b(this.listener, view);
    }
}
