/*
 * Click listener that forwards each click, with the clicked view, to hl.a together with the hl and
 * Image fixed at construction.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.ads.network.inmobiJson.model.Image;
import com.inmobi.media.hl;

public final class ImageClickListener implements View.OnClickListener {
    public final hl owner;
    public final Image image;

    public ImageClickListener(hl owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        hl.a(this.owner, this.image, view);
    }
}
