/*
 * Routes view clicks to the static Z3_2.a, passing the Z3_2 instance fixed at construction and the
 * clicked view.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Z3_2;

public final class ClickDelegateListener implements View.OnClickListener {
    public final Z3_2 owner;

    public ClickDelegateListener(Z3_2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Z3_2.a(this.owner, view);
    }
}
