/*
 * Shows the available-seats layout for a bus. onClick would start another instance of this same
 * activity when list_buses is tapped, but onCreate only looks the container up and registers no
 * listener, so that path runs only if something else wires this activity to the view.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;

public class TravelBusSeatsAvailabileActivity extends Activity implements View.OnClickListener {


    private ImageView imgWebviewToolbarBack;
    private TextView txtWebviewAccept;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_travel_busseats_available);
        LinearLayout layout = (LinearLayout) findViewById(R.id.list_buses);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.list_buses:

                // Targets this same class, so each such tap would stack a fresh copy of the
                // screen.
                Intent busSeatsIntent = new Intent(this, TravelBusSeatsAvailabileActivity.class);
                startActivity(busSeatsIntent);

        }
    }
}
