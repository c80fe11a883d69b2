/*
 * Shows and edits a member's bank details and PAN card image, then sends changes to the server
 * after a PIN check. onCreate fetches the profile through ProfileParser, and getProfileHandler
 * fills the fields and account-type spinner from the first result. onCreate also loads the stored
 * PAN image into the preview with Picasso. The upload button offers camera or gallery, and
 * onActivityResult puts the result in the same preview. Update validates five fields and asks for
 * a 4-digit PIN, which CheckMpinParser checks; CheckMpinHandler then encodes the preview, builds
 * the JSON body and posts it, and updateBankDetailsHandler closes the screen on success.
 */
package com.example.home.welcome_joy.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.parser.CheckMpinParser;
import com.example.home.welcome_joy.parser.ProfileParser;
import com.example.home.welcome_joy.parser.UpdatePersonalDetailsParser;
import com.example.home.welcome_joy.utils.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the back, upload and update views, and its own
 * selection listener for the account-type spinner.
 */
public class ProfilePersonalBankDetailsActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Read once in onCreate for the stored mobile number.
     */
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;

    private ImageView imgBankDetailsToolBarBack;
    private TextView txtBankDetailsToolBarTitle, txtBankDetailsToolBarNext;

    private EditText edtBankDetailsBankName, edtBankDetailsBranchName, edtBankDetailsAccNumber,
            edtBankDetailsAccName, edtBankDetailsIFSC, edtBankDetailsPanNumber;
    private EditText edtBankDetailsAadharNumber;
    private TextView txtBankDetailsUpdate;
    private InputMethodManager inputMethodManager;
    /**
     * memberID starts as "" and is replaced in onCreate by Utils.getMemberID. It is then used in
     * the profile URL, the PAN image URL and the MPIN request body.
     */
    private String mobileNumber, memberID = "", value;

    private File imgFilePath;

    String uniqe_no;
    int min = 1000;
    int max = 9999;

    private Spinner spinnerBankDetailsAccType;

    //capture image
    private static final int PICK_FROM_CAMERA = 1, PICK_FROM_GALLERY = 3,
            CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * onActivityResult only matches pancardImageFromCamara and pancardImageFromGallary. Results
     * returned under these constants, or under CAMERA_CAPTURE_IMAGE_REQUEST_CODE, pass through it
     * with no effect.
     */
    private static final int PICK_FROM_PANCARD_GALLERY = 4;
    /**
     * Folder name under getFilesDir() where getOutputMediaFile creates camera files.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * File-scheme URI of the photo file the camera app is asked to write. It is set just before
     * launch, kept across recreation by onSaveInstanceState and onRestoreInstanceState, and read
     * back to decode the photo when the result arrives.
     */
    private Uri fileUri;
    private String mCurrentPhotoPath;

    public static final int MEDIA_TYPE_IMAGE = 1;
    private File destination;
    private FileOutputStream fo;
    /**
     * Filled by getProfileHandler; only the element at index 0 is ever read.
     */
    private ArrayList<ProfileModel> mProfileList;

    private ImageView imgProfileShowBankDetailsAadharCard, imgProfileShowBankDetailsPanCard;
    /**
     * Holds the text of the spinner item last reported to onItemSelected, and is sent as "acctype"
     * in the update body.
     */
    private String profilePerosnalBankType;
    public String bankDetailsIFSC;

    private TextView imgUploadAadharCard, imgUploadPanCard;
    /**
     * panCardString is replaced in CheckMpinHandler by the encoded preview bitmap. It stays ""
     * when the preview has no drawable, and that empty string is then sent as "Panphoto".
     */
    private String panCardString = "", aadharCardString = "";
    private static final int CROP_FROM_CAMERA = 2, CROP_FROM_PANCARD_CAMERA = 5;
    /**
     * Data URIs given to the crop intents built in doCrop and doCropPan.
     */
    private Uri aadharCameraURI, panCardCameraURI;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    private IndicatorDots mIndicatorDots;
    private PinLockView mPinLockView;
    /**
     * Set from the gallery result's file path, or null when the path column is missing.
     */
    private File PancardLogoPath;
    private String pancardImagePath;
    /**
     * Handles the profile reply on the thread whose looper the Handler was created with. msg.what
     * == 1 means success, with the result list stored under "HttpResponse".
     */
    private Handler getProfileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // The parser is expected to put a serializable ArrayList<ProfileModel> under
                // "HttpResponse"; this cast relies on that.
                mProfileList = (ArrayList<ProfileModel>) msg.getData().getSerializable("HttpResponse");

                if (mProfileList.size() > 0) {

                    Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler getMailID: " + mProfileList.get(0).getMailID());
                    Log.i("", "ProfilePersonalBankDetailsActivity getProfileHandler getMemberID: " + mProfileList.get(0).getMemberID());

                    edtBankDetailsBankName.setText(mProfileList.get(0).getBankName());
                    edtBankDetailsBranchName.setText(mProfileList.get(0).getBranchName());
                    edtBankDetailsAccNumber.setText(mProfileList.get(0).getBankNumber());
                    edtBankDetailsAccName.setText(mProfileList.get(0).getAccountName());
                    edtBankDetailsIFSC.setText(mProfileList.get(0).getIfscCode());
                    // Holder name is set a second time, from getAccountNameOne, so that value is
                    // what the field finally shows.
                    edtBankDetailsAccName.setText(mProfileList.get(0).getAccountNameOne());
                    edtBankDetailsPanNumber.setText(mProfileList.get(0).getPanCard());

                    //For Spinner
                    String[] accountTypeList = getResources().getStringArray(R.array.array_bank_account_type);
                    // A new adapter built from the same string array replaces the one set in
                    // onCreate. The spinner's item-selected listener belongs to the spinner, not
                    // the adapter, so it still reports to this activity.
                    ArrayAdapter<String> accountTypeAdapter = new ArrayAdapter<String>(ProfilePersonalBankDetailsActivity.this, android.R.layout.simple_spinner_item, accountTypeList);
                    accountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerBankDetailsAccType.setAdapter(accountTypeAdapter);
                    // getPosition compares with equals, so the server's account type must match an
                    // array entry exactly, case included. For example, a value matching the third
                    // entry gives 2 and selects it; an unmatched or null value gives -1, and the
                    // spinner keeps its current item.
                    int accountTypePosition = accountTypeAdapter.getPosition(mProfileList.get(0).getAccountType());
                    if (accountTypePosition >= 0)
                        spinnerBankDetailsAccType.setSelection(accountTypePosition);

                } else {
                    // An empty list is treated like a failed request, and the fields keep whatever
                    // they held.
                    Utils.showAlertDialog(ProfilePersonalBankDetailsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(ProfilePersonalBankDetailsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the update reply. It needs both msg.what == 1 and an exact, case-sensitive "SUCCESS"
     * under "HttpResponseResult". Anything else leaves the screen open with a retry alert, so the
     * user can submit again.
     */
    private Handler updateBankDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "ProfilePersonalBankDetailsActivity updateBankDetailsHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalBankDetailsActivity updateBankDetailsHandler msg.what: " + msg.what);

            if (msg.what == 1 && "SUCCESS".equals(msg.getData().getString("HttpResponseResult"))) {

                // Given the condition above, result can only be "SUCCESS" here.
                String result = msg.getData().getString("HttpResponseResult");

                Log.i("", "ProfilePersonalBankDetailsActivity updateBankDetailsHandler memberID: " + result);

                // Closing the activity is the only confirmation the user gets that the update was
                // saved.
                finish();

            } else {
                Utils.showAlertDialog(ProfilePersonalBankDetailsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Handles the PIN check reply. On a valid member ID it collects the form, encodes the PAN
     * preview and starts the bank-info update, so the update is only ever sent after a successful
     * PIN check.
     */
    private Handler CheckMpinHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {

            Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler HttpResponse: " + msg.getData().getString("HttpResponse"));
            Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler msg.what: " + msg.what);

            if (msg.what == 1) {

                // This local memberID shadows the field. The ID returned by the PIN check, not the
                // stored one, goes into the update body as "memid".
                String memberID = msg.getData().getString("HttpMemberID");
                String accessLevel = msg.getData().getString("HttpAccessLevel");
                String mobileNumber = msg.getData().getString("HttpMobileNumber");
                String mpin = msg.getData().getString("HttpMpin");

                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler memberID: " + memberID);
                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler accessLevel: " + accessLevel);
                Log.i("", "ProfilePersonalPersonalDetailsActivity CheckMpinHandler mobileNumber: " + mobileNumber);
                Log.i("", "ProfilePersonalPersonalDetailsActivity panCardString panCardString: " + panCardString);

                // Null, empty and "0" member IDs all mean the PIN was rejected, and the user sees
                // the invalid-PIN alert.
                if (memberID != null && !memberID.equals("") && !memberID.equals("0")) {

                    // The cast requires the preview's drawable to be a BitmapDrawable. Whatever
                    // the view currently shows is uploaded: the image loaded from the server, a
                    // camera photo decoded at one eighth size, or a gallery image.
                    if (imgProfileShowBankDetailsPanCard.getDrawable() != null) {
                        panCardString = Utils.getStringImage(((BitmapDrawable) imgProfileShowBankDetailsPanCard.getDrawable()).getBitmap());
                    }


                    String bankName = edtBankDetailsBankName.getText().toString().trim();
                    String branchName = edtBankDetailsBranchName.getText().toString().trim();
                    String accNumber = edtBankDetailsAccNumber.getText().toString().trim();
                    String accName = edtBankDetailsAccName.getText().toString().trim();
                    String IFSC = edtBankDetailsIFSC.getText().toString().trim();
                    String pan = edtBankDetailsPanNumber.getText().toString().trim();
                    String pancardString = panCardString;

                    Log.i("", "ProfilePersonalBankDetailsActivity aadhar image: " + pancardString);

                    // Both file types are fixed to ".jpeg" and "pincode" is always empty. The PAN
                    // number comes straight from its field, which no validator checks, so it may
                    // be empty.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("memid", memberID);
                        jsonObject.put("accountholder", accName);
                        jsonObject.put("accno", accNumber);
                        jsonObject.put("acctype", profilePerosnalBankType);
                        jsonObject.put("bankname", bankName);
                        jsonObject.put("ifsc", IFSC);
                        jsonObject.put("branchname", branchName);
                        jsonObject.put("panno", pan);
                        jsonObject.put("pincode", "");
                        jsonObject.put("Adharfiletype", ".jpeg");
                        jsonObject.put("panfiletype", ".jpeg");
                        jsonObject.put("Panphoto", pancardString);
                        Log.i("", "ProfilePersonalBankDetailsActivity onClick jsonObject: " + jsonObject.toString());
                        // updateBankDetailsHandler receives the result of this request.
                        new UpdatePersonalDetailsParser(ProfilePersonalBankDetailsActivity.this, updateBankDetailsHandler, "https://api.example/api/Profile/UpdateBankInfo", true, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // JSON building errors end here with a toast; no request is sent and the
                        // form is left as it is.
                        Toast.makeText(ProfilePersonalBankDetailsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.showAlertDialog(ProfilePersonalBankDetailsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.invalid_mpin));
                }
            } else {
                Utils.showAlertDialog(ProfilePersonalBankDetailsActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * The PIN view calls onComplete once the entered digits reach the length set in onClick (4).
     * The check sends the stored memberID field together with that PIN.
     */
    PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MEMBERID", memberID);
                jsonObject.put("MPIN", pin);
                new CheckMpinParser(ProfilePersonalBankDetailsActivity.this, CheckMpinHandler, "https://api.example/api/CheckMPIN", true, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ProfilePersonalBankDetailsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

        }

        // Nothing happens while digits are typed or cleared; only a complete PIN triggers a
        // request.
        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_personal_bank);
        // Locking to portrait avoids recreation on rotation. fileUri is still saved in
        // onSaveInstanceState for other kinds of recreation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // set Portrait
        // Keeps the keyboard closed when the screen opens, even though the first field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imgBankDetailsToolBarBack = (ImageView) findViewById(R.id.img_bank_details_toolbar_back);
        txtBankDetailsToolBarTitle = (TextView) findViewById(R.id.txt_bank_details_toolbar_title);
        txtBankDetailsToolBarNext = (TextView) findViewById(R.id.txt_bank_details_toolbar_save);

        edtBankDetailsBankName = (EditText) findViewById(R.id.edt_profile_personal_bank_bname);
        edtBankDetailsBranchName = (EditText) findViewById(R.id.edt_profile_personal_bank_branch_name);
        edtBankDetailsAccNumber = (EditText) findViewById(R.id.edt_profile_personal_bank_account_number);
        spinnerBankDetailsAccType = (Spinner) findViewById(R.id.spinner_bank_details_account_type);
        edtBankDetailsAccName = (EditText) findViewById(R.id.edt_profile_personal_bank_account_holder_name);
        edtBankDetailsPanNumber = (EditText) findViewById(R.id.edt_profile_personal_bank_pancard_number);
        imgUploadPanCard = (TextView) findViewById(R.id.btn_profile_personal_bank_upload_pancard);
        imgProfileShowBankDetailsPanCard = (ImageView) findViewById(R.id.img_profile_show_bank_details_pancard);
        edtBankDetailsIFSC = (EditText) findViewById(R.id.edt_profile_personal_bank_ifsc_code);

        txtBankDetailsUpdate = (TextView) findViewById(R.id.txt_profile_personal_bank_update);

        // Only these three views are routed to onClick; the PAN image view and the form fields
        // have no click handling.
        imgBankDetailsToolBarBack.setOnClickListener(this);
        txtBankDetailsUpdate.setOnClickListener(this);
        imgUploadPanCard.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(this);
        userEditor = userSharedPreferences.edit();

        // Must run before the profile URL, the PAN image URL and mPinLockListener use memberID;
        // until then it is "".
        memberID = Utils.getMemberID(this);
        mobileNumber = userSharedPreferences.getString("MobileNumber", "");
        Log.i("", "ProfileChangePasswordFragment onLoad getMobileNumber: " + mobileNumber);

        // Both permissions are requested together if either one is missing. The result is handled
        // in onRequestPermissionsResult under REQUEST_PERMISSION_REQ_CODE.
        if (ContextCompat.checkSelfPermission(ProfilePersonalBankDetailsActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ProfilePersonalBankDetailsActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ProfilePersonalBankDetailsActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    REQUEST_PERMISSION_REQ_CODE);
        }

        // The spinner gets its entries right away, so it is usable before the profile reply
        // arrives. getProfileHandler later swaps in an equal adapter and selects the stored type.
        String[] accountTypeList = getResources().getStringArray(R.array.array_bank_account_type);
        ArrayAdapter<String> accountTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accountTypeList);
        accountTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBankDetailsAccType.setAdapter(accountTypeAdapter);
        spinnerBankDetailsAccType.setOnItemSelectedListener(this);

        //GET Profile Details
        String profileURL = String.format("https://api.example/api/Profile/GetProfileInfo?memberid=%s", memberID);
        // The profile reply is delivered to getProfileHandler, which fills the form.
        new ProfileParser(this, getProfileHandler, profileURL, false, "");

        //Get Pancard Image from Server
        final String panCardStringURL = "https://media.example/images/pancard/" + memberID + ".jpg";
        Log.i("", "ProfileChangePasswordFragment onLoad panCardStringURL: " + panCardStringURL);
        // The URL always begins with a fixed prefix, so it is never empty and this branch always
        // runs.
        if (!panCardStringURL.equals("")) {
            // Both memory and network caching are turned off, so each visit downloads the current
            // server image and never shows a stale copy. The image is scaled and center-cropped to
            // 500 by 500 pixels before display.
            Picasso.with(this)
                    .load(panCardStringURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .resize(500, 500)
                    .centerCrop()
                    .into(imgProfileShowBankDetailsPanCard);


        }


    }

    @Override
    public void onClick(View view) {

        // The keyboard is hidden first, whichever view was tapped.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // All three actions, including back, are blocked while offline; only the alert appears.
        if (!Utils.isOnline(this)) {
            Utils.showAlertDialog(this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {

            switch (view.getId()) {

                case R.id.img_bank_details_toolbar_back:
                    finish();
                    break;

                case R.id.btn_profile_personal_bank_upload_pancard:
                    final Dialog uploadDialog = new Dialog(this);
                    uploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    uploadDialog.setCancelable(true);
                    uploadDialog.setContentView(R.layout.layout_upload_image_show_dialog);
                    uploadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    uploadDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    TextView fromPancardCamera = (TextView) uploadDialog.findViewById(R.id.txt_upload_image_show_dialog_capture_from_camera);
                    TextView fromPancardGallary = (TextView) uploadDialog.findViewById(R.id.txt_upload_image_show_dialog_choose_from_gallery);
                    TextView pancardcancel = (TextView) uploadDialog.findViewById(R.id.txt_upload_image_show_dialog_cancel);

                    fromPancardCamera.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //CAMERA FUNCTIONALITY
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // fileUri keeps the file-scheme form for decoding the photo later. The
                            // camera app gets a FileProvider content URI for the same file
                            // instead.
                            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ProfilePersonalBankDetailsActivity.this, "android.support.design.fileprovider", new File(fileUri.getPath())));
                            // Without this grant the camera app could not write through the
                            // content URI.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The result returns under pancardImageFromCamara (5555), which
                            // onActivityResult handles by decoding fileUri.
                            startActivityForResult(intent, pancardImageFromCamara);
                            uploadDialog.dismiss();
                        }
                    });

                    fromPancardGallary.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Picks from the shared image store. The chosen content URI returns in
                            // data.getData() under pancardImageFromGallary (6666).
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, pancardImageFromGallary);
                            uploadDialog.dismiss();
                        }
                    });

                    pancardcancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            uploadDialog.dismiss();
                        }
                    });

                    uploadDialog.show();
                    break;

                case R.id.txt_profile_personal_bank_update:
                    // The checks short-circuit in this order, so only the first empty field gets
                    // an error and focus. For example, with a bank name filled in and an empty
                    // branch, the flow stops at validateBranchName and the later fields are not
                    // checked. PAN number is not validated.
                    if (!validateBankName() || !validateBranchName() || !validateAccNumber() || !validateAccName() || !validateIFSC())
                        break;

                    View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_mpin_dialogbox, null);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProfilePersonalBankDetailsActivity.this, R.style.AlertDialogCustom);
                    alertDialogBuilder.setView(dialogView);

                    mPinLockView = (PinLockView) dialogView.findViewById(R.id.pin_lock_view);
                    mIndicatorDots = (IndicatorDots) dialogView.findViewById(R.id.indicator_dots);


                    mPinLockView.attachIndicatorDots(mIndicatorDots);
                    mPinLockView.setPinLockListener(mPinLockListener);

                    // With length 4, the listener's onComplete fires after the fourth digit and
                    // sends the PIN for checking.
                    mPinLockView.setPinLength(4);
                    mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

                    mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * Request codes for the camera and gallery results. As instance field initialisers they are
     * assigned at construction, before any click can use them.
     */
    private int pancardImageFromCamara = 5555;
    private int pancardImageFromGallary = 6666;

    /**
     * Capturing Camera Image will launch camera app requrest image capture
     */
    private void captureImage() {
        // Same launch as the dialog's camera option, but under CAMERA_CAPTURE_IMAGE_REQUEST_CODE
        // (100), which onActivityResult does not match.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "android.support.design.fileprovider", new File(fileUri.getPath())));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Here we store the file url
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending photo's URI if the activity is destroyed while the camera app is in
        // front, so onActivityResult can still find the file after recreation.
        super.onSaveInstanceState(outState);

        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    /*
     * Here we restore the fileUri again
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores fileUri before onActivityResult delivers the camera result to a recreated
        // activity.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_REQ_CODE:
                // From Android M onward, a camera denial returns here with no message at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(ProfilePersonalBankDetailsActivity.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                }

                // grantResults[0] is the result for WRITE_EXTERNAL_STORAGE, the first permission
                // requested. For example, with the camera allowed and storage denied, "Permission
                // denied." is shown.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ProfilePersonalBankDetailsActivity.this, "Permission granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfilePersonalBankDetailsActivity.this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the file as a file-scheme URI; getOutputMediaFile can return null if the folder
        // cannot be made or the type is unknown.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image / video
     */
    @SuppressLint("SimpleDateFormat")
    private File getOutputMediaFile(int type) {

        // The app's own files folder, which other apps cannot read
        File mediaStorageDir = new File(
                getFilesDir(),
                IMAGE_DIRECTORY_NAME);


        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs yields null, and no file is made.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // The name is timestamped to the second, as IMG_ followed by date and time. Two captures
        // in the same second get the same name, and the second file replaces the first.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 3) {
            // video file
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Types other than MEDIA_TYPE_IMAGE (1) and 3 have no file name rule and return null.
            return null;
        }

        return mediaFile;
    }

    /**
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        try {
            // Decodes the photo that the camera wrote to fileUri's path.
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image
            options.inSampleSize = 8;

            // An inSampleSize of 8 divides each side by 8, so a 4000x3000 photo decodes to
            // 500x375, one sixty-fourth of the pixels.
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            imgProfileShowBankDetailsPanCard.setImageBitmap(bitmap);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // only handle successful results
        if (resultCode == RESULT_OK) {


            if (requestCode == pancardImageFromCamara) {

                Log.i("", "ProfileFragment onActivityResult pancardImageFromCamara pancardImageFromCamara: " + pancardImagePath);

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // down sizing image
                    options.inSampleSize = 8;

                    // Same one-eighth decode as previewCapturedImage. This reduced bitmap is what
                    // CheckMpinHandler later encodes and uploads.
                    final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                            options);

                    Log.i("", "ProfileFragment onActivityResult pancardImageFromCamara bitmap: " + bitmap);

                    imgProfileShowBankDetailsPanCard.setImageBitmap(bitmap);


                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == pancardImageFromGallary) {

                // The content URI of the picked image. Its file path is looked up only to fill
                // PancardLogoPath.
                Uri selectedPancardImageImage = data.getData();

                String[] filePath = {MediaStore.Images.Media.DATA};

                Cursor c = getContentResolver().query(selectedPancardImageImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                // A provider without the DATA column gives index -1; picturePath is then null
                // rather than a failed read.
                String picturePath = columnIndex < 0 ? null : c.getString(columnIndex);
                c.close();
                Log.i("", "ProfilePersonalPersonalDetailsActivity onActivityResult profileLogoFromGallary picturePath: " + picturePath);


                PancardLogoPath = picturePath == null ? null : new File(picturePath);
                Log.i("", "ProfilePersonalPersonalDetailsActivity onActivityResult profileLogoFromGallary panLogoPath: " + PancardLogoPath);

                // The view is set from the URI at full size, unlike the camera branch, so a
                // gallery image is encoded at its own resolution.
                imgProfileShowBankDetailsPanCard.setImageURI(selectedPancardImageImage);

            }
        }
    }

    private void doCrop() {
        // Looks for any activity that answers the crop action and uses the first match. If none
        // exists, a toast is shown and nothing starts.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA camera: " + size);
        if (size == 0) {

            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT)
                    .show();

            return;
        } else {

            Log.i("", "ProfileShowBankDetailsActivity onActivityResult gallery: " + aadharCameraURI);
            intent.setData(aadharCameraURI);

            intent.putExtra("crop", "true");
            // Requests a 400x300 crop. With "return-data" set to true, the cropped bitmap comes
            // back in the result intent's extras rather than in a file.
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            Intent cropIntent = new Intent(intent);
            ResolveInfo res = list.get(0);

            cropIntent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));

            // Returns under CROP_FROM_CAMERA (2), a code onActivityResult does not handle.
            startActivityForResult(cropIntent, CROP_FROM_CAMERA);
        }
    }

    /**
     * Same crop request as doCrop, but for panCardCameraURI and returning under
     * CROP_FROM_PANCARD_CAMERA (5).
     */
    private void doCropPan() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        if (size == 0) {

            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT)
                    .show();
        } else {
            intent.setData(panCardCameraURI);

            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            Intent cropIntent = new Intent(intent);
            ResolveInfo res = list.get(0);

            cropIntent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));

            startActivityForResult(cropIntent, CROP_FROM_PANCARD_CAMERA);
        }
    }


    private boolean validateBankName() {
        // Text is trimmed first, so a field holding only spaces counts as empty. A valid field has
        // any earlier error cleared.
        String bankName = edtBankDetailsBankName.getText().toString().trim();
        if (bankName.isEmpty()) {
            edtBankDetailsBankName.setError(getString(R.string.this_field_is_required));
            edtBankDetailsBankName.requestFocus();
            return false;
        } else {
            edtBankDetailsBankName.setError(null);
        }
        return true;
    }

    /**
     * Checked second, so it runs only after the bank name passes.
     */
    private boolean validateBranchName() {
        String branchName = edtBankDetailsBranchName.getText().toString().trim();
        if (branchName.isEmpty()) {
            edtBankDetailsBranchName.setError(getString(R.string.this_field_is_required));
            edtBankDetailsBranchName.requestFocus();
            return false;
        } else {
            edtBankDetailsBranchName.setError(null);
        }
        return true;
    }

    /**
     * Only emptiness is checked; the account number's digits and length are not.
     */
    private boolean validateAccNumber() {
        String accNumber = edtBankDetailsAccNumber.getText().toString().trim();
        if (accNumber.isEmpty()) {
            edtBankDetailsAccNumber.setError(getString(R.string.this_field_is_required));
            edtBankDetailsAccNumber.requestFocus();
            return false;
        } else {
            edtBankDetailsAccNumber.setError(null);
        }
        return true;
    }

    /**
     * The holder name must be non-empty; it is sent as "accountholder".
     */
    private boolean validateAccName() {
        String accName = edtBankDetailsAccName.getText().toString().trim();
        if (accName.isEmpty()) {
            edtBankDetailsAccName.setError(getString(R.string.this_field_is_required));
            edtBankDetailsAccName.requestFocus();
            return false;
        } else {
            edtBankDetailsAccName.setError(null);
        }
        return true;
    }


    /**
     * Last check in the chain. Only emptiness is checked, not the IFSC format; passing here lets
     * the PIN dialog open.
     */
    private boolean validateIFSC() {
        String IFSC = edtBankDetailsIFSC.getText().toString().trim();
        if (IFSC.isEmpty()) {
            edtBankDetailsIFSC.setError(getString(R.string.this_field_is_required));
            edtBankDetailsIFSC.requestFocus();
            return false;
        } else {
            edtBankDetailsIFSC.setError(null);
        }
        return true;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // The item's text, not its position, is stored. This also runs when getProfileHandler's
        // setSelection changes the spinner.
        profilePerosnalBankType = spinnerBankDetailsAccType.getSelectedItem().toString();
    }

    /**
     * Keeps the last stored account type, so the update sends the earlier value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
