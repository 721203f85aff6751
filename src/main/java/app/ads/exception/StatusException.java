/*
 * Exception built from a Status and kept for callers; the message is the status's d() value, a
 * colon and its f() text, or empty text when f() is null.
 */
package app.ads.exception;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    @Deprecated
    protected final Status status;

    public StatusException(Status status) {
        super(buildMessage(status));
        this.status = status;
    }

    private static String buildMessage(Status status) {
        int statusCode = status.d();
        String statusMessage = status.f() != null ? status.f() : "";
        // The 13 spare chars fit the longest int text, 11 chars, plus the two-char separator.
        return new StringBuilder(statusMessage.length() + 13).append(statusCode).append(": ").append(statusMessage).toString();
    }

    public int getStatusCode() {
        return this.status.d();
    }

    public Status getStatus() {
        return this.status;
    }
}
