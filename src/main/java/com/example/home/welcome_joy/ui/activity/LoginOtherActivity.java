/*
 * Shows the layout_other_login screen. onCreate only sets that layout, and onClick has an empty
 * body, so clicks delivered to it do nothing.
 */
package com.example.home.welcome_joy.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.home.welcome_joy.R;

public class LoginOtherActivity extends Activity implements View.OnClickListener{

    private ConstraintLayout constraintLayout;
    private RelativeLayout layoutLoginRegisterHere;
    private ImageView imgLoginBack;
    private EditText edt_login_username, edt_login_password;
    private Button btnLoginSubmit;
    private InputMethodManager inputMethodManager;
    TextView tv_wish_experience;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // None of the view fields are assigned here, so they stay null after onCreate.
        setContentView(R.layout.layout_other_login);

    }

    @Override
    public void onClick(View v) {

    }
}
