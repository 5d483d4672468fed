/*
 * Holds the app's shared constants in one place. These are preference keys and the preferences
 * store name, tab and fragment tags, store identifiers and download links, push topic names,
 * transaction type codes with their labels and description prefixes, API version segments, and
 * database names. All of them are static, so other code reads them directly without an instance.
 * All but one are compile-time constants, which Java copies into every class that reads them.
 */
package ir.dorrora.sesoot.data.base;

@SuppressWarnings("WeakerAccess")
public class Consts {

    /**
     * Name of the shared preferences store that the keys below belong to; changing it points the
     * app at a different store.
     */
    public static final String SHARED_NAME = "sesoot";

    /* Shared Pref Keys ─────────────────────────────────────────────── */
    public static final String USER_NAME = "user_name";
    public static final String LAST_WALLET_BALANCE = "wallet_balance";
    public static final String MSISDN = "msisdn";
    public static final String HAS_MIGRATED = "migrated";
    public static final String IS_FIRST_RUN = "is_first_run";
    public static final String LAST_TRIED_MSISDN = "last_tried_msisdn";
    public static final String SHOW_RATE_APP_DIALOG = "show_rate_app_dialog";
    public static final String SMS_LAST_TIME = "sms_last_time";
    public static final String LAST_CHANCE = "chance";
    public static final String HAS_RATED_APP = "has_rated_app";
    public static final String RATE_NEVER_ASK = "rate_never_ask";
    public static final String GUID = "device_id";
    public static final String HAS_SEPCARD_REGISTERED = "has_registered_sepcard";
    public static final String SEPCARD_PAN = "sepcard_pan";
    public static final String REMEMBER_NOT_ASKING_FOR_BALANCE_CONFIRM = "not_ask_for_balance_confirm";
    public static final String LAST_CHECKED_VERSION_CODE = "last_checked_version_code";
    public static final String LAST_DONT_REMIND_FOR_UPDATE = "last_dont_remind_me_for_update";
    public static final String DYNAMIC_MENU = "dynamic_menu";
    public static final String DYNAMIC_TIMESTAMP = "dynamic_menu_timestamp";
    public static final String VERIFY_BLOCK_TIMESTAMP = "verify_block_timestamp";
    public static final String VERIFY_REQ_COUNT = "verify_req_count";
    public static final String SESSION_ID = "session_id";
    public static final String HAS_REDEEM_INVITE_CODE = "has_redeem_code";
    public static final String HAS_SEEN_BOTTOMBAR_TUTORIAL = "has_seen_bottombar_tutorial";

    /* Tabs ───────────────────────────────────────────────────────────── */
    public static final String TAB_HOME = "tab_home";
    public static final String TAB_PURCHASE = "tab_purchase";
    public static final String TAB_QUICKPAY = "tab_quickpay";
    public static final String TAB_724PLUS = "tab_724plus";
    public static final String TAB_ETC = "tab_etc";

    /* Throw back Data Keys ────────────────────────────────────────────── */
    public static final String DATA_KEY_1 = ".data_key_1";
    public static final String DATA_KEY_2 = ".data_key_2";

    /* Market ─────────────────────────────────────────────────────────── */
    public static final String MARKET_TYPE = Consts.MARKET_CAFEBAZAAR;

    public static final String MARKET_CAFEBAZAAR = "cafebazaar";
    public static final String MARKET_MYKET = "myket";
    public static final String MARKET_PLAY_STORE = "playstore";
    public static final String MARKET_IRANAPPS = "iranapps";
    public static final String MARKET_PARSHUB = "parshub";

    /* Firebase ───────────────────────────────────────────────────────── */
    public static final String LAST_FIREBASE_TOKEN = "last_firebase_token";
    public static final String LAST_SYNC_TOKEN = "last_synced_push_token";
    public static final String LAST_SYNC_VERSION = "last_synced_version";
    public static final String FIREBASE_TOPICS = "firebase_subs_topics";

    public static final String TOPIC_ALL_USERS = "all_android_users";
    public static final String TOPIC_MTN = "mtn_users";
    public static final String TOPIC_RIGHTEL = "rightel_users";
    public static final String TOPIC_MCI = "mci_users";
    public static final String TOPIC_SEPCARD = "sepcard_users";

    /* Transaction Type */
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_BILL = 2;
    public static final int TYPE_CHARITY = 3;
    public static final int TYPE_INTERNET = 4;
    public static final int TYPE_MONEY_TRANSFER = 5;

    public static final String CHARGE_TYPE = "شارژ";
    public static final String BILL_TYPE = "قبض";
    public static final String CHARITY_TYPE = "خیریه";
    public static final String INTERNET_TYPE = "بسته اینترنت";
    public static final String MONEY_TRANSFER_TYPE = "انتقال وجه";

    /* Desc ───────────────────────────────────────────────────────────── */
    public static final String DESC_CHARGE = "خرید شارژ برای ";
    public static final String DESC_BILL = "پرداخت قبض ";
    public static final String DESC_CHARITY = "نیکوکاری به موسسه ";
    public static final String DESC_INTERNET = "خرید بسته اینترنتی برای شماره موبایل ";
    public static final String DESC_MONEY_TRANSFER = "انتقال وجه به شماره کارت ";

    /* Download Links ───────────────────────────────────────────────────── */
    public static final String DOWNLOAD_CAFEBAZAAR = "http://cafebazaar.ir/app/ir.dorrora.sesoot";
    public static final String DOWNLOAD_PLAY_STORE = "http://play.google.com/store/apps/details?id=ir.dorrora.sesoot";
    public static final String DOWNLOAD_MYKET = "http://myket.ir/app/ir.dorrora.sesoot";
    public static final String DOWNLOAD_IRANAPPS = "http://iranapps.ir/app/ir.dorrora.sesoot";
    public static final String DOWNLOAD_DEFAULT = "http://724.ir";
    /**
     * Chosen separately from MARKET_TYPE; nothing in this class ties the two together, so changing
     * one leaves the other as it was.
     */
    public static final String DOWNLOAD_MARKET_LINK = DOWNLOAD_CAFEBAZAAR;

    public static String ATIPAY_ENABLED = "atipay_enabled";

    /* Fragments ────────────────────────────────────────────────────────── */
    public static final String FRAGMENT_HOME = "home_frg";
    public static final String FRAGMENT_PURCHASE = "purchase_frg";
    public static final String FRAGMENT_QUICKPAY = "quick_frg";
    public static final String FRAGMENT_PLUS724 = "plus_frg";
    public static final String FRAGMENT_ETC = "etc_frg";

    /* API Ver ────────────────────────────────────────────────────────── */
    public static final String API_V1 = "v1";
    public static final String API_V2 = "v2";

    public static final String ACTION = "action";
    /**
     * Begins with an ampersand, so appending it adds a guid parameter after the query parameters a
     * URL already has.
     */
    public static final String GUID_WEB = "&guid=";

    /* Settings DB ───────────────────────────────────────────────────────*/
    public static final String SETTINGS_DB_NAME = "settings_db";
    public static final int SETTINGS_DB_VERSION = 1;
    public static final String TABLE_SETTINGS = "settings";
    public static final String SETTING_COLUMN_ID = "id";
    public static final String SETTINGS_COLUMN_KEY = "key";
    public static final String SETTINGS_COLUMN_VALUE = "value";

    /* User Settings */
    public static final String USER_SETTING_MONEY_TRANSFER = "money_transfer";
    public static final String USER_SETTING_CHARGE = "charge";
    public static final String USER_SETTING_BILL = "bill";
    public static final String USER_SETTING_TRAFFIC = "traffic";
    public static final String USER_SETTING_INTERNET = "internet";
    public static final String USER_SETTING_BET = "bet";

    public static final String DATABASE_NAME = "repeat_transactios_db";
}
