/*
 * Provides a page for sending a message through WhatsApp. It shows the two helpline numbers from
 * AppConstants. On Send it checks that the trimmed message is not empty and passes it with the
 * context to Utils.sendWhatsAppMessage.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.AppConstants;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;

/**
 * WhatsApp chat page: the typed message is handed to WhatsApp through Utils.sendWhatsAppMessage,
 * with the helpline numbers shown for the chat.
 */
public class WhatsappFragment extends Fragment implements View.OnClickListener {

    private TextView txtWhatsappHelpline;
    private EditText edtWhatsappMessage;
    private Button btnWhatsappSend;

    public WhatsappFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_whatsapp, container, false);
        txtWhatsappHelpline = (TextView) rootView.findViewById(R.id.txt_whatsapp_helpline);
        edtWhatsappMessage = (EditText) rootView.findViewById(R.id.edt_whatsapp_message);
        btnWhatsappSend = (Button) rootView.findViewById(R.id.btn_whatsapp_send);

        // With numbers A and B the label reads "Helpline: A, B".
        txtWhatsappHelpline.setText("Helpline: " + AppConstants.HELPLINE_NUMBER_ONE + ", " + AppConstants.HELPLINE_NUMBER_TWO);
        btnWhatsappSend.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Trimming means a message made only of spaces counts as empty.
        String message = edtWhatsappMessage.getText().toString().trim();
        Log.i("", "WhatsappFragment onClick message: " + message);
        // An empty message gets a required-field error and focus, and nothing is sent.
        if (message.isEmpty()) {
            edtWhatsappMessage.setError(getString(R.string.this_field_is_required));
            edtWhatsappMessage.requestFocus();
        } else {
            Utils.sendWhatsAppMessage(getContext(), message);
        }
    }
}
