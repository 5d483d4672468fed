/*
 * Static builders for outgoing request bodies: each one creates a fresh request, fills it from its
 * arguments and from app-wide state, and returns it for a service call in AuthService or
 * BetService. Every builder except newSignupRequest stamps the instance id with AppDataManager's
 * guid. That guid is read at build time, so a request built before it is stored carries whatever
 * getGuid returns at that moment.
 */
package ir.dorrora.sesoot.data.remote.request;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.model.auth.signup.RequestSignUp;
import ir.dorrora.sesoot.data.remote.model.auth.signup.SignupData;
import ir.dorrora.sesoot.data.remote.model.auth.verify.RequestVerifyCheck;
import ir.dorrora.sesoot.data.remote.model.base.BaseRequest;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetGames;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetLeagueScore;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestGetWeeks;
import ir.dorrora.sesoot.data.remote.model.bet.request.RequestRegisterBet;
import ir.dorrora.sesoot.data.remote.model.news.RequestNewsGet;
import ir.dorrora.sesoot.utils.DeviceUtils;
import ir.dorrora.sesoot.utils.PackageUtils;

public class RequestFactory {

    /**
     * Nests the device and app details in SignupData, inside RequestSignUp.Data, inside
     * RequestSignUp. Unlike the other builders, it sets no instance id.
     */
    public static RequestSignUp newSignupRequest(String msisdn) {
        SignupData signupData = new SignupData();
        signupData.setDeviceId(DeviceUtils.getDeviceUUID());
        signupData.setDeviceBrand(DeviceUtils.getDeviceBrand());
        signupData.setDeviceModel(DeviceUtils.getDeviceModel());
        signupData.setDeviceProperties(DeviceUtils.getDeviceProperties());
        signupData.setMsisdn(msisdn);
        // Takes the push token AppDataManager holds right now; a token that arrives later is not
        // picked up by this request.
        signupData.setFcmToken(AppDataManager.getInstance().getLastFirebaseToken());
        signupData.setUsingAppVersionCode(PackageUtils.getVersionCode());
        signupData.setUsingAppversionName(PackageUtils.getVersionName());
        // The device type is the fixed literal "android" for every signup.
        signupData.setDeviceType("android");

        RequestSignUp.Data data = new RequestSignUp.Data();
        data.setSignupData(signupData);

        RequestSignUp signUp = new RequestSignUp();
        signUp.setData(data);

        return signUp;
    }

    /**
     * Carries only the instance id, for endpoints typed to take a bare BaseRequest, such as
     * leagues, bet rules, profile or authentication.
     */
    public static BaseRequest newBaseDeviceRequest() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setInstanceId(AppDataManager.getInstance().getGuid());
        return baseRequest;
    }

    public static RequestVerifyCheck newVerifyCheckRequest(String verifyCode) {
        RequestVerifyCheck requestVerifyCheck = new RequestVerifyCheck();
        requestVerifyCheck.setCode(verifyCode);
        requestVerifyCheck.setInstanceId(AppDataManager.getInstance().getGuid());
        return requestVerifyCheck;
    }

    public static RequestGetWeeks newGetWeeksOfLeagueRequest(String leagueId) {
        RequestGetWeeks requestGetWeeks = new RequestGetWeeks();
        requestGetWeeks.setInstanceId(AppDataManager.getInstance().getGuid());
        requestGetWeeks.setLeagueId(leagueId);
        return requestGetWeeks;
    }

    /**
     * Both ids are passed through unchanged; BetService.getGamesOfWeek posts this body.
     */
    public static RequestGetGames newGetGamesRequsest(String leagueId, String weekId) {
        RequestGetGames requestGetGames = new RequestGetGames();
        requestGetGames.setLeagueId(leagueId);
        requestGetGames.setWeekId(weekId);
        requestGetGames.setInstanceId(AppDataManager.getInstance().getGuid());
        return requestGetGames;
    }

    /**
     * The five arguments map one to one onto setters. The scores are strings passed through
     * untouched, so no range or digit check happens.
     */
    public static RequestRegisterBet newRegisterBetRequest(String leagueId, String weekId, String gameId, String homeScore, String awayScore) {
        RequestRegisterBet requestRegisterBet = new RequestRegisterBet();
        requestRegisterBet.setInstanceId(AppDataManager.getInstance().getGuid());
        requestRegisterBet.setLeagueId(leagueId);
        requestRegisterBet.setWeekId(weekId);
        requestRegisterBet.setGameId(gameId);
        requestRegisterBet.setHomeScore(homeScore);
        requestRegisterBet.setAwayScore(awayScore);
        return requestRegisterBet;
    }

    public static RequestGetLeagueScore newRequestGetLeagueScores(String leagueId) {
        RequestGetLeagueScore requestGetLeagueScore = new RequestGetLeagueScore();
        requestGetLeagueScore.setInstanceId(AppDataManager.getInstance().getGuid());
        requestGetLeagueScore.setLeagueId(leagueId);
        return requestGetLeagueScore;
    }

    /**
     * The int offset is converted to text because the request field is a String; for example, 20
     * becomes "20".
     */
    public static RequestNewsGet newRequestNewsGet(int offset) {
        RequestNewsGet newsGet = new RequestNewsGet();
        newsGet.setInstanceId(AppDataManager.getInstance().getGuid());
        newsGet.setOffset(String.valueOf(offset));
        return newsGet;
    }
}
