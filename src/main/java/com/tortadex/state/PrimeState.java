package com.tortadex.state;

/**
 * Whether the user owns prime, as last read from or written to the store's preferences.
 */
public final class PrimeState {
    /**
     * A static, unsynchronised value shared by the whole process.
     */
    public static boolean isPrime;

    private PrimeState() {
    }
}
