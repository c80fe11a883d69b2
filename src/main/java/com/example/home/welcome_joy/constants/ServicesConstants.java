/*
 * Builds the HTTP endpoint addresses the app calls. Most are the main API base plus a path; a few
 * go to an external mobile and DTH recharge service, and one goes to the YouTube Data API. Each
 * value is a String.format template whose %s slots the caller fills, in the order they appear,
 * before sending the request. Every value is a compile-time constant, so it is inlined into the
 * classes that use it, and those classes must be recompiled after an edit.
 */
package com.example.home.welcome_joy.constants;

public class ServicesConstants {



    /**
     * Ends with a slash, so each path below joins straight onto it: DOMAIN_NAME +
     * "CheckMobile?Mobile=%s" formatted with 9876 ends in CheckMobile?Mobile=9876.
     */
    public static final String DOMAIN_NAME = "https://api.service.example/api/";

    /**
     * Both recharge prefixes end with & inside an already open query, so the suffixes below begin
     * with a bare name=value pair; GET_RECHARGE_OPERATOR_INFO becomes this prefix followed by
     * mob=%s&type=json.
     */
    public static final String JOLO_DOMAIN_NAME = "https://joloapi.com/api/findoperator.php?userid=YOUR_JOLO_USER_ID&key=YOUR_JOLO_API_KEY&";

    /**
     * The mobile, data card and DTH submit templates built on this prefix append the same four
     * parameters, so which kind of recharge happens depends only on the operator and service
     * values passed in.
     */
    public static final String JOLO_DOMAIN_RECHARGE_NAME = "https://joloapi.com/api/recharge.php?mode=1&userid=YOUR_JOLO_RECHARGE_USER_ID&key=YOUR_JOLO_RECHARGE_API_KEY&";

    public static final String KYC_CHECK                                      =             DOMAIN_NAME + "GetCheckKYC?Memberid=%s";

    public static final String CHECK_USERNAME                                 =             DOMAIN_NAME + "CheckUsername?username=%s";

    public static final String CHECK_MOBILE_NUMBER                            =            DOMAIN_NAME + "CheckMobile?Mobile=%s";

    public static final String CHECK_AADHAR_NUMBER                            =            DOMAIN_NAME + "CheckAAdhar?AAdhar=%s";

    public static final String NEW_REGISTRATION                               =            DOMAIN_NAME  + "POSTRegistration";

    /**
     * Two slots, mobile first and email second; swapping the arguments sends each value under the
     * other parameter name.
     */
    public static final String FORGOT_PASSWORD                                =            DOMAIN_NAME + "GETResetPassword?mobile=%s&email=%s";

    public static final String RESETMPIN                                      =            DOMAIN_NAME + "ResetMPIN?Memberid=%s";

    public static final String CHECKMPIN                                      =            DOMAIN_NAME + "CheckMPIN";

    public static final String CREATEMPIN                                     =            DOMAIN_NAME + "ChangeMPIN";

    public static final String UPDATE_MOBILENUMBER                            =            DOMAIN_NAME + "updatemobile";

    public static final String SENDOTP                                        =            DOMAIN_NAME + "CheckOTP/SendOTP";

    public static final String CHECHVERSION                                   =            DOMAIN_NAME + "Testversion?version=%s";

    /**
     * LOGIN and GET_LOGIN are different paths under the same base; the welcome/api segment appears
     * only in LOGIN, the two BASE_URL values and GET_PROFILE_PERSONAL_INFO.
     */
    public static final String LOGIN                                          =            DOMAIN_NAME + "welcome/api/User/Login";

    /**
     * Both BASE_URL values end with a slash and have no placeholder, so they work as prefixes:
     * appending Login to BASE_URL_USER gives exactly the same address as LOGIN.
     */
    public static final String BASE_URL_USER                                  =            DOMAIN_NAME + "welcome/api/User/";

    public static final String BASE_URL_PROFILE                               =            DOMAIN_NAME + "welcome/api/Profile/";




    public static final String GET_LOGIN                                      =              DOMAIN_NAME + "User/POSTLogin";

    public static final String PROFILE                                        =            DOMAIN_NAME + "Profile/GetProfileInfo?memberid=%s";

    public static final String GET_USERNAME_INFO                              =            DOMAIN_NAME + "Wallet/GetUserdtls?username=%s";

    public static final String DELETE_NOTIFICATION_LIST                       =            DOMAIN_NAME + "DashBoard/GETDeletepushnotification?Id=%s";


    public static final String GET_WALLETTOPUP_SREECOINS_BANKLIST             =             DOMAIN_NAME + "GetBankList";

    /**
     * Four %s, in order: operator, service, amount, order id (unique per recharge).
     */
    public static final String GET_RECHARGE_MOBILE_SUBMIT                     =             JOLO_DOMAIN_RECHARGE_NAME + "operator=%s&service=%s&amount=%s&orderid=%s&type=json";

    public static final String GET_RECHARGE_OPERATOR_INFO                     =             JOLO_DOMAIN_NAME          + "mob=%s&type=json";

    public static final String GET_RECHARGE_DATACARD_SUBMIT                   =             JOLO_DOMAIN_RECHARGE_NAME + "operator=%s&service=%s&amount=%s&orderid=%s&type=json";

    /**
     * Written out in full rather than built from either prefix, so edits to JOLO_DOMAIN_NAME or
     * JOLO_DOMAIN_RECHARGE_NAME do not reach it; it takes one slot, the mob value.
     */
    public static final String GET_RECHARGE_DTH_OPERATOR_INFO                 =             "https://joloapi.com/api/finddth.php?userid=YOUR_JOLO_RECHARGE_USER_ID&key=YOUR_JOLO_RECHARGE_API_KEY&" + "mob=%s&type=json";

    public static final String GET_RECHARGE_DTH_SUBMIT                        =             JOLO_DOMAIN_RECHARGE_NAME + "operator=%s&service=%s&amount=%s&orderid=%s&type=json";

    /**
     * Also a full literal. Placeholders are operator, service, amount, order id (unique per recharge).
     */
    public static final String GET_RECHARGE_POSTPAID_SUBMIT                   =             "https://joloapi.com/api/cbill.php?userid=YOUR_JOLO_USER_ID&key=YOUR_JOLO_API_KEY&type=json&mode=1&" +
                                                                                                                                                     "operator=%s&service=%s&amount=%s&orderid=%s";

    /**
     * Parameter names are spelled differently from one endpoint to another (memberid, Memberid,
     * Memeberid, memeberid), and each is sent exactly as written here.
     */
    public static final String GET_DASHBOARD_INFO                             =             DOMAIN_NAME + "DashBoard/DashBoard?memeberid=%s";

    public static final String GET_NOTIFICATION_COUNT                         =             DOMAIN_NAME + "DashBoard/GETCheckNotifications?Memeberid=%s";


    public static final String NOTIFICATION                                   =             DOMAIN_NAME + "DashBoard/GETShowpushnotification?Memeberid=%s";

    public static final String GET_ADVERTISEMENT_INFO                         =             DOMAIN_NAME + "Media/GetWelcomeadv";

    public static final String UPDATEDEVICEINFO                               =             DOMAIN_NAME + "Device";

    public static final String GET_MEDIA_YOUTUBE_INFO                         =             DOMAIN_NAME + "Media/GetUpdateVideoViewStatus?memberid=%s";

    /**
     * Calls the YouTube Data API v3 search directly instead of the main API. It asks for the
     * newest items first, snippet data only, and at most 25 results from one channel. It has no
     * placeholders.
     */
    public static final String VIEW_ADVT_BROADCAST_LIST                       =             "https://www.googleapis.com/youtube/v3/search?order=date&part=snippet&channelId=YOUR_YOUTUBE_CHANNEL_ID&maxResults=25&key=YOUR_YOUTUBE_API_KEY";

    public static final String UPDATE_ADVERTISEMENT_STATUS                    =             DOMAIN_NAME + "UpdateAdvertisementStatus?memberId=%s&advId=%s&status=%s";

    public static final String MEMBER_BROUCHERS                               =             DOMAIN_NAME + "Media/GetBrouchers";

    public static final String PURCHASE_PACKAGE_LIST                          =             DOMAIN_NAME + "Wallet/GetPackageList?memberid=%s";

    public static final String WALLET_PURCHASED_PACKAGE                       =             DOMAIN_NAME + "Wallet/PurchasePackage";

    public static final String WALLET_BALANCE                                 =             DOMAIN_NAME + "Wallet/GetWalletBalance?memberid=%s";

    public static final String WALLET_USERNAME_BALANCE                        =             DOMAIN_NAME + "Wallet/GetUsername?memberid=%s";

    public static final String WALLET_TRANSFER                                =             DOMAIN_NAME + "Wallet/WalletTransfer";

    public static final String WALLET_WITHDRAW                                =             DOMAIN_NAME + "Wallet/Withdramount";

    public static final String GET_MOTHER_TREE_BY_MEMBER_ID                   =             DOMAIN_NAME + "Genealogy/GetTreeView?username=%s";

    public static final String GET_MOTHER_TREE_IS_MEMBER                      =             DOMAIN_NAME + "Genealogy/GetIsteammember?Cmemberid=%s&Smemberid=%s";

    public static final String GENEOLOGY_MOTHERTREE_MEMBER_DETAILS            =             DOMAIN_NAME + "Genealogy/GetMemberDtls?memberid=%s";

    /**
     * Takes the member id as a path segment instead of a query value, so 42 yields a path ending
     * in GetPersonalProfileInfo/42; an id containing a slash would add a further segment.
     */
    public static final String GET_PROFILE_PERSONAL_INFO                      =             DOMAIN_NAME + "welcome/api/Profile/GetPersonalProfileInfo/%s";

    public static final String UPDATE_PERSONAL_DETAILS                        =             DOMAIN_NAME + "Profile/UpdatePersonalProfileInfo";

    public static final String UPDATE_LOCATION_DETAILS                        =             DOMAIN_NAME + "Profile/UpdatePersonalLocationInfo";

    public static final String UPDATE_BANK_DETAILS                            =             DOMAIN_NAME + "Profile/UpdateBankInfo";

    public static final String MEMBER_WALLET_BALANCE                          =             DOMAIN_NAME + "Wallet/GetWalletblz?memberid=%s";

    public static final String RECHARGE_TRANSACTION                           =             DOMAIN_NAME + "Wallet/PostRechargeTran";

    public static final String GET_ROOMBOOK_DESTINATIONLIST                   =             DOMAIN_NAME + "Wallet/GetDestinations?memberid=%s";

    public static final String MEMBER_COUPAN_CODE                             =             DOMAIN_NAME + "Wallet/GetCoupons?memberid=%s";


    public static final String SAVE_WALLET_REQUEST                            =             DOMAIN_NAME + "Wallet/InsertTopup";

    public static final String UPDATE_OPTION                                  =             DOMAIN_NAME + "Profile/UpdateOption";

    /**
     * TEAM_LIST_BETWEEN_DATES and FREE_TRAVEL_TICKETS_BETWEEN_DATES take only a member id and send
     * no dates; any extra date arguments given to String.format are ignored.
     */
    public static final String TEAM_LIST_BETWEEN_DATES                        =             DOMAIN_NAME + "Genealogy/GetTeamList?memberid=%s";

    /**
     * The date-range endpoints differ in slot order. This one and LEDGER, WALLET_TRANSACTION,
     * PAYMENTS and ROOM_BOOKING_HISTORY put the member id first. BONANZA, EARNED,
     * MATCHING_INCENTIVE, REFERRAL_INCENTIVE, WALLET_BALANCE and SALARIES put fromdate and Todate
     * first and the member id last.
     */
    public static final String INCENTIVE_LIST_BETWEEN_DATES                   =             DOMAIN_NAME + "Genealogy/GetIncentiveList?memberid=%s&fromdate=%s&todate=%s";

    public static final String LEDGER_BETWEEN_DATES                           =             DOMAIN_NAME + "DashBoard/GETLedgerView?Memeberid=%s&fromdate=%s&todate=%s";

    /**
     * The correct call is String.format(BONANZA_BETWEEN_DATES, from, to, id); passing the id first
     * would send it as fromdate and shift the dates along.
     */
    public static final String BONANZA_BETWEEN_DATES                          =             DOMAIN_NAME + "DashBoard/GETBonanza?fromdate=%s&Todate=%s&Memeberid=%s";

    public static final String EARNED_BETWEEN_DATES                           =             DOMAIN_NAME + "DashBoard/GETEarnedincome?fromdate=%s&Todate=%s&Memeberid=%s";

    public static final String FREE_TRAVEL_TICKETS_BETWEEN_DATES              =             DOMAIN_NAME + "DashBoard/GetFreeTravelTickets?Memeberid=%s";

    public static final String WALLET_TRANSACTION_BETWEEN_DATES               =             DOMAIN_NAME + "Wallet/GetWalletTrans?memberid=%s&fromdate=%s&todate=%s";

    public static final String PAYMENTS_LIST_BETWEEN_DATES                    =             DOMAIN_NAME + "Genealogy/GetPaymentList?memberid=%s&fromdate=%s&todate=%s";

    /**
     * Four slots: member id, msisdn, fromdate, todate.
     */
    public static final String RECHARGE_TRANSACTION_BETWEEN_DATES             =             DOMAIN_NAME + "Wallet/GetRechargeTrans?memberid=%s&msisdn=%s&fromdate=%s&todate=%s";

    public static final String MATCHING_INCENTIVE_BETWEEN_DATES               =             DOMAIN_NAME + "DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s";

    /**
     * Same path and first three slots as MATCHING_INCENTIVE_BETWEEN_DATES, plus a fourth for
     * reftype; formatting it with only three arguments throws MissingFormatArgumentException.
     */
    public static final String GET_MATCHING_INCENTIVES_LIST                   =             DOMAIN_NAME + "DashBoard/GETMatchaingIncentive?fromdate=%s&Todate=%s&Memeberid=%s&reftype=%s";

    public static final String REFERRAL_INCENTIVE_BETWEEN_DATES               =             DOMAIN_NAME + "DashBoard/GETFutureincome?fromdate=%s&Todate=%s&Memeberid=%s";

    public static final String WALLET_BALANCE_BETWEEN_DATES                   =             DOMAIN_NAME + "DashBoard/GETWalletBalance?fromdate=%s&Todate=%s&Memeberid=%s";

    public static final String SALARIES_BETWEEN_DATES                         =             DOMAIN_NAME + "DashBoard/GETSalaries?fromdate=%s&Todate=%s&Memeberid=%s";

    public static final String NOTIFICATION_STATUS_UPDATE                     =             DOMAIN_NAME + "DashBoard/GETUpdateNotificatiosRead?Memeberid=%s";

    public static final String GET_MEDIA_YOUTUBE_INFO_STATUS                  =             DOMAIN_NAME + "Media/GetShowVideoViewStatus?memberid=%s";

    /**
     * Two pincodes, Frompincode first and Topincode second.
     */
    public static final String GET_ROOMBOOK_DISTANCE_LIST                     =             DOMAIN_NAME + "GETCheckdistance?Frompincode=%s&Topincode=%s";

    public static final String ROOM_BOOKING_REGISTER                          =             DOMAIN_NAME + "PostUpdateRoomBooking";

    public static final String ROOM_BOOKING_HISTORY_BETWEEN_DATES             =             DOMAIN_NAME + "GetRoomBookingHistory?Memberid=%s&fromdate=%s&todate=%s";

    public static final String ROOM_BOOKING_HISTORY_FEEDBACK                  =             DOMAIN_NAME + "PostReview";

    /**
     * Cancel, check-in and check-out share the same slot order: memberid, then bookingid.
     */
    public static final String ROOM_BOOKING_CANCEL                            =             DOMAIN_NAME + "GetCancelRoomBooking?memberid=%s&bookingid=%s";

    public static final String ROOM_BOOKING_CHECKIN                           =             DOMAIN_NAME + "GetRoomCheckin?memberid=%s&bookingid=%s";

    public static final String ROOM_BOOKING_CHECKOUT                          =             DOMAIN_NAME + "GetRoomCheckOut?memberid=%s&bookingid=%s";

    public static final String ROOM_BOOKING_GIFT_RECEIVED                     =             DOMAIN_NAME + "GetUpdateGiftacknowledge?memberid=%s";

    public static final String MEMBER_VIDEOS                                  =             DOMAIN_NAME + "Media/GetManagementVideos";

    public static final String MEMBER_FOOTER_IMAGES                           =             DOMAIN_NAME + "Media/GetFooterImages";

    /**
     * String.format does no URL encoding, so the caller must encode the message first. A raw "a&b"
     * would end the message parameter at a and turn b into a separate parameter.
     */
    public static final String SUPPORT_MESSAGE                                =             DOMAIN_NAME + "Media/GetAddSupportTicket?memberid=%s&message=%s";

    /**
     * Two slots, memberid then sharetype.
     */
    public static final String SHARE_UPDATE_COUNT                             =             DOMAIN_NAME + "Profile/GetUpdateShareCount?memberid=%s&sharetype=%s";

}
