// Stand-in for com.andrognito.pinlockview.PinLockView (the PinLockView library is not served here).
// A working digit pad: buttons "1".."9", "0" and "Delete" build the PIN, the attached IndicatorDots
// show its length, and the listener hears onPinChange, onComplete (at pinLength digits) and onEmpty.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keys are plain Buttons in LinearLayout rows and attrs are ignored, so XML settings such as
 * pinLength have no effect, unlike the library's RecyclerView keypad configured from its styleable
 * attributes.
 */
public class PinLockView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Delete"};

    private String pin = "";
    private int pinLength = 4;
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            // Only a plain click is handled: a long press on Delete does nothing here, while the
            // library clears the whole PIN on it.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (key.equals("Delete")) {
                        onDeleteClicked();
                    } else {
                        onNumberClicked(key);
                    }
                }
            });
            if (key.isEmpty()) {
                button.setVisibility(INVISIBLE);
            }
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        dots.setPinLength(pinLength);
        dots.updateDot(pin.length());
    }

    public void setPinLockListener(PinLockListener listener) {
        pinLockListener = listener;
    }

    public void setPinLength(int length) {
        pinLength = length;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(length);
        }
    }

    public void setTextColor(int color) {
        for (int r = 0; r < getChildCount(); r++) {
            LinearLayout row = (LinearLayout) getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ((Button) row.getChildAt(c)).setTextColor(color);
            }
        }
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void onNumberClicked(String digit) {
        if (pin.length() < pinLength) {
            pin = pin + digit;
            if (indicatorDots != null) {
                indicatorDots.updateDot(pin.length());
            }
            if (pinLockListener != null) {
                if (pin.length() == pinLength) {
                    pinLockListener.onComplete(pin);
                } else {
                    pinLockListener.onPinChange(pin.length(), pin);
                }
            }
        } else if (pinLockListener != null) {
            pinLockListener.onComplete(pin);
        }
    }

    private void onDeleteClicked() {
        if (pin.length() > 0) {
            pin = pin.substring(0, pin.length() - 1);
            if (indicatorDots != null) {
                indicatorDots.updateDot(pin.length());
            }
        }
        if (pinLockListener != null) {
            if (pin.length() == 0) {
                pinLockListener.onEmpty();
            } else {
                pinLockListener.onPinChange(pin.length(), pin);
            }
        }
    }
}
