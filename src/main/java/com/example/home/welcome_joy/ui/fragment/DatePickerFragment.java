/*
 * Builds a date picker dialog that starts on today and forbids future dates. When arguments are
 * given, it also forbids dates earlier than today plus the "MiniDay" offset. The chosen date goes
 * to the listener passed in through setCallBack, which must be set before the dialog is created.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.example.home.welcome_joy.ui.activity.MatchingIncentivesActivity;
import com.example.home.welcome_joy.utils.Log;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {
    DatePickerDialog.OnDateSetListener myDateListener;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        myDateListener = onDate;
    }

    public void show(MatchingIncentivesActivity matchingIncentivesActivity, String date_picker) {
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), myDateListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        // The maximum is the current moment, so every day after today is disabled.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        //minimum date code
        Bundle bundle = getArguments();

        if (bundle!=null) {
            int minDayOffset = bundle.getInt("MiniDay");
            Log.i("", "DatePickerFragment onCreateDialog DAY_OF_MONTH: " + minDayOffset);

            // cal has already seeded the initial selection, so shifting it here only moves the
            // minimum; MiniDay -7 allows the last week, and a missing key reads as 0, leaving
            // today as the only choice.
            cal.add(Calendar.DAY_OF_MONTH, minDayOffset);
            datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
        }


        return datePickerDialog;
    }
}
