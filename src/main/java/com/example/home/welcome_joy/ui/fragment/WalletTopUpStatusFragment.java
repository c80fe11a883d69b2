/*
 * Collects a wallet top-up request and sends it to the server. When the view is created, a bank
 * list request starts, and getWalletBankListHandler puts the returned bank names into the deposit
 * spinner. Picking a bank copies that bank's account details into the form. Submit checks five
 * typed fields, builds a JSON body and starts a save request whose outcome
 * getWalletTopupSreeCoinSaveHandler shows as an alert. mWalletGetBankList is shared by the list
 * handler and the selection callback, and depositedSpinnerValue links a selection to the next
 * submit, so a bank list must arrive before the form can be filled or the bank sent.
 */
package com.example.home.welcome_joy.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.ServicesConstants;
import com.example.home.welcome_joy.models.WalletGetBankListModel;
import com.example.home.welcome_joy.parser.WalletGetBankListParser;
import com.example.home.welcome_joy.parser.WalletTopupSreeCoinSaveParser;
import com.example.home.welcome_joy.ui.activity.CameraPreviewActivity;
import com.example.home.welcome_joy.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment is its own click, spinner-selection and checkbox listener, which is why
 * onCreateView passes this to the views.
 */
@SuppressWarnings("ALL")
public class WalletTopUpStatusFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Branch name, IFSC, holder name, account type and account number are filled from the chosen
     * bank in onItemSelected; amount, city, mobile, UTR and remark are typed by the user and
     * checked by the validate methods.
     */
    private EditText edtWalletTopupSreeCoinHolderName, edtWalletTopupSreeCoinBranchname, edtWalletTopupSreeCoinIFSC, edtWalletTopupSreeCoinCity, edtWalletTopupSreeCoinAccountNumber,
            edtWalletTopupSreeCoinAccountType, edtWalletTopupSreeCoinAmount, edtWalletTopupSreeCoinDeposited, edtWalletTopupSreeCoinMobile, edtWalletTopupSreeCoinUtr, edtWalletTopupSreeCoinRemark;
    private InputMethodManager inputMethodManager;
    private TextView imgUploadPanCard, txtWalletTopupSreeCoinRegister;
    private ImageView imgProfileShowBankDetailsPanCard;
    private Uri filePath;
    private Spinner spinnerWalletTopupSreeCoinBankType;
    /**
     * Replaced on each successful bank list response; its indexes line up with spinner positions
     * because the spinner labels are built from it in the same order.
     */
    private ArrayList<WalletGetBankListModel> mWalletGetBankList;
    /**
     * Bank names in the same order as mWalletGetBankList, used as the spinner's data.
     */
    private ArrayList<String> categories;
    private Spinner deposited_spinner;
    private String userChoosenTask;
    private Bitmap bitmap;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    /**
     * memberID is set once in onCreateView; the other strings are refilled from trimmed field text
     * at each submit, except depositedSpinnerValue, which onItemSelected sets from the current
     * spinner label.
     */
    private String memberID = "", topUpAmount, accountType, mobileNumber, city, branchName, ifsc, holderName, utrTransactionNumber, remarks, accountNumber, depositedSpinnerValue;
    private final static int STORAGE_PERMISSION_CODE = 123;
    private int PICK_IMAGE_REQUEST = 1;
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * panCardString is read at submit and sent under the bankproofimage key.
     */
    private String panCardString = "", aadharCardString = "";
    private Uri aadharCameraURI;
    private Uri panCardCameraURI;
    private int profileLogoFromCamara = 1111, profileLogoFromGallary = 111;
    /**
     * SELECT_FILE is the request code galleryIntent starts its picker with.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 111;
    public static int REQUEST_IMAGE_CAPTURE = 1;
    private static final int TAKE_PHOTO_CODE = 1888;
    private static final int PICK_FROM_GALLERY = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int CROP_FROM_PANCARD_CAMERA = 5;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    private List<String> list;
    Bitmap thumbnail;

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the fragment; the bank list request started in onCreateView is given this
     * handler for its result.
     */
    private Handler getWalletBankListHandler = new Handler() {
        // Loop counter kept as a field of the anonymous handler rather than as a local.
        public int index;

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // getActivity, getContext and getResources all need an attached fragment, so a
            // response that arrives after detach is dropped here.
            if (!isAdded()) return;
            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler msg.what: " + msg.what);
            switch (msg.what) {
                // what == 1 is the success path; the payload under HttpResponse is cast straight
                // to the bank model list.
                case 1:
                    mWalletGetBankList = (ArrayList<WalletGetBankListModel>) msg.getData().getSerializable("HttpResponse");

                    // An empty list shows the retry alert and leaves the spinner with whatever
                    // adapter it had before.
                    if (mWalletGetBankList.size() > 0) {
                        categories = new ArrayList<String>();
                        // Example: a response [A, B] gives categories ["A", "B"], so spinner
                        // position 1 later reads mWalletGetBankList.get(1), bank B.
                        for (index = 0; index < mWalletGetBankList.size(); index++) {
                            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler getBankId: " + mWalletGetBankList.get(index).getBankID());
                            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler getBankName: " + mWalletGetBankList.get(index).getBankname());
                            categories.add(mWalletGetBankList.get(index).getBankname());
                            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler banklist: " + String.valueOf(categories));
                        }

                        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);
                        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Setting the adapter normally makes the spinner report its first item, so
                        // onItemSelected fills the form with the first bank without any user
                        // action.
                        deposited_spinner.setAdapter(stateAdapter);
                    } else {
                        Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                    }

                    break;
                // Any other what value gets the same retry alert as an empty list.
                default:
                    Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                    break;
            }
        }
    };
    /**
     * Receives the outcome of the save request started in onClick; what == 1 shows the success
     * alert and any other value shows the retry alert.
     */
    private Handler getWalletTopupSreeCoinSaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same attachment guard as the bank list handler, for the same resource and activity
            // lookups.
            if (!isAdded()) return;
            Log.i("", "WalletTopupSreeCoinFragment getWalletTopupSreeCoinSaveHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletTopupSreeCoinFragment getWalletTopupSreeCoinSaveHandler msg.what: " + msg.what);
            String responce = msg.getData().getString("HttpResponse");
            switch (msg.what) {
                case 1:
                    Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.successfully_registerd));
                    break;
                default:
                    Utils.showAlertDialog(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                    break;
            }
        }
    };

    // Fills the account fields from the selected bank's own entry: the spinner lists the banks in the list's order.
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // The bank's display name, not its ID, is what submit sends as DEPOSITBANK.
        depositedSpinnerValue = deposited_spinner.getSelectedItem().toString();
        Log.i("", "WalletTopupSreeCoinFragment spinnerDeposited depositedBank: " + depositedSpinnerValue);
        // position indexes the list directly, which holds only while the list is the one the
        // current adapter was built from.
        edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(position).getBranchNAME());
        edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(position).getIfsccode());
        edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(position).getAccountname());
        edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(position).getAccounttype());
        edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(position).getAccountnumber());
    }

    /**
     * Required by the interface; clearing the selection leaves the last filled bank details in
     * place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wallet_topup_sree_coin, container, false);
        edtWalletTopupSreeCoinAmount = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_amount);
        edtWalletTopupSreeCoinAccountType = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_account_type);
        edtWalletTopupSreeCoinCity = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_city);
        edtWalletTopupSreeCoinMobile = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_mobile);
        edtWalletTopupSreeCoinBranchname = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_branch_name);
        edtWalletTopupSreeCoinIFSC = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_ifsc);
        edtWalletTopupSreeCoinHolderName = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_holder_name);
        edtWalletTopupSreeCoinAccountNumber = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_account_number);
        edtWalletTopupSreeCoinUtr = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_utr);
        edtWalletTopupSreeCoinRemark = (EditText) view.findViewById(R.id.edt_wallet_topup_sree_coin_remark);
        deposited_spinner = (Spinner) view.findViewById(R.id.deposited_spinner);
        // The listener is attached before any adapter exists, so the first selection made when the
        // bank list arrives already reaches onItemSelected.
        deposited_spinner.setOnItemSelectedListener(this);
        txtWalletTopupSreeCoinRegister = (TextView) view.findViewById(R.id.txt_wallet_topup_sree_coin_submit);
        txtWalletTopupSreeCoinRegister.setOnClickListener(this);
        // Kept so onClick can hide the keyboard before showing alerts.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        memberID = Utils.getMemberID(getContext());
        // Runs on every view creation, so coming back to this fragment fetches the bank list again
        // and resets the spinner.
        new WalletGetBankListParser(getContext(), getWalletBankListHandler, ServicesConstants.GET_WALLETTOPUP_SREECOINS_BANKLIST, false, "");

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so alerts and field errors are not covered by it.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The connection check comes before the view ID switch, so nothing is validated or sent
        // while offline.
        if (!Utils.isOnline(getContext())) {
            Utils.showAlertDialog(getContext(), getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (view.getId()) {
                case R.id.txt_wallet_topup_sree_coin_submit:
                    // The && chain stops at the first empty field, in the order amount, city,
                    // mobile, UTR, remarks; with city and remarks both empty, only city gets the
                    // error and focus. The bank fields are not checked because the spinner fills
                    // them.
                    if (validateAmount() && validateCity() && validateMobileNumber() && validateTransactionID() && validateRemarks()) {
                        final String pancardString = panCardString;
                        Log.i("", "ProfilePersonalBankDetailsActivity bankproof image: " + pancardString);
                        // Values are read only after validation passes, so the typed fields are
                        // known to be non-empty once trimmed.
                        topUpAmount = edtWalletTopupSreeCoinAmount.getText().toString().trim();
                        accountType = edtWalletTopupSreeCoinAccountType.getText().toString().trim();
                        city = edtWalletTopupSreeCoinCity.getText().toString().toString().trim();
                        mobileNumber = edtWalletTopupSreeCoinMobile.getText().toString().trim();
                        branchName = edtWalletTopupSreeCoinBranchname.getText().toString().trim();
                        ifsc = edtWalletTopupSreeCoinIFSC.getText().toString().toString().trim();
                        holderName = edtWalletTopupSreeCoinHolderName.getText().toString().toString().trim();
                        utrTransactionNumber = edtWalletTopupSreeCoinUtr.getText().toString().toString().trim();
                        remarks = edtWalletTopupSreeCoinRemark.getText().toString().toString().trim();
                        accountNumber = edtWalletTopupSreeCoinAccountNumber.getText().toString().toString().trim();
                        try {
                            // Body keys expected by the save endpoint; the deposit bank comes from
                            // the spinner label, while the account number is read from its field.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("MEMBERID", memberID);
                            jsonObject.put("AMOUNT", topUpAmount);
                            jsonObject.put("PAYMENTTYPE", accountType);
                            jsonObject.put("CITY", city);
                            jsonObject.put("MOBILENO", mobileNumber);
                            jsonObject.put("DEPOSITBANK", depositedSpinnerValue);

                            jsonObject.put("BAC", accountNumber);
                            jsonObject.put("UTRN", utrTransactionNumber);
                            jsonObject.put("REMARKS", remarks);
                            // The file type is always sent as ".jpg", whatever the bankproofimage
                            // value holds.
                            jsonObject.put("FILETYPE", ".jpg");
                            jsonObject.put("bankproofimage", pancardString);

                            Log.i("", "ProfilePersonalBankDetailsActivity onClick sendOTP jsonObject: " + jsonObject.toString());
                            // The result returns through getWalletTopupSreeCoinSaveHandler; the
                            // true flag and the JSON text are passed to the save parser.
                            new WalletTopupSreeCoinSaveParser(getContext(), getWalletTopupSreeCoinSaveHandler, "https://wallet-service.example/api/Wallet/InsertTopup", true, jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Only the submit view is handled; clicks from other views fall through
                    // without action.
                    break;
            }
        }
    }

    /**
     * The choice is matched by label text, so renaming an entry in items also means changing the
     * matching string in the comparisons below.
     */
    private void selectImage() {

        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    // userChoosenTask records the last option picked before the matching picker is
                    // launched.
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    // Cancel only closes the dialog; no picker is started.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_FILE);
    }

    /**
     * Opens the in-app CameraPreviewActivity rather than the system camera, tagged with
     * RequestCode.
     */
    private void cameraIntent() {
        Intent i = new Intent(getContext(), CameraPreviewActivity.class);
        startActivityForResult(i, RequestCode);

    }

    /**
     * Instance fields are set before any method runs, so cameraIntent sees this value even though
     * it is declared below.
     */
    private int RequestCode = 1;

    /**
     * Only a RESULT_OK result with RequestCode reaches the bitmap read; it expects a Bitmap extra
     * under the key "data".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the base fragment handle its own result dispatch first.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("", "wallet onClick camera: " + requestCode);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
            }
        }
    }

    /**
     * Compresses the returned thumbnail to JPEG at quality 90 in memory, writes those bytes to a
     * new file in the external storage root, then shows the thumbnail.
     */
    private void onCaptureImageResult(Intent data) {
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The file name is the current time in milliseconds, for example 12345.jpg, so successive
        // captures get separate files.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            // createNewFile's return value is ignored; if the file exists, FileOutputStream still
            // truncates and rewrites it.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        imgProfileShowBankDetailsPanCard.setImageBitmap(thumbnail);
    }

    /**
     * MediaStore.Images.Media.getBitmap is deprecated, which the suppression covers.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        // With no result data, or when decoding throws, bm stays null and the image view is
        // cleared.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imgProfileShowBankDetailsPanCard.setImageBitmap(bm);
    }


    /**
     * Required by the interface; checkbox changes have no effect in this fragment.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Checks only that the trimmed text is not empty, so "  " fails while any non-blank text,
     * numeric or not, passes.
     */
    private boolean validateAmount() {
        String walletSreeCoinAmount = edtWalletTopupSreeCoinAmount.getText().toString().trim();

        if (walletSreeCoinAmount.isEmpty()) {
            edtWalletTopupSreeCoinAmount.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinAmount.requestFocus();
            return false;
        }

        // Clearing the error on success removes a message left by an earlier failed submit.
        edtWalletTopupSreeCoinAmount.setError(null);
        return true;
    }

    /**
     * Same non-blank rule for city; on failure it takes focus so the user lands on it.
     */
    private boolean validateCity() {
        String walletTopupSreeCoinCity = edtWalletTopupSreeCoinCity.getText().toString().trim();

        if (walletTopupSreeCoinCity.isEmpty()) {
            edtWalletTopupSreeCoinCity.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinCity.requestFocus();
            return false;
        }

        edtWalletTopupSreeCoinCity.setError(null);
        return true;
    }

    /**
     * Only presence is checked; length and digit format of the mobile number are not.
     */
    private boolean validateMobileNumber() {
        String walletSreeCoinMobileNumber = edtWalletTopupSreeCoinMobile.getText().toString().trim();

        if (walletSreeCoinMobileNumber.isEmpty()) {
            edtWalletTopupSreeCoinMobile.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinMobile.requestFocus();
            return false;
        }

        edtWalletTopupSreeCoinMobile.setError(null);
        return true;
    }

    /**
     * The UTR field must be non-blank; its text is sent under UTRN.
     */
    private boolean validateTransactionID() {
        String sreeCoinTransactionID = edtWalletTopupSreeCoinUtr.getText().toString().trim();

        if (sreeCoinTransactionID.isEmpty()) {
            edtWalletTopupSreeCoinUtr.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinUtr.requestFocus();
            return false;
        }

        edtWalletTopupSreeCoinUtr.setError(null);
        return true;
    }

    /**
     * Remarks are required here even though they are free text; this is the last check in the
     * submit chain.
     */
    private boolean validateRemarks() {
        String sreeCoinRemarks = edtWalletTopupSreeCoinRemark.getText().toString().trim();

        if (sreeCoinRemarks.isEmpty()) {
            edtWalletTopupSreeCoinRemark.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinRemark.requestFocus();
            return false;
        }

        edtWalletTopupSreeCoinRemark.setError(null);
        return true;
    }
}
