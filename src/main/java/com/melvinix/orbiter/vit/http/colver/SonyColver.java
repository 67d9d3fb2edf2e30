/*
 * Parses a JSON response into a header and body and routes it by the header's numeric code. Code 1
 * delivers the body as success, 4001 and 4003 hand the whole parsed response to the SonyCallback's
 * onNotLogin and onNotMember through runOnUiThread, and any other code reports the header message
 * as an error.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.google.gson.Gson;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.sony.info.InfoSonyHead;
import com.melvinix.orbiter.vit.sony.info.JsonSony;

public class SonyColver extends BaseColver<InfoSonyBody> {

    public SonyColver(SonyCallback callback) {
        super(callback);
    }

    public SonyColver(SonyCallback callback, boolean canRetry) {
        super(callback, canRetry);
    }

    @Override
    public void analysisData(String response) {
        // Gson errors are not caught here, so malformed JSON escapes analysisData.
        JsonSony jsonSony = new Gson().fromJson(response, JsonSony.class);
        InfoSonyHead infoSonyHead = jsonSony.getHeader();
        int code = infoSonyHead.getCodeInt();
        if (1 == code) {
            onSuccess(jsonSony.getBody());
        } else if (4001 == code) {
            runOnUiThread(() -> ((SonyCallback) callback).onNotLogin(jsonSony));
        } else if (4003 == code) {
            runOnUiThread(() -> ((SonyCallback) callback).onNotMember(jsonSony));
        } else {
            onError(code, infoSonyHead.getMsg());
        }
    }
}
