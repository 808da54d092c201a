/*
 * Click listener that sends each click to bf.b, not bf.a, passing the captured bf owner and the
 * clicked view.
 */
package app.callbacks;

import android.view.View;

public final class BfSecondClickListener implements View.OnClickListener {
    public final com.inmobi.media.bf owner;

    public BfSecondClickListener(com.inmobi.media.bf owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        com.inmobi.media.bf.b(this.owner, view);
    }
}
