/*
 * Receives a Play services task success result and passes it, without a cast, to V1_2.a along with
 * the stored callback function.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.V1_2;

public final class AppSetIdSuccessListener implements OnSuccessListener {
    public final functions.Function callback;

    public AppSetIdSuccessListener(functions.Function callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        V1_2.a(this.callback, result);
    }
}
