/*
 * Builds the plain-text titles and bodies used when sharing the app, a news item, a payment
 * report, a bet score or an invite code. Each method reads localized strings through the
 * application context and joins them with newlines, so the order of appends is the layout the
 * recipient sees. Most bodies end with the same footer: join line, download-from line, store
 * address, download-link line and site line. The app description omits the store address and
 * download-link line, and the invite text ends with the gift and site lines only.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;

import io.github.taldenor.utils.PidgetUtils;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.news.NewsItem;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;

import java.util.ArrayList;

public class ShareUtils {

    /**
     * @return app share title
     */
    public static String getShareApkTitle() {
        return SepApp.getContext().getString(R.string.share_apk_chooser_title);
    }

    /**
     * @return app share description
     */
    public static String getShareApkDesc() {
        Context context = SepApp.getContext();
        // Four lines with no trailing newline: heading, join line, download-from line and site
        // line.
        return context.getString(R.string.share_apk_title) + "\n" +
                context.getString(R.string.bet_share_score_join_bet_two) + "\n" +
                context.getString(R.string.bet_share_download_from) + "\n" +
                context.getString(R.string.bet_share_download_link_site);
    }

    /**
     * @return news share title
     */
    public static String getNewsShareTitle() {
        return SepApp.getContext().getString(R.string.share_chooser_title_news);
    }

    /**
     * @return news share message
     */
    public static String newsToString(NewsItem item) {

        Context context = SepApp.getContext();

        // Layout is heading, title, the item's date as a long Persian date, a blank line,
        // description, the link block, then the footer. Each link already ends with a newline, so
        // an extra blank line appears after real links but not after the fallback address.
        StringBuilder str = new StringBuilder(SepApp.getContext().getString(R.string.share_subject_title_news))
                .append("\n")
                .append(item.getTitle())
                .append("\n")
                .append(PersianDateUtils.ISO8601ToPersianLongDate(item.getDate()))
                .append("\n")
                .append("\n")
                .append(item.getDescription())
                .append("\n")
                .append(linksToString(item.getLinks()))
                .append("\n")
                .append("\n")
                .append(context.getString(R.string.bet_share_score_join_bet_two))
                .append("\n")
                .append("\n")
                .append(context.getString(R.string.bet_share_download_from))
                .append("\n")
                .append("http://cafebazaar.ir/app/ir.dorrora.sesoot")
                .append("\n")
                .append("\n")
                .append(context.getString(R.string.bet_share_download_link))
                .append("\n")
                .append(context.getString(R.string.bet_share_download_link_site));
        return str.toString();
    }

    /**
     * generate news links text, one link per line
     */
    private static String linksToString(ArrayList<NewsItem.NewsLink> links) {
        // A null or empty list falls back to a fixed site address with no trailing newline.
        // Otherwise each URL is followed by a newline, so two links give "u1\nu2\n".
        if (links != null && links.size() != 0) {
            String linksText = "";
            for (NewsItem.NewsLink link : links) {
                linksText = linksText + link.getUrl() + "\n";
            }
            return linksText;
        } else {
            return ("http://app-site.example");
        }
    }

    public static String getReportShareTitle() {
        return SepApp.getContext().getString(R.string.share_chooser_title_report);
    }

    /**
     * @return title of report page
     */
    public static String getReportTitle(String expenseType) {
        // Switches on the string value, so a null expenseType throws NullPointerException. Codes
        // outside "1" to "6" return a single space rather than an empty string.
        switch (expenseType) {
            case "1":
                return SepApp.getContext().getString(R.string.report_title_charge);

            case "2":
                return SepApp.getContext().getString(R.string.report_title_internet);

            case "3":
                return SepApp.getContext().getString(R.string.report_title_bill);

            case "4":
                return SepApp.getContext().getString(R.string.report_title_social_bill);

            case "5":
                return SepApp.getContext().getString(R.string.report_title_traffic);

            case "6":
                return SepApp.getContext().getString(R.string.report_title_transfer_money);

        }
        return " ";
    }

    /**
     * @return report share message
     */
    public static String reportToString(ResponseReportGet.ReportItem reportItem) {

        Context context = SepApp.getContext();
        // The payment date arrives as ISO-8601 text and is shown as a short Persian date with
        // time.
        String date = PersianDateUtils.ISO8601ToPersianShortDateAndTime(reportItem.getPaymentData().getDate());
        // Each label is followed by its value on the next line. The amount is formatted by
        // PidgetUtils and followed by the rial label after a space. Card number, reference number
        // and digital receipt are printed as the payment data returns them.
        StringBuilder str = new StringBuilder()
                .append(context.getString(R.string.share_subject_head))
                .append("\n")
                .append(context.getString(R.string.share_item_date))
                .append("\n")
                .append(date)
                .append("\n")
                .append(context.getString(R.string.share_item_desc))
                .append("\n")
                .append(reportItem.getDescription())
                .append("\n")
                .append(context.getString(R.string.share_item_from_card))
                .append("\n")
                .append(reportItem.getPaymentData().getCardNumber())
                .append("\n")
                .append(context.getString(R.string.share_item_amount))
                .append("\n")
                .append(PidgetUtils.formatMoneyIR(reportItem.getPaymentData().getAmount()))
                .append(" ")
                .append(context.getString(R.string.pay_rial))
                .append("\n")
                .append(context.getString(R.string.share_item_trace))
                .append("\n")
                .append(reportItem.getPaymentData().getReferenceNumber())
                .append("\n")
                .append(context.getString(R.string.share_item_digital_receipt))
                .append("\n")
                .append(reportItem.getPaymentData().getDigitalReceipt())
                .append("\n\n")
                .append(context.getString(R.string.bet_share_score_join_bet_two))
                .append("\n\n")
                .append(context.getString(R.string.bet_share_download_from))
                .append("\n")
                .append("http://cafebazaar.ir/app/ir.dorrora.sesoot")
                .append("\n\n")
                .append(context.getString(R.string.bet_share_download_link))
                .append("\n")
                .append(context.getString(R.string.bet_share_download_link_site));
        return str.toString();


    }

    /**
     * @return wallet report share message
     */
    public static String walletReportToString(ResponseReportGet.ReportItem reportItem) {

        Context context = SepApp.getContext();
        String date = PersianDateUtils.ISO8601ToPersianShortDateAndTime(reportItem.getPaymentData().getDate());
        // Same layout as reportToString with three differences. The source line shows the msisdn
        // stored in AppDataManager instead of a card number. The digital receipt lines are left
        // out. Only a single newline separates the join line from the download-from line.
        StringBuilder str = new StringBuilder()
                .append(context.getString(R.string.share_subject_head))
                .append("\n")
                .append(context.getString(R.string.share_item_date))
                .append("\n")
                .append(date)
                .append("\n")
                .append(context.getString(R.string.share_item_desc))
                .append("\n")
                .append(reportItem.getDescription())
                .append("\n")
                .append(context.getString(R.string.share_item_from_wallet))
                .append("\n")
                .append(AppDataManager.getInstance().getUserMsisdn())
                .append("\n")
                .append(context.getString(R.string.share_item_amount))
                .append("\n")
                .append(PidgetUtils.formatMoneyIR(reportItem.getPaymentData().getAmount()))
                .append(" ")
                .append(context.getString(R.string.pay_rial))
                .append("\n")
                .append(context.getString(R.string.share_item_trace))
                .append("\n")
                .append(reportItem.getPaymentData().getReferenceNumber())
                .append("\n\n")
                .append(context.getString(R.string.bet_share_score_join_bet_two))
                .append("\n")
                .append(context.getString(R.string.bet_share_download_from))
                .append("\n")
                .append("http://cafebazaar.ir/app/ir.dorrora.sesoot")
                .append("\n\n")
                .append(context.getString(R.string.bet_share_download_link))
                .append("\n")
                .append(context.getString(R.string.bet_share_download_link_site));
        return str.toString();


    }

    /**
     * @return bet league share title
     */
    public static String getBetScoreShareTitle() {
        return SepApp.getContext().getString(R.string.bet_share_title);
    }

    /**
     * make share text for league
     */
    public static String betLeagueScoreToString(String score1, String score2) {
        Context context = SepApp.getContext();
        // Both scores sit on the second line between the "me" label and the score label, separated
        // by single spaces. For example, "2" and "1" give "<me> 2 1 <score>".
        return context.getString(R.string.bet_share_head) + "\n" +
                context.getString(R.string.bet_share_me) + " " + score1 + " " + score2 + " " + context.getString(R.string.bet_share_score) + "\n" +
                context.getString(R.string.bet_share_score_how_about_you) + "\n" +
                context.getString(R.string.bet_share_score_join_bet) + "\n\n" +
                context.getString(R.string.bet_share_score_join_bet_two) + "\n" +
                context.getString(R.string.bet_share_download_from) + "\n" +
                "http://cafebazaar.ir/app/ir.dorrora.sesoot" + "\n\n" +
                context.getString(R.string.bet_share_download_link) + "\n" +
                context.getString(R.string.bet_share_download_link_site);
    }

    /**
     * make share text for week bet
     */
    public static String betWeekScoreShareToString(String home, String away, String score) {
        Context context = SepApp.getContext();
        // Same text as betLeagueScoreToString, with home, away and score placed in that order on
        // the second line.
        return context.getString(R.string.bet_share_head) + "\n" +
                context.getString(R.string.bet_share_me) + " " + home + " " + away + " " + score + " " + context.getString(R.string.bet_share_score) + "\n" +
                context.getString(R.string.bet_share_score_how_about_you) + "\n" +
                context.getString(R.string.bet_share_score_join_bet) + "\n\n" +
                context.getString(R.string.bet_share_score_join_bet_two) + "\n" +
                context.getString(R.string.bet_share_download_from) + "\n" +
                "http://cafebazaar.ir/app/ir.dorrora.sesoot" + "\n\n" +
                context.getString(R.string.bet_share_download_link) + "\n" +
                context.getString(R.string.bet_share_download_link_site);
    }

    /**
     * make send text for invite code
     */
    public static String getInviteCodeShareText(String code) {
        Context context = SepApp.getContext();
        // The code stands alone on its line, followed by a blank line, the gift line and the site
        // line.
        return context.getString(R.string.invite_share_title) + "\n\n" +
                context.getString(R.string.invite_share_content) + "\n" +
                code + "\n\n" +
                context.getString(R.string.invite_share_gift) + "\n" +
                context.getString(R.string.bet_share_download_link_site);
    }
}
