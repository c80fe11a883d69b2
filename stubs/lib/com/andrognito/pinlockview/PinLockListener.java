// Stand-in for com.andrognito.pinlockview.PinLockListener (the PinLockView library is not served here).
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
