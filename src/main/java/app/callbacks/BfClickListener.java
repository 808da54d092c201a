/*
 * Click listener bound to a bf owner; each click on an attached view goes to bf.a with the owner
 * and the clicked view.
 */
package app.callbacks;

import android.view.View;

public final class BfClickListener implements View.OnClickListener {
    public final com.inmobi.media.bf owner;

    public BfClickListener(com.inmobi.media.bf owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        com.inmobi.media.bf.a(this.owner, view);
    }
}
