/*
 * Static helpers for an Android app: they check connectivity, convert units, render views and QR
 * codes to bitmaps, save and share images, read and clear the signed-in user's stored values,
 * launch SMS, mail and share screens, read video files into memory, and do small date and number
 * checks. The class keeps no state of its own, so every call depends only on its arguments, the
 * Context it is given and device services. Some helpers build on others: the store methods render
 * with getBitmapFromView and pick a folder with hasSDCard, and both video readers resolve their
 * file path through getRealPathFromUri. The session getters read the same preference keys that
 * clearUserSharedPreferences blanks.
 */
package com.example.home.welcome_joy.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Has no fields and no instances, so callers can use any method from any screen without setup.
 */
public class Utils {


    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel, e.g. 11dp at density 1.5
     * is 16.5, which rounds to 17, and 16dp at density 2.0 gives 32.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
    }

    /**
     * Reads Settings.Secure.ANDROID_ID twice, once for the log line and once for the result, so
     * both come from the same system setting.
     */
    public static String getDeviceID(Context ctx) {

        Log.i("", "Utils getDeviceID: " + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));

        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /* Share the given image file through a chooser */
    public static void shareBitMap(Context ctx, File image) {
        Log.i("", "Utils shareBitMap file: " + image.toString());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The authority string must match a FileProvider declared in the app manifest, and the
        // file must lie under one of its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(
                ctx,
                "android.support.design.fileprovider", image);

        // Without this read grant the app chosen in the chooser could not open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.i("", "Utils shareBitMap uri: " + uri);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        ctx.startActivity(Intent.createChooser(share, "Share"));
    }

    /**
     * Encodes the text as a 200x200 QR code and copies it pixel by pixel into a bitmap, using the
     * app's black and white color resources; any encoding failure returns null instead of
     * throwing.
     */
    public static Bitmap TextToImageEncode(final Context ctx, String Value) {
        Bitmap bitmap = null;
        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = multiFormatWriter.encode(Value,
                    BarcodeFormat.QR_CODE, 200, 200, null);
            int bitMatrixWidth = bitMatrix.getWidth();
            int bitMatrixHeight = bitMatrix.getHeight();
            int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
            for (int y = 0; y < bitMatrixHeight; y++) {
                // The pixel array is row-major, so row y starts at y times the width.
                int offset = y * bitMatrixWidth;
                for (int x = 0; x < bitMatrixWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? ctx.getResources().getColor(R.color.black) : ctx.getResources().getColor(R.color.white);
                }
            }
            bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
            // Passes 200 as the row stride, the same width that was requested from the encoder.
            bitmap.setPixels(pixels, 0, 200, 0, 0, bitMatrixWidth, bitMatrixHeight);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Captures the layout as a bitmap and writes it to a fixed file in a DesiDibba folder, on
     * external storage when it is mounted and under the data directory otherwise. Returns the file
     * path, or an empty string on any failure.
     */
    public static String storeImageFromImageview(LinearLayout layout) {
        String iconsStoragePath = "";
        File iconsStorage;
        try {
            Bitmap imageData = getBitmapFromView(layout);
            if (hasSDCard()) {
                iconsStorage = new File(Environment.getExternalStorageDirectory() + File.separator + "DesiDibba");
            } else {
                iconsStorage = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator + "DesiDibba");
            }
            Log.i("", "Utils storeImageFromImageview iconsStorage: " + iconsStorage.getAbsolutePath());
            // Creates the folder and any missing parents; if it already exists this does nothing.
            iconsStorage.mkdirs();
            // The name is fixed, so each call overwrites the previous capture, and
            // storeImageFromImageview1 writes to the same path.
            String filename = "DesiDibbaShare.jpg";
            File finalFile = new File(iconsStorage, filename);
            Log.i("", "Utils storeImageFromImageview finalFile exists: " + finalFile.exists());
            Log.i("", "Utils storeImageFromImageview finalFile exists: " + finalFile.getAbsolutePath());

            iconsStoragePath = finalFile.toString();
            FileOutputStream iconsStorageFile = new FileOutputStream(iconsStoragePath);
            BufferedOutputStream bos = new BufferedOutputStream(iconsStorageFile);
            // PNG is lossless, so the quality value of 100 does not change the output.
            imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
            Log.i("", "Utils storeImageFromImageview iconsStorageFile compress");
            bos.flush();
            bos.close();
        } catch (Exception io) {
            io.printStackTrace();
            Log.i("", "Utils storeImageFromImageview image file: " + io.getMessage());
            iconsStoragePath = "";
        }
        return iconsStoragePath;
    }

    /**
     * Same steps and same output file as storeImageFromImageview, taking a RelativeLayout instead
     * of a LinearLayout.
     */
    public static String storeImageFromImageview1(RelativeLayout layout) {
        String iconsStoragePath = "";
        File iconsStorage;
        try {
            Bitmap imageData = getBitmapFromView(layout);
            if (hasSDCard()) {
                iconsStorage = new File(Environment.getExternalStorageDirectory() + File.separator + "DesiDibba");
            } else {
                iconsStorage = new File(Environment.getDataDirectory().getAbsolutePath() + File.separator + "DesiDibba");
            }
            Log.i("", "Utils storeImageFromImageview iconsStorage: " + iconsStorage.getAbsolutePath());
            iconsStorage.mkdirs();
            String filename = "DesiDibbaShare.jpg";
            File finalFile = new File(iconsStorage, filename);
            Log.i("", "Utils storeImageFromImageview finalFile exists: " + finalFile.exists());
            Log.i("", "Utils storeImageFromImageview finalFile exists: " + finalFile.getAbsolutePath());

            iconsStoragePath = finalFile.toString();
            FileOutputStream iconsStorageFile = new FileOutputStream(iconsStoragePath);
            BufferedOutputStream bos = new BufferedOutputStream(iconsStorageFile);
            imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
            Log.i("", "Utils storeImageFromImageview iconsStorageFile compress");
            bos.flush();
            bos.close();
        } catch (Exception io) {
            io.printStackTrace();
            Log.i("", "Utils storeImageFromImageview image file: " + io.getMessage());
            iconsStoragePath = "";
        }
        return iconsStoragePath;
    }

    /**
     * Requires a view that has been laid out: a zero width or height makes createBitmap throw. The
     * bitmap is filled with the view's background, or white when it has none, before the view
     * draws itself on top.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns the versionName from the app's own package info, or an empty string if the lookup
     * fails.
     */
    public static String getAppVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns the versionCode from the app's own package info, or 0 if the lookup fails.
     */
    public static int getAppVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception ends the copy without
     * notice, so the output may be partial. Neither stream is closed here, so the caller keeps
     * ownership of both.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            while (true) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the stored MemberID, or an empty string when the key is absent or was blanked by
     * clearUserSharedPreferences.
     */
    public static String getMemberID(Context ctx) {
        SharedPreferences sharedPreferences = PrefsConstants.getUserSharedPreferences(ctx);
        String customerID = sharedPreferences.getString("MemberID","");
        Log.i("", "Utils getCustomerID customerID:  " + customerID);
        if (customerID.equalsIgnoreCase("") && TextUtils.isEmpty(customerID)) {
            customerID = "";
        }
        return customerID;
    }

    /**
     * Logs only whether a token is present, not its value, and returns an empty string when none
     * is stored.
     */
    public static String getToken(Context ctx) {
        SharedPreferences sharedPreferences = PrefsConstants.getUserSharedPreferences(ctx);
        String tokenID = sharedPreferences.getString("TOKEN","");
        Log.i("", "Utils getToken tokenID present:  " + !TextUtils.isEmpty(tokenID));
        if (tokenID.equalsIgnoreCase("") && TextUtils.isEmpty(tokenID)) {
            tokenID = "";
        }
        return tokenID;
    }

    /**
     * The value is kept as a string exactly as stored; an empty string means no balance was saved.
     */
    public static String getWalletBalance(Context ctx) {
        SharedPreferences sharedPreferences = PrefsConstants.getUserSharedPreferences(ctx);
        String walletBalance = sharedPreferences.getString("WalletBalance","");
        Log.i("", "Utils getCustomerWalletBalance CustomerWalletBalance:  " + walletBalance);
        if (walletBalance.equalsIgnoreCase("") && TextUtils.isEmpty(walletBalance)) {
            walletBalance = "";
        }
        return walletBalance;
    }

    /**
     * Checks the mounted state only; a card that is mounted read-only reports a different state
     * and gives false.
     */
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Overwrites each user key with an empty string rather than removing it, so the getters above
     * return an empty string either way. WalletBalance is not among these keys. commit writes
     * synchronously before returning.
     */
    public static void clearUserSharedPreferences(Context ctx) {
        SharedPreferences sharedPreferences = PrefsConstants.getUserSharedPreferences(ctx);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MemberID", "");
        editor.putString("TOKEN", "");
        editor.putString("ReferralID", "");
        editor.putString("MemberName", "");
        editor.putString("Sex", "");
        editor.putString("DOB", "");
        editor.putString("Occupation", "");
        editor.putString("MobileNumber", "");
        editor.putString("MailID", "");
        editor.putString("FacebookID", "");
        editor.putString("City", "");
        editor.putString("State", "");
        editor.putString("district", "");
        editor.putString("Pin", "");
        editor.putString("BankNumber", "");
        editor.putString("BranchName", "");
        editor.putString("BankName", "");
        editor.putString("IFSCCODE", "");
        editor.putString("PanCard", "");
        editor.putString("PayOutLVL", "");
        editor.putString("DateOfRegistration", "");
        editor.putString("AddOption", "");
        editor.putString("ProfileURL", "");
        editor.putString("PANCardURL", "");
        editor.commit();
    }

    public static void sendSMSMessage(Context ctx, String sms) {
        // The sms: URI names no recipient, so the messaging app opens with only the body filled
        // in. If no app handles it, startActivity throws and nothing here catches it.
        Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
        intentsms.putExtra("sms_body", sms);
        ctx.startActivity(intentsms);
    }

    public static void share(Context ctx, String message, String subject) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        //Add data to the intent, the receiving app will decide what to do with it.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Wrapping the intent in a chooser makes the user pick a target app on every share.
        ctx.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Addresses the message to the single given address and opens a chooser. If no app can take
     * it, the ActivityNotFoundException is caught and a short toast is shown.
     */
    public static void sendMail(Context context, String mailID, String subject, String body) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("Mail To:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailID});
            emailIntent.putExtra(Intent.EXTRA_CC, "");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendWhatsAppMessage(Context ctx, String whatsAppText) {
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // Throws if WhatsApp is not installed
            ctx.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, whatsAppText);
            ctx.startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (Exception ex) {
            Toast.makeText(ctx, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * nextInt(9000) gives 0 to 8999, so adding 1000 always yields a four-digit code from 1000 to
     * 9999.
     */
    public static String getSecurityOTPCode (String mobileNumber) {
        // Four random digits, as the screens that send a code make them
        String securityOTPCode = String.valueOf(new SecureRandom().nextInt(9000) + 1000);

        return securityOTPCode;
    }

    /**
     * Compresses to JPEG at full quality and Base64-encodes it. Base64.DEFAULT inserts line breaks
     * in long output, so receivers must accept wrapped text.
     */
    public static String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageByteArray = baos.toByteArray();

        String encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Resolves the URI to a file path and reads the whole file into memory in 1024-byte chunks.
     * Any failure, including the path lookup, is logged and gives null.
     */
    public static byte[] getBytesVideo(Context ctx, Uri selectedVideoURI){
        byte[] videoBytes;
        try{
            FileInputStream fis = new FileInputStream(getRealPathFromUri(ctx,selectedVideoURI));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int readNum; (readNum = fis.read(buf)) != -1;) {
                bos.write(buf, 0, readNum);
            }

            videoBytes = bos.toByteArray();
            Log.i("","Utils getBytesVideo video bytes: "+videoBytes);
            Log.i("","Utils getBytesVideo video bytes: "+videoBytes.toString());
        }catch (Exception ex){
            Log.i("","Utils getBytesVideo video Exception: "+ex.toString());
            ex.printStackTrace();
            videoBytes = null;
        }

        return videoBytes;
    }

    /**
     * The buffer is sized from the file length before reading, so the path lookup runs outside the
     * try and its exceptions reach the caller. A failed read still returns the zero-filled array.
     */
    public static byte[] getBytesVideoTwo(Context ctx, Uri selectedVideoURI){
        File file = new File(getRealPathFromUri(ctx,selectedVideoURI));
        byte[] bFile = new byte[(int) file.length()];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(bFile);
            fileInputStream.close();

            for (int i = 0; i < bFile.length; i++) {
                Log.i("", "Utils getBytesVideoTwo video char for: "+(char)bFile[i]);
            }
            Log.i("","Utils getBytesVideoTwo video char for done");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bFile;
    }

    /**
     * Queries the MediaStore DATA column and returns its value from the first row. The finally
     * block closes the cursor even when the return runs, so callers never hold it open.
     */
    public static String getRealPathFromUri(Context ctx, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = ctx.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Takes a file path or URI string and returns one frame from it, or null if the retriever
     * cannot produce a frame.
     */
    public static Bitmap getThumbnailFromVideo(String uri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(uri );

        //  Create thumbnail from the frame at 5 seconds
        Bitmap bmFrame = mediaMetadataRetriever.getFrameAtTime(5000000);

        return bmFrame;
    }

    /**
     * Only joins the ID into a fixed image URL string; no network request is made here.
     */
    public static String getThumbnailFromYouTubeVideo(String youTubeID) {
        String imgURL = "http://img.youtube.com/vi/"+youTubeID+"/0.jpg";
        return imgURL;
    }

    /**
     * Shows a one-button dialog that closes when OK is tapped. It must be called with a Context
     * that can host a dialog, such as an Activity.
     */
    public static void showAlertDialog(Context ctx, String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Returns the current epoch milliseconds followed by the zone offset from the "Z" pattern,
     * e.g. 12345 with offset +0530 gives "12345+0530". The parsing below only feeds the log lines
     * and does not change the returned value.
     */
    public static String getCurrentDateTime() {
        long timeinmilliseconds = 0;
        String currentTime = "";

        SimpleDateFormat dateFormat = new SimpleDateFormat("Z");
        Date d = new Date();
        currentTime = String.valueOf(d.getTime());
        currentTime = currentTime+dateFormat.format(d);

        Log.i("","kkk getCurrentDateTime Current Received = "+currentTime);

        // Splitting on + or - separates the milliseconds from the offset digits, e.g. "12345+0530"
        // becomes ["12345", "0530"].
        String[] temp = currentTime.replace("/Date(", "").replace(")/", "").split("[+-]");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(temp[0]));
        c.setTimeZone(TimeZone.getTimeZone(temp[1]));
        timeinmilliseconds = (c.getTimeInMillis());
        Date currenTimeZone = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.i("","kkk getCurrentDateTime Current date and time = "+sdf.format(currenTimeZone));
        Log.i("","kkk getCurrentDateTime Current date and time timeinmilliseconds= "+timeinmilliseconds);

        return currentTime;
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "12.5", "1e3", "NaN" or " 7 " with
     * spaces. A null or unparsable string such as "abc" returns false.
     */
    public static boolean isNumeric(String str) {
        boolean valid = true;
        try {
            double d = Double.parseDouble(str);
            valid = true;
        } catch(Exception er) {
            valid = false;
        }
        return valid;
    }

    /**
     * Uses the device's default time zone. HOUR_OF_DAY runs 0 to 23, so this is true from 18:00 to
     * 23:59, e.g. hour 17 gives false and hour 18 gives true.
     */
    public static boolean isEveningTime() {

        boolean isEvening = false;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //The time in 24 hours format
        if (hour >= 18 && hour <= 24) {
           isEvening = true;
        }
        return isEvening;
    }
}
