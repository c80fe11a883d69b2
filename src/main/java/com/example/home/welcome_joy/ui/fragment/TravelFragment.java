/*
 * Lets the user pick bus, train or flight travel and start a search for it. Three icon views act
 * as a tab bar. Tapping one highlights that mode, resets the other two to their normal drawables
 * and shows only that mode's form. Three search buttons each open the matching list activity. All
 * six views use this fragment as their click listener, and onClick branches on the view id.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.ui.activity.TravelBusSearchListActivity;
import com.example.home.welcome_joy.ui.activity.TravelFlightSearchListActivity;
import com.example.home.welcome_joy.ui.activity.TravelTrainSearchListActivity;

public class TravelFragment extends android.support.v4.app.Fragment implements View.OnClickListener{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain all six ids looked up here, because setOnClickListener is called
        // on each result without a null check.
        View view = inflater.inflate(R.layout.layout_travel , container , false);
        ImageView btn_bus = view.findViewById(R.id.btn_bus);
        ImageView btn_train = view.findViewById(R.id.btn_train);
        ImageView btn_flight = view.findViewById(R.id.btn_flight);

        Button btn_bus_search = view.findViewById(R.id.btn_bus_search);
        Button btn_train_search = view.findViewById(R.id.btn_train_search);
        Button btn_flight_search = view.findViewById(R.id.btn_flight_search);
        btn_bus.setOnClickListener(this);
        btn_train.setOnClickListener(this);
        btn_flight.setOnClickListener(this);

        btn_bus_search.setOnClickListener(this);
        btn_train_search.setOnClickListener(this);
        btn_flight_search.setOnClickListener(this);
        return view ;
    }

    @Override
    public void onClick(View v) {
        // These lookups go through the activity's view tree, which includes this fragment's view
        // once it is attached. The containers, icons and forms are not kept in fields, so they are
        // found again on every click.
        LinearLayout bus_button = getActivity().findViewById(R.id.bus_btn);
        LinearLayout train_layout = getActivity().findViewById(R.id.train_layout);
        LinearLayout flight_layout = getActivity().findViewById(R.id.flight_layout);

        LinearLayout bus_form = getActivity().findViewById(R.id.travel_bus_form);
        LinearLayout train_form = getActivity().findViewById(R.id.travel_train_form);
        LinearLayout flight_form = getActivity().findViewById(R.id.travel_flight_form);

        ImageView btn_bus = getActivity().findViewById(R.id.btn_bus);
        ImageView btn_train = getActivity().findViewById(R.id.btn_train);
        ImageView btn_flight = getActivity().findViewById(R.id.btn_flight);
        // Each mode case sets all three containers, icons and forms, so after any icon tap exactly
        // one mode is highlighted and one form is visible. For example, tapping the train icon
        // gives train_layout the highlight background and train_changed_bg. It resets the bus and
        // flight containers to travels_icon_bg with their plain icons, and leaves only train_form
        // VISIBLE.
        switch (v.getId()){
            case R.id.btn_bus :
                bus_button.setBackgroundResource(R.drawable.bus_icon_chnage_bg);
                btn_bus.setBackgroundResource(R.drawable.bus_change_bg);

                train_layout.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_train.setBackgroundResource(R.drawable.train);

                flight_layout.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_flight.setBackgroundResource(R.drawable.flight);

                // GONE rather than INVISIBLE removes the hidden forms from the layout, so the
                // chosen form takes up their space.
                bus_form.setVisibility(View.VISIBLE);
                train_form.setVisibility(View.GONE);
                flight_form.setVisibility(View.GONE);
                break;

            case R.id.btn_train :
                train_layout.setBackgroundResource(R.drawable.bus_icon_chnage_bg);
                btn_train.setBackgroundResource(R.drawable.train_changed_bg);

                bus_button.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_bus.setBackgroundResource(R.drawable.bus);

                flight_layout.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_flight.setBackgroundResource(R.drawable.flight);

                bus_form.setVisibility(View.GONE);
                flight_form.setVisibility(View.GONE);
                train_form.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_flight :
                flight_layout.setBackgroundResource(R.drawable.bus_icon_chnage_bg);
                btn_flight.setBackgroundResource(R.drawable.flight_changed_bg);

                bus_button.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_bus.setBackgroundResource(R.drawable.bus);

                train_layout.setBackgroundResource(R.drawable.travels_icon_bg);
                btn_train.setBackgroundResource(R.drawable.train);

                flight_form.setVisibility(View.VISIBLE);
                train_form.setVisibility(View.GONE);
                bus_form.setVisibility(View.GONE);
                break;

            // The search intents carry no extras, so nothing typed into the forms is passed from
            // here to the list activities.
            case R.id.btn_bus_search :
                Intent busSearchIntent = new Intent(getContext() , TravelBusSearchListActivity.class);
                startActivity(busSearchIntent);
                break;

            case R.id.btn_train_search :
                Intent trainSearchIntent = new Intent(getContext() , TravelTrainSearchListActivity.class);
                startActivity(trainSearchIntent);
                break;

            case R.id.btn_flight_search :
                Intent flightSearchIntent = new Intent(getContext() , TravelFlightSearchListActivity.class);
                startActivity(flightSearchIntent);
                break;

            // Any other id does nothing. Only the six views registered in onCreateView reach this
            // method.
            default:
                break;
        }

    }
}
