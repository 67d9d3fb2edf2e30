/*
 * Parses a JSON favorites response; when the header code is 1 it reports the body's followed-page
 * favorites as success, and any other code goes to onError with the header message.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.google.gson.Gson;
import com.melvinix.orbiter.vit.http.callback.SonyFavoriteCallback;
import com.melvinix.orbiter.vit.sony.info.InfoFollowFavorite;
import com.melvinix.orbiter.vit.sony.info.InfoSonyHead;
import com.melvinix.orbiter.vit.sony.info.JsonSonyFavorite;

public class SonyFavoriteColver extends BaseColver<InfoFollowFavorite> {

    public SonyFavoriteColver(SonyFavoriteCallback callback) {
        super(callback);
    }

    @Override
    public void analysisData(String response) {
        JsonSonyFavorite jsonSonyFavorite = new Gson().fromJson(response, JsonSonyFavorite.class);
        InfoSonyHead infoSonyHead = jsonSonyFavorite.getHeader();
        int code = infoSonyHead.getCodeInt();
        if (1 == code) {
            // Gson exceptions are not caught in this method and propagate out of analysisData.
            onSuccess(jsonSonyFavorite.getBody().getFollowPageFavorite());
        } else {
            onError(code, infoSonyHead.getMsg());
        }
    }
}
