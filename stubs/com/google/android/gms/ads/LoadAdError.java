// Stand-in for Google Mobile Ads' LoadAdError (not served): the error a failed load answers with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, AdError cause) {
        super(code, message, cause);
    }
}
