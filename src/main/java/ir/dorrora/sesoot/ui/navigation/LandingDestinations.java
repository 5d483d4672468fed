/*
 * String constants naming the pages an in-app link can lead to. NavigationMediator uses HOME_PAGE
 * as the navigation target whenever a link fails validation.
 */
package ir.dorrora.sesoot.ui.navigation;

public interface LandingDestinations {
    String HOME_PAGE = "home";
    String SEP_CARD = "sepcard";
    String WALLET = "wallet";
    String CARDS = "cards";
    String PROFILE = "profile";
    String INVITE = "invite";
    String REPORT = "reports";
    String MONEY_TRANSFER = "moneytransfer";
    String CHARGE = "charge";
    String BILL = "bill";
    String CHARITY = "charity";
    String SOCIAL_BILL = "socialbill";
    String SIM_BALANCE = "simbalance";
    String INBOX = "inbox";
    String NEWS = "news";
    String _724_PLUS = "724plus";
    String BET = "bet";
    String ABOUT_US = "aboutus";
    String CHECK_UPDATE = "update";
    String SPINNER = "spinner";
    String INTERNET = "internet";
    String THIRD_PARTIES = "thirdparties";
}
