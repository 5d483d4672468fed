/*
 * Stores app and user state through two backends: SharedPref holds most strings, flags and
 * timestamps, and AppSettings holds the verification counters, shortcut flags, tutorial flag and
 * the serialized dynamic menu. Callers reach it through one lazily created instance. Getters that
 * read a key pass a fixed default, such as "NA", "-1", "", 0 or false, so callers can tell a value
 * that was never saved from a real one. migration() copies selected keys from the legacy "sesoot"
 * preferences into SharedPref, drops the AppSettings database and then records the migration in
 * SharedPref, where getHasMigrated() reads it.
 */
package ir.dorrora.sesoot.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.base.OnboardingItem;
import ir.dorrora.sesoot.data.misc.OfficerJeorge;
import ir.dorrora.sesoot.data.persist.db.AppSettings;
import ir.dorrora.sesoot.data.persist.sharedprefs.SharedPref;
import ir.dorrora.sesoot.data.remote.model.banner.ResponseGetBanner;
import ir.dorrora.sesoot.data.settings.UserSettingsItem;
import ir.dorrora.sesoot.utils.OnboardingUtils;

import java.util.ArrayList;
import java.util.Map;

public class AppDataManager {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static AppDataManager _instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppDataManager(){

    }

    public static AppDataManager getInstance(){
        if(_instance == null){
            _instance = new AppDataManager();
        }

        return _instance;
    }

    /**
     * Defaults to true when the key is absent, so a fresh install reports a first run until
     * setFirstRunCompleted writes false.
     */
    public boolean isAppFirstRun(){
        return SharedPref.getInstance().getBoolean("is_first_run", true);
    }

    public void setFirstRunCompleted(){
        SharedPref.getInstance().saveBoolean("is_first_run", false);
    }

    public String getLastTriedMsisdn(){
        return SharedPref.getInstance().getString("last_tried_msisdn", "");
    }

    public void saveLastTriedMsisdn(String msisdn){
        SharedPref.getInstance().saveString("last_tried_msisdn", msisdn);
    }

    public void saveWalletBalance(String balance){
        SharedPref.getInstance().saveString("wallet_balance", balance);
    }

    public void saveLastChance(String chance){
        SharedPref.getInstance().saveString("chance", chance);
    }

    /**
     * Returns "-1" when no balance has been saved, which callers can tell apart from a fetched
     * value; getLastChance uses the same default.
     */
    public String getLastWalletBalance(){
        return SharedPref.getInstance().getString("wallet_balance", "-1");
    }

    public String getLastChance(){
        return SharedPref.getInstance().getString("chance", "-1");
    }

    public void saveGuid(String guid){
        SharedPref.getInstance().saveString("device_id", guid);
    }

    public void saveLastSyncedPushToken(String pushToken){
        SharedPref.getInstance().saveString("last_synced_push_token", pushToken);
    }

    public String getLastSyncedPushToken(){
        return SharedPref.getInstance().getString("last_synced_push_token", "NA");
    }

    public void saveLastSyncedAppVersion(String appVersion){
        SharedPref.getInstance().saveString("last_synced_version", appVersion);
    }


    public String getLastSyncedAppVersion(){
        return SharedPref.getInstance().getString("last_synced_version", "NA");
    }

    /**
     * The device id is stored under "device_id" and reads as "NA" until saveGuid runs.
     */
    public String getGuid(){
        return SharedPref.getInstance().getString("device_id", "NA");
    }

    public String getSessionId(){
        return SharedPref.getInstance().getString("session_id", "NA");
    }

    public void saveSessionId(String sessionId){
        SharedPref.getInstance().saveString("session_id", sessionId);
    }

    /**
     * True only when both the session id and the device id are non-empty and not the "NA" default.
     * For example, session "abc" with device id "NA" gives false. Each getter runs twice here, and
     * each call reads SharedPref again.
     */
    public boolean isUserActivated(){
        if(TextUtils.isEmpty(getSessionId()) || getSessionId().equals("NA") ||
                TextUtils.isEmpty(getGuid()) || getGuid().equals("NA"))
            return false;

        return true;
    }

    public void saveUserMsisdn(String msisdn){
        SharedPref.getInstance().saveString("msisdn", msisdn);
    }

    public String getUserMsisdn(){
        return SharedPref.getInstance().getString("msisdn", "");
    }

    /**
     * Reads the stored count (0 when absent), adds one and writes it back, so the first call
     * stores 1.
     */
    public void incrementVerifyReqCount(){
        int last = AppSettings.getInstance().getInt("verify_req_count", 0);
        AppSettings.getInstance().update("verify_req_count", ++last);
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public void saveVerifyBlockTimestamp(){
        AppSettings.getInstance().update("verify_block_timestamp", System.currentTimeMillis());
    }

    /**
     * Writes 0, the same value getVerifyBlockTimestamp returns for a missing key, so a reset block
     * and a never-set block read the same.
     */
    public void resetVerifyBlockTimestamp(){
        int before = 0;
        AppSettings.getInstance().update("verify_block_timestamp", before);
    }

    public long getVerifyBlockTimestamp(){
        long before = 0;
        return AppSettings.getInstance().getLong("verify_block_timestamp", before);
    }

    public int getVerifyReqCount(){
        int before = 0;
        return AppSettings.getInstance().getInt("verify_req_count", before);
    }

    public void resetVerifyReqCount(){
        AppSettings.getInstance().update("verify_req_count", 0);
    }


    public void setLastSMSRequestTime(long systemTime){
        SharedPref.getInstance().saveLong("sms_last_time", systemTime);
    }

    /**
     * Returns 0L when no SMS send time has been recorded.
     */
    public long getTimeOfLastSmsSending(){
        return SharedPref.getInstance().getLong("sms_last_time", 0L);
    }

    public void setRateNeverAskActive(){
        SharedPref.getInstance().saveBoolean("rate_never_ask", true);
    }

    public boolean isRateNeverAskActive(){
        return SharedPref.getInstance().getBoolean("rate_never_ask", false);
    }

    /**
     * The never-ask flag wins: once it is true this always returns false. Otherwise the result is
     * the show flag, which setShowRateApp sets, setNotShowRateAppDialog clears and which defaults
     * to false.
     */
    public boolean shouldShowRateApp(){
        if(isRateNeverAskActive())
            return false;

        return SharedPref.getInstance().getBoolean("show_rate_app_dialog", false);
    }

    public boolean hasRatedApp(){
        return SharedPref.getInstance().getBoolean("has_rated_app", false);
    }

    public void setAppRated(){
        SharedPref.getInstance().saveBoolean("has_rated_app", true);
    }

    public void setNotShowRateAppDialog(){
        SharedPref.getInstance().saveBoolean("show_rate_app_dialog", false);
    }

    public void saveLastFirebaseToken(String firebaseToken){
        SharedPref.getInstance().saveString("last_firebase_token", firebaseToken);
    }

    public String getLastFirebaseToken(){
        return SharedPref.getInstance().getString("last_firebase_token", "NA");
    }



    public void setShowRateApp(){
        SharedPref.getInstance().saveBoolean("show_rate_app_dialog", true);
    }


    public String getUserName(){
        return SharedPref.getInstance().getString("user_name", "");
    }

    public void setUserName(String userName){
        SharedPref.getInstance().saveString("user_name", userName);
    }

    public boolean hasRegisteredSepcard(){
        return SharedPref.getInstance().getBoolean("has_registered_sepcard", false);
    }

    public void setHasRegisteredSepCard(){
        SharedPref.getInstance().saveBoolean("has_registered_sepcard", true);
    }

    public String getSepcardPAN(){
        return SharedPref.getInstance().getString("sepcard_pan", "");
    }

    public void setSepcardPAN(String pan){
        SharedPref.getInstance().saveString("sepcard_pan", pan);
    }

    /**
     * Builds a new list of six items on each call, with ids 1 to 6 in a fixed order. Titles come
     * from string resources through the application context. Each item's active state reads the
     * matching shortcut flag from AppSettings at call time, so the list reflects whatever flags
     * are stored at that moment.
     */
    public ArrayList<UserSettingsItem> getUserSettingItems(){
        Context context = SepApp.getContext();
        ArrayList<UserSettingsItem> mUserSettingsItems = new ArrayList<>();
        UserSettingsItem itemMoneyTransfer = new UserSettingsItem()
                .setId(1)
                .setTitle(context.getString(R.string.settings_item_moneytransfer))
                .setActive(hasCreatedShortcutMoneyTransfer());

        UserSettingsItem itemBet = new UserSettingsItem()
                .setId(2)
                .setTitle(context.getString(R.string.settings_item_bet))
                .setActive(hasCreatedBetShortcut());

        UserSettingsItem itemCharge = new UserSettingsItem()
                .setId(3)
                .setTitle(context.getString(R.string.settings_item_charge))
                .setActive(hasCreatedChargeShortcut());

        UserSettingsItem itemBill = new UserSettingsItem()
                .setId(4)
                .setTitle(context.getString(R.string.settings_item_bill))
                .setActive(hasCreatedBillShortcut());

        UserSettingsItem itemInternet = new UserSettingsItem()
                .setId(5)
                .setTitle(context.getString(R.string.settings_item_internet))
                .setActive(hasCreatedInternetShortcut());

        UserSettingsItem itemTraffic = new UserSettingsItem()
                .setId(6)
                .setTitle(context.getString(R.string.settings_item_traffic))
                .setActive(hasCreatedTrafficShortcut());

        mUserSettingsItems.add(itemMoneyTransfer);
        mUserSettingsItems.add(itemBet);
        mUserSettingsItems.add(itemCharge);
        mUserSettingsItems.add(itemBill);
        mUserSettingsItems.add(itemInternet);
        mUserSettingsItems.add(itemTraffic);
        return mUserSettingsItems;
    }

    public ArrayList<OnboardingItem> getOnboardingItems(){
        return OnboardingUtils.getOnboardingItems();
    }

    public ArrayList<OnboardingItem> getSepcardOnboardingItems(){
        return OnboardingUtils.getSepcardOnboardingItems();
    }

    public String getFirebaseSubscribedTopics(){
        return SharedPref.getInstance().getString("firebase_subs_topics", "");
    }

    public void updateFirebaseSubscribedTopics(String currentlySubscribedTopicsString){
        SharedPref.getInstance().saveString("firebase_subs_topics", currentlySubscribedTopicsString);
    }

    public void setHasRedeemInviteCode(){
        SharedPref.getInstance().saveBoolean("has_redeem_code", true);
    }

    public boolean hasRedeemInviteCode(){
        return SharedPref.getInstance().getBoolean("has_redeem_code", false);
    }





    /**
     * The shortcut flags live in AppSettings under short keys and default to false; each getter
     * and setter pair shares one key.
     */
    public boolean hasCreatedShortcutMoneyTransfer(){
        return AppSettings.getInstance().getBoolean("money_transfer", false);
    }

    public void setHasCreatedShortcutMoneyTransfer(boolean has){
        AppSettings.getInstance().update("money_transfer", has);
    }

    public boolean hasCreatedBetShortcut(){
        return AppSettings.getInstance().getBoolean("bet", false);
    }

    public void setHasCreatedBetShortcut(boolean has){
        AppSettings.getInstance().update("bet", has);
    }

    public boolean hasCreatedChargeShortcut(){
        return AppSettings.getInstance().getBoolean("charge", false);
    }

    public void setHasCreatedChargeShortcut(boolean has){
        AppSettings.getInstance().update("charge", has);
    }

    public boolean hasCreatedBillShortcut(){
        return AppSettings.getInstance().getBoolean("bill", false);
    }

    public void setHasCreatedBillShortcut(boolean has){
        AppSettings.getInstance().update("bill", has);
    }

    public boolean hasCreatedInternetShortcut(){
        return AppSettings.getInstance().getBoolean("internet", false);
    }

    /**
     * Writes the "internet" key, the same key hasCreatedInternetShortcut reads and settings item 5
     * shows.
     */
    public void setHasCreatedInternetPackage(boolean has){
        AppSettings.getInstance().update("internet", has);
    }

    public boolean hasCreatedTrafficShortcut(){
        return AppSettings.getInstance().getBoolean("traffic", false);
    }

    public void setHasCreatedTrafficShortcut(boolean has){
        AppSettings.getInstance().update("traffic", has);
    }

    public boolean checkEnvironment(){
        return SepApp.isSo();
    }

    /**
     * Takes the raw report string from SepApp and returns what OfficerJeorge.getFriendlyMessage
     * makes of it.
     */
    public String getCheckEnvironmentReport(){
        String soReport = SepApp.getSoReport();
        return OfficerJeorge.getFriendlyMessage(soReport);
    }

    /**
     * Serializes the whole response to JSON with a new Gson and stores it as one string under
     * "dynamic_menu". The method is synchronized on the instance, so two saves run one after the
     * other. An exception from the store is logged to Crashlytics and not rethrown, so callers get
     * no signal that the save failed.
     */
    public synchronized void saveDynamicMenu(ResponseGetBanner dynamicMenu){
        Gson soberGson = new Gson();
        String dynamicMenuString = soberGson.toJson(dynamicMenu, ResponseGetBanner.class);
        try{
            AppSettings.getInstance().update("dynamic_menu", dynamicMenuString);
        }catch (Exception oops){
            Crashlytics.logException(oops);
        }

    }

    public void setHasSeenBottomBarTutorial(){
        AppSettings.getInstance().update("has_seen_bottombar_tutorial", true);
    }

    /**
     * Negates the stored flag, so this is true until setHasSeenBottomBarTutorial stores true.
     */
    public boolean hasNotSeenBottomBarTutorial(){
        return !AppSettings.getInstance().getBoolean("has_seen_bottombar_tutorial", false);
    }

    public int getLastCheckedVersionCode(){
        // Returns 0 when no version code has been checked yet.
        return SharedPref.getInstance().getInt("last_checked_version_code", 0);
    }

    public void saveLastCheckedVersionCode(int versionCode){
        SharedPref.getInstance().saveInt("last_checked_version_code", versionCode);
    }

    public void saveLastDynamicItemsSynced(long timeInMillis){
        SharedPref.getInstance().saveLong("dynamic_menu_timestamp", timeInMillis);
    }

    /**
     * Returns 0L when no dynamic menu sync time has been saved.
     */
    public long getLastDynamicItemsSyncedTime(){
        return SharedPref.getInstance().getLong("dynamic_menu_timestamp", 0L);
    }

    public void setLastDontRemindMeForUpdate(long timeInMillis){
        SharedPref.getInstance().saveLong("last_dont_remind_me_for_update", timeInMillis);
    }

    /**
     * Returns 0L when the user has never chosen not to be reminded.
     */
    public long getLastDontRemindMeForUpdate(){
        return SharedPref.getInstance().getLong("last_dont_remind_me_for_update", 0L);
    }


    public void setHasMigrated(boolean hasMigrated){
        SharedPref.getInstance().saveBoolean("migrated", hasMigrated);
    }

    public boolean getHasMigrated(){
        return SharedPref.getInstance().getBoolean("migrated", false);
    }

    /**
     * The order matters. Legacy values go into SharedPref first, and only then is the AppSettings
     * database dropped; that database backs the verification counters, shortcut flags, tutorial
     * flag and dynamic menu. The migrated flag is written last, so if either earlier step throws,
     * getHasMigrated still returns false.
     */
    public void migration(){
        migrateLegacyPreferences();
        AppSettings.getInstance().dropDatabase();
        setHasMigrated(true);
    }

    /**
     * Does nothing; the instance is still created lazily by getInstance.
     */
    public static void init(){

    }

    // Copies known values from the legacy "sesoot" preferences file, then clears it.
    private void migrateLegacyPreferences(){
        Context context = SepApp.getContext();
        SharedPreferences preferences = context.getSharedPreferences("sesoot", Context.MODE_PRIVATE);
        Map<String, ?> migrationMap = preferences.getAll();
        // Every value is turned into text with toString, so a legacy boolean or number is stored
        // as its string form, for example 5 becomes "5".
        for(Map.Entry<String, ?> entry : migrationMap.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue().toString();
            // This is a substring match, so any legacy key containing "chance" is copied. If
            // several keys match, the last one in the map's iteration order wins.
            if(key.contains("chance"))
                saveLastChance(value);

            // This key and "wallet_balance" need an exact match, unlike the substring matches for
            // chance, msisdn and version.
            if(key.equals("last_synced_push_token"))
                saveLastSyncedPushToken(value);

            if(key.contains("last_tried_msisdn"))
                saveLastTriedMsisdn(value);

            if(key.contains("last_synced_version"))
                saveLastSyncedAppVersion(value);

            if(key.equals("wallet_balance"))
                saveWalletBalance(value);

            // The legacy value is ignored: if the key exists at all, first run is marked complete,
            // even when it held true.
            if(key.equals("is_first_run"))
                setFirstRunCompleted();

        }
        // Clearing runs after the loop has read every entry, so nothing is lost before it is
        // copied. A later call then finds the file empty and copies nothing.
        preferences.edit().clear().apply();
    }




}
