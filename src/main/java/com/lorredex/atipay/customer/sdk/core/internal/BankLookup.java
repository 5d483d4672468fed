/*
 * Translates between six-digit bank codes, English bank names, drawable resource ids and a second
 * fixed display string per bank. getBankNameByCode turns a code into an English name, and that
 * name is the key for the other two methods. Each drawable is named ic_bank_ plus the code that
 * maps back to the same bank, so 628023 gives "Maskan", which gives ic_bank_628023. The class
 * holds no state, and unknown inputs give 0 or an empty string instead of an exception.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

/**
 * All members are static and need no instance; the class keeps no fields of its own.
 */
final class BankLookup {

    /**
     * Looks the icon up by name at run time with Resources.getIdentifier in the app's own package,
     * so the result is 0 both for an unknown bank name and for a known one whose drawable is
     * absent from the package; callers must treat 0 as no icon. Keys match exactly, including
     * case, spaces, hyphens and apostrophes: "Tose-e Saderat" and "Tose'e Ta'avon" are different
     * banks and "melli" gives 0. AppState.context must be set before the call, and a null name
     * throws NullPointerException from the string switch.
     */
    public static int getBankDrawableId(String bankEnName) {
        switch (bankEnName) {
            // Each case builds the resource name from the bank's code, e.g. "Markazi" looks up the
            // drawable named ic_bank_636795.
            case "Markazi": return AppState.context.getResources().getIdentifier("ic_bank_636795", "drawable", AppState.context.getPackageName());
            case "Maskan": return AppState.context.getResources().getIdentifier("ic_bank_628023", "drawable", AppState.context.getPackageName());
            case "Sepah": return AppState.context.getResources().getIdentifier("ic_bank_589210", "drawable", AppState.context.getPackageName());
            case "Sanat Va Madan": return AppState.context.getResources().getIdentifier("ic_bank_627961", "drawable", AppState.context.getPackageName());
            case "Mellat": return AppState.context.getResources().getIdentifier("ic_bank_610433", "drawable", AppState.context.getPackageName());
            case "Refah": return AppState.context.getResources().getIdentifier("ic_bank_589463", "drawable", AppState.context.getPackageName());
            case "Keshavarzi": return AppState.context.getResources().getIdentifier("ic_bank_603770", "drawable", AppState.context.getPackageName());
            case "Melli": return AppState.context.getResources().getIdentifier("ic_bank_603799", "drawable", AppState.context.getPackageName());
            // Tejarat has two card prefixes; fall back to the second icon when the first is missing
            case "Tejarat": return AppState.context.getResources().getIdentifier("ic_bank_627353", "drawable", AppState.context.getPackageName()) == 0 ?
                    AppState.context.getResources().getIdentifier("ic_bank_585983", "drawable", AppState.context.getPackageName()) :
                    AppState.context.getResources().getIdentifier("ic_bank_627353", "drawable", AppState.context.getPackageName());
            case "Saderat": return AppState.context.getResources().getIdentifier("ic_bank_603769", "drawable", AppState.context.getPackageName());
            case "Tose-e Saderat": return AppState.context.getResources().getIdentifier("ic_bank_627648", "drawable", AppState.context.getPackageName());
            case "Post Bank": return AppState.context.getResources().getIdentifier("ic_bank_627760", "drawable", AppState.context.getPackageName());
            case "Tose'e Ta'avon": return AppState.context.getResources().getIdentifier("ic_bank_502908", "drawable", AppState.context.getPackageName());
            case "Tose-eh Credit Institution": return AppState.context.getResources().getIdentifier("ic_bank_628157", "drawable", AppState.context.getPackageName());
            case "Karafarin": return AppState.context.getResources().getIdentifier("ic_bank_627488", "drawable", AppState.context.getPackageName());
            case "Parsian": return AppState.context.getResources().getIdentifier("ic_bank_622106", "drawable", AppState.context.getPackageName());
            case "Eghtesad Novin": return AppState.context.getResources().getIdentifier("ic_bank_627412", "drawable", AppState.context.getPackageName());
            case "Saman": return AppState.context.getResources().getIdentifier("ic_bank_621986", "drawable", AppState.context.getPackageName());
            case "Pasargad": return AppState.context.getResources().getIdentifier("ic_bank_502229", "drawable", AppState.context.getPackageName());
            case "Sarmayeh": return AppState.context.getResources().getIdentifier("ic_bank_639607", "drawable", AppState.context.getPackageName());
            case "Sina": return AppState.context.getResources().getIdentifier("ic_bank_639346", "drawable", AppState.context.getPackageName());
            case "Qarzol-Hasaneh Mehr": return AppState.context.getResources().getIdentifier("ic_bank_606373", "drawable", AppState.context.getPackageName());
            case "Shahr": return AppState.context.getResources().getIdentifier("ic_bank_504706", "drawable", AppState.context.getPackageName());
            case "Ayandeh": return AppState.context.getResources().getIdentifier("ic_bank_636214", "drawable", AppState.context.getPackageName());
            case "Ansar": return AppState.context.getResources().getIdentifier("ic_bank_627381", "drawable", AppState.context.getPackageName());
            case "Resalat": return AppState.context.getResources().getIdentifier("ic_bank_504172", "drawable", AppState.context.getPackageName());
            case "Tourism": return AppState.context.getResources().getIdentifier("ic_bank_505416", "drawable", AppState.context.getPackageName());
            case "Hekmat Iranian": return AppState.context.getResources().getIdentifier("ic_bank_636949", "drawable", AppState.context.getPackageName());
            case "Day": return AppState.context.getResources().getIdentifier("ic_bank_502938", "drawable", AppState.context.getPackageName());
            case "Iran Zamin": return AppState.context.getResources().getIdentifier("ic_bank_505785", "drawable", AppState.context.getPackageName());
            case "Khavarmianeh": return AppState.context.getResources().getIdentifier("ic_bank_505809", "drawable", AppState.context.getPackageName());
            case "Ghavamin": return AppState.context.getResources().getIdentifier("ic_bank_639599", "drawable", AppState.context.getPackageName());
            case "Kosar Credit Institution": return AppState.context.getResources().getIdentifier("ic_bank_505801", "drawable", AppState.context.getPackageName());
            case "Melal Credit Institution": return AppState.context.getResources().getIdentifier("ic_bank_606256", "drawable", AppState.context.getPackageName());
            // Any other name gives 0, the same value getIdentifier returns for a missing resource,
            // so callers cannot tell an unknown bank from a missing icon. This includes the empty
            // string that getBankNameByCode returns for an unknown code.
            default: return 0;
        }

    }

    public static String getBankPersianName(String bankEnName) {
        switch (bankEnName) {
            case "Markazi": return "\u0645\u0631\u06a9\u0632\u06cc";
            case "Maskan": return "\u0645\u0633\u06a9\u0646";
            case "Sepah": return "\u0633\u067e\u0647";
            case "Sanat Va Madan": return "\u0635\u0646\u0639\u062a \u0648 \u0645\u0639\u062f\u0646";
            case "Mellat": return "\u0645\u0644\u062a";
            case "Refah": return "\u0631\u0641\u0627\u0647";
            case "Keshavarzi": return "\u06a9\u0634\u0627\u0648\u0631\u0632\u06cc";
            case "Melli": return "\u0645\u0644\u06cc";
            case "Tejarat": return "\u062a\u062c\u0627\u0631\u062a";
            case "Saderat": return "\u0635\u0627\u062f\u0631\u0627\u062a";
            case "Tose-e Saderat": return "\u062a\u0648\u0633\u0639\u0647 \u0635\u0627\u062f\u0631\u0627\u062a";
            case "Post Bank": return "\u067e\u0633\u062a \u0628\u0627\u0646\u06a9";
            case "Tose'e Ta'avon": return "\u062a\u0648\u0633\u0639\u0647 \u062a\u0639\u0627\u0648\u0646";
            case "Tose-eh Credit Institution": return "\u0645\u0624\u0633\u0633\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u06cc \u062a\u0648\u0633\u0639\u0647";
            case "Karafarin": return "\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646";
            case "Parsian": return "\u067e\u0627\u0631\u0633\u06cc\u0627\u0646";
            case "Eghtesad Novin": return "\u0627\u0642\u062a\u0635\u0627\u062f \u0646\u0648\u06cc\u0646";
            case "Saman": return "\u0633\u0627\u0645\u0627\u0646";
            case "Pasargad": return "\u067e\u0627\u0633\u0627\u0631\u06af\u0627\u062f";
            case "Sarmayeh": return "\u0633\u0631\u0645\u0627\u06cc\u0647";
            case "Sina": return "\u0633\u06cc\u0646\u0627";
            case "Qarzol-Hasaneh Mehr": return "\u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647 \u0645\u0647\u0631 \u0627\u064a\u0631\u0627\u0646";
            case "Shahr": return "\u0634\u0647\u0631";
            case "Ayandeh": return "\u0622\u06cc\u0646\u062f\u0647";
            case "Ansar": return "\u0627\u0646\u0635\u0627\u0631";
            case "Resalat": return "\u0631\u0633\u0627\u0644\u062a";
            case "Tourism": return "\u06af\u0631\u062f\u0634\u06af\u0631\u06cc";
            case "Hekmat Iranian": return "\u062d\u06a9\u0645\u062a \u0627\u06cc\u0631\u0627\u0646\u06cc\u0627\u0646";
            case "Day": return "\u062f\u06cc";
            case "Iran Zamin": return "\u0627\u06cc\u0631\u0627\u0646 \u0632\u0645\u06cc\u0646";
            case "Khavarmianeh": return "\u062e\u0627\u0648\u0631\u0645\u06cc\u0627\u0646\u0647";
            case "Ghavamin": return "\u0642\u0648\u0627\u0645\u06cc\u0646";
            case "Kosar Credit Institution": return "\u0643\u0648\u062b\u0631";
            case "Melal Credit Institution": return "\u0645\u0644\u0644";
            // Unknown names give an empty string rather than null, so the result can be shown
            // directly; a null argument still throws NullPointerException.
            default: return "";
        }
    }

    /**
     * Each of the 35 cases returns one of the English keys that both getBankDrawableId and
     * getBankPersianName accept. Apart from 585983, the drawable that name leads to carries the
     * same code, e.g. 610433 gives "Mellat" and then ic_bank_610433. An int switch cannot throw,
     * so every int gets a string.
     */
    public static String getBankNameByCode(int code) {
        switch (code) {
            case 603799: return "Melli";
            case 589210: return "Sepah";
            case 627648: return "Tose-e Saderat";
            case 502229: return "Pasargad";
            case 627961: return "Sanat Va Madan";
            case 603770: return "Keshavarzi";
            case 628023: return "Maskan";
            case 627760: return "Post Bank";
            case 502908: return "Tose'e Ta'avon";
            case 627412: return "Eghtesad Novin";
            case 622106: return "Parsian";
            case 639346: return "Sina";
            case 639607: return "Sarmayeh";
            case 636214: return "Ayandeh";
            case 504706: return "Shahr";
            case 504172: return "Resalat";
            case 636795: return "Markazi";
            // 627353 is the code whose drawable getBankDrawableId tries first for "Tejarat".
            case 627353: return "Tejarat";
            case 621986: return "Saman";
            case 627381: return "Ansar";
            case 589463: return "Refah";
            case 606373: return "Qarzol-Hasaneh Mehr";
            case 628157: return "Tose-eh Credit Institution";
            case 627488: return "Karafarin";
            case 603769: return "Saderat";
            case 610433: return "Mellat";
            // 585983 is a second code for "Tejarat", so this mapping is not one-to-one.
            // getBankDrawableId("Tejarat") tries ic_bank_627353 first and returns ic_bank_585983
            // only when that first id is 0, so this code shows the 627353 icon whenever that
            // drawable exists.
            case 585983: return "Tejarat";
            case 505416: return "Tourism";
            case 636949: return "Hekmat Iranian";
            case 502938: return "Day";
            case 505785: return "Iran Zamin";
            case 505809: return "Khavarmianeh";
            case 639599: return "Ghavamin";
            case 505801: return "Kosar Credit Institution";
            case 606256: return "Melal Credit Institution";
            // Any other code, including 0 or a negative number, returns an empty string, which the
            // name-keyed methods turn into 0 and an empty string.
            default: return "";
        }
    }

}
