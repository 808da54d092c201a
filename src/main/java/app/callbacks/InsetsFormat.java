/*
 * Returns insets.toString(); a null argument throws NullPointerException.
 */
package app.callbacks;

import android.graphics.Insets;

public abstract class InsetsFormat {
    public static String describeInsets(Insets insets) {
        return insets.toString();
    }
}
