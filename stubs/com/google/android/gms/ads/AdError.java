// Stand-in for Google Mobile Ads' AdError (not served): code, message and cause of a failed ad.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final AdError cause;

    public AdError(int code, String message, AdError cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AdError getCause() {
        return cause;
    }

    @Override
    public String toString() {
        // The real AdError gives a JSON description here.
        return "AdError " + code + ": " + message;
    }
}
