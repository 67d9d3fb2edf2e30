/*
 * Receives callbacks from the WeChat open SDK. onCreate gives the launching intent to an API
 * object built with one of two app ids, and that object calls onReq or onResp on this same
 * activity. A mini-program launch response is passed on to MainActivity as a URI whose query is
 * the response's extMsg. Both callbacks finish the activity.
 */
package com.melvinix.orbiter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.tools.Tool;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Tool.isH07 decides which app id the API object is registered with.
            String appId = Tool.isH07(this) ?  "WECHAT_APP_ID_H07" : "WECHAT_APP_ID";
            WXAPIFactory.createWXAPI(this, appId).handleIntent(getIntent(), this);
        }catch (Exception e){
            L.e("=== 微信回调出错 === ", e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 19: launch mini program response
        if(baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            try {
                // The cast depends on the type check above. extMsg is appended unchanged, so an
                // extMsg of "a=1" gives MainActivity the path-only URI /qq_music_wechat_login?a=1.
                WXLaunchMiniProgram.Resp r = (WXLaunchMiniProgram.Resp) baseResp;
                String extMsg = r.extMsg;
                Intent intent = new Intent(this, MainActivity.class);
                intent.setData(Uri.parse("/qq_music_wechat_login?" + extMsg));
                startActivity(intent);
            } catch (Exception e) {}
        }
        // This sits outside the if, so the activity closes for every response type, including the
        // ones it ignores.
        finish();
    }
}
