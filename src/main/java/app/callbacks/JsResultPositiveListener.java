/*
 * Dialog button listener that holds a WebView JsResult. A click calls the three-argument ij.b with
 * it, the dialog and the button index, the counterpart of JsResultNegativeListener's ij.c.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ij;

public final class JsResultPositiveListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultPositiveListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ij.b(this.result, dialog, which);
    }
}
