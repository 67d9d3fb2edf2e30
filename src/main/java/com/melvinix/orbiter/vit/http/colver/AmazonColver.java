/*
 * Turns a reply with a vit_status/vit_message envelope into a JsonAmazon and reports it through
 * BaseColver's success, disconnect or error paths. On status 0 the "result" object holds lookup
 * tables (navigationNodeDescriptions, navigationNodeSummaries, itemDescriptions, playables,
 * trackDefinitions), and entries point into them by string keys that often carry a leading "#"
 * that getKey strips. analysisData resolves the page's own node into an info item, then resolves
 * each listed item key through getAmazonItem, which follows those keys into summaries, playables
 * and track definitions. The map supplies the type, mode id and optional item limit that are
 * stamped onto the results. A JSONException thrown while parsing propagates to BaseColver, which
 * reports it as a parse failure.
 */
package com.melvinix.orbiter.vit.http.colver;

import android.text.TextUtils;

import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.fragment.tidal.EnumTidalTrackType;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonAlbum;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonArtist;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonAudio;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonErrorOptions;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonImage;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonItem;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonPlayable;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonSummary;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.tools.EnumMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmazonColver extends BaseColver<JsonAmazon> {

    /**
     * Request context; only read here, for the vit type, mode id and show size.
     */
    private final AppMapAmazonDrm map;

    /**
     * The stream type is set on the callback after super has already called onStart on it.
     */
    public AmazonColver(HraCallback<JsonAmazon> callback, AppMapAmazonDrm map, boolean canRetry, EnumMain streamType) {
        super(callback, canRetry);
        callback.setStreamType(streamType);
        this.map = map;
    }

    @Override
    public void analysisData(String backMessage) throws JSONException {
        // Throws JSONException if the body is not a JSON object; the caller turns that into an
        // error.
        JSONObject jsonObject = new JSONObject(backMessage);
        // optInt yields 0 when the key is missing, so a reply without vit_status takes the success
        // branch.
        int vit_status = jsonObject.optInt("vit_status");
        String vit_message = jsonObject.optString("vit_message");
        //成功
        if (0 == vit_status) {
            JsonAmazon jsonAmazon = new JsonAmazon(vit_status, vit_message);
            jsonAmazon.setVitType(map.getVitType());
            jsonAmazon.setVitModeId(map.getVitModeId());
            JSONObject resultBase = jsonObject.optJSONObject("result");
            // With no result object, the callback gets a JsonAmazon carrying only status, message,
            // type and mode id.
            if (null == resultBase) {
                onSuccess(jsonAmazon);
                return;
            }
            String resultKey = getKey(resultBase, "result");
            // getString returns "" for a missing or null value, so current_url is never null
            // below.
            String current_url = getString(resultBase, "current_url");
            // For searches the key comes from the text after the last "#" in current_url, but only
            // when at least two characters follow it: "x#ab" gives index 1, 1+2 < 4, so the key is
            // "ab"; for "x#a", 3 < 3 fails and the key from the result is kept.
            if (EnumTidalTrackType.SEARCH == map.getVitType()) {
                int lastIndexOf = current_url.lastIndexOf("#");
                if (0 <= lastIndexOf && lastIndexOf + 2 < current_url.length()) {
                    resultKey = current_url.substring(lastIndexOf + 1);
                }
            }
            jsonAmazon.setResultKey(resultKey);
            jsonAmazon.setCurrentUrl(current_url);
            jsonAmazon.setExplicitHide(resultBase.optBoolean("explicit_hide"));

            ArrayList<InfoAmazonItem> amazonTitleList = new ArrayList<>();
            JSONObject navigationNodeDescriptions = resultBase.optJSONObject("navigationNodeDescriptions");
            JSONObject navigationNodeSummaries = resultBase.optJSONObject("navigationNodeSummaries");
            // Stays null unless a node description exists for resultKey, in which case no result
            // list is built below.
            JSONArray items = null;
            if (null != navigationNodeDescriptions) {
                JSONObject navigationNodeDescription = navigationNodeDescriptions.optJSONObject(resultKey);
                if (null != navigationNodeDescription) {
                    jsonAmazon.setNextPage(navigationNodeDescription.optString("nextPage"));
                    items = navigationNodeDescription.optJSONArray("items");
                    // The info item describes the page itself and takes current_url as its url.
                    InfoAmazonItem infoAmazonItem = new InfoAmazonItem(current_url);
                    infoAmazonItem.setVitType(map.getVitType());
                    infoAmazonItem.setVitModeId(map.getVitModeId());
                    infoAmazonItem.setImage(getImage(navigationNodeDescription));
                    infoAmazonItem.setArtist(getArtist(navigationNodeDescription));

                    // The description's summary key selects the title and item count from
                    // navigationNodeSummaries.
                    String summary = getKey(navigationNodeDescription, "summary");
                    if (null != navigationNodeSummaries) {
                        JSONObject navigationNodeSummary = navigationNodeSummaries.optJSONObject(summary);
                        if (null != navigationNodeSummary) {
                            infoAmazonItem.setTitle(getString(navigationNodeSummary, "title"));
                            infoAmazonItem.setNumItemsOfInterest(navigationNodeSummary.optInt("numItemsOfInterest"));
                        }
                    }
                    infoAmazonItem.setInSandBox(jsonAmazon.isInSandBox());
                    jsonAmazon.setInfo(infoAmazonItem);
                }
            }
            JSONObject itemDescriptions = resultBase.optJSONObject("itemDescriptions");
            if (null != items && null != itemDescriptions) {
                // A negative showSize means no limit; with 12 items, showSize 5 gives 5, -1 gives
                // 12, and 0 gives an empty list.
                final int showSize = map.getShowSize();
                int length = items.length();
                if (0 <= showSize) {
                    length = Math.min(showSize, length);
                }
                JSONObject playables = resultBase.optJSONObject("playables");
                JSONObject trackDefinitions = resultBase.optJSONObject("trackDefinitions");
                // The track-list flag is true whenever the reply has a trackDefinitions table,
                // even if it is empty.
                jsonAmazon.setTrackList(null != trackDefinitions);
                for (int index = 0; index < length; index++) {
                    // The limit counts item keys, not kept items: keys without a description and
                    // items for which getAmazonItem returns null are skipped, so the list can be
                    // shorter than showSize.
                    String key = getKey(items, index);
                    JSONObject itemDescription = itemDescriptions.optJSONObject(key);
                    if (null != itemDescription) {
                        InfoAmazonItem amazonItem = getAmazonItem(resultBase, navigationNodeSummaries, playables,
                                trackDefinitions, itemDescription, jsonAmazon);
                        if (null != amazonItem) {
                            amazonItem.setVitType(map.getVitType());
                            // At the top level the parent type equals the item's type; nested
                            // items set the type to MOOD instead.
                            amazonItem.setVitParentType(map.getVitType());
                            amazonItem.setResultKey(key);
                            amazonTitleList.add(amazonItem);
                        }
                    }
                }
                // The list is set even when it is empty.
                jsonAmazon.setResultList(amazonTitleList);
                onSuccess(jsonAmazon);
            } else {
                // Without items or itemDescriptions the reply still succeeds, but no result list
                // is set.
                onSuccess(jsonAmazon);
            }
        }
        //登陆异常
        else if (1 == vit_status) {
            // Status 1 means the login is no longer valid; the raw body is passed both as the
            // message and as the url argument.
            onDisconnect(-1, backMessage);
            L.d("=HTTP=接收 登陆状态异常\n" + backMessage);
        }
        //错误
        else {
            // Any other status is an error; a non-empty vit_code is appended on a new line, so
            // message "Bad" with code "X" becomes "Bad\nX".
            String vit_code = jsonObject.optString("vit_code");
            if (TextUtils.isEmpty(vit_code)) {
                onError(vit_status, vit_message);
            } else {
                onError(vit_status, vit_message + "\n" + vit_code);
            }
        }
    }

    /**
     * Builds one item from an item description and returns null when the item should not appear in
     * the parent list: the recently played entry, or a nested node whose contents go into
     * jsonAmazon's other result instead. Nested nodes recurse back into this method.
     */
    private InfoAmazonItem getAmazonItem(JSONObject result, JSONObject navigationNodeSummaries,
                                         JSONObject playables, JSONObject trackDefinitions,
                                         JSONObject itemDescription, JsonAmazon jsonAmazon) {

        // Every item, including nested ones, gets the url of the reply currently being parsed.
        InfoAmazonItem amazonItem = new InfoAmazonItem(jsonAmazon.getCurrentUrl());
        amazonItem.setVitModeId(map.getVitModeId());
        amazonItem.setTitle(getString(itemDescription, "itemLabel"));
        amazonItem.setSubtitle(getString(itemDescription, "subtitle"));
        amazonItem.setImage(getImage(itemDescription));
        amazonItem.setArtist(getArtist(itemDescription));
        // Items without a contentEncoding array get null here; see getContentEncoding for how the
        // array is ranked.
        amazonItem.setContentEncoding(getContentEncoding(itemDescription));

        if (null != navigationNodeSummaries) {
            JSONObject navigationNodeSummary = navigationNodeSummaries.optJSONObject(getKey(itemDescription, "navigationNodeSummary"));
            if (null != navigationNodeSummary) {
                InfoAmazonSummary amazonSummary = new InfoAmazonSummary();
                amazonSummary.setTitle(getString(navigationNodeSummary, "title"));
                String description = getString(navigationNodeSummary, "description");
                // A summary whose description matches this fixed path (case ignored) drops the
                // item entirely.
                if (description.equalsIgnoreCase("recent/#recently_played_playlists")) {
                    return null;
                } else if (description.startsWith("#")) {
                    // A nested node: its items are collected into a separate JsonAmazon and this item is dropped
                    description = description.substring(1);
                    // Each missing level (the description table, the node, or its items) returns
                    // null, so the item is dropped without a nested result.
                    JSONArray items = getItems(result.optJSONObject("navigationNodeDescriptions"), description);
                    if (null == items) {
                        return null;
                    }
                    // The nested JsonAmazon is built with the no-argument constructor; only its
                    // key and list are set here.
                    JsonAmazon amazon = new JsonAmazon();
                    amazon.setResultKey(description);
                    JSONObject itemDescriptions = result.optJSONObject("itemDescriptions");
                    if (null == itemDescriptions) {
                        return null;
                    }
                    ArrayList<InfoAmazonItem> amazonItemList = new ArrayList<>();
                    // No showSize limit applies to nested lists.
                    for (int index = 0; index < items.length(); index++) {
                        String key = getKey(items, index);
                        JSONObject itemDescription2 = itemDescriptions.optJSONObject(key);
                        if (null != itemDescription2) {
                            // Nested entries are resolved with the same tables and the same
                            // jsonAmazon as their parent.
                            InfoAmazonItem amazonItem2 = getAmazonItem(result, navigationNodeSummaries, playables,
                                    trackDefinitions, itemDescription2, jsonAmazon);
                            if (null != amazonItem2) {
                                amazonItem2.setVitType(EnumTidalTrackType.MOOD);
                                amazonItem2.setVitParentType(map.getVitType());
                                // Unlike top-level items, nested items all take the nested node's
                                // key as their result key, not their own item key.
                                amazonItem2.setResultKey(description);
                                amazonItemList.add(amazonItem2);
                            }
                        }
                    }
                    amazon.setResultList(amazonItemList);
                    jsonAmazon.setOtherJson(amazon);
                    return null;
                } else {
                    // Plain summaries keep their description and are attached to the item.
                    amazonSummary.setDescription(description);
                    amazonSummary.setNumItemsOfInterest(navigationNodeSummary.optInt("numItemsOfInterest"));
                    amazonSummary.setPlayable(getString(navigationNodeSummary, "playable"));
                    amazonItem.setSummary(amazonSummary);
                }
            }
        }


        // Track data is reached in two hops: itemDescription.playable selects a playable, and
        // playable.trackDefinition selects a track definition.
        if (playables != null) {
            JSONObject playable = playables.optJSONObject(getKey(itemDescription, "playable"));
            if (null != playable) {
                String self = getString(playable, "self");
                amazonItem.setPlayable(new InfoAmazonPlayable(self));
                if (trackDefinitions != null) {
                    JSONObject trackDefinition = trackDefinitions.optJSONObject(getKey(playable, "trackDefinition"));
                    if (null != trackDefinition) {
                        // The explicit flag is kept as text, as returned by getString.
                        amazonItem.setExplicit(getString(trackDefinition, "isExplicit"));
                        amazonItem.setId(getString(trackDefinition, "trackTag"));
                        InfoAmazonAudio audio = getAudio(trackDefinition);
                        amazonItem.setAudio(audio);
                        // Duration is put on the item only when there is no audio object, because
                        // getAudio already copies it into the audio.
                        if (null == audio && !trackDefinition.isNull("duration")) {
                            amazonItem.setAudioDuration(trackDefinition.optLong("duration"));
                        }
                        amazonItem.setAlbum(getAlbum(trackDefinition));
                        InfoAmazonArtist artist = amazonItem.getArtist();
                        // The track's artist fills in only when the description had no artist or
                        // one with an empty uri.
                        if (null == artist || TextUtils.isEmpty(artist.getUri())) {
                            amazonItem.setArtist(getArtist(trackDefinition));
                        }
                        // Reads result.generalErrorReports[errorKey]; getObject returns null when
                        // the key is empty or either level is missing, and getError then returns
                        // null.
                        amazonItem.setError(getError(getObject(result, "generalErrorReports", getKey(trackDefinition, "error"))));
                    }
                }
            }
        }

        return amazonItem;
    }

    /**
     * Walks nested objects one key at a time, so keys ("a", "b") return jsonObject.a.b. It returns
     * null as soon as an object is null or a key is empty. At least one key is expected.
     */
    private JSONObject getObject(JSONObject jsonObject, String... keyArr) {
        if (null == jsonObject) {
            return null;
        }
        final String s = keyArr[0];
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        JSONObject object = jsonObject.optJSONObject(s);
        if (keyArr.length > 1) {
            return getObject(object, Arrays.copyOfRange(keyArr, 1, keyArr.length));
        } else {
            return object;
        }
    }

    /**
     * Removes only a single leading "#": "#abc" gives "abc", and "##a" gives "#a".
     */
    private String getKey(JSONObject jsonObject, String key) {
        final String s = getString(jsonObject, key);
        if (s.startsWith("#")) {
            return s.substring(1);
        } else {
            return s;
        }
    }

    /**
     * Same as the object version, for array entries; optString also turns non-string entries into
     * text.
     */
    private String getKey(JSONArray jsonArray, int index) {
        final String s = jsonArray.optString(index);
        if (s.startsWith("#")) {
            return s.substring(1);
        } else {
            return s;
        }
    }

    /**
     * JSONObject.isNull is true for a missing key or a JSON null, so those give "" rather than
     * null.
     */
    private String getString(JSONObject jsonObject, String key) {
        if (jsonObject.isNull(key)) {
            return "";
        } else {
            return jsonObject.optString(key);
        }
    }

    /**
     * Returns the items array of the named node, or null when the key is empty, the table is null,
     * or the node is missing.
     */
    private JSONArray getItems(JSONObject descriptions, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (null == descriptions) {
            return null;
        }
        JSONObject descResult = descriptions.optJSONObject(key);
        if (null == descResult) {
            return null;
        }
        return descResult.optJSONArray("items");
    }

    /**
     * Returns null without an image object; the uri can be "".
     */
    private InfoAmazonImage getImage(JSONObject jsonObject) {
        JSONObject imageObject = jsonObject.optJSONObject("image");
        if (imageObject != null) {
            String uri = getString(imageObject, "uri");
            return new InfoAmazonImage(uri);
        }
        return null;
    }

    private InfoAmazonArtist getArtist(JSONObject jsonObject) {
        JSONObject artistObject = jsonObject.optJSONObject("artist");
        if (artistObject != null) {
            InfoAmazonArtist artist = new InfoAmazonArtist();
            artist.setName(getString(artistObject, "name"));
            artist.setUri(getString(artistObject, "uri"));
            // The asin uses optString directly, unlike the name and uri, which go through
            // getString.
            artist.setAsin(artistObject.optString("asin"));
            return artist;
        }
        return null;
    }

    private InfoAmazonAlbum getAlbum(JSONObject jsonObject) {
        JSONObject albumObject = jsonObject.optJSONObject("album");
        if (albumObject != null) {
            InfoAmazonAlbum album = new InfoAmazonAlbum(getString(albumObject, "name"));
            album.setUri(getString(albumObject, "uri"));
            album.setAsin(albumObject.optString("asin"));
            // indexWithinAlbum is 0 when missing.
            album.setIndexWithinAlbum(albumObject.optInt("indexWithinAlbum"));
            return album;
        }
        return null;
    }

    /**
     * bitDepth and sampleRate are set only when present and non-null, so the audio's defaults stay
     * otherwise. Duration is read from the enclosing object (the track definition), not from the
     * audio object.
     */
    private InfoAmazonAudio getAudio(JSONObject jsonObject) {
        JSONObject audioObject = jsonObject.optJSONObject("audio");
        if (audioObject != null) {
            InfoAmazonAudio audio = new InfoAmazonAudio();
            audio.setUri(getString(audioObject, "uri"));
            if (!audioObject.isNull("bitDepth")) {
                audio.setBitDepth(audioObject.optInt("bitDepth"));
            }
            audio.setContentType(getString(audioObject, "contentType"));
            audio.setExpires(getString(audioObject, "expires"));
            if (!audioObject.isNull("sampleRate")) {
                audio.setSampleRate(audioObject.optDouble("sampleRate"));
            }
            if (!jsonObject.isNull("duration")) {
                audio.setDuration(jsonObject.optLong("duration"));
            }
            return audio;
        }
        return null;
    }

    /**
     * Ranks the encodings in the array: HI_RES returns "UHD" at once, HI_FI sets "HD", and STD_RES
     * sets "SD" only if nothing has been set yet. For example, ["STD_RES","HI_FI"] goes "SD" then
     * "HD", and ["HI_FI","STD_RES"] stays "HD". With no array the result is null; an array with
     * none of these values gives "".
     */
    private String getContentEncoding(JSONObject jsonObject) {
        JSONArray contentEncodings = jsonObject.optJSONArray("contentEncoding");
        if (null == contentEncodings) {
            return null;
        }
        String contentEncoding = "";
        for (int index = 0; index < contentEncodings.length(); index++) {
            final String value = contentEncodings.optString(index);
            if ("HI_RES".equals(value)) {
                return "UHD";
            } else if ("HI_FI".equals(value)) {
                contentEncoding = "HD";
            } else if ("STD_RES".equals(value)) {
                if (TextUtils.isEmpty(contentEncoding)) {
                    contentEncoding = "SD";
                }
            }
        }
        return contentEncoding;
    }

    /**
     * Returns null when there is no report. Options are set only when the array exists, and
     * entries that are not objects are skipped.
     */
    private InfoAmazonError getError(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        InfoAmazonError error = new InfoAmazonError();
        error.setTerse(getString(jsonObject, "terse"));
        error.setBrief(getString(jsonObject, "brief"));
        error.setExplanation(getString(jsonObject, "explanation"));

        JSONArray options = jsonObject.optJSONArray("options");
        if (null != options) {
            ArrayList<InfoAmazonErrorOptions> errorOptions = new ArrayList<>();
            for (int index = 0; index < options.length(); index++) {
                JSONObject option = options.optJSONObject(index);
                if (null != option) {
                    InfoAmazonErrorOptions amazonErrorOptions = new InfoAmazonErrorOptions();
                    amazonErrorOptions.setLabel(getString(option, "label"));
                    amazonErrorOptions.setResume(option.optBoolean("resume"));
                    amazonErrorOptions.setAction(getString(option, "action"));
                    amazonErrorOptions.setUri(getString(option, "uri"));
                    errorOptions.add(amazonErrorOptions);
                }
            }
            error.setOptions(errorOptions);
        }

        return error;
    }

}
