/*
 * Builds the app's server requests: each method fills a RequestParams with its endpoint's fields
 * and passes it, with a path from the constants below, to send. The overridden send adds the
 * current role and the logged-in user's token from AppContext, then hands the request to
 * BaseHttpClient. login and checkVersion call super.send directly and skip that step. Calls that
 * change server data set setIsTokenFailNotClose(true) on their callback before sending. One shared
 * instance is created when the class loads and is reached through instance().
 */
package com.velleto.logistics.manager.api;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.velleto.logistics.manager.AppContext;
import com.velleto.logistics.manager.model.Record;
import com.velleto.logistics.manager.model.Track;
import com.velleto.logistics.manager.model.User;
import com.velleto.quest.api.BaseHttpClient;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.util.DeviceUtil;

import java.util.List;

public class HttpClient extends BaseHttpClient {

    /**
     * Created eagerly at class load, so instance() returns this object without needing its null
     * branch.
     */
    private static HttpClient instance = new HttpClient();
    private static final String TAG = "HttpClient";

    public static HttpClient instance() {

        if (instance == null) {
            synchronized (HttpClient.class) {
                instance = new HttpClient();
            }
        }
        return instance;
    }

    /**
     * 应用环境
     */
    public static final String BASEPATH = System.getProperty("logistics.basepath", "http://logistics-api.example/logistics");

    /**
     * Every endpoint path begins with '/', so getUrl can append it straight onto BASEPATH.
     * BASEPATH is read once from the logistics.basepath system property and falls back to its
     * default.
     */
    public static final String CHECK_VERSION = "/mobile/index/checkVersion";

    public static final String LOGIN = "/mobile/index/login";
    public static final String MODIFYPASSWORD = "/mobile/user/updatePassword";
    public static final String FEEDBACK="/mobile/index/addFeedback";
    public static final String ORDERDETAIL="/mobile/distribution/findDistributionOrderDetail";
    public static final String STATISTICS="/mobile/store/getStatisticsData";
    public static final String STATISTICS_DISTRIBUTION="/mobile/store/getDistributionStatisticsList";
    public static final String RECORD="/mobile/distribution/findAdminDistributionOrderList";
    public static final String TRACK="/mobile/distribution/getDistributionOrderList";
    public static final String ROUTE="/mobile/distribution/findRoutCoordinate";


    //物资补充相关网络请求
    public static final String MATERIALLIST = "/mobile/store/storeList";
    public static final String EMERGENCYSEARCH = "/mobile/store/emergencySearch";
    public static final String EMERGENCYMATERIALLIST = "/mobile/store/showEmergencyMaterial";
    public static final String ADDORUPDATEEMERGENCYMATERIAL = "/mobile/store/addOrUpdateEmergencyMaterial";
    public static final String ADDEMERGENCYMATERIAL = "/mobile/store/addEmergencyMaterial";
    public static final String RECEIVERLIST = "/mobile/thirdPartyAndReceiver/findAllReceiver";
    public static final String ADDEMERGENCYADDRESS = "/mobile/thirdPartyAndReceiver/addEmergencyAddress";
    public static final String THIRDPARTLIST = "/mobile/thirdPartyAndReceiver/findAllThirdParty";
    public static final String ADDEMERGENCYOUTSTORE = "/mobile/distribution/addEmergencyOutStore";
    public static final String GETDISTRIBUTIONBYOUTSTOREORDERID = "/mobile/distribution/getDistributionByOutStoreOrderId";
    public static final String SUBMITTOTHIRDPARTY = "/mobile/distribution/submitToThirdParty";
    public static final String CONTACT = "/mobile/distribution/findContactList";


    /**
     * 应用二维码
     */
    public static final String APP_QRCODE_MANAGER = "/download/guanli.png";
    public static final String APP_QRCODE_DRIVER ="/download/siji.png";
    public static final String APP_QRCODE_CUSTOMER ="/download/shouhuo.png";


    /**
     * Plain concatenation with no slash handling: a BASEPATH set with a trailing '/' would produce
     * '//' before the endpoint path.
     */
    public String getUrl(String end) {

        return BASEPATH + end;
    }

    /**
     * The three QR image paths hang off the same BASEPATH as the API endpoints.
     */
    public String getManagerAppQrcodePath() {
        return getUrl(APP_QRCODE_MANAGER);
    }

    public String getDriverAppQrcodePath() {
        return getUrl(APP_QRCODE_DRIVER);
    }

    public String getCustomerAppQrcodePath() {
        return getUrl(APP_QRCODE_CUSTOMER);
    }

    /**
     * Goes through super.send, so no token is attached. roleId is put here directly because the
     * override that would add it is bypassed.
     */
    public void login(String username, String password, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("roleId", AppContext.getInstance().getCurrentRole());
        Log.e(TAG, "login: " + username);

        super.send(getUrl(LOGIN), params, back);
    }

    public void modifyPassWord(int userId, String oldPassword,String newPassword, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);

        // The flag is set on the callback before send takes it. The same flag is set on every call
        // here that writes data: password, feedback, emergency materials, addresses, out-store
        // orders and third-party submission.
        back.setIsTokenFailNotClose(true);
        send(getUrl(MODIFYPASSWORD), params, back);
    }

    /**
     * Also uses super.send, so neither roleId nor token is sent. build carries the installed
     * version code reported by DeviceUtil.
     */
    public void checkVersion(HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("type", 3);
        params.put("build", DeviceUtil.getVersionCode());
        params.put("platform", "android");

        super.send(getUrl(CHECK_VERSION), params, back);
    }

    public void feedback(String information , HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("type", 1);
        // userId is read from AppContext at call time rather than passed in by the caller.
        params.put("userId", AppContext.getInstance().getUserId());
        params.put("information", information);

        back.setIsTokenFailNotClose(true);
        send(getUrl(FEEDBACK), params, back);
    }

    public void orderDetail(int id, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("id", id);

        send(getUrl(ORDERDETAIL), params, back);
    }

    /**
     * Sends the same five fields as statisticsDistribution, and only the endpoint differs. The
     * three date strings are forwarded as given, without parsing.
     */
    public void statistics(int queryType, String type, String dateStr, String startDateStr,String endDateStr, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("queryType", queryType);
        params.put("type", type);
        params.put("dateStr", dateStr);
        params.put("startDateStr", startDateStr);
        params.put("endDateStr", endDateStr);


        send(getUrl(STATISTICS), params, back);
    }

    public void statisticsDistribution(int queryType, String type, String dateStr, String startDateStr,String endDateStr, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("queryType", queryType);
        params.put("type", type);
        params.put("dateStr", dateStr);
        params.put("startDateStr", startDateStr);
        params.put("endDateStr", endDateStr);


        send(getUrl(STATISTICS_DISTRIBUTION), params, back);
    }

    public void recordList(int pageNumber, int pageSize, HttpCallBack back) {

        RequestParams params = new RequestParams();
        // The status filter is fixed to Record.DISTRIBUTIOND, so callers only choose paging.
        params.put("status", Record.DISTRIBUTIOND);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);


        send(getUrl(RECORD), params, back);
    }

    /**
     * userId is posted under the name "id". Status Track.DISTRIBUTIONING adds a status field,
     * while ALLDISTRIBUTION adds none. The roleId put here is later replaced in send() by the
     * current role from AppContext.
     */
    public void track(int status,int userId,int roleId, int pageNumber, int pageSize, HttpCallBack back) {

        RequestParams params = new RequestParams();
        // ALLDISTRIBUTION means no status filter
        if (status != Track.ALLDISTRIBUTION)
            params.put("status", status);
        params.put("id", userId);
        params.put("roleId", roleId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        send(getUrl(TRACK), params, back);
    }

    public void route(int id, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("id", id);

        send(getUrl(ROUTE), params, back);
    }

    public void materialList(int pageNumber, int pageSize, String searchText, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("searchText", searchText);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);


        send(getUrl(MATERIALLIST), params, back);
    }

    /**
     * Same fields as materialList plus userId, sent to the emergency search endpoint.
     */
    public void emergencySearch(int pageNumber, int pageSize, String searchText, int userId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("searchText", searchText);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("userId", userId);

        send(getUrl(EMERGENCYSEARCH), params, back);
    }

    public void emergencyMaterialList(int userId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);

        send(getUrl(EMERGENCYMATERIALLIST), params, back);
    }

    public void addOrUpdateEmergencyMaterial(String code, boolean status, int userId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("status", status);
        params.put("userId", userId);

        back.setIsTokenFailNotClose(true);
        send(getUrl(ADDORUPDATEEMERGENCYMATERIAL), params, back);
    }

    /**
     * Sends an empty parameter set, so roleId and token, added by send(), are the only fields
     * posted.
     */
    public void receiverList(HttpCallBack back) {

        RequestParams params = new RequestParams();
        send(getUrl(RECEIVERLIST), params, back);
    }

    public void addEmergencyAddress(String addressName,String phone,Double latitude,Double longitude, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("addressName", addressName);
        params.put("phone", phone);
        params.put("latitude", latitude);
        params.put("longitude", longitude);

        back.setIsTokenFailNotClose(true);
        send(getUrl(ADDEMERGENCYADDRESS), params, back);
    }

    /**
     * Like receiverList, this posts only the roleId and token that send() adds.
     */
    public void thirdPartList(HttpCallBack back) {

        RequestParams params = new RequestParams();
        send(getUrl(THIRDPARTLIST), params, back);
    }

    /**
     * Gson serialises codes into one JSON array string. For example, the list A1, B2 is posted as
     * the single field codes with the text ["A1","B2"].
     */
    public void addEmergencyMaterial(int userId, List<String> codes, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("codes", new Gson().toJson(codes));

        back.setIsTokenFailNotClose(true);
        send(getUrl(ADDEMERGENCYMATERIAL), params, back);
    }

    /**
     * Each list becomes its own JSON array string that keeps its element order; for example,
     * counts 2.0 and 1.5 are sent as "[2.0,1.5]".
     */
    public void addEmergencyOutStore(List<String> materialCodes, List<Float> counts, List<Float> weights,List<Float> spaces, int deliveryId, int receiverID, String reqDate, int userId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("materialCodes", new Gson().toJson(materialCodes));
        params.put("counts", new Gson().toJson(counts));
        params.put("weights", new Gson().toJson(weights));
        params.put("spaces", new Gson().toJson(spaces));
        params.put("deliveryId", deliveryId);
        params.put("receiverID", receiverID);
        params.put("reqDate", reqDate);
        params.put("userId", userId);
        params.put("oldAddress", "");
        params.put("newAddress", "");

        back.setIsTokenFailNotClose(true);
        send(getUrl(ADDEMERGENCYOUTSTORE), params, back);
    }

    public void getDistributionByOutStoreOrderId(int outStoreId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("outStoreId", outStoreId);

        send(getUrl(GETDISTRIBUTIONBYOUTSTOREORDERID), params, back);
    }

    public void submitToThirdParty(int outStoreId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("outStoreId", outStoreId);

        back.setIsTokenFailNotClose(true);
        send(getUrl(SUBMITTOTHIRDPARTY), params, back);
    }

    public void contactList(int receiverId, HttpCallBack back) {

        RequestParams params = new RequestParams();
        params.put("receiverId", receiverId);

        send(getUrl(CONTACT), params, back);
    }


    // Adds the current role and the user's token to every authenticated request
    @Override
    public void send(String url, RequestParams params, HttpCallBack back) {

        // Runs for every call that uses send rather than super.send. Any roleId a caller put
        // earlier is overwritten with the current role.
        params.put("roleId", AppContext.getInstance().getCurrentRole());
        User user = AppContext.getInstance().getCurrentUser();
        // With no current user, the token falls back to an empty string instead of failing on
        // null.
        params.put("token", user != null ? user.getToken() : "");
        super.send(url, params, back);

        // The URL is logged only after the request has been handed to BaseHttpClient.
        Log.e("HttpClient", url);
    }
}
