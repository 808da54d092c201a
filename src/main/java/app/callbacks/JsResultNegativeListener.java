/*
 * Dialog button listener that holds a WebView JsResult. A click calls ij.c with the result, the
 * dialog and the button index, while JsResultPositiveListener calls ij.b.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ij;

public final class JsResultNegativeListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultNegativeListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ij.c(this.result, dialog, which);
    }
}
