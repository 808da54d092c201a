/*
 * Returns the language tag that InputMethodSubtype.getLanguageTag reports for the subtype.
 */
package app.callbacks;

import android.view.inputmethod.InputMethodSubtype;

public abstract class SubtypeLanguages {
    public static String languageTagOf(InputMethodSubtype subtype) {
        return subtype.getLanguageTag();
    }
}
