/*
 * Function bound to one View; each input is cast to Mj and passed with that view to Up.b, so it
 * throws ClassCastException for other types.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Mj;
import com.inmobi.media.Up;

public final class ViewMeasureFunction implements functions.Function {
    public final View view;

    public ViewMeasureFunction(View view) {
        this.view = view;
    }

    @Override
    public Object invoke(Object input) {
        return Up.b(this.view, (Mj) input);
    }
}
