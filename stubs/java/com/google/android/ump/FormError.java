/** Stand-in for UMP's FormError (not available here): a message, read with a() (getMessage under the callers' name). */
package com.google.android.ump;

public final class FormError {
    private final String message;
    public FormError(String message) { this.message = message; }
    public String a() { return message; }
}
