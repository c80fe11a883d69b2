/*
 * Hosts the app's main screen: a toolbar, a notification badge and a navigation drawer whose list
 * swaps fragments into frame_layout. onCreate binds the views, shows the dashboard fragment and
 * builds the drawer list from getSlideMenuItems. It then starts network calls through parser
 * classes, whose results come back later as Messages to the Handler fields on the main thread.
 * Shared preferences supply the member ID, name and designation and are reread in onResume, which
 * also refreshes the notification count. Image pick and crop results arrive in onActivityResult
 * and are drawn into the drawer header. A back press closes an open drawer first; otherwise
 * exiting needs a second press within two seconds.
 */
package com.example.home.welcome_joy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.home.welcome_joy.R;
import com.example.home.welcome_joy.adapter.SlideMenuListAdapter;
import com.example.home.welcome_joy.constants.PrefsConstants;
import com.example.home.welcome_joy.models.SlideMenuModel;
import com.example.home.welcome_joy.parser.GetDashBoardInfoParser;
import com.example.home.welcome_joy.parser.GetNotificationCountParser;
import com.example.home.welcome_joy.parser.UpdateDeviceInfoParser;
import com.example.home.welcome_joy.ui.fragment.AffiliateProgramFragment;
import com.example.home.welcome_joy.ui.fragment.BankersFragment;
import com.example.home.welcome_joy.ui.fragment.BookHotelFragment;
import com.example.home.welcome_joy.ui.fragment.BookRoomFragment;
import com.example.home.welcome_joy.ui.fragment.BrouchersTabFragment;
import com.example.home.welcome_joy.ui.fragment.ContactUsFragment;
import com.example.home.welcome_joy.ui.fragment.CouponsFragment;
import com.example.home.welcome_joy.ui.fragment.EarnedIncomeFragment;
import com.example.home.welcome_joy.ui.fragment.FutureIncomeFragment;
import com.example.home.welcome_joy.ui.fragment.GeneologyFragment;
import com.example.home.welcome_joy.ui.fragment.LegalFragment;
import com.example.home.welcome_joy.ui.fragment.MediaFragment;
import com.example.home.welcome_joy.ui.fragment.PaymentsFragment;
import com.example.home.welcome_joy.ui.fragment.ProfileFragment;
import com.example.home.welcome_joy.ui.fragment.ReceiptFragment;
import com.example.home.welcome_joy.ui.fragment.RechargeFragment;
import com.example.home.welcome_joy.ui.fragment.ReferralFragment;
import com.example.home.welcome_joy.ui.fragment.RegisterFragment;
import com.example.home.welcome_joy.ui.fragment.ReportsFragment;
import com.example.home.welcome_joy.ui.fragment.SupportFragment;
import com.example.home.welcome_joy.ui.fragment.TDSFragment;
import com.example.home.welcome_joy.ui.fragment.TeamFragment;
import com.example.home.welcome_joy.ui.fragment.TermsConditionsFragment;
import com.example.home.welcome_joy.ui.fragment.TravelFragment;
import com.example.home.welcome_joy.ui.fragment.WalletFragment;
import com.example.home.welcome_joy.ui.fragment.WalletPurchasePackageFragment;
import com.example.home.welcome_joy.utils.Log;
import com.example.home.welcome_joy.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for drawer list items and for header and toolbar clicks, so onItemClick
 * and onClick are the two entry points for user navigation.
 */
public class BaseActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private DrawerLayout drawerLayout;
    private ImageView imgHomeToolbarNotification, imgSlideMenuItemLogo, imgSlideMenuItemBack;
    private ListView slideMenuList;
    /**
     * Backing list for the drawer adapter. onItemClick reads titles from it by position, so it
     * must stay the same list the adapter shows.
     */
    private ArrayList<SlideMenuModel> slideMenuItemsList = new ArrayList<>();
    private SlideMenuListAdapter slideMenuListAdapter;
    private TextView txtHomeToolbarTitle, txtSlideMenuItemTitle, txtSlideMenuItemDesignation, txtSlideMenuItemSreeCoinBalance, txtSlideMenuItemRateBalance, txtSlideMenuItemWalletBalance;
    private Toolbar appToolbar;
    private ActionBarDrawerToggle drawerToggle; //Fancy action bar toggle to open/close the navigation drawer with a button click
    /**
     * Replaced by a fresh beginTransaction on every drawer click, because a committed
     * FragmentTransaction cannot be committed a second time.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private String deviceid;
    /**
     * Starts empty and is filled from Utils.getMemberID in onCreate before any URL is built from
     * it.
     */
    private String memberID = "";
    private SharedPreferences userSharedPreferences;
    private SharedPreferences.Editor userEditor;
    /**
     * These dashboard values start as the string 0.00 and are overwritten by
     * getDashBoardInfoHandler. A key missing from the reply Bundle makes the field null, because
     * Bundle.getString returns null for absent keys.
     */
    String walletBalance = "0.00";
    String referralIncentive = "0.00";
    String matchingIncentive = "0.00";
    String salaries = "0.00";
    String bonanza = "0.00";
    String freeTravelTickets = "0.00";
    String joiningDate = "0.00";
    String remainingDays = "0.00";
    String myPackage = "0.00";
    String totalIncentive = "0.00";
    /**
     * Set by the first back press and cleared by a delayed Runnable two seconds later. A second
     * press while it is true exits the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Sent as ScratchCoin in the device update JSON. No code in this class assigns it.
     */
    private String scratchedSreeCoins;
    private String advtURL;
    private String paylevelValue;
    private TextView  txtHomeToolBarNotification;
    private LinearLayout  layoutHomeToolbarNotification;
    /**
     * aadharCameraURI is the image that doCrop hands to the crop app. onActivityResult deletes the
     * file at its path once the crop returns.
     */
    private Uri panCardCameraURI, aadharCameraURI;
    private ImageView imgSlideMenuItemProfilePic;
    /**
     * aadharCardString receives the cropped bitmap after conversion by Utils.getStringImage.
     */
    private String panCardString = "", aadharCardString = "";
    /**
     * These request codes tell onActivityResult which step returned. Only PICK_FROM_CAMERA,
     * PICK_FROM_GALLERY and CROP_FROM_CAMERA have cases there, and doCrop always starts the crop
     * with CROP_FROM_CAMERA.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_GALLERY = 3;
    private static final int PICK_FROM_PANCARD_GALLERY = 4;
    private static final int CROP_FROM_PANCARD_CAMERA = 5;
    /**
     * Only this request code gets handling in onRequestPermissionsResult; every other code reaches
     * the default branch.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_main);
        // Locks the screen to portrait, so rotation never recreates the activity or repeats the
        // network calls in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keypad hidden by default
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        /** Binding all views with their XML design */
        appToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        txtHomeToolbarTitle = (TextView) findViewById(R.id.txt_home_toolbar_title);
        imgHomeToolbarNotification = (ImageView) findViewById(R.id.img_home_toolbar_cart);
        layoutHomeToolbarNotification = (LinearLayout) findViewById(R.id.layout_notification_icon);
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        imgSlideMenuItemBack = (ImageView) findViewById(R.id.img_slidemenu_item_back);
        imgSlideMenuItemLogo = (ImageView) findViewById(R.id.img_slide_menu_item_logo_pic);
        txtSlideMenuItemTitle = (TextView) findViewById(R.id.txt_slide_menu_item_title);
        txtSlideMenuItemDesignation = (TextView) findViewById(R.id.nav_header_designation);
        txtHomeToolBarNotification = (TextView) findViewById(R.id.img_home_toolbar_notification);
        // Uses the same id as imgSlideMenuItemLogo, so both fields point to one ImageView. The
        // Picasso profile load and the crop results in onActivityResult therefore draw into the
        // same header image.
        imgSlideMenuItemProfilePic = (ImageView) findViewById(R.id.img_slide_menu_item_logo_pic);

        slideMenuList = (ListView) findViewById(R.id.lv_menu_items);

        // Clicks from these three views all reach onClick, which switches on the view id.
        imgSlideMenuItemBack.setOnClickListener(this);
        imgHomeToolbarNotification.setOnClickListener(this);
        layoutHomeToolbarNotification.setOnClickListener(this);
        slideMenuList.setOnItemClickListener(this);

        /** Now setting the above defined toolbar as the application toolbar */
        appToolbar.setTitle("");
        appToolbar.setSubtitle("");

        // setSupportActionBar has to come before getSupportActionBar, which returns null until an
        // action bar has been set.
        setSupportActionBar(appToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);

        /**
         * To control the navigation drawer we need a drawerLayout listener,
         * which is set up below
         */
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, appToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        /** Adding this drawerLayout listener to the drawerLayout */
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState(); //Now displays the hamburger menu button with the title

        // Preferences must be loaded before getSlideMenuItems runs, because that method reads
        // PAYLEVEL from userSharedPreferences and would fail on a null field.
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(BaseActivity.this);
        userEditor = userSharedPreferences.edit();

        /** Views all done here, now show the dashboard as the landing fragment */
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Commits the dashboard as the first content of frame_layout. onItemClick later replaces
        // it in the same container.
        fragmentTransaction.replace(R.id.frame_layout, new DashboardActivity()).commit();

        slideMenuItemsList = getSlideMenuItems();
        slideMenuListAdapter = new SlideMenuListAdapter(BaseActivity.this, slideMenuItemsList);
        slideMenuList.setAdapter(slideMenuListAdapter);

        // memberID is read only after the menu is built, but before the dashboard, notification
        // and device URLs are formed from it.
        memberID = Utils.getMemberID(BaseActivity.this);

        Log.i("", "BaseActivity onCreate memberID: " + memberID);
        Log.i("", "BaseActivity onCreate slideMenuItemsList: " + slideMenuItemsList.size());
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(BaseActivity.this);
        userEditor = userSharedPreferences.edit();

        // For example, memberID 1234 gives the query memeberid=1234. An empty memberID leaves the
        // query value empty.
        String dashboardInfoURL = String.format("https://api.example/api/DashBoard/DashBoard?memeberid=%s", memberID);
        // Nothing is returned here. The parser delivers its outcome later as a Message to
        // getDashBoardInfoHandler.
        new GetDashBoardInfoParser(BaseActivity.this, getDashBoardInfoHandler, dashboardInfoURL, false, "");


/**Runtime permission**/
//Requesting storage permission
        int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        //If the app has not the permission then asking for the permission
        final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };


        // Asks for both storage permissions together when either one is missing. The answer comes
        // back to onRequestPermissionsResult with request code 1111.
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,1111);
        }
/**Runtime permission**/

        String profilePicStringURL = "https://media.example/images/profile/" + memberID + ".jpg";

        android.util.Log.i("", "ProfileChangePasswordFragment onLoad profilepic: " + profilePicStringURL);

        if (!profilePicStringURL.equals("") && !profilePicStringURL.equals(null)) {
            // Both cache policies are NO_CACHE, so every launch fetches the picture again and
            // shows a newly uploaded one. A failed load falls back to the profile_pic drawable,
            // and the image is resized to 167 by 167 and center-cropped.
            Picasso.with(BaseActivity.this).load(profilePicStringURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .error(R.drawable.profile_pic)
                    .resize(167, 167)
                    .centerCrop()
                    .into(imgSlideMenuItemProfilePic);

        } else {
            imgSlideMenuItemProfilePic.setBackgroundResource(R.drawable.profile_pic);
        }

        // The FCM registration token is sent below as DeviseId and is only logged here.
        String registerID = FirebaseInstanceId.getInstance().getToken();

        Log.i("", "BaseActivity onCreate registerID: " + registerID);

        // 16 stays as the version sent if the package lookup below throws.
        int verCode = 16;
        try {
            // Reads this app's own package info; versionCode replaces the default 16 when the
            // lookup succeeds.
            PackageInfo pInfo = BaseActivity.this.getPackageManager().getPackageInfo(BaseActivity.this.getPackageName(), 0);
            String version = pInfo.versionName;
            verCode = pInfo.versionCode;

            Log.i("", "BaseActivity onCreate version: " + version);
            Log.i("", "BaseActivity onCreate verCode: " + verCode);
            // These fixed values are only logged. The Version field sent below uses verCode from
            // PackageInfo.
            int versionCode = 16;
            String versionName = "1.9";
            Log.i("", "BaseActivity onCreate versionCode: " + versionCode);
            Log.i("", "BaseActivity onCreate versionName: " + versionName);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Builds the device update body, with OS always sent as 0. Android's org.json removes
            // a key when its value is null, so ScratchCoin is left out while scratchedSreeCoins is
            // null, and DeviseId is left out when the token is null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Version", verCode);
            jsonObject.put("MemberId", memberID);
            jsonObject.put("DeviseId", registerID);
            jsonObject.put("OS", 0);
            jsonObject.put("ScratchCoin", scratchedSreeCoins);
            Log.i("", "BaseActivity onLoad  jsonObject: " + jsonObject.toString());
            // Posts the JSON body to the Device endpoint. The reply is handled in
            // updateDeviceInfoHandler, not here.
            new UpdateDeviceInfoParser(BaseActivity.this, updateDeviceInfoHandler, "https://api.example/api/Device", true, jsonObject.toString());

        } catch (Exception e) {
            // Any exception while building the JSON or starting the parser skips the update and
            // shows only a short toast.
            e.printStackTrace();
            Toast.makeText(BaseActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called from onResume and from every drawer entry that swaps a fragment, so the badge is
     * refreshed on each return to this screen and on each navigation. The count itself is applied
     * in getNotificationCountHandler.
     */
    private void notificationCount() {
        // Call the WebService of count notification here
        String notificationCountURL = String.format("https://api.example/api/DashBoard/GETCheckNotifications?Memeberid=%s", memberID);
        new GetNotificationCountParser(BaseActivity.this, getNotificationCountHandler, notificationCountURL, false, "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reread on every resume, so name and designation changes saved by other
        // screens appear when the user comes back.
        userSharedPreferences = PrefsConstants.getUserSharedPreferences(BaseActivity.this);
        userEditor = userSharedPreferences.edit();
        Log.i("",
                "BaseActivity userSharedPreferences username= " + userSharedPreferences.getString("MemberName", ""));
        // The stored member name is shown both as the toolbar title and as the drawer header
        // title; a missing name shows empty text.
        txtHomeToolbarTitle.setText(userSharedPreferences.getString("MemberName", ""));
        txtSlideMenuItemTitle.setText(userSharedPreferences.getString("MemberName", ""));
        Log.i("",
                "BaseActivity userSharedPreferences designation= " + userSharedPreferences.getString("DESIGNATION", ""));

        // An empty designation leaves whatever text the header view already shows.
        if (!userSharedPreferences.getString("DESIGNATION", "").equals("")) {

            txtSlideMenuItemDesignation.setText(userSharedPreferences.getString("DESIGNATION", ""));
        }
        notificationCount();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_slidemenu_item_back:
                // The back arrow in the drawer header only closes the drawer and does not change
                // the fragment.
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            // The bell image and the layout around it both open NotificationActivity, so a tap on
            // either area works.
            case R.id.img_home_toolbar_cart:
                Intent notificationActivity = new Intent(BaseActivity.this, NotificationActivity.class);
                startActivity(notificationActivity);
                break;
            case R.id.layout_notification_icon:
                Intent notificationActivity1 = new Intent(BaseActivity.this, NotificationActivity.class);
                startActivity(notificationActivity1);
                break;

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_REQ_CODE:
                // On Android M and later the camera permission is checked first. If it is not
                // granted, the method returns without showing any toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                // Only the first grant result decides the toast; later entries of a request for
                // several permissions are not inspected.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    Toast.makeText(BaseActivity.this, "Permission granted.", Toast.LENGTH_SHORT).show();
                } else {
                    // Permission denied
                    Toast.makeText(BaseActivity.this, "Permission denied.", Toast.LENGTH_SHORT).show();
                }
            // The case above falls through to here, which is harmless because default only breaks.
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so none of the image state below
        // changes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // Goes straight to cropping the image at aadharCameraURI.
                    doCrop();
                    break;
                case PICK_FROM_GALLERY:
                    // The gallery URI replaces aadharCameraURI, so doCrop and the later delete
                    // both act on it. Setting null first makes ImageView reload even when the new
                    // URI equals the old one.
                    aadharCameraURI = data.getData();
                    imgSlideMenuItemLogo.setImageURI(null);
                    imgSlideMenuItemLogo.setImageURI(aadharCameraURI);
                    android.util.Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA panCardString: " + aadharCameraURI);
                    doCrop();
                    break;
                case CROP_FROM_CAMERA:
                    // Because doCrop sets return-data, the crop app returns the bitmap inline
                    // under the key data. A null extras Bundle skips the display, but the file
                    // delete below still runs.
                    Bundle extras = data.getExtras();
                    android.util.Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA extras: " + data.getExtras());
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        aadharCardString = Utils.getStringImage(photo);
                        imgSlideMenuItemLogo.setImageBitmap(photo);
                        android.util.Log.i("", "ProfileShowBankDetailsActivity onActivityResult CROP_FROM_CAMERA panCardString: " + panCardString);
                    }
                    // Removes the source file once the crop returns. The exists check avoids
                    // calling delete on a path with no file.
                    File aadharCameraFile = new File(aadharCameraURI.getPath());
                    if (aadharCameraFile.exists()) aadharCameraFile.delete();
                    break;
            }
        }
    }

    /**
     * Finds activities that answer the crop action for images. With none installed, it shows a
     * toast and stops, so onActivityResult never receives CROP_FROM_CAMERA.
     */
    private void doCrop() {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = BaseActivity.this.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            Toast.makeText(BaseActivity.this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(aadharCameraURI);
            intent.putExtra("crop", "true");
            // Requests a 400 by 300 output, scaled, with 0 for both aspect values. return-data
            // true makes the result come back as a bitmap extra rather than a file.
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 300);
            intent.putExtra("aspectX", 0);
            intent.putExtra("aspectY", 0);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);

            // Send the crop request straight to the first matching crop app
            Intent i = new Intent(intent);
            // The first resolved activity is targeted explicitly, so no chooser appears even when
            // several crop apps are installed.
            ResolveInfo res = list.get(0);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            BaseActivity.this.startActivityForResult(i, CROP_FROM_CAMERA);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawer(GravityCompat.START); //At first we are closing drawer close when any item is click

        // A new transaction is needed for each click, because the one from onCreate or the
        // previous click is already committed.
        fragmentTransaction = fragmentManager.beginTransaction();

        // Dispatch uses the title string, not the position, so each case must match a title in
        // getSlideMenuItems exactly. A title with no case here, such as Products, only closes the
        // drawer and leaves the current fragment in place.
        switch (slideMenuItemsList.get(position).getTitle()) {

            case "Home":

                // Each navigation case replaces the content of frame_layout without a back stack
                // entry, then refreshes the badge. Back from any fragment therefore goes straight
                // to the exit logic in onBackPressed.
                fragmentTransaction.replace(R.id.frame_layout, new DashboardActivity()).commit();
                notificationCount();
                break;
            case "Profile":

                fragmentTransaction.replace(R.id.frame_layout, new ProfileFragment()).commit();
                notificationCount();
                break;
            case "Register":

                fragmentTransaction.replace(R.id.frame_layout, new RegisterFragment()).commit();
                notificationCount();
                break;
            case "Brouchers":

                fragmentTransaction.replace(R.id.frame_layout, new BrouchersTabFragment()).commit();
                notificationCount();
                break;
            case "Wallet":

                fragmentTransaction.replace(R.id.frame_layout, new WalletFragment()).commit();
                notificationCount();
                break;
            case "My Referral List":

                fragmentTransaction.replace(R.id.frame_layout, new TeamFragment()).commit();
                notificationCount();
                break;
            case "Recharge":

                fragmentTransaction.replace(R.id.frame_layout, new RechargeFragment()).commit();
                notificationCount();
                break;
            case "Reports":

                fragmentTransaction.replace(R.id.frame_layout, new ReportsFragment()).commit();
                notificationCount();
                break;
            case "Geneology":

                fragmentTransaction.replace(R.id.frame_layout, new GeneologyFragment()).commit();
                notificationCount();
                break;
            case "Payments":

                fragmentTransaction.replace(R.id.frame_layout, new PaymentsFragment()).commit();
                notificationCount();
                break;
            case "Ticket Booking":
                fragmentTransaction.replace(R.id.frame_layout, new TravelFragment()).commit();
                notificationCount();
                break;
            case "Refer":
                fragmentTransaction.replace(R.id.frame_layout, new ReferralFragment()).commit();
                notificationCount();
                break;
            case "Affiliate Program":
                fragmentTransaction.replace(R.id.frame_layout, new AffiliateProgramFragment()).commit();
                notificationCount();
                break;
            case "Book Room":
                fragmentTransaction.replace(R.id.frame_layout, new BookRoomFragment()).commit();
                notificationCount();
                break;
            case "Income":
                fragmentTransaction.replace(R.id.frame_layout, new EarnedIncomeFragment()).commit();
                notificationCount();
                break;
            case "Future Income":
                fragmentTransaction.replace(R.id.frame_layout, new FutureIncomeFragment()).commit();
                notificationCount();
                break;
            case "Coupons":
                fragmentTransaction.replace(R.id.frame_layout, new CouponsFragment()).commit();
                notificationCount();
                break;
            case "Buy Package":
                fragmentTransaction.replace(R.id.frame_layout, new WalletPurchasePackageFragment()).commit();
                notificationCount();
                break;
            case "Our Banks":
                fragmentTransaction.replace(R.id.frame_layout, new BankersFragment()).commit();
                notificationCount();
                break;
            case "Media":
                fragmentTransaction.replace(R.id.frame_layout, new MediaFragment()).commit();
                notificationCount();
                break;
            case "Legal":
                fragmentTransaction.replace(R.id.frame_layout, new LegalFragment()).commit();
                notificationCount();
                break;
            case "Support":
                fragmentTransaction.replace(R.id.frame_layout, new SupportFragment()).commit();
                notificationCount();
                break;
            case "Logout":
                // Clears the stored user data, finishes the activity and then ends the whole
                // process with System.exit, so the break after it is never reached.
                Utils.clearUserSharedPreferences(BaseActivity.this);
                finish();
                System.exit(0);
                break;
            case "Contact Us":
                fragmentTransaction.replace(R.id.frame_layout, new ContactUsFragment()).commit();
                notificationCount();
                break;
            case "Terms & Conditions":
                fragmentTransaction.replace(R.id.frame_layout, new TermsConditionsFragment()).commit();
                notificationCount();
                break;
            case "TDS Report":
                fragmentTransaction.replace(R.id.frame_layout, new TDSFragment()).commit();
                notificationCount();
                break;
            case "Book Our Hotel":
                fragmentTransaction.replace(R.id.frame_layout, new BookHotelFragment()).commit();
                notificationCount();
                break;
            case "Receipt":
                fragmentTransaction.replace(R.id.frame_layout, new ReceiptFragment()).commit();
                notificationCount();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        assert drawerLayout != null;
        // An open drawer takes the first back press, so exiting from an open drawer always needs
        // at least two more presses.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) { // When drawer is open, the back button closes it
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (doubleBackToExitPressedOnce) { //If user clicked then exit otherwise
            // This is the second press within the two-second window; the default behavior finishes
            // the activity.
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // new Handler() binds to the main thread's Looper, so the reset runs there after 2000
            // ms. For example, presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only
            // show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the activity, so parser
     * results are handled on the main thread. This one copies ten dashboard strings from the
     * message Bundle into the package-private fields, whatever the value of what.
     */
    private Handler getDashBoardInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));
            Log.i("", "BaseActivityold getDashBoardInfoHandler msg.what: " + msg.what);

            walletBalance = msg.getData().getString("HttpResponseWalletBalance");
            referralIncentive = msg.getData().getString("HttpResponseReferralIncentive");
            matchingIncentive = msg.getData().getString("HttpResponseMatchingIncentive");
            salaries = msg.getData().getString("HttpResponseSalaries");
            bonanza = msg.getData().getString("HttpResponseBonanza");
            freeTravelTickets = msg.getData().getString("HttpResponseFreeTravelTickets");
            joiningDate = msg.getData().getString("HttpResponseJoiningDate");
            remainingDays = msg.getData().getString("HttpResponseRemainingDays");
            myPackage = msg.getData().getString("HttpResponseMyPackage");
            totalIncentive = msg.getData().getString("HttpResponseTotalIncentive");

            Log.i("", "BaseActivityold getDashBoardInfoHandler walletBalance: " + walletBalance);
            Log.i("", "BaseActivityold getDashBoardInfoHandler referralIncentive: " + referralIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler matchingIncentive: " + matchingIncentive);
            Log.i("", "BaseActivityold getDashBoardInfoHandler salaries: " + salaries);
            Log.i("", "BaseActivityold getDashBoardInfoHandler bonanza: " + bonanza);
            Log.i("", "BaseActivityold getDashBoardInfoHandler joiningDate: " + freeTravelTickets);
            Log.i("", "BaseActivityold getDashBoardInfoHandler freeTravelTickets: " + joiningDate);
            Log.i("", "BaseActivityold getDashBoardInfoHandler remainingDays: " + remainingDays);
            Log.i("", "BaseActivityold getDashBoardInfoHandler myPackage: " + myPackage);
            Log.i("", "BaseActivityold getDashBoardInfoHandler totalIncentive: " + totalIncentive);

            if (msg.what == 1) {
            }
        }
    };


    /**
     * Reads an advertisement URL from the message. When what is 1, it shows the image in a dialog.
     */
    private Handler getAdvertisementHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivityold getDashBoardInfoHandler HttpResponse: " + msg.getData().getString("HttpResponseWalletBalance"));


            advtURL = msg.getData().getString("HttpResponseAdvtUrl");

            Log.i("", "BaseActivityold getDashBoardInfoHandler advtURL: " + advtURL);


            if (msg.what == 1) {
                View dialogView = LayoutInflater.from(BaseActivity.this).inflate(R.layout.custom_advertisement_dialogbox, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this, R.style.AlertDialogCustom);
                // The dialog is not cancelable, so back presses and outside taps do not dismiss
                // it. The CLOSE button still dismisses it, because AlertDialog buttons close the
                // dialog even with a null listener.
                alertDialogBuilder.setView(dialogView);

                ImageView imgAdvertisement = (ImageView) dialogView.findViewById(R.id.adv_image);

                // An empty URL leaves the dialog's image blank while the dialog still shows. A
                // non-empty one is fetched uncached and center-cropped to 360 by 640.
                if (!advtURL.equals("")) {
                    Picasso.with(BaseActivity.this).load(advtURL)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .resize(360, 640)
                            .centerCrop()
                            .into(imgAdvertisement);

                }

                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setNegativeButton("CLOSE", null);

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

                // show it
                alertDialog.show();

            }
        }
    };


    /**
     * DEVICE TOKEN AND VERSION UPDATE HANDLER*/

    private Handler updateDeviceInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivity updateDeviceInfoHandler HttpResponse: " + msg.getData().getString("HttpDeviceInfoUpdate"));
            Log.i("", "BaseActivity updateDeviceInfoHandler msg.what: " + msg.what);
            // A what value of 1 means the device update went through, and the reply is only
            // logged. Any other value shows a please-try-again alert.
            if (msg.what == 1) {

                String deviceUpdateResponce = msg.getData().getString("HttpDeviceInfoUpdate");
                Log.i("", "BaseActivity updateDeviceInfoHandler HttpDeviceInfoUpdate: " + deviceUpdateResponce);

            } else {
                Utils.showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert), getResources().getString
                        (R.string.please_try_again));
            }
        }
    };

    /**
     * Notification count*/

    private Handler getNotificationCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("", "BaseActivity getNotificationCountHandler HttpResponse: " + msg.getData().getString("HttpMSGCOUNT"));
            Log.i("", "BaseActivity getNotificationCountHandler msg.what: " + msg.what);
            // Count requests come from onResume and from every navigation, so a failing server
            // shows this alert at each of those points.
            if (msg.what == 1) {

                String MSGCOUNT = msg.getData().getString("HttpMSGCOUNT");
                Log.i("", "BaseActivity getNotificationCountHandler HttpDeviceInfoUpdate: " + MSGCOUNT);
                // A count of exactly 0 hides the badge with INVISIBLE, which keeps its space in
                // the toolbar. Any other string, for example 3, is shown as it is.
                if (MSGCOUNT.equals("0")) {
                    txtHomeToolBarNotification.setVisibility(View.INVISIBLE);
                } else {
                    txtHomeToolBarNotification.setVisibility(View.VISIBLE);
                    txtHomeToolBarNotification.setText(MSGCOUNT);
                }
            } else {
                Utils.showAlertDialog(BaseActivity.this, getResources().getString(R.string.alert), getResources().getString
                        (R.string.please_try_again));
            }
        }
    };

    /**
     * SlideMenu item list
     *
     * @return arraylist
     */
    private ArrayList<SlideMenuModel> getSlideMenuItems() {
        // Builds the drawer entries in display order. Each title also serves as the key that
        // onItemClick switches on.
        SlideMenuModel slideMenuModel = null;
        ArrayList<SlideMenuModel> slideMenuList = null;

        slideMenuList = new ArrayList<>();

        // PAYLEVEL is only logged, and the list does not vary with it. This read is why
        // userSharedPreferences must be set before the method runs.
        Log.i("", "BaseActivity userSharedPreferences paylevel= " + userSharedPreferences.getString("PAYLEVEL", ""));
        // Home item
        slideMenuModel = new SlideMenuModel();
        // Home and Profile use the dashboard drawable; every other entry passes a color resource
        // id to setIcon.
        slideMenuModel.setIcon(R.drawable.dashboard);
        slideMenuModel.setTitle("Home");
        slideMenuList.add(slideMenuModel);

        // Profile item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.drawable.dashboard         );
        slideMenuModel.setTitle("Profile");
        slideMenuList.add(slideMenuModel);

        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Book Room");
        slideMenuList.add(slideMenuModel);

// Broucher
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Brouchers");
        slideMenuList.add(slideMenuModel);

        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Media");
        slideMenuList.add(slideMenuModel);

        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Products");
        slideMenuList.add(slideMenuModel);

        // My Referrals item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Refer");
        slideMenuList.add(slideMenuModel);

        // My Referral list item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("My Referral List");
        slideMenuList.add(slideMenuModel);

        // Reports item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Reports");
        slideMenuList.add(slideMenuModel);

        // Wallet item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Wallet");
        slideMenuList.add(slideMenuModel);

        // Support item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Support");
        slideMenuList.add(slideMenuModel);

        // Contact Us item
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Contact Us");
        slideMenuList.add(slideMenuModel);

        // Logout is added last, so it sits at the bottom of the drawer.
        slideMenuModel = new SlideMenuModel();
        slideMenuModel.setIcon(R.color.colorAccent);
        slideMenuModel.setTitle("Logout");
        slideMenuList.add(slideMenuModel);

        // Each call returns a new list. onCreate keeps it in slideMenuItemsList and gives that
        // same list to the adapter.
        return slideMenuList;
    }
}
