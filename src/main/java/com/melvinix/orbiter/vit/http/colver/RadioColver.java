/*
 * Turns a radio-list response body into a JsonRadio and reports it through the callback, accepting
 * two formats. A body that starts with "{" after trimming is read as JSON with Gson, and each list
 * item becomes an InfoRadio built either from its nested stationInfo JSON or from its own plain
 * fields. Any other body is walked as XML with a pull parser, which turns station and genre tags
 * into InfoRadio entries. Any exception thrown along either path is turned into a single
 * parsing-failure error.
 */
package com.melvinix.orbiter.vit.http.colver;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioItem;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.tools.Tool;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RadioColver extends BaseColver<JsonRadio> {
    /**
     * Base address for genre logos; the XML path appends the genre name as a folder and file name
     * to it.
     */
    public final static String thunderSaosIrcLink400X400 = "http://static.orbiter.example/static/files/saos.irc/400x400";

    public RadioColver(AppCallback<JsonRadio> callback, boolean canRetry) {
        super(callback, canRetry);
    }

    @Override
    public void analysisData(String response) {
        // A null response fails on trim() inside this try, so it is reported through the catch
        // below rather than escaping.
        try {
            if (response.trim().startsWith("{")) {
                Gson gson = new Gson();
                JsonRadio jsonRadio = gson.fromJson(response, JsonRadio.class);
                int code = jsonRadio.getStatus();
                // Any nonzero status is passed on as the error code with the server message, and
                // no items are built.
                if (code != 0) {
                    onError(code, jsonRadio.getMessage());
                    return;
                }

                ArrayList<InfoRadio> infoList = new ArrayList<>();
                for (InfoRadioItem infoRadioItem : jsonRadio.getRadioList()) {
                    String stationInfo = infoRadioItem.getStationInfo();
                    // Stays null when stationInfo holds malformed JSON, which drops that one item
                    // instead of failing the whole response.
                    InfoRadio infoRadio = null;
                    if (!TextUtils.isEmpty(stationInfo)) {
                        try {
                            infoRadio = gson.fromJson(stationInfo, InfoRadio.class);
                            // The nested JSON does not supply the base m3u here, so it is copied
                            // from the outer item.
                            infoRadio.setBaseM3u(infoRadioItem.getBaseM3u());
                        } catch (JsonSyntaxException e) {
                            /* 解析异常 */
                        }
                    } else {
                        infoRadio = new InfoRadio();
                        infoRadio.setName(infoRadioItem.getName());
                        infoRadio.setUrl(infoRadioItem.getUrl());
                        infoRadio.setLogo(infoRadioItem.getLogo());
                    }
                    if (infoRadio != null) {
                        // The outer radioId is set last, so it overrides any id the nested JSON
                        // carried.
                        infoRadio.setId(infoRadioItem.getRadioId());
                        infoList.add(infoRadio);
                    }
                }
                jsonRadio.setList(infoList);
                onSuccess(jsonRadio);
            } else {
                // The XML path builds the result from scratch, and station and genre entries share
                // one list in document order.
                JsonRadio jsonRadio = new JsonRadio();
                ArrayList<InfoRadio> infoRadioList = new ArrayList<>();
                jsonRadio.setList(infoRadioList);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new StringReader(response));

                int eventType = parser.getEventType();
                // Holds the base-m3u of the most recent tunein tag, so it applies only to stations
                // that come after that tag; stations before any tunein get null.
                String base_m3u = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String node = parser.getName();
                            if ("statusCode".equals(node)) {
                                // nextText() consumes the element's text and moves to its end tag,
                                // so the parser.next() at the loop bottom carries on after it.
                                int status = Tool.getInt(parser.nextText());
                                // Both 200 and 207 are normalized to code 0, which the check after
                                // the loop treats as success; any other value is kept as the error
                                // code.
                                if (200 == status || 207 == status) {
                                    jsonRadio.setCode(0);
                                } else {
                                    jsonRadio.setCode(status);
                                }
                            } else if ("statusText".equals(node)) {
                                jsonRadio.setStatusText(parser.nextText());
                            } else if ("statusDetailText".equals(node)) {
                                jsonRadio.setStatusDetailText(parser.nextText());
                            } else if ("tunein".equals(node)) {
                                base_m3u = parser.getAttributeValue(null, "base-m3u");
                            } else if ("station".equals(node)) {
                                // The pending base-m3u is passed in at construction, and each
                                // attribute below may be null if absent.
                                InfoRadio infoRadio = new InfoRadio(base_m3u);
                                infoRadio.setId(parser.getAttributeValue(null, "id"));
                                infoRadio.setName(parser.getAttributeValue(null, "name"));
                                infoRadio.setCt(parser.getAttributeValue(null, "ct"));
                                infoRadio.setBr(parser.getAttributeValue(null, "br"));
                                infoRadio.setMt(parser.getAttributeValue(null, "mt"));
                                infoRadio.setGenre(parser.getAttributeValue(null, "genre"));
                                infoRadio.setGenre2(parser.getAttributeValue(null, "genre2"));
                                infoRadio.setGenre3(parser.getAttributeValue(null, "genre3"));
                                infoRadio.setGenre4(parser.getAttributeValue(null, "genre4"));
                                infoRadio.setGenre5(parser.getAttributeValue(null, "genre5"));
                                infoRadio.setLogo(parser.getAttributeValue(null, "logo"));
                                infoRadioList.add(infoRadio);
                            } else if ("genre".equals(node)) {
                                InfoRadio infoRadio = new InfoRadio();
                                String name = parser.getAttributeValue(null, "name");
                                infoRadio.setName(name);
                                infoRadio.setId(parser.getAttributeValue(null, "id"));
                                infoRadio.setParentid(parser.getAttributeValue(null, "parentid"));
                                infoRadio.setCount(parser.getAttributeValue(null, "count"));
                                infoRadio.setHaschildren(parser.getAttributeValue(null, "haschildren"));
                                // Derived from the genre name: for example, name Jazz gives the
                                // base address followed by /Jazz/Jazz.jpg, and a missing name puts
                                // the text null in both places.
                                infoRadio.setLogo(thunderSaosIrcLink400X400 + "/" + name + "/" + name + ".jpg");
                                infoRadioList.add(infoRadio);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                // On failure the detail text, not statusText, becomes the error message.
                int code = jsonRadio.getCode();
                if (code != 0) {
                    onError(code, jsonRadio.getStatusDetailText());
                } else {
                    onSuccess(jsonRadio);
                }
            }
        } catch (Exception e) {
            /* 解析异常 */
            L.e("=HTTP=接收 网络电台解析异常", e);
            // Catches Gson, pull-parser and runtime failures from both paths, logs them, then
            // reports a fixed code and message.
            onError(2018, "Data parsing failure");
        }
    }
}
