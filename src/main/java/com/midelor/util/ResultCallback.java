package com.midelor.util;

/** Told when a background job (see AsyncRunner.runAsync) is done, with a short result text. */
public interface ResultCallback {
    void back(String result);
}
