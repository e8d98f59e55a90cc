/*
 * States shown by the last row of LoadingAdapter: loading, a failed load, or no result.
 */
package com.welrabex.freegame.stream.adapter;

public enum LoadState {
    LOADING, FAILED, NO_RESULT
}
