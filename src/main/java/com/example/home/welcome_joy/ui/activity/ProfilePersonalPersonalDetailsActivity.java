/*
 * Shows a ProfilePersonalFragment on a portrait-only screen whose toolbar back image closes the
 * activity. onCreate inflates the layout, sends clicks on the back image to this activity's
 * onClick, and puts the fragment into frame_personal_details only on a fresh start.
 */
package com.example.home.welcome_joy.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.ui.fragment.ProfilePersonalFragment;

/*
 * Layout Name  : layout_profile_personal_details
 * Activity Name: ProfilePersonalPersonalDetailsActivity
 * Shows the member's personal details through ProfilePersonalFragment.
*/
public class ProfilePersonalPersonalDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgPersonalDetailsToolBarBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_personal_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        imgPersonalDetailsToolBarBack = (ImageView) findViewById(R.id.img_personal_details_toolbar_back);
        imgPersonalDetailsToolBarBack.setOnClickListener(this);

        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment by itself, so adding it again would stack a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_personal_details, new ProfilePersonalFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_personal_details_toolbar_back:
                finish();
                break;
        }
    }
}
