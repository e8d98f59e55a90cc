/*
 * Result callbacks for native ad loads: failure, success, click and close.
 */
package com.welrabex.freegame.stream.admediation;

public interface AmListener {
    void failed();

    void success();

    void onAdClicked();

    void onAdClosed();
}
