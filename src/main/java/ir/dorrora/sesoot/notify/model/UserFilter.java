/*
 * Holds a notification's targeting criteria and builds them from the same string map as
 * NotifMessage, under short keys. Six keys hold pipe-separated lists of MSISDN patterns, and the
 * rest are single values parsed as int, boolean or string. Most defaults come from the current
 * device or stored app state (SDK level, brand, model, rated flag, Fitzgerald.sync), so a key left
 * out makes the matching FilterValidator check pass. FilterValidator reads these fields only
 * through the getters.
 */
package ir.dorrora.sesoot.notify.model;

import android.os.Build;
import android.text.TextUtils;

import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.misc.Fitzgerald;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class UserFilter {
    /**
     * After fromMap, each MSISDN list is non-null; an empty list means FilterValidator applies no
     * constraint for it.
     */
    private ArrayList<String> msisdnStartsWith;
    private ArrayList<String> msisdnNotStartsWith;

    private ArrayList<String> msisdnContains;
    private ArrayList<String> msisdnNotContains;

    private ArrayList<String> msisdnEndsWith;
    private ArrayList<String> msisdnNotEndsWith;

    /**
     * Inclusive SDK bounds compared with Build.VERSION.SDK_INT.
     */
    private int minApiLevel;
    private int maxApiLevel;
    private String brand;
    private String model;

    /**
     * Defaults of 0 and Integer.MAX_VALUE cover every non-negative balance when the keys are
     * absent.
     */
    private int minWalletBalance;
    private int maxWalletBalance;

    private boolean ratedApp;
    /**
     * A raw string compared ignoring case with the result of Fitzgerald.sync, not a boolean.
     */
    private String vulnerabilities;


    /**
     * The first package must be installed and the second must be absent for FilterValidator to
     * pass.
     */
    private String checkInstalledPackage;
    private String checkNotInstalledPackage;


    /**
     * Absent keys take defaults that reproduce the current device: mna and mxa both become
     * SDK_INT, and br and md become Build.BRAND and Build.MODEL. A non-numeric mna, mxa, mnws or
     * mxws throws NumberFormatException out of this method and out of NotifMessage.fromMap.
     */
    public static UserFilter fromMap(Map<String, String> originator) {
        UserFilter result = new UserFilter();
        result.setMsisdnStartsWith(getMsisdnList(originator, "msw"));
        result.setMsisdnNotStartsWith(getMsisdnList(originator, "mnsw"));

        result.setMsisdnContains(getMsisdnList(originator, "mc"));
        result.setMsisdnNotContains(getMsisdnList(originator, "mnc"));

        result.setMsisdnEndsWith(getMsisdnList(originator, "mew"));
        result.setMsisdnNotEndsWith(getMsisdnList(originator, "mnew"));

        result.setMinApiLevel(getIntParam(originator, "mna", Build.VERSION.SDK_INT));
        result.setMaxApiLevel(getIntParam(originator, "mxa", Build.VERSION.SDK_INT));
        result.setBrand(getStringParam(originator, "br", Build.BRAND));
        result.setModel(getStringParam(originator, "md", Build.MODEL));
        result.setMinWalletBalance(getIntParam(originator, "mnws", 0));
        result.setMaxWalletBalance(getIntParam(originator, "mxws", Integer.MAX_VALUE));
        result.setCheckInstalledPackage(getStringParam(originator, "ci", "ir.dorrora.sesoot"));
        result.setCheckNotInstalledPackage(getStringParam(originator, "cni", "nothing"));

        try {
            // Java evaluates the default argument first, so Fitzgerald.sync runs even when vul is
            // present. If it throws, the catch rereads the map with an empty-string default, so a
            // vul value given in the map is still kept.
            result.setHasVulnerabilities(getStringParam(originator, "vul", Fitzgerald.sync(SepApp.getContext())));
        } catch (Exception e) {
            result.setHasVulnerabilities(getStringParam(originator, "vul", ""));
        }

        try {
            // Same pattern: hasRatedApp is read before the map lookup, and if that throws, the
            // default becomes true.
            result.setHasRatedApp(getBooleanParam(originator, "rtd", AppDataManager.getInstance().hasRatedApp()));
        } catch (Exception e) {
            result.setHasRatedApp(getBooleanParam(originator, "rtd", true));
        }

        return result;
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex: "98912|98935" gives ["98912",
     * "98935"], and an absent key gives an empty list, never null.
     */
    private static ArrayList<String> getMsisdnList(Map<String, String> originator, String key) {
        ArrayList<String> result = new ArrayList<>();
        if (originator != null && originator.containsKey(key))
            result.addAll(splitList(originator.get(key), "\\|"));
        return result;
    }

    /**
     * A null or empty string gives an empty list. String.split drops trailing empty strings but
     * keeps inner ones, so "a||b" gives ["a", "", "b"], and an empty entry matches every number in
     * the starts-with, contains and ends-with checks.
     */
    private static ArrayList<String> splitList(String listString, String delimiter) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(listString)) {
            Collections.addAll(result, listString.split(delimiter));
        }
        return result;
    }

    private static int getIntParam(Map<String, String> originator, String key, int defaultValue) {
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        String result = originator.get(key);
        return Integer.parseInt(result);
    }

    private static String getStringParam(Map<String, String> originator, String key, String defaultValue) {
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        return originator.get(key);
    }

    private static boolean getBooleanParam(Map<String, String> originator, String key, boolean defaultValue) {
        if (originator == null || !originator.containsKey(key))
            return defaultValue;
        return Boolean.parseBoolean(originator.get(key));
    }

    public ArrayList<String> getMsisdnStartsWith() {
        return msisdnStartsWith;
    }

    public void setMsisdnStartsWith(ArrayList<String> msisdnStartsWith) {
        this.msisdnStartsWith = msisdnStartsWith;
    }

    public ArrayList<String> getMsisdnNotStartsWith() {
        return msisdnNotStartsWith;
    }

    public void setMsisdnNotStartsWith(ArrayList<String> msisdnNotStartsWith) {
        this.msisdnNotStartsWith = msisdnNotStartsWith;
    }

    public ArrayList<String> getMsisdnContains() {
        return msisdnContains;
    }

    public void setMsisdnContains(ArrayList<String> msisdnContains) {
        this.msisdnContains = msisdnContains;
    }

    public ArrayList<String> getMsisdnNotContains() {
        return msisdnNotContains;
    }

    public void setMsisdnNotContains(ArrayList<String> msisdnNotContains) {
        this.msisdnNotContains = msisdnNotContains;
    }

    public ArrayList<String> getMsisdnEndsWith() {
        return msisdnEndsWith;
    }

    public void setMsisdnEndsWith(ArrayList<String> msisdnEndsWith) {
        this.msisdnEndsWith = msisdnEndsWith;
    }

    public ArrayList<String> getMsisdnNotEndsWith() {
        return msisdnNotEndsWith;
    }

    public void setMsisdnNotEndsWith(ArrayList<String> msisdnNotEndsWith) {
        this.msisdnNotEndsWith = msisdnNotEndsWith;
    }

    public int getMinApiLevel() {
        return minApiLevel;
    }

    public void setMinApiLevel(int minApiLevel) {
        this.minApiLevel = minApiLevel;
    }

    public int getMaxApiLevel() {
        return maxApiLevel;
    }

    public void setMaxApiLevel(int maxApiLevel) {
        this.maxApiLevel = maxApiLevel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getMinWalletBalance() {
        return minWalletBalance;
    }

    public void setMinWalletBalance(int minWalletBalance) {
        this.minWalletBalance = minWalletBalance;
    }

    public int getMaxWalletBalance() {
        return maxWalletBalance;
    }

    public void setMaxWalletBalance(int maxWalletBalance) {
        this.maxWalletBalance = maxWalletBalance;
    }

    public boolean hasRatedApp() {
        return ratedApp;
    }

    public void setHasRatedApp(boolean ratedApp) {
        this.ratedApp = ratedApp;
    }

    public String getHasVulnerabilities() {
        return vulnerabilities;
    }

    public void setHasVulnerabilities(String vulnerabilities) {
        this.vulnerabilities = vulnerabilities;
    }

    public String getCheckInstalledPackage() {
        return checkInstalledPackage;
    }

    public void setCheckInstalledPackage(String checkInstalledPackage) {
        this.checkInstalledPackage = checkInstalledPackage;
    }

    public String getCheckNotInstalledPackage() {
        return checkNotInstalledPackage;
    }

    public void setCheckNotInstalledPackage(String checkNotInstalledPackage) {
        this.checkNotInstalledPackage = checkNotInstalledPackage;
    }
}
