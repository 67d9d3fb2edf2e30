/*
 * Parses the membership type list by hand with org.json rather than through a generic model.
 * analysisData reads vit_status and then takes the success, login or error path. On success,
 * "data" may be an array, which getMembershipsData turns into the list inside a new
 * JsonQQMemberships, or an object, in which case Gson parses the whole response. Any other form of
 * "data" is reported as an error, and onSuccess is skipped.
 */
package com.melvinix.orbiter.vit.qq.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.http.colver.BaseColver;
import com.melvinix.orbiter.vit.qq.info.InfoQQMembershipsData;
import com.melvinix.orbiter.vit.qq.info.JsonQQMemberships;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ音乐 会员类型
 */
public class QQMemberColver extends BaseColver<JsonQQMemberships> {
    //==============================构造========================
    public QQMemberColver(QobuzCallback<JsonQQMemberships> callback) {
        // Passes true for isShowToast, unlike HttpQQ's other requests, which use the caller's
        // choice or false.
        super(callback, true);
        callback.setStreamType(EnumMain.QQ);
    }

    //==============================自定义========================

    @Override
    public void analysisData(String data) throws JSONException {
        //生成Model
        JSONObject jsonObject = new JSONObject(data);
        // optInt returns 0 when vit_status is absent or not numeric, so such a response takes the
        // success branch.
        int vit_status = jsonObject.optInt("vit_status");
        String vit_message = jsonObject.optString("vit_message");
        //校验验证
        if (vit_status == 0) {//数据正常
            JsonQQMemberships jsonModel = new JsonQQMemberships();
            JSONArray models = jsonObject.optJSONArray("data");
            // An array is checked first, so when "data" is an array the object branch never runs.
            if (models != null) {
                ArrayList<InfoQQMembershipsData> dataList = getMembershipsData(models);
                JsonQQMemberships.JsonQQMembershipsData data2 = new JsonQQMemberships.JsonQQMembershipsData();
                data2.setLux_membership(dataList);
                jsonModel.setData(data2);
            } else if (jsonObject.optJSONObject("data") != null) {
                // The whole response text is parsed, not just the "data" object, because
                // JsonQQMemberships wraps it.
                Gson gson = new Gson();
                jsonModel =  gson.fromJson(data, JsonQQMemberships.class);
            } else {
                // Neither an array nor an object under "data" ends with a fixed error code and
                // message, and the return keeps onSuccess from running.
                int code = 2019;
                String message = "The data is empty";
                onError(code, message);
                return;
            }
            onSuccess(jsonModel);
        } else if (1 == vit_status) {//登录状态异常
            // optString returns "" when login_url is absent, so vit_message is used instead.
            String msg = jsonObject.optString("login_url");
            if (TextUtils.isEmpty(msg)) {
                msg = vit_message;
            }
            // Unlike QQColver, this calls onDisconnect directly on the current thread instead of
            // posting to the main looper.
            onDisconnect(-1, msg,data);
            L.d("=HTTP=接收 登陆状态异常\n" + data);
        } else {
            // A non-empty vit_code is appended on a new line; for example message "Failed" and
            // code "E1" give "Failed\nE1".
            String code = jsonObject.optString("vit_code");
            if(TextUtils.isEmpty(code)) {
                onError(vit_status, vit_message);
            } else {
                onError(vit_status, vit_message + "\n" + code);
            }

        }
    }

    /** 解析会员类型列表 */
    private ArrayList<InfoQQMembershipsData> getMembershipsData(JSONArray jsonArray) {
        // Null yields an empty list; analysisData only calls this with a non-null array.
        if (jsonArray == null) return new ArrayList<>();
        JSONObject jsonObject;
        ArrayList<InfoQQMembershipsData> list = new ArrayList<>();
        for (int forInt = 0; forInt < jsonArray.length(); forInt++) {
            jsonObject = jsonArray.optJSONObject(forInt);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (jsonObject == null) continue;
            InfoQQMembershipsData infoQQMembershipsData = new InfoQQMembershipsData();

            // optString gives "" for an absent key, so missing fields become empty strings instead
            // of null.
            infoQQMembershipsData.setProduct_id(jsonObject.optString("product_id"));
            infoQQMembershipsData.setProduct_description(jsonObject.optString("product_description"));
            infoQQMembershipsData.setFrontend_main_title(jsonObject.optString("frontend_main_title"));
            infoQQMembershipsData.setFrontend_sub_title(jsonObject.optString("frontend_sub_title"));
            infoQQMembershipsData.setProduct_price(jsonObject.optString("product_price"));
            infoQQMembershipsData.setProduct_type(jsonObject.optString("product_type"));
            // A missing or non-boolean is_recommended becomes false.
            infoQQMembershipsData.setIs_recommended(jsonObject.optBoolean("is_recommended"));

            list.add(infoQQMembershipsData);
        }
        return list;
    }

}
