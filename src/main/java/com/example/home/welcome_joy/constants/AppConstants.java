/*
 * Holds the fixed tab and screen labels, share and SMS message templates, support contact values,
 * and one mutable flag used across the app. Labels are plain strings. The message constants are
 * String.format templates whose %s slots the caller fills in the order they appear. The only
 * non-final field is isRadioPlaying, a static flag any class can read or set. It starts false and
 * is shared for the life of the process.
 */
package com.example.home.welcome_joy.constants;

/**
 * Declared abstract, so it cannot be instantiated; every member is static and read through the
 * class name.
 */
public abstract class AppConstants {

    // 1. TABS
    public static final String TAB_PAYOUT_FOR_A_DATE    = "For a Date";
    public static final String TAB_PAYOUT_FOR_A_PERIOD  = "For a Period";
    public static final String TAB_DIRECT_SALE_TREE_LEFT              =    "Left Tree";
    public static final String TAB_DIRECT_SALE_TREE_RIGHT             =    "Right Tree";











    /**
     * TAB_REFER has the same text as ACTIVITY_REFER, and TAB_WALLET_RECHARGE the same as
     * ACTIVITY_RECHARGE, so code that tells labels apart by string equality cannot separate these
     * pairs.
     */
    public static final String TAB_REFER                               =     "Refer";
    public static final String TAB_POST_ADVT                           =    "Post Advt";
    public static final String TAB_ADVT                                =    "Advt";
    public static final String TAB_WALLET_RECHARGE                     =    "Recharge";
    public static final String TAB_WALLET_TRANSFER                     =    "Transfer";
    public static final String TAB_ENTERTAINMENT                       =    "Entertainment";

    // 2. ACTIVITIES

    public static final String ACTIVITY_DASHBOARD       =   "Home";

    public static final String ACTIVITY_WALLET          =   "Wallet";

    public static final String ACTIVITY_INCOME          =   "Income";

    public static final String ACTIVITY_GENEALOGY       =   "Geneology";

    public static final String ACTIVITY_PROFILE         =   "Profile";

    public static final String ACTIVITY_TEAM            =   "My Referral List";

    public static final String ACTIVITY_LEFT_TEAM             =    "Left Team";

    public static final String ACTIVITY_RIGHT_TEAM             =    "Right Team";

    public static final String ACTIVITY_DIRECT_SALE_TREE       =    "Direct Sale Tree";

    public static final String ACTIVITY_FUTURE_INCOME          =    "Future Income";

    public static final String ACTIVITY_RISE_TICKETS            =    "Support";

    public static final String ACTIVITY_LOGOUT                   =    "Logout";

    public static final String ACTIVITY_PRODUCTS                  =    "Products";








    public static final String ACTIVITY_REFER          =   "Refer";

    /**
     * Here the label text does not follow the constant name, as also with ACTIVITY_HELP and
     * ACTIVITY_TEAM; code that matches on a label must compare against these strings, not against
     * words taken from the identifiers.
     */
    public static final String ACTIVITY_OFFERS          =   "Brouchers";

    public static final String ACTIVITY_TERMS           =   "Terms & Conditions";

    public static final String ACTIVITY_AFFILIATE           =   "Affiliate Program";

    public static final String ACTIVITY_BANKERS           =   "Our Banks";

    public static final String ACTIVITY_HELP            =   "Legal";

    public static final String ACTIVITY_CONATCT         =   "Contact Us";

    public static final String ACTIVITY_MEDIA           =   "Media";

    public static final String ACTIVITY_INCENTIVES      =   "Incentives";

    public static final String ACTIVITY_PAYOUT          =   "Payout";





    public static final String ACTIVITY_MY_TREE          =   "My Tree";

    public static final String ACTIVITY_ACCOUNT_STATEMENT          =   "Account Statement";

    public static final String ACTIVITY_PAYMENTS          =   "Payments";

    public static final String ACTIVITY_EWALLET_TRANSFER          =   "E - Wallet";

    public static final String ACTIVITY_WHATSAPP          =   "whatsapp";

    public static final String ACTIVITY_RECHARGE          =   "Recharge";

    public static final String ACTIVITY_TDS          =   "TDS Report";

    public static final String ACTIVITY_REPORTS          =   "Reports";

    public static final String ACTIVITY_COUPANS          =   "Coupons";

    public static final String ACTIVITY_REGISTER          =   "Register";

    public static final String ACTIVITY_BUY_PACKAGE        =   "Buy Package";

    public static final String ACTIVITY_TRIP               =   "Ticket Booking";

    public static final String ACTIVITY_RECEIPT        = "Receipt" ;


    public static final String ACTIVITY_BOOK_ROOM        = "Book Room";

    public static final String ACTIVITY_BOOK_HOTEL        = "Book Our Hotel";
    //3. HOMETAB

    public static final String HOME_ENTERTAINMENT_URL = "https://www.youtube.com/shared?ci=kx3XVzez18I";

    public static final String HOME_ENTERTAINMENT_RADIO_URL = "http://203.0.113.10:7461";


    //4. SHARE

    public static final String REFER_SHARE_COUPAN_Code       =    "HappyStay Coupon";
    /**
     * Template with one %s: String.format(REFER_SHARE_COUPAN, "AB12") gives "your Coupon Code is
     * AB12". A missing argument throws MissingFormatArgumentException, while extra arguments are
     * silently ignored.
     */
    public static final String REFER_SHARE_COUPAN      =    "your Coupon Code is %s";

    //5. INVITE

    public static final String REFER_INVITE_APP_REFER_URL       =     "https://referral.example/welcome/referral.html?spid=%s";

    /**
     * One %s; the subject and the body below are separate templates, and each needs its own
     * argument.
     */
    public static final String REFER_INVITE_MESSAGE_SUBJECT     =     "INSTALL - REFER - VIEW ADVTS - EARN very interesting link from %s.";

    /**
     * One %s, at the end. The link text inside is written out again rather than built from
     * REFER_INVITE_APP_REFER_URL, so editing one template leaves the other unchanged; the \n
     * sequences put line breaks into the shared text.
     */
    public static final String REFER_INVITE_MESSAGE_BODY        =     "Hi, INSTALL - BUY TOUR PACKAGE REFER - AVAIL TOURS - SERVICES at HappyStay mobile app.\nRefer and Earn.\n" +
            "Follow the link: \n" +
            "https://referral.example/welcome/referral.html?spid=%s";

    /**
     * Two %s slots, member name first and member id second. The three literal pieces are joined at
     * compile time into one constant, and the spaces after each comma and period come from the
     * literals themselves.
     */
    public static final String REGISTRATION_WELCOME_MESSAGE     =     "Dear %s, PromoNet welcomes you to family, " +
            "Your Member id is %s. Start referring Contacts to Earn. " +
            "PromoNet is best to advertise MAXIMUM at LOW cost";

    /**
     * Two %s slots, filled in order; the level shown is part of the fixed text, not a slot.
     */
    public static final String POST_ADVT_MEMBER_MESSAGE         =     "Congratulations Dear %s - %s, for your successful Promotion to Payout Level - 15. " +
            "Keep referring friends and keep Earning - PromoNet Team";

    /**
     * Three %s slots, in the order they read: member name, advertisement kind, advertisement
     * number.
     */
    public static final String POST_ADVT_ADVT_MEMBER_MESSAGE    =     "Dear %s, Thanks for posting your %s advertisement No - %s, You are assured great Branding Mileage through PromoNet network - PromoNet Team";

    public static final String HELPLINE_NUMBER_ONE      =      "5550100001";

    public static final String HELPLINE_NUMBER_TWO      =      "5550100002";

    public static final String HELPLINE_MAIL            =        "help@support.example";

    public static final String HELPLINE_MAIL_SUBJECT            =        "PromoNet Support Request";


    //6.  radio playback state

    public static boolean isRadioPlaying = false;


}
