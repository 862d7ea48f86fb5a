/*
 * Builds and sends the app's server requests. Each public method fills a fresh sorted parameter
 * map from its arguments, picks a fixed endpoint on one HTTP host, and passes the URL, the
 * caller's what code, a string tag and the map to a single HttpRequest created in the constructor.
 * Responses are not read here; the what code and tag travel with the request into HttpRequest,
 * which got the caller's Handler at construction. Calls share only that HttpRequest and a tag map
 * that every method updates after posting. Methods can be called in any order and repeatedly, and
 * no argument is checked or changed before it is sent.
 */
package com.velbefen.nongjinbao.request;

import android.content.Context;
import android.os.Handler;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 相当于一个执行类，向外提共方法
 */

public class Api {
    /**
     * The one request executor, built in the constructor from the caller's Handler and Context.
     * Every method posts through it, so all requests from one Api instance go through the same
     * object.
     */
    private HttpRequest mHttpRequest;
    /**
     * Maps a request tag to 1 once that request has been posted. Each method always writes the
     * same fixed key, so calling a method again only overwrites its entry with 1, and the map
     * holds at most one entry per method.
     */
    private Map<String, Integer> mHttpTag;
    private Handler mHandler;
    private Context context;

    /**
     * The handler and context go straight into the HttpRequest. The tag map starts empty, so a tag
     * appears only after its method has posted at least once.
     */
    public Api(Handler handler, Context context) {
        mHttpRequest = new HttpRequest(handler, context);
        mHttpTag = new HashMap<String, Integer>();
        mHandler = handler;

    }

    /**
     * Posts a registration with seven fields taken as given; the two password values are not
     * compared here. Because the map is a TreeMap, keys follow String natural order, not put
     * order: inputMobileCode, loginPassword1, loginPassword2, mobilePhone, remmendMobilePhone,
     * style, websiteId.
     */
    public void regist(int what, String mobilePhone, String inputMobileCode,
                       String loginPassword1, String loginPassword2, String style,
                       String remmendMobilePhone, String websiteId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/regist";
        // A new map on each call keeps one request's parameters out of any other request, even
        // when the same method is called twice in a row.
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        paramsTreeMap.put("loginPassword1", loginPassword1);
        paramsTreeMap.put("loginPassword2", loginPassword2);
        paramsTreeMap.put("inputMobileCode", inputMobileCode);
        paramsTreeMap.put("style", style);
        paramsTreeMap.put("remmendMobilePhone", remmendMobilePhone);
        paramsTreeMap.put("websiteId", websiteId);
        // The tag matches the method name, and the trailing false is the same in every method of
        // this class. The same tag string becomes the key written to mHttpTag on the next line.
        mHttpRequest.postDataString1(url, what, "regist", paramsTreeMap, false);
        // Runs only after the post call returns, so if postDataString1 throws, no tag is recorded
        // for this request.
        mHttpTag.put("regist", 1);
    }

    /**
     * Sends only the phone number to the registCode endpoint. code() below also takes only a phone
     * number but uses a different endpoint and the tag "code", so the two responses can be told
     * apart by tag.
     */
    public void registCode(int what, String mobilePhone) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/registCode";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        mHttpRequest.postDataString1(url, what, "registCode", paramsTreeMap,
                false);
        mHttpTag.put("registCode", 1);
    }

    /**
     * Keys sort as loginPassword, style, userName. The password is sent exactly as the caller
     * passes it.
     */
    public void login(int what, String userName, String loginPassword,
                      String style) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/login";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userName", userName);
        paramsTreeMap.put("loginPassword", loginPassword);
        paramsTreeMap.put("style", style);
        mHttpRequest.postDataString1(url, what, "login", paramsTreeMap, false);
        mHttpTag.put("login", 1);
    }

    /**
     * The tag "account" differs from the endpoint path toMyAccount. Code that matches on tags must
     * use the tag, not the path.
     */
    public void account(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/toMyAccount";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "account", paramsTreeMap, false);
        mHttpTag.put("account", 1);
    }

    /**
     * Personal verification: the ID card number and real name go out together with the userId in
     * one map.
     */
    public void realApprove(int what, String userId, String idCardNo, String realName) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/realApprove";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("idCardNo", idCardNo);
        paramsTreeMap.put("realName", realName);
        mHttpRequest.postDataString1(url, what, "realApprove", paramsTreeMap, false);
        mHttpTag.put("realApprove", 1);
    }

    /**
     * Sends only the userId; the tag equals the path name toBankCard.
     */
    public void toBankCard(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/toBankCard";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "toBankCard", paramsTreeMap, false);
        mHttpTag.put("toBankCard", 1);
    }

    /**
     * Posts an empty map, so this request carries no parameters. It is the first step of the
     * province, city and area chain: cityList and areaList each add only the pid the caller
     * supplies, and this class does not derive that pid.
     */
    public void provinceList(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/findCityByProvince";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString1(url, what, "provinceList", paramsTreeMap, false);
        mHttpTag.put("provinceList", 1);
    }

    /**
     * The pid is sent unchanged. Any value, including null, is put into the map, because a TreeMap
     * accepts null values.
     */
    public void cityList(int what, String pid) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/findCityByCity";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("pid", pid);
        mHttpRequest.postDataString1(url, what, "cityList", paramsTreeMap, false);
        mHttpTag.put("cityList", 1);
    }

    /**
     * Same shape as cityList, with its own endpoint and tag, so the two responses can be told
     * apart by tag.
     */
    public void areaList(int what, String pid) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/findCityByArea";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("pid", pid);
        mHttpRequest.postDataString1(url, what, "areaList", paramsTreeMap, false);
        mHttpTag.put("areaList", 1);
    }

    /**
     * Ten fields in one map, including the pay password. The keys sort as area, bank, bankCardNo,
     * bankPhone, branch, city, owner, payPassword, province, userId; "bank" comes before
     * "bankCardNo" because it is a prefix of it.
     */
    public void bankCardSave(int what, String userId, String payPassword,
                             String bank, String province,
                             String city, String area,
                             String branch, String bankCardNo,
                             String bankPhone, String owner) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/bankCardSave";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("payPassword", payPassword);
        paramsTreeMap.put("bank", bank);
        paramsTreeMap.put("province", province);
        paramsTreeMap.put("city", city);
        paramsTreeMap.put("area", area);
        paramsTreeMap.put("branch", branch);
        paramsTreeMap.put("bankCardNo", bankCardNo);
        paramsTreeMap.put("bankPhone", bankPhone);
        paramsTreeMap.put("owner", owner);
        mHttpRequest.postDataString1(url, what, "bankCardSave", paramsTreeMap, false);
        mHttpTag.put("bankCardSave", 1);
    }

    /**
     * No parameters, so the request body is built from an empty map.
     */
    public void toIndex(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_home/toIndex";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString1(url, what, "toIndex", paramsTreeMap, false);
        mHttpTag.put("toIndex", 1);
    }

    /**
     * Every filter value, and the page number, is passed as a String. Nothing here turns
     * currentPage into a number or checks its range.
     */
    public void toAllInvest(int what, String type, String currentPage, String lowestAccount,
                            String timeLimit, String apr) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/toAllInvest";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        paramsTreeMap.put("lowestAccount", lowestAccount);
        paramsTreeMap.put("timeLimit", timeLimit);
        paramsTreeMap.put("apr", apr);
        mHttpRequest.postDataString1(url, what, "toAllInvest", paramsTreeMap, false);
        mHttpTag.put("toAllInvest", 1);
    }


    /**
     * Sends both borrowId and userId to the toInvestByBorrowId endpoint.
     */
    public void toInvestByBorrowId(int what, String borrowId, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/toInvestByBorrowId";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("borrowId", borrowId);
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "toInvestByBorrowId", paramsTreeMap, false);
        mHttpTag.put("toInvestByBorrowId", 1);
    }
    /**
     * Sends only the userId to the firstBorrow endpoint.
     */
    public void firstBorrow(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/firstBorrow";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "firstBorrow", paramsTreeMap, false);
        mHttpTag.put("firstBorrow", 1);
    }
    /**
     * Paged message list. The caller keeps track of currentPage and passes it on each call.
     */
    public void toMyMessage(int what, String userId, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/toMyMessage";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "toMyMessage", paramsTreeMap, false);
        mHttpTag.put("toMyMessage", 1);
    }

    /**
     * Sends only the userId to the myBankCard endpoint.
     */
    public void myBankCard(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/myBankCard";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "myBankCard", paramsTreeMap, false);
        mHttpTag.put("myBankCard", 1);
    }
    /**
     * Uses postDataString instead of postDataString1. So do invest, sdkRecharge, companyReal,
     * runningMonthlyReports and helpCenter, six methods in all. Moving a method from one variant
     * to the other changes which HttpRequest method handles it.
     */
    public void cashApply(int what, String userId, String payPassword, String money) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/cashApply";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("payPassword", payPassword);
        paramsTreeMap.put("money", money);
        mHttpRequest.postDataString(url, what, "cashApply", paramsTreeMap, false);
        mHttpTag.put("cashApply", 1);
    }
    /**
     * The userId, the type and the page number are all forwarded unchanged.
     */
    public void toUserRed(int what, String userId, String type, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/toUserRed";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "toUserRed", paramsTreeMap, false);
        mHttpTag.put("toUserRed", 1);
    }
    /**
     * The tag "invest" differs from the endpoint path tender. userRedId and borrowPassword are
     * always put into the map, whatever the caller passes, so the request always carries all six
     * keys.
     */
    public void invest(int what, String userId,    String account,String payPassword, String borrowId, String userRedId,String borrowPassword) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/tender";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("account", account);
        paramsTreeMap.put("payPassword", payPassword);
        paramsTreeMap.put("borrowId", borrowId);
        paramsTreeMap.put("userRedId", userRedId);
        paramsTreeMap.put("borrowPassword", borrowPassword);
        mHttpRequest.postDataString(url, what, "invest", paramsTreeMap, false);
        mHttpTag.put("invest", 1);
    }
    /**
     * The tag "signIn" differs from the endpoint path dailySign.
     */
    public void signIn(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/dailySign";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "signIn", paramsTreeMap, false);
        mHttpTag.put("signIn", 1);
    }

    /**
     * The tag "code" goes with the getCode endpoint. Only the phone number is sent.
     */
    public void code(int what, String mobilePhone) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/getCode";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        mHttpRequest.postDataString1(url, what, "code", paramsTreeMap,
                false);
        mHttpTag.put("code", 1);
    }

    /**
     * Same three keys as retrievePwdTrading's counterpart below; only the endpoint and tag differ.
     * Keys sort as inputMobileCode, mobilePhone, newPassword.
     */
    public void retrievePwd(int what, String mobilePhone, String newPassword, String inputMobileCode) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/retrievePwd";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        paramsTreeMap.put("newPassword", newPassword);
        paramsTreeMap.put("inputMobileCode", inputMobileCode);
        mHttpRequest.postDataString1(url, what, "retrievePwd", paramsTreeMap,
                false);
        mHttpTag.put("retrievePwd", 1);
    }
    /**
     * Same parameters as retrievePwd, sent to a separate endpoint under its own tag
     * "retrieveTradingPwd".
     */
    public void retrieveTradingPwd(int what, String mobilePhone, String newPassword, String inputMobileCode) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/retrieveTradingPwd";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        paramsTreeMap.put("newPassword", newPassword);
        paramsTreeMap.put("inputMobileCode", inputMobileCode);
        mHttpRequest.postDataString1(url, what, "retrieveTradingPwd", paramsTreeMap,
                false);
        mHttpTag.put("retrieveTradingPwd", 1);
    }
    /**
     * The tag "withdrawOrRecharge" differs from the endpoint path prepaidCashRecords. The type
     * string is sent exactly as given.
     */
    public void withdrawOrRecharge(int what, String userId, String type, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/prepaidCashRecords";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "withdrawOrRecharge", paramsTreeMap, false);
        mHttpTag.put("withdrawOrRecharge", 1);
    }
    /**
     * Sends only the userId to the myIntegral endpoint.
     */
    public void myIntegral(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/myIntegral";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "myIntegral", paramsTreeMap, false);
        mHttpTag.put("myIntegral", 1);
    }
    /**
     * Paged order list, posted to a path under app_borrow rather than app_user.
     */
    public void myOrder(int what, String userId, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/myOrder";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "myOrder", paramsTreeMap, false);
        mHttpTag.put("myOrder", 1);
    }
    /**
     * Paged log list. It takes the same userId and currentPage pair as myOrder but goes to a
     * different endpoint and tag.
     */
    public void myIntegralLogs(int what, String userId, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/myIntegralLogs";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "myIntegralLogs", paramsTreeMap, false);
        mHttpTag.put("myIntegralLogs", 1);
    }
    /**
     * The tag "tenderLogs" differs from the endpoint path findTendererMap. The records are
     * selected by borrowId, not by user.
     */
    public void tenderLogs(int what, String borrowId, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_borrow/findTendererMap";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("borrowId", borrowId);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "tenderLogs", paramsTreeMap, false);
        mHttpTag.put("tenderLogs", 1);
    }
    /**
     * No parameters; posts an empty map.
     */
    public void platformBulletin(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_home/platformBulletin";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString1(url, what, "platformBulletin", paramsTreeMap, false);
        mHttpTag.put("platformBulletin", 1);
    }

    /**
     * No parameters; posts an empty map.
     */
    public void financingEnterprise(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_home/financingEnterprise";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString1(url, what, "financingEnterprise", paramsTreeMap, false);
        mHttpTag.put("financingEnterprise", 1);
    }

    /**
     * Sends userId and money through postDataString. money is passed as a String, exactly as
     * given.
     */
    public void sdkRecharge(int what,String userId, String money) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/sdkRecharge";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("money", money);
        mHttpRequest.postDataString(url, what, "sdkRecharge", paramsTreeMap, false);
        mHttpTag.put("sdkRecharge", 1);
    }
    /**
     * Company verification with six fields, sent through postDataString under the tag
     * "companyReal".
     */
    public void companyReal(int what,String userId,String idCardNo,String realName,String companyName,String site,String organizationNumber) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/companyReal";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId",userId); //用户的id
        paramsTreeMap.put("idCardNo",idCardNo); //身份证号码
        paramsTreeMap.put("realName",realName); //真实姓名
        paramsTreeMap.put("companyName",companyName); //企业名称
        paramsTreeMap.put("site",site);  //企业地址
        paramsTreeMap.put("organizationNumber",organizationNumber); //经营号码
        mHttpRequest.postDataString(url, what, "companyReal", paramsTreeMap, false);
        mHttpTag.put("companyReal", 1);
    }
    /**
     * The tag "runningMonthlyReports" differs from the endpoint path monthlyOperatingReport. It
     * posts an empty map through postDataString.
     */
    public void runningMonthlyReports(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_home/monthlyOperatingReport";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString(url, what, "runningMonthlyReports", paramsTreeMap, false);
        mHttpTag.put("runningMonthlyReports", 1);
    }

    /**
     * The only method that does not take userId as an argument. It reads it from SPUtils under
     * "userid" at call time, so it sends whatever id was last saved there. The file goes to
     * postDataStringWithFile as a separate argument and is not placed in the map.
     */
    public void uploadHeadSculpture(int what, File file) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/uploadHeadSculpture";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", SPUtils.getInstance().getString("userid"));
        mHttpRequest.postDataStringWithFile(url, what, "uploadHeadSculpture", paramsTreeMap, false,file);
        mHttpTag.put("uploadHeadSculpture", 1);
    }

    /**
     * The tag "helpCenter" differs from the endpoint path helpCenterList. The type and page number
     * are forwarded unchanged.
     */
    public void helpCenter(int what, String type, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_home/helpCenterList";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString(url, what, "helpCenter", paramsTreeMap, false);
        mHttpTag.put("helpCenter", 1);
    }

    /**
     * The three keys are sent exactly as the caller passes them. headimgurl is a plain string
     * value here and is not fetched.
     */
    public void appWeinxinLogin(int what, String unionid, String nickname, String headimgurl) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/appWeinxinLogin";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("unionid", unionid);
        paramsTreeMap.put("nickname", nickname);
        paramsTreeMap.put("headimgurl", headimgurl);
        mHttpRequest.postDataString1(url, what, "appWeinxinLogin", paramsTreeMap, false);
        mHttpTag.put("appWeinxinLogin", 1);
    }

    /**
     * Sends the mobile phone and login password to the appWeinxinBinding endpoint.
     */
    public void appWeinxinBinding(int what, String mobilePhone, String loginPassword) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/appWeinxinBinding";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("mobilePhone", mobilePhone);
        paramsTreeMap.put("loginPassword", loginPassword);
        mHttpRequest.postDataString1(url, what, "appWeinxinBinding", paramsTreeMap, false);
        mHttpTag.put("appWeinxinBinding", 1);
    }

    /**
     * No parameters; posts an empty map.
     */
    public void appWebSide(int what) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/appWebSide";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        mHttpRequest.postDataString1(url, what, "appWebSide", paramsTreeMap, false);
        mHttpTag.put("appWebSide", 1);
    }

    /**
     * The tag "share" differs from the endpoint path myRecommend.
     */
    public void share(int what, String userId) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/myRecommend";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        mHttpRequest.postDataString1(url, what, "share", paramsTreeMap, false);
        mHttpTag.put("share", 1);
    }

    /**
     * Takes the same userId, type and currentPage trio as withdrawOrRecharge, sent to its own
     * endpoint and tag.
     */
    public void tenderOrCollectionRecords(int what, String userId, String type, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/tenderOrCollectionRecords";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "tenderOrCollectionRecords", paramsTreeMap, false);
        mHttpTag.put("tenderOrCollectionRecords", 1);
    }

    /**
     * Same trio as the method above, sent to its own endpoint under the tag
     * "borrowAndRepaymentRecords".
     */
    public void borrowAndRepaymentRecords(int what, String userId, String type, String currentPage) {
        String url = "http://203.0.113.10:8090/njb_app/app_user/borrowAndRepaymentRecords";
        TreeMap<String, String> paramsTreeMap = new TreeMap<String, String>();
        paramsTreeMap.put("userId", userId);
        paramsTreeMap.put("type", type);
        paramsTreeMap.put("currentPage", currentPage);
        mHttpRequest.postDataString1(url, what, "borrowAndRepaymentRecords", paramsTreeMap, false);
        mHttpTag.put("borrowAndRepaymentRecords", 1);
    }
}
