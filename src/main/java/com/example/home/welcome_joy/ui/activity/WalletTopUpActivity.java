/*
 * Collects a wallet top-up request (amount, currency, description and transaction type), checks
 * that each field is non-blank, and hands the values to the PaymentStandard payment screen with a
 * random order id. When that screen returns RESULT_OK, onActivityResult shows a dialog with its
 * status description, reference number and order id. The same onActivityResult also dispatches
 * image results: a gallery pick is sent to an external crop activity, and cropped bitmaps come
 * back as intent extras, are turned into strings by Utils.getStringImage and are shown in an
 * ImageView. Two Handlers react to messages carrying a bank list or a save outcome: the first
 * fills the deposit spinner and the second shows a result dialog. Storage and camera permissions
 * are requested at creation time.
 */
package com.example.home.welcome_joy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.ProfileModel;
import com.example.home.welcome_joy.models.WalletGetBankListModel;
import com.example.home.welcome_joy.utils.Utility;
import com.example.home.welcome_joy.utils.Utils;
import com.worldline.in.ipg.PaymentStandard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the submit and back views, and as the item-selection listener
 * whose onItemSelected copies bank details from mWalletGetBankList into the form fields.
 */
public class WalletTopUpActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; PICK_FROM_GALLERY (3)
     * is also reused by getOutputMediaFile as the media type that yields a .mp4 file name.
     */
    private static final int PICK_FROM_GALLERY = 3;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Sub-folder created under the public Pictures directory for captured files; it is also used
     * as the log tag when that folder cannot be created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * Passed to requestPermissions in onCreate and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_PANCARD_GALLERY = 4;
    private static final int CROP_FROM_PANCARD_CAMERA = 5;
    /**
     * memberID starts as "" and is overwritten in onCreate from Utils.getMemberID; the four
     * transaction strings are filled on submit just before the payment intent is built.
     */
    private String mobileNumber, transactionCurrency, transactionDescription, transactionTransactionType, memberID = "", topUpAmount, ifsc, utrTransactionNumber, bankDetailsIFSC, city, branchName, holderName, accountType, accountNumber, remarks, profilePerosnalBankType, depositedSpinnerValue, value;
    /**
     * Source image for doCrop; its file path is deleted once the CROP_FROM_CAMERA result arrives.
     */
    private Uri aadharCameraURI;
    /**
     * Set by captureImage, kept across recreation through the "file_uri" state key, and decoded by
     * previewCapturedImage after the camera returns.
     */
    private Uri fileUri; // file url to store image/video
    private ImageView imgProfileShowBankDetailsPanCard;
    private TextView imgUploadPanCard, imgUploadAadharCard;
    /**
     * Set from the gallery result's data URI, passed to doCropPan as the crop source, and its path
     * is deleted after the CROP_FROM_PANCARD_CAMERA result.
     */
    private Uri panCardCameraURI;
    private EditText edtBankDetailsAadharNumber;
    private EditText edtWalletTopupSreeCoinAmount;
    private EditText edtWalletTopupSreeCoinUtr;
    private EditText edtWalletTopupTransactionCurrency;
    private EditText edtWalletTopupTransactionDescription;
    private EditText edtWalletTopupTransactionType;
    private EditText edtWalletTopupSreeCoinMobile;
    private EditText edtWalletTopupSreeCoinDeposited;
    private EditText edtWalletTopupSreeCoinIFSC;
    private EditText edtWalletTopupSreeCoinCity;
    private EditText edtWalletTopupSreeCoinBankname;
    private EditText edtWalletTopupSreeCoinBranchname;
    private EditText edtWalletTopupSreeCoinHolderName;
    private EditText edtWalletTopupSreeCoinAccountType;
    private EditText edtWalletTopupSreeCoinAccountNumber;
    private EditText edtWalletTopupSreeCoinRemark;
    private EditText edtBankDetailsPanNumber;
    private ImageView imgNotificationToolBarBack;
    private TextView txtWalletTopupSreeCoinRegister;
    /**
     * Hold the string form of the cropped bitmaps produced by Utils.getStringImage; both start
     * empty until a crop result carries a "data" bitmap.
     */
    private String panCardString = "", aadharCardString = "";
    private Spinner deposited_spinner;
    private ArrayList<String> categories;
    private InputMethodManager inputMethodManager;
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    private ArrayList<ProfileModel> mProfileList;
    private List<String> list;
    /**
     * Filled by getWalletBankListHandler in server order, so spinner position i and list index i
     * refer to the same bank; onItemSelected reads fixed indexes, so entries must exist at those
     * positions before a matching name is picked.
     */
    private ArrayList<WalletGetBankListModel> mWalletGetBankList;
    private Spinner spinnerWalletTopupSreeCoinBankType;
    String uniqe_no;
     int min = 1000;
     int max = 9999;
    /**
     * Has the same value as PICK_FROM_CAMERA (1); onActivityResult handles code 1 only in its
     * payment block, because the later switch has no case for 1.
     */
    private final int paymentRequestCode = 1;
    /**
     * Binds the four payment fields, the submit view and the back view, loads the user preferences
     * and member id, then asks for storage and camera permission when either is not yet granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallet_topup_sree_coin);

        imgNotificationToolBarBack = (ImageView) findViewById(R.id.img_location_details_toolbar_back);
        edtWalletTopupSreeCoinAmount = (EditText) findViewById(R.id.edt_wallet_topup_sree_coin_amount);
        edtWalletTopupTransactionCurrency = (EditText) findViewById(R.id.edt_wallet_topup_transaction_currency);
        edtWalletTopupTransactionDescription = (EditText) findViewById(R.id.edt_wallet_topup_transaction_description);
        edtWalletTopupTransactionType = (EditText) findViewById(R.id.edt_wallet_topup_sree_coin_account_type);
        txtWalletTopupSreeCoinRegister = (TextView) findViewById(R.id.txt_wallet_topup_sree_coin_submit);
        txtWalletTopupSreeCoinRegister.setOnClickListener(this);
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(this);
        userEditor = userSharedPreferences.edit();
        memberID = Utils.getMemberID(this);

        imgNotificationToolBarBack.setOnClickListener(this);

        // Both permissions are requested together even if only one is missing; the answer comes
        // back in onRequestPermissionsResult under REQUEST_PERMISSION_REQ_CODE.
        if (ContextCompat.checkSelfPermission(WalletTopUpActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(WalletTopUpActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WalletTopUpActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION_REQ_CODE);
        }
    }


    /**
     * The connectivity check runs before the view id is examined, so while offline both submit and
     * back only show the no-internet alert and the activity stays open.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        if (!Utils.isOnline(this)) {
            Utils.showAlertDialog(this, getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection));
        } else {
            switch (v.getId()) {

                case R.id.txt_wallet_topup_sree_coin_submit:

                    // The && chain stops at the first blank field, so only that field gets the
                    // error and focus; for example, with amount blank, the currency, description
                    // and type fields are not checked on that tap.
                    if (validateAmount() && validateCurrency() && validateTransactionDescription() && validateTransactionType()) {
                        topUpAmount = edtWalletTopupSreeCoinAmount.getText().toString().trim();
                        transactionCurrency = edtWalletTopupTransactionCurrency.getText().toString().trim();
                        transactionDescription = edtWalletTopupTransactionDescription.getText().toString().toString().trim();
                        transactionTransactionType = edtWalletTopupTransactionType.getText().toString().trim();
                        Log.i("", "walletTopUpActivity onClick sendOTP transaction: " + topUpAmount + "," + transactionCurrency + ","
                                + transactionDescription + "," + transactionTransactionType);


                        // The extras carry the field values read above, as String extras. The
                        // outcome comes back to onActivityResult under paymentRequestCode.
                        Intent standardIntent = new Intent(this, PaymentStandard.class);

                        // Concatenating with "" turns whatever Utility.getRandomOrderId returns
                        // into a String extra, and a new id is drawn on each submit.
                        standardIntent.putExtra("orderId", "" + Utility.getRandomOrderId());
                        standardIntent.putExtra("transactionAmount", topUpAmount);
                        standardIntent.putExtra("transactionCurrency", transactionCurrency);
                        standardIntent.putExtra("transactionDescription", transactionDescription);
                        standardIntent.putExtra("transactionType", transactionTransactionType);

                        startActivityForResult(standardIntent, paymentRequestCode);
                    }

                    break;
                // Closes the screen without a result; reached only when the device is online.
                case R.id.img_location_details_toolbar_back:
                    finish();
                    break;
            }
        }
    }


    /**
     * Points the camera intent at a new timestamped file through EXTRA_OUTPUT and keeps that URI
     * in fileUri so previewCapturedImage can decode the file when
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE returns.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /*
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "file_uri" key must match the one read in onRestoreInstanceState.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getParcelable returns null when the key was never saved, leaving fileUri null, a case
        // that previewCapturedImage catches.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * On API 23 and later, a still-missing camera permission ends the method with no toast;
     * otherwise the toast depends only on grantResults[0], the storage permission requested first.
     * For example, storage denied and camera granted shows "Permission denied."
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_REQ_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // camera permission not granted
                        return;
                    }
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted.
                    Toast.makeText(WalletTopUpActivity.this, "Permission granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WalletTopUpActivity.this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /*
     * returning image / video
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the File from getOutputMediaFile, which can be null when the folder cannot be
        // created or the type is not recognised.
        return Uri.fromFile(getOutputMediaFile(type));
    }

   /**
    * Builds Pictures/IMAGE_DIRECTORY_NAME/<prefix><timestamp><extension>: MEDIA_TYPE_IMAGE gives
    * IMG_ with .jpg, PICK_FROM_GALLERY gives VID_ with .mp4, and any other type returns null.
    */
   private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);


        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If mkdirs fails, null is returned before any name is built, so callers must allow
            // for a null File.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        File mediaFile = null;
        // The timestamp has one-second resolution, so two captures within the same second get the
        // same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == PICK_FROM_GALLERY) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        }

        return mediaFile;
    }

    ////////////////////CAMERA OPEN CODE///////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles the payment screen's answer; a non-OK result, such as a cancel, shows nothing.
        if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {

            // The keys are the extra names the payment screen returns its fields under.
            String orderDetails = data.getStringExtra("orderId");
            String refNo = data.getStringExtra("PgMeTrnRefNo");
            String rrn = data.getStringExtra("RRN");
            String statusCode = data.getStringExtra("statusCode");
            String description = data.getStringExtra("statusDescription");
            String transactionAmount = data.getStringExtra("transactionAmount");
            String date = data.getStringExtra("TrnReqDate");
            String authNStatus = data.getStringExtra("authNStatus");
            String authZStatus = data.getStringExtra("authZStatus");
            String captureStatus = data.getStringExtra("captureStatus");
            String pgRefCancelReqId = data.getStringExtra("PgRefCancelReqId");
            String refundAmount = data.getStringExtra("RefundAmt");
            String addField1 = data.getStringExtra("addlField_1");
            String addField2 = data.getStringExtra("addlField_2");
            String addField3 = data.getStringExtra("addlField_3");
            String addField4 = data.getStringExtra("addlField_4");
            String addField5 = data.getStringExtra("addlField_5");
            String addField6 = data.getStringExtra("addlField_6");
            String addField7 = data.getStringExtra("addlField_7");
            String addField8 = data.getStringExtra("addlField_8");
            String addField9 = data.getStringExtra("addField_9");

            Log.i("", "Main orderdetails msg.what: " + refNo);
            // Yields three lines, such as "Status desc: <description>", "Ref No: <refNo>" and
            // "Order id: <orderId>"; a missing extra appears as "null" through string
            // concatenation.
            String details = "Status desc: " + description + "\n" +
                    "Ref No: " + refNo + "\n" +
                    "Order id: " + orderDetails;

            Utility.showAlertDialog(this, details);
        }


        // Runs for every RESULT_OK result, including the payment one, which matches no case below
        // and falls through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // doCrop sets return-data, so the cropped bitmap comes back in the "data" extra
                // rather than as a file.
                case CROP_FROM_CAMERA:


                    Bundle extras = data.getExtras();
                    Log.i("", "ProfileShowBankDetailsActivity onActivityResult cropcamera gallery extras: " + data.getExtras());

                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        aadharCardString = Utils.getStringImage(photo);
                        imgProfileShowBankDetailsPanCard.setImageBitmap(photo);
                        Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA panCardString: " + panCardString);
                    }

                    // The source file is removed after the crop result whether or not a bitmap
                    // came back in the extras.
                    File f = new File(aadharCameraURI.getPath());

                    if (f.exists())
                        f.delete();

                    break;

                // A gallery pick is shown at once, then sent to doCropPan, whose result returns
                // under CROP_FROM_PANCARD_CAMERA.
                case PICK_FROM_PANCARD_GALLERY:
                    panCardCameraURI = data.getData();
                    // Clearing first makes the ImageView reload even when the new URI equals the
                    // one it already shows.
                    imgProfileShowBankDetailsPanCard.setImageURI(null);
                    imgProfileShowBankDetailsPanCard.setImageURI(panCardCameraURI);
                    Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA panCardString: " + panCardCameraURI);
                    doCropPan();

                    break;

                // Mirrors the CROP_FROM_CAMERA case, but stores the string in panCardString and
                // deletes the file behind panCardCameraURI.
                case CROP_FROM_PANCARD_CAMERA:
                    Bundle extras2 = data.getExtras();
                    Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA extras: " + data.getExtras());

                    if (extras2 != null) {
                        Bitmap photo2 = extras2.getParcelable("data");
                        panCardString = Utils.getStringImage(photo2);
                        imgProfileShowBankDetailsPanCard.setImageBitmap(photo2);
                        Log.i("", "ProfileShowBankDetailsActivity onActivityResult pannnn: " + panCardString);
                    }

                    File f2 = new File(panCardCameraURI.getPath());

                    if (f2.exists())
                        f2.delete();

                    break;

                // The camera wrote to fileUri through EXTRA_OUTPUT, so the preview reads that file
                // instead of the intent data.
                case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                    Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA camera: hhhhh0");
                    previewCapturedImage();
                    break;
            }
        }
    }

    /*
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        // The catch covers a null fileUri, for example after the activity was recreated without
        // saved state.
        try {

            // inSampleSize 8 decodes one eighth of the width and the height, so a 4000x3000 photo
            // becomes 500x375, one sixty-fourth of the pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);

            imgProfileShowBankDetailsPanCard.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up activities that handle the crop action for images; with none, it shows a toast and
     * returns, otherwise it launches the first match explicitly with aadharCameraURI as the
     * source.
     */
    private void doCrop() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA camera: " + size);
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

            return;
        } else {
            Log.i("", "ProfileShowBankDetailsActivity onActivityResult gallery: " + aadharCameraURI);
            intent.setData(aadharCameraURI);

            intent.putExtra("crop", "true");
            // Requests a 400x300 output with scaling, and return-data so the bitmap comes back in
            // the result's "data" extra that onActivityResult reads.
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            // The copy gets an explicit component, so it bypasses the chooser and goes to list
            // entry 0.
            Intent cropIntent = new Intent(intent);
            // use the first cropping app found
            ResolveInfo res = list.get(0);
            //set name of package we want to use
            cropIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(cropIntent, CROP_FROM_CAMERA);
        }
    }


    /**
     * Same flow as doCrop, but the source is panCardCameraURI and the result returns under
     * CROP_FROM_PANCARD_CAMERA.
     */
    private void doCropPan() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        if (size == 0) {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();

            return;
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
            // use the first cropping app found
            ResolveInfo res = list.get(0);
            //set name of package we want to use
            cropIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(cropIntent, CROP_FROM_PANCARD_CAMERA);
        }
    }

    /**
     * Trims before testing, so "   " counts as empty; an empty field gets the required-field error
     * and focus, and a filled field has any earlier error cleared.
     */
    private boolean validateAmount() {

        boolean valid = true;

        String sreeCoinAmount = edtWalletTopupSreeCoinAmount.getText().toString().trim();

        if (sreeCoinAmount.isEmpty()) {
            edtWalletTopupSreeCoinAmount.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinAmount.requestFocus();
            valid = false;
        } else {
            edtWalletTopupSreeCoinAmount.setError(null);
        }


        return valid;
    }

    /**
     * Same non-blank rule as validateAmount, applied to the currency field.
     */
    private boolean validateCurrency() {

        boolean valid = true;

        String edtWalletTopupTransactionCurrency1 = edtWalletTopupTransactionCurrency.getText().toString().trim();

        if (edtWalletTopupTransactionCurrency1.isEmpty()) {
            edtWalletTopupTransactionCurrency.setError(getString(R.string.this_field_is_required));
            edtWalletTopupTransactionCurrency.requestFocus();
            valid = false;
        } else {
            edtWalletTopupTransactionCurrency.setError(null);
        }

        return valid;
    }

    /**
     * Same non-blank rule, applied to the description field.
     */
    private boolean validateTransactionDescription() {

        boolean valid = true;

        String walletTopupTransactionDescription = edtWalletTopupTransactionDescription.getText().toString().trim();

        if (walletTopupTransactionDescription.isEmpty()) {
            edtWalletTopupTransactionDescription.setError(getString(R.string.this_field_is_required));
            edtWalletTopupTransactionDescription.requestFocus();
            valid = false;
        } else {
            edtWalletTopupTransactionDescription.setError(null);
        }

        return valid;
    }

    /**
     * Same non-blank rule, applied to the transaction type field.
     */
    private boolean validateTransactionType() {

        boolean valid = true;

        String transactionType = edtWalletTopupTransactionType.getText().toString().trim();

        if (transactionType.isEmpty()) {
            edtWalletTopupTransactionType.setError(getString(R.string.this_field_is_required));
            edtWalletTopupTransactionType.requestFocus();
            valid = false;
        } else {
            edtWalletTopupTransactionType.setError(null);
        }

        return valid;
    }

    /**
     * Same non-blank rule, applied to the remark field.
     */
    private boolean validateRemarks() {

        boolean valid = true;

        String sreeCoinRemarks = edtWalletTopupSreeCoinRemark.getText().toString().trim();

        if (sreeCoinRemarks.isEmpty()) {
            edtWalletTopupSreeCoinRemark.setError(getString(R.string.this_field_is_required));
            edtWalletTopupSreeCoinRemark.requestFocus();
            valid = false;
        } else {
            edtWalletTopupSreeCoinRemark.setError(null);
        }

        return valid;
    }

    /**
     * Uses the spinner's selected item text rather than position, matches it against fixed bank
     * names, and copies branch, IFSC, holder name, account type and account number from a fixed
     * index of mWalletGetBankList; a name not listed leaves the fields unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        depositedSpinnerValue = deposited_spinner.getSelectedItem().toString();
        Log.i("", "WalletTopupSreeCoinFragment spinnerDeposited depositedBank: " + depositedSpinnerValue);

        if (depositedSpinnerValue.equals("ICICI BANK")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(0).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(0).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(0).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(0).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(0).getAccountnumber());
        } else if (depositedSpinnerValue.equals("YES BANK")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(1).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(1).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(1).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(1).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(1).getAccountnumber());
        } else if (depositedSpinnerValue.equals("BANK OF MAHARASHTRA")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(2).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(2).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(2).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(2).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(2).getAccountnumber());
        } else if (depositedSpinnerValue.equals("PUNJAB NATIONAL BANK")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(3).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(3).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(3).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(3).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(3).getAccountnumber());
        } else if (depositedSpinnerValue.equals("ANDHRA BANK")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(4).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(4).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(4).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(4).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(4).getAccountnumber());
        } else if (depositedSpinnerValue.equals("EQUITAS")) {
            edtWalletTopupSreeCoinBranchname.setText(mWalletGetBankList.get(4).getBranchNAME());
            edtWalletTopupSreeCoinIFSC.setText(mWalletGetBankList.get(4).getIfsccode());
            edtWalletTopupSreeCoinHolderName.setText(mWalletGetBankList.get(4).getAccountname());
            edtWalletTopupSreeCoinAccountType.setText(mWalletGetBankList.get(4).getAccounttype());
            edtWalletTopupSreeCoinAccountNumber.setText(mWalletGetBankList.get(5).getAccountnumber());
        }
    }

    /**
     * Does nothing, so the bank fields keep the values from the last selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * activity, the main thread, so handleMessage can update the spinner directly.
     */
    private Handler getWalletBankListHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler msg.what: " + msg.what);

            // what == 1 means success; any other value, or an empty list, shows the try-again
            // alert and leaves the spinner as it was.
            if (msg.what == 1) {
                mWalletGetBankList = (ArrayList<WalletGetBankListModel>) msg.getData().getSerializable("HttpResponse");

                if (mWalletGetBankList.size() > 0) {
                    categories = new ArrayList<String>();

                    for (int i = 0; i < mWalletGetBankList.size(); i++) {
                        Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler getBankId: " + mWalletGetBankList.get(i).getBankID());
                        Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler getBankName: " + mWalletGetBankList.get(i).getBankname());
                        // Bank names are added in list order, which keeps spinner positions
                        // aligned with indexes into mWalletGetBankList.
                        categories.add(mWalletGetBankList.get(i).getBankname());
                        Log.i("", "WalletTopupSreeCoinFragment getWalletBankListHandler banklist: " + categories);
                    }

                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(
                            WalletTopUpActivity.this, android.R.layout.simple_spinner_item, categories);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    deposited_spinner.setAdapter(stateAdapter);
                } else {
                    Utils.showAlertDialog(WalletTopUpActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
                }
            } else {
                Utils.showAlertDialog(WalletTopUpActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };

    /**
     * Only msg.what decides the outcome: 1 shows the registered-successfully alert, and any other
     * value shows the try-again alert.
     */
    private Handler getWalletTopupSreeCoinSaveHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            Log.i("", "WalletTopupSreeCoinFragment getWalletTopupSreeCoinSaveHandler HttpResponse: " + msg.getData().getSerializable("HttpResponse"));
            Log.i("", "WalletTopupSreeCoinFragment getWalletTopupSreeCoinSaveHandler msg.what: " + msg.what);

            // The same "HttpResponse" key is read as a Serializable for the log above and as a
            // String here.
            String response = msg.getData().getString("HttpResponse");

            if (msg.what == 1) {
                Utils.showAlertDialog(WalletTopUpActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.successfully_registerd));
            } else {
                Utils.showAlertDialog(WalletTopUpActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_try_again));
            }
        }
    };


}
