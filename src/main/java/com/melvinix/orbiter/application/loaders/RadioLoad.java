/*
 * Loads radio data for the list screens from an HTTP service that answers in XML, turns it into a
 * RadioList, and hands it to the Loader's listeners through deliverResult. The bundle arguments
 * pick one of four requests: current-play info, primary genres, secondary genres of a parent, or
 * the stations of one genre. Each request is enqueued with Retrofit, and a good response is parsed
 * on an ExecutorUtils thread by parseXMLWithPull, which fills radioList and triggers delivery at
 * the closing response tag. Failed requests are retried through forceLoad or end with a null
 * result. A separate JSON fetch, skipped once it has succeeded in the process, supplies the base
 * link for genre cover images.
 */
package com.melvinix.orbiter.application.loaders;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.loader.content.Loader;

import com.google.gson.Gson;
import com.melvinix.orbiter.application.utils.ExecutorUtils;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.application.utils.SpUtil;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.RadioList;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.info.InfoRadioBase;
import com.melvinix.orbiter.vit.info.InfoRadioGenre;
import com.melvinix.orbiter.vit.info.InfoRadioStation;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @description: 调用接口下载电台信息
 */
public class RadioLoad extends Loader<RadioList> {

    /**
     * Result object shared by the request callbacks and the parser; it gets its new items only at
     * the closing response tag, and is set to null before delivery when a load fails.
     */
    RadioList radioList;

    private String mParentId = "";
    private String mParentName = "";
    /**
     * Layer number from the bundle, passed as the parse key for info and station requests; only a
     * value above zero is written to the result's layer, so the default -1 leaves it untouched.
     */
    private int parentLay = -1;
    private boolean hasChild;
    private static final String COVER_IMAGE_URL_JSON = "covers.example/files/irc/irc.json";
    /**
     * Base link for genre cover images; getJson and getJsonFinish overwrite it with the fetched or
     * persisted value, and parseXMLWithPull appends the genre path to it.
     */
    private static String thunderSaosIrcLink400X400 = "http://covers.example/static/files/irc/400x400";
    /**
     * Now-playing station parsed from a statusDetailText JSON body; no later parse resets it, so
     * once set it is attached to each following result of this loader.
     */
    private InfoRadioStation mInfoRadioStation;
    /**
     * Static cache of primary genres shared by every RadioLoad instance; only primary-genre parses
     * add to it.
     */
    public static ArrayList<InfoRadioBase> infoRadioGenres = new ArrayList<>();
    DownloadFinish downloadFinish;
    /**
     * Static and set only after the JSON is parsed, so one success covers every later instance
     * while failed fetches are tried again.
     */
    public static boolean hasGetJson = false;
    /**
     * keys[0] marks a primary-genre parse and keys[1] a secondary one; the chosen key also becomes
     * the result's layer.
     */
    private final Integer[] keys = new Integer[]{1, 2, 3};


    /**
     * Creates the delivery callback before reading the bundle, so every later path of this loader
     * can reach downloadFinish.
     */
    public RadioLoad(Context context, String args, Bundle bundle) {
        super(context);
        downloadFinish = new DownloadFinish();
        getArgs(bundle);
    }

    /**
     * Takes no bundle, so the parent id, name and layer keep their defaults and radioList is first
     * created in onStartLoading.
     */
    public RadioLoad(Context context) {
        super(context);
    }

    /**
     * With a null bundle only hasChild and a fresh radioList are set; the parent id and name keep
     * their empty defaults, which onForceLoad treats as the primary-genre request.
     */
    private void getArgs(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("extra_parent_id")) {
                mParentId = bundle.getString("extra_parent_id");
            }
            if (bundle.containsKey("extra_parent_name")) {
                mParentName = bundle.getString("extra_parent_name");
            }
            if (bundle.containsKey("extera_has_child")) {
                hasChild = bundle.getBoolean("extera_has_child");
            }
            if (bundle.containsKey("extera_layer")) {
                parentLay = bundle.getInt("extera_layer");
            }
            // A list passed in from the parent screen keeps its parent path and playing station,
            // which setRadioTrack reads to build each station's path.
            if (bundle.containsKey("extra_radio_list")) {
                radioList = (RadioList) bundle.getSerializable("extra_radio_list");
            } else {
                radioList = new RadioList();
            }
        } else {
            Bundle bundle1 = new Bundle();
            bundle1.putString("extra_parent_id", "0");
            hasChild = true;
            radioList = new RadioList();
        }
        LogUtil.d(String.format("mParentId:%1$s,mParentName:%2$s,hasChild:%3$s,mRadioList:%4$s", mParentId, mParentName, hasChild, radioList.toString()));
    }

    @Override
    public void onStartLoading() {
        LogUtil.d("");
        // radioList can be null after a failed delivery, so a restart needs a fresh list.
        if (radioList == null) {
            radioList = new RadioList();
        }
        // forceLoad runs onForceLoad, which only enqueues a request, so getJson starts right after
        // and both requests run at once; their callbacks may finish in either order.
        forceLoad();
        getJson();
    }

    /**
     * Shared retry counter for onLoadError. It resets only when retries run out or a response
     * is empty.
     */
    int tryCount = 0;

    @Override
    public void onStopLoading() {
        LogUtil.d("");
    }

    /**
     * Dispatch: an empty parent id loads primary genres (from the cache if it is filled). "0"
     * loads the current-play info. hasChild loads secondary genres. Otherwise the station list is
     * loaded. An exception ends the load with a null result.
     */
    @Override
    public void onForceLoad() {
        try {
            if (radioList == null) {
                radioList = new RadioList();
            }
            if (TextUtils.isEmpty(mParentId)) {
                if (infoRadioGenres.size() == 0) {
                    getGenre(null);
                } else {
                    // The cached list is reused without a request; it holds items only if no other
                    // parse has run since the last primary-genre parse.
                    radioList.setInfoRadioBases(infoRadioGenres);
                    downloadFinish.finish();
                }
            } else {
                if ("0".equals(mParentId)) {
                    getInfo();
                } else if (hasChild) {
                    getGenre(mParentId);
                } else {
                    getList(mParentId);
                }
            }
        } catch (Exception e) {
            radioList = null;
            downloadFinish.finish();
        }
    }

    /**
     * Requests the current-play info; the body's statusDetailText becomes the playing station,
     * station tags are parsed as in a list request, and parentLay is used as the parse key.
     */
    public void getInfo() {
        AppInterface appInterface = AppHttp.getInstance().getRetrofit().create(AppInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("shoutcast", "info");

        retrofit2.Call<String> call = appInterface.getXml(params);
        L.d("=HTTP= 电台请求当前播放信息 \n" + call.request().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    int code = response.code();
                    // Both 200 and 207 count as success; any other code goes to onLoadError with a
                    // retry.
                    if (200 == code || 207 == code) {
                        final String xmlString = response.body();
                        L.d("=HTTP= 电台接收__\n" + xmlString);
                        // An empty body is not retried: onLoadEmpty delivers null at once.
                        if (TextUtils.isEmpty(xmlString)) {
                            onLoadEmpty(2019, "body empty");
                            return;
                        }
                        // Parsing runs off the callback thread; a parse exception passes isTry
                        // false, so null is delivered without a retry.
                        ExecutorUtils.getInstance().excute(() -> {
                            try {
                                parseXMLWithPull(parentLay, xmlString);
                            } catch (Exception e) {
                                onLoadError(2018, response.message(), false);
                                e.printStackTrace();
                            }
                        });
                    } else {
                        onLoadError(code, response.message());
                    }
                } catch (Throwable t) {
                    // Errors thrown while handling the response are retried, and the empty inner
                    // catch keeps a failure in logging or retrying from leaving the callback.
                    try {
                        onLoadError(2021, response.message());
                        L.e(call.request().url().toString() + "\n =H=网络数据解析错误=H= \n" + response.body() + "\n", t);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures retry through onLoadError.
                onLoadError(2017, t.getMessage());
            }
        });
    }

    /**
     * Requests genres: a null or empty parentId asks for primary genres under keys[0], otherwise
     * the secondary genres of that parent under keys[1]; the key travels into the parse and
     * becomes the result's layer once a genre tag is seen.
     */
    private void getGenre(final String parentId) {
        Retrofit retrofit = AppHttp.getInstance().getRetrofit();
        // Without a Retrofit instance no request is made and a null result is delivered.
        if (retrofit == null) {
            radioList = null;
            downloadFinish.finish();
            return;
        }
        AppInterface appInterface = retrofit.create(AppInterface.class);

        Map<String, String> params = new HashMap<>();
        Integer mapKey;
        if (TextUtils.isEmpty(parentId)) {
            params.put("shoutcast", "genre_primary");
            mapKey = keys[0];
        } else {
            params.put("shoutcast", "genre_secondary");
            params.put("parent_id", parentId);
            mapKey = keys[1];
        }
        retrofit2.Call<String> call = appInterface.getXml(params);
        L.d("=HTTP= 电台请求分类列表 \n" + call.request().toString());
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    int code = response.code();
                    if (200 == code || 207 == code) {
                        final String xmlString = response.body();
                        L.d("=HTTP= 电台接收__ \n" + xmlString);
                        if (TextUtils.isEmpty(xmlString)) {
                            onLoadEmpty(2019, "body empty");
                            return;
                        }
                        ExecutorUtils.getInstance().excute(() -> {
                            try {
                                parseXMLWithPull(mapKey, xmlString);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoadError(2018, response.message(), false);
                            }
                        });
                    } else {
                        onLoadError(code, response.message());
                    }
                } catch (Throwable t) {
                    try {
                        onLoadError(2017, t.getMessage());
                        L.e(call.request().url().toString() + "\n =H=网络数据解析错误=H= \n" + response.body() + "\n", t);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                onLoadError(2016, t.getMessage());
            }
        });
    }

    /**
     * Requests the stations of one genre; the parser turns each station tag into an
     * InfoRadioStation whose parent path comes from setRadioTrack.
     */
    private void getList(final String genreId) {
        LogUtil.d("");
        AppInterface appInterface = AppHttp.getInstance().getRetrofit().create(AppInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("shoutcast", "list");
        params.put("genre_id", genreId);
        retrofit2.Call<String> call = appInterface.getXml(params);
        L.d("=HTTP= 电台请求电台列表 \n" + call.request().toString());
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    int code = response.code();
                    if (200 == code || 207 == code) {
                        final String xmlString = response.body();
                        L.d("=HTTP= 电台接收__ \n" + xmlString);
                        if (TextUtils.isEmpty(xmlString)) {
                            onLoadEmpty(2019, "body empty");
                            return;
                        }
                        ExecutorUtils.getInstance().excute(() -> {
                            try {
                                parseXMLWithPull(parentLay, xmlString);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // This path reports the exception message rather than the HTTP
                                // message; in both cases no retry follows.
                                onLoadError(2018, e.getMessage(), false);
                            }
                        });
                    } else {
                        onLoadError(code, response.message());
                    }
                } catch (Throwable t) {
                    try {
                        onLoadError(2017, t.getMessage());
                        L.e(call.request().url().toString() + "\n =H=网络数据解析错误=H= \n" + response.body() + "\n", t);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                onLoadError(2016, t.getMessage());
            }
        });
    }

    /**
     * Fetches, from a separate base address, a JSON object whose thunder_saos_irc_link_400x400
     * string replaces the cover base link and is persisted through SpUtil; non-success codes and
     * parse errors leave hasGetJson false.
     */
    public void getJson() {
        if (hasGetJson) {
            return;
        }
        AppInterface appInterface = AppHttp.getInstance().getRetrofit(COVER_IMAGE_URL_JSON).create(AppInterface.class);
        Map<String, String> params = new HashMap<>();
        Call<String> call = appInterface.getXml(params);
        L.d("=HTTP= 电台请求 \n" + call.request().toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    int code = response.code();
                    if (200 == code || 207 == code) {
                        String body = response.body();
                        L.d("=HTTP= 电台接收__ \n" + body);
                        JSONObject jsonObject = new JSONObject(body);
                        thunderSaosIrcLink400X400 = jsonObject.getString("thunder_saos_irc_link_400x400");
                        hasGetJson = true;
                        SpUtil.put("thunderSaosIrcLink400X400", thunderSaosIrcLink400X400);
                    }
                } catch (Throwable t) {
                    try {
                        L.e(call.request().url().toString() + "\n =H=网络数据解析错误=H= \n" + response.body() + "\n", t);
                    } catch (Exception e) {

                    } finally {
                        downloadFinish.getJsonFinish();
                    }
                    // The return skips the getJsonFinish call below, so the finally block makes
                    // the only call on this path.
                    return;
                }
                // Also reached for non-success codes, so the persisted link is read back even when
                // nothing new was fetched.
                downloadFinish.getJsonFinish();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure here restores the persisted link and leaves the list load
                // alone; the fetch is tried again on the next onStartLoading.
                L.e("=== 电台封面链接加载错误 === message:" + t.getMessage());
                downloadFinish.getJsonFinish();
            }
        });
    }


    private void onLoadError(int code, String message) {
        onLoadError(code, message, true);
    }

    /**
     * Retries by calling forceLoad, which reruns onForceLoad with the same fields and sends the
     * same request again. Trace: the first failure makes tryCount 1 and retries; the sixth makes
     * it 6, so null is delivered and the counter returns to 0, six attempts in all. With isTry
     * false the counter is still raised, then reset with the null delivery. The code is only
     * logged.
     */
    private void onLoadError(int code, String message, boolean isTry) {
        L.e("=== 电台加载错误 === httpCode:" + code + " message:" + message + " tryCount:" + tryCount);
        //失败时最多重新尝试5次
        tryCount++;
        if (isTry && tryCount <= 5) {
            forceLoad();
            return;
        }
        tryCount = 0;
        radioList = null;
        downloadFinish.finish();
    }

    /**
     * Gives up at once with a null result and clears the retry counter, so a later load starts a
     * fresh count.
     */
    private void onLoadEmpty(int code, String message) {
        L.e("=== 电台数据为空 === httpCode:" + code + " message:" + message);
        tryCount = 0;
        radioList = null;
        downloadFinish.finish();
    }

    /**
     * Walks the XML with a pull parser, collects genre or station items into list, and commits
     * them to radioList when the closing response tag is reached; nothing is delivered before that
     * tag. mapKey marks genres as primary or secondary and becomes the layer. A statusCode other
     * than "200" turns the result into an error.
     */
    public void parseXMLWithPull(Integer mapKey, String xmlData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xmlData));
        int eventType = parser.getEventType();

        ArrayList<InfoRadioBase> list = new ArrayList<InfoRadioBase>();
        HashMap<Integer, ArrayList<InfoRadioBase>> map = new HashMap<Integer, ArrayList<InfoRadioBase>>();
        // Cleared on every parse before the body is read, so after a secondary, station or failed
        // parse the cache is empty and the next empty-id load fetches primary genres again.
        infoRadioGenres.clear();
        String base_m3u = null;
        // statusCode starts empty, so a body without a statusCode tag is treated as a success.
        String statusCode = "", statusText, statusDetailText = "";
        int mKey = -1;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:

                    if ("statusCode".equals(nodeName)) {
                        statusCode = parser.nextText();
                    }

                    //判断代码是否成功
                    if (!TextUtils.isEmpty(statusCode) && !TextUtils.equals("200", statusCode)) {
                        // Once a non-200 status is seen, each later start tag, the statusCode tag
                        // itself included, lands here: only status texts are read and list becomes
                        // null, so the closing response tag reports error 3 with the detail text,
                        // and that error is retried.
                        if ("statusText".equals(nodeName)) {
                            statusText = parser.nextText();
                        } else if ("statusDetailText".equals(nodeName)) {
                            statusDetailText = parser.nextText();
                        }
                        list = null;
                        break;
                    }

                    // Attributes copy into an InfoRadioGenre; haschildren is true only for the
                    // text "true" in any case, and a missing attribute gives false.
                    if ("genre".equals(nodeName)) {
                        String name = parser.getAttributeValue(null, "name");
                        String id = parser.getAttributeValue(null, "id");
                        String parentid = parser.getAttributeValue(null, "parentid");
                        String haschildren = parser.getAttributeValue(null, "haschildren");
                        InfoRadioGenre info = new InfoRadioGenre();
                        info.setName(name);
                        info.setId(id);
                        info.setParentid(parentid);
                        info.setHaschildren(Boolean.parseBoolean(haschildren));
                        mKey = mapKey;
                        LogUtil.d("info::" + info.toString());
                        // The keys entries are unboxed, so this compares numbers. Example for a
                        // primary genre: base link L and name "Jazz" give L/Jazz/Jazz.jpg; for a
                        // secondary one, parent name "Jazz" and name "Bebop" give
                        // L/Jazz/Bebop.jpg, and no logo is set when the parent name is empty.
                        if (mKey == keys[0]) {
                            String genreLogo = thunderSaosIrcLink400X400 + "/" + name + "/" + name + ".jpg";
                            info.setLogo(genreLogo);
                            infoRadioGenres.add(info);
                        } else if (mKey == keys[1]) {
                            if (!TextUtils.isEmpty(mParentName)) {
                                String genreLogo = thunderSaosIrcLink400X400 + "/" + mParentName + "/" + name + ".jpg";
                                info.setLogo(genreLogo);
                            }

                            // Secondary genres take the loader's parent id over the parentid
                            // attribute, and a one-level path for parentids and parentNames.
                            info.setParentid(mParentId);
                            info.setParentids(mParentId);
                            info.setParentNames(mParentName);
                        }
                        list.add(info);
                    } else if ("tunein".equals(nodeName)
                            || "station".equals(nodeName)
                            || "statusDetailText".equals(nodeName)) {
                        // A station object is made for each of these tags, but only station tags
                        // add it to list; tunein and statusDetailText only update other state.
                        InfoRadioStation infoRadioB = new InfoRadioStation();
                        mKey = mapKey;
                        if ("tunein".equals(nodeName)) {
                            // base-m3u is kept in a local and stamped on each station tag that
                            // follows it; stations before the tunein tag get none.
                            base_m3u = parser.getAttributeValue(null, "base-m3u");

                            Log.e("radiolog1", "___base_m3u___ " + base_m3u);

                        } else if ("statusDetailText".equals(nodeName)) {
                            // Reached only while the status is 200 or absent. The text is JSON for
                            // the playing station; its parent path joins id1 and id2 with a slash,
                            // so "10" and "25" give "10/25", while an empty id1 leaves the path
                            // empty even if id2 is set. Names are joined the same way.
                            statusDetailText = parser.nextText();
                            mInfoRadioStation = new Gson().fromJson(statusDetailText, InfoRadioStation.class);
                            String parentids = "";
                            if (!TextUtils.isEmpty(mInfoRadioStation.id1)) {
                                parentids = mInfoRadioStation.id1;
                                if (!TextUtils.isEmpty(mInfoRadioStation.id2)) {
                                    parentids += "/" + mInfoRadioStation.id2;
                                }
                            }
                            mInfoRadioStation.setParentids(parentids);

                            String names = "";
                            if (!TextUtils.isEmpty(mInfoRadioStation.name1)) {
                                names = mInfoRadioStation.name1;
                                if (!TextUtils.isEmpty(mInfoRadioStation.name2)) {
                                    names += "/" + mInfoRadioStation.name2;
                                }
                            }
                            mInfoRadioStation.setParentNames(names);
                        } else {
                            if (base_m3u != null) {
                                infoRadioB.setBase_m3u(base_m3u);
                            }
                            // Attributes are copied first so that setRadioTrack works on a filled
                            // station.
                            setParams(infoRadioB, parser);
                            setRadioTrack(radioList, infoRadioB);
                            list.add(infoRadioB);
                        }
                        LogUtil.d("infoRadioB:" + infoRadioB.toString());
                    }
                    break;

                case XmlPullParser.END_TAG:


                    // The closing response tag is the only delivery point of a parse: an error
                    // status goes to onLoadError, otherwise the collected items, any playing
                    // station and a positive layer are stored and delivered.
                    if ("response".equals(nodeName)) {
                        if (list == null) {
                            onLoadError(3, statusDetailText);
                        } else {
                            LogUtil.d("mapkey:" + mapKey + "==list:" + list);
                            radioList.setInfoRadioBases(list);
                            if (mInfoRadioStation != null) {
                                radioList.setRadioStationPlaying(mInfoRadioStation);
                            }
                            // mKey stays -1 when no genre or station tag was seen.
                            if (mKey > 0) {
                                radioList.setLayer(mKey);
                            }
                            downloadFinish.finish();
                        }
                    }
                    break;

                default:
                    break;
            }
            eventType = parser.next();
        }

    }

    /**
     * Builds the station's two-level parent path, with ids and names each joined by a slash, from
     * radioList as it stood before this parse, since new items are stored only at the closing
     * response tag. The playing station is used when there is one; otherwise the list's parent
     * path plus this loader's parent id and name. The joined strings are then split back into
     * id1/id2 and name1/name2.
     */
    private void setRadioTrack(RadioList radioList, InfoRadioStation station) {
        if (radioList != null) {
            LogUtil.d("radioList:" + radioList.toString());
            LogUtil.d("mParentId:" + mParentId + "===mParentName:" + mParentName);
            InfoRadioStation radioStation = radioList.getRadioStationPlaying();
            boolean isStation = false;
            if (radioStation != null) {
                if (!TextUtils.isEmpty(radioStation.getId2())) {
                    station.setParentids(radioStation.getId1() + "/" + radioStation.getId2());
                } else {
                    station.setParentids(radioStation.getId1() == null ? "" : radioStation.getId1());
                }
                if (!TextUtils.isEmpty(radioStation.getName2())) {
                    station.setParentNames(radioStation.getName1() + "/" + radioStation.getName2());
                } else {
                    station.setParentNames(radioStation.getName1());
                }
            } else {
                String parentids = radioList.getParentIds();
                ArrayList<InfoRadioBase> baseArrayList = radioList.getInfoRadioBases();
                InfoRadioBase base = new InfoRadioBase();
                // When radioList already holds stations and has a parent path, the path starts
                // from the first station's id1 and name1 instead of that parent path.
                if (baseArrayList != null && baseArrayList.size() > 0) {
                    base = baseArrayList.get(0);
                    if (!(base instanceof InfoRadioGenre)) {
                        if (base instanceof InfoRadioStation) {
                            isStation = true;
                        }
                    }
                }

                if (!TextUtils.isEmpty(parentids)) {
                    if (!isStation) {
                        station.setParentids(parentids + "/" + mParentId);
                    } else {
                        station.setParentids(((InfoRadioStation) base).getId1() + "/" + mParentId);
                    }

                } else {
                    // With no parent path the station sits one level down: parent id "25" gives
                    // parentids "25".
                    station.setParentids(mParentId);
                }

                String parentNames = radioList.getParentPath();
                if (!TextUtils.isEmpty(parentNames)) {
                    if (!isStation) {
                        station.setParentNames(parentNames + "/" + mParentName);
                    } else {
                        station.setParentNames(((InfoRadioStation) base).getName1() + "/" + mParentName);
                    }
                } else {
                    station.setParentNames(mParentName);
                }
            }
            String parentids = station.getParentids();
            String parentNames = station.getParentNames();
            // Trace: parentids "10/25" and parentNames "Jazz/Bebop" give id1 "10", name1 "Jazz",
            // id2 "25" and name2 "Bebop"; levels past the second are ignored, and when parentNames
            // is null the ids are not split either.
            String[] ids = parentids.split("/");
            if (parentNames != null) {
                String[] names = parentNames.split("/");
                for (int index = 0; index < ids.length; index++) {
                    if (index == 0) {
                        station.setName1(names[index]);
                        station.setId1(ids[index]);
                    }
                    if (index == 1) {
                        if (names.length > 1) {
                            station.setName2(names[index]);
                        }
                        station.setId2(ids[index]);
                    }
                }
            }
        }
    }

    /**
     * Copies every public field of the station's class, inherited ones included, from the XML
     * attribute of the same name; a missing or empty attribute leaves the field as it was. Each
     * value is assigned as a String.
     */
    private void setParams(InfoRadioStation base, XmlPullParser parser) {
        if (base != null && parser != null) {
            Class clazz = base.getClass();
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                String name = field.getName();
                String value = parser.getAttributeValue(null, name);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        field.set(base, value);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Ends each load: finish hands radioList, null on failure, to the Loader's listeners, and
     * getJsonFinish reads back the cover link saved through SpUtil, which replaces the current one
     * when present.
     */
    class DownloadFinish implements DownLoadCallback {
        @Override
        public void finish() {
            deliverResult(radioList);
        }

        @Override
        public void getJsonFinish() {
            if (SpUtil.contains("thunderSaosIrcLink400X400")) {
                thunderSaosIrcLink400X400 = SpUtil.getString("thunderSaosIrcLink400X400");
            }
        }
    }

    /**
     * Callback pair used by the request callbacks, one for the cover-link fetch and one for the
     * list load.
     */
    interface DownLoadCallback {
        void getJsonFinish();

        void finish();
    }
}
