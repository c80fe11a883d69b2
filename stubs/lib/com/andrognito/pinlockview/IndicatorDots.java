// Stand-in for com.andrognito.pinlockview.IndicatorDots (the PinLockView library is not served here).
// A row of dots: "●" for each digit entered, "○" for each digit still to come (FIXED), or only the
// entered digits' dots (FILL, FILL_WITH_ANIMATION).
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dots here are ● and ○ text characters, attrs are ignored and FILL_WITH_ANIMATION does not
 * animate, unlike the library's drawable dots configured from XML.
 */
public class IndicatorDots extends LinearLayout {

    public interface IndicatorType {
        int FIXED = 0;
        int FILL = 1;
        int FILL_WITH_ANIMATION = 2;
    }

    private int indicatorType = IndicatorType.FIXED;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPinLength(4);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        updateDot(filled);
    }

    void setPinLength(int pinLength) {
        removeAllViews();
        for (int i = 0; i < pinLength; i++) {
            TextView dot = new TextView(getContext());
            dot.setPadding(8, 0, 8, 0);
            addView(dot);
        }
        updateDot(0);
    }

    void updateDot(int length) {
        filled = length;
        for (int i = 0; i < getChildCount(); i++) {
            TextView dot = (TextView) getChildAt(i);
            dot.setText(i < length ? "●" : "○");
            dot.setVisibility(i < length || indicatorType == IndicatorType.FIXED ? View.VISIBLE : View.GONE);
        }
    }
}
