/*
 * Parses an Amazon response body with org.json into a JsonAmazon and routes it by vit_status. On
 * status 0 it works out which result key names the page, reads that node's paging and header data,
 * and builds one InfoAmazonItem per listed item. Each item is built by following '#'-prefixed
 * references into itemDescriptions, navigationNodeSummaries, playables and trackDefinitions. The
 * AppMapAmazonDrm request map supplies the context for this: a key override, search and sandbox
 * flags, type, mode id and show size. Status 1 reports a disconnect, and other statuses become
 * either a success carrying an error report or an onError call.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Amazon2Colver extends BaseColver<JsonAmazon>
{
    /**
     * Request parameters used while mapping the response: the uri, the result-key override, the
     * type, the mode id, the show size and the search and sandbox flags. It is never null after
     * construction.
     */
    private final AppMapAmazonDrm map;

    public Amazon2Colver(HraCallback<JsonAmazon> callback, AppMapAmazonDrm map,
                         boolean canRetry, EnumMain type)
    {
        super(callback, canRetry);
        callback.setStreamType(type);
        // A missing map is replaced with a new one, so later calls on map need no null checks.
        if (null == map) this.map = new AppMapAmazonDrm();
        else this.map = map;
    }

    @Override public void analysisData(String data) throws JSONException
    {
        // A malformed body makes this constructor throw JSONException, which propagates to the
        // caller.
        JSONObject json = new JSONObject(data);
        int status = json.optInt("vit_status");
        String msg = json.optString("vit_message");
        JsonAmazon info = new JsonAmazon(status, msg, data);
        if (0 == status)
        {
            info.setThumbRating(getString(json, "thumbRating"));
            JSONObject result = json.optJSONObject("result");
            // Responses without a result object, such as rating replies, carry only thumbRating.
            // They may also carry a message, looked up in trackRatingResponses under the key named
            // by the top-level result reference.
            if (null == result)
            {
                JSONObject trackRatingResponses = json.optJSONObject("trackRatingResponses");
                if (null != trackRatingResponses)
                {
                    JSONObject object = trackRatingResponses.optJSONObject(getKey(json, "result"));
                    if (null != object) info.setThumbMessage(getString(object, "message"));
                }
                onSuccess(info);
                return;
            }
            // getString returns "" for absent or JSON-null keys, so current_url and resultKey are
            // never null from here on.
            String current_url = getString(result, "current_url");
            String resultKey = getKey(result, "result");
            String originalKey = map.get("uri");
            String mapResultKey = map.getResultKey();
            boolean isInSearch = map.isInSearch();
            // Key precedence: a '#'-prefixed result key from the map comes first, then a
            // '#'-prefixed uri from the map, then, when in search, the fragment after the last '#'
            // in current_url. Otherwise the response's own result reference is kept. The length
            // check ignores a lone "#".
            if (!TextUtils.isEmpty(mapResultKey) && mapResultKey.length() > 1 && mapResultKey.startsWith("#"))
                resultKey = mapResultKey.substring(1);
            else if (!TextUtils.isEmpty(originalKey) && originalKey.length() > 1 && originalKey.startsWith("#"))
                resultKey = originalKey.substring(1);
            else if (isInSearch)
            {
                // The fragment is used only if at least two characters follow the '#'. For "x#ab",
                // end is 1 and 1+2<4 holds, so the key becomes "ab". For "x#a", 3<3 fails and the
                // response key stays.
                int end = current_url.lastIndexOf("#");
                if (end >= 0 && end + 2 < current_url.length())
                    resultKey = current_url.substring(end + 1);
            }
            EnumTidalTrackType type = map.getVitType();
            // Any key containing "albums" forces the page type to ALBUM; otherwise the map's type
            // is used. Items later compare against this page type to classify /#library_tracks
            // entries.
            if (resultKey.contains("albums"))
                info.setVitType(EnumTidalTrackType.ALBUM);
            else info.setVitType(type);
            info.setInSandBox(map.isInSandBox());
            info.setInSearch(isInSearch);
            info.setResultKey(resultKey);
            info.setCurrentUrl(current_url);
            info.setExplicitHide(result.optBoolean("explicit_hide"));
            ArrayList<InfoAmazonItem> resultList = new ArrayList<>();
            JSONObject navigationNodeDescriptions = result.optJSONObject("navigationNodeDescriptions");
            JSONObject navigationNodeSummaries = result.optJSONObject("navigationNodeSummaries");
            JSONArray items;
            // The node for resultKey describes the page itself: its nextPage cursor, the ordered
            // item references, and header data (image, artist, summary title) stored through
            // setInfo. Without that node, items stays null and no result list is set.
            if (null != navigationNodeDescriptions)
            {
                JSONObject node = navigationNodeDescriptions.optJSONObject(resultKey);
                if (null != node)
                {
                    info.setNextPage(node.optString("nextPage"));
                    items = node.optJSONArray("items");
                    InfoAmazonItem infoItem = new InfoAmazonItem(current_url);
                    infoItem.setInSandBox(info.isInSandBox());
                    infoItem.setInSearch(info.isInSearch());
                    // The header item takes the map's type, not the ALBUM override that may have
                    // been applied to info.
                    infoItem.setVitType(type);
                    infoItem.setVitModeId(map.getVitModeId());
                    infoItem.setImage(getImage(node));
                    infoItem.setArtist(getArtist(node));
                    String summaryKey = getKey(node, "summary");
                    if (null != navigationNodeSummaries)
                    {
                        JSONObject summary = navigationNodeSummaries.optJSONObject(summaryKey);
                        if (null != summary)
                        {
                            infoItem.setTitle(getString(summary, "title"));
                            infoItem.setNumItemsOfInterest(summary.optInt("numItemsOfInterest"));
                        }
                    }
                    info.setInfo(infoItem);
                }
                else items = null;
            }
            else items = null;
            JSONObject itemDescriptions = result.optJSONObject("itemDescriptions");
            if (null != items && null != itemDescriptions)
            {
                // A negative showSize means no limit; otherwise the list is capped. For example,
                // showSize 20 with 50 items reads only the first 20.
                int showSize = map.getShowSize();
                int length = items.length();
                if (showSize >= 0) length = Math.min(showSize, length);
                JSONObject playables = result.optJSONObject("playables");
                JSONObject trackDefinitions = result.optJSONObject("trackDefinitions");
                // trackList records only whether the response carried trackDefinitions at all.
                info.setTrackList(trackDefinitions != null);
                for (int index = 0; index < length; index++)
                {
                    String itemKey = items.optString(index);
                    // Item references arrive as "#key", and the prefix is dropped to index
                    // itemDescriptions. References with no description are skipped, so the list
                    // can be shorter than length.
                    if (itemKey.startsWith("#")) itemKey = itemKey.substring(1);
                    JSONObject itemDescription = itemDescriptions.optJSONObject(itemKey);
                    if (null != itemDescription)
                    {
                        InfoAmazonItem infoItem = getAmazonItem(result,
                                navigationNodeSummaries, playables, trackDefinitions, itemDescription, info);
                        if (null == infoItem) continue;
                        infoItem.setResultKeyAndType(itemKey);
                        resultList.add(infoItem);
                    }
                }
                // The result list is set only when both items and itemDescriptions exist.
                info.setResultList(resultList);
            }
            onSuccess(info);
        }
        else if (1 == status)
        {
            // Login-state failure: the whole body, not the message, goes to onDisconnect with code
            // -1.
            onDisconnect(-1, data);
            L.d("=HTTP=接收 登陆状态异常\n" + data);
        }
        else
        {
            JSONObject result = json.optJSONObject("result");
            if (null != result)
            {
                // Follows result.generalErrorReports[result reference]. When that report exists,
                // the error is delivered inside info through onSuccess, with its text and options,
                // rather than through onError.
                JSONObject generalErrorReports = getObject(result, "generalErrorReports", getKey(result, "result"));
                InfoAmazonError error = getError(generalErrorReports);
                if (null != error)
                {
                    info.setError(error);
                    onSuccess(info);
                    return;
                }
            }
            // vit_code, when present, is appended to the message on a new line.
            String vit_code = json.optString("vit_code");
            if (TextUtils.isEmpty(vit_code)) onError(status, msg);
            else onError(status, msg + "\n" + vit_code);
        }
    }

    /**
     * Builds one list entry from an item description. Its own type is set only from the summary
     * description and is then overridden with TRACK when a track definition resolves; the parent
     * type always comes from the map unless the sandbox case replaces it.
     */
    private InfoAmazonItem getAmazonItem(JSONObject result, JSONObject navigationNodeSummaries,
                                         JSONObject playables, JSONObject trackDefinitions,
                                         JSONObject itemDescription, JsonAmazon json)
    {
        InfoAmazonItem infoItem = new InfoAmazonItem(json.getCurrentUrl());
        infoItem.setInSandBox(json.isInSandBox());
        infoItem.setInSearch(json.isInSearch());
        infoItem.setVitModeId(map.getVitModeId());
        infoItem.setVitParentType(map.getVitType());
        infoItem.setTitle(getString(itemDescription, "itemLabel"));
        infoItem.setSubtitle(getString(itemDescription, "subtitle"));
        infoItem.setImage(getImage(itemDescription));
        infoItem.setArtist(getArtist(itemDescription));
        // See getContentEncoding: the value is null when the item lists no contentEncoding array.
        String encoding = getContentEncoding(itemDescription);
        infoItem.setContentEncoding(encoding);
        if (null != navigationNodeSummaries)
        {
            String summaryKey = getKey(itemDescription, "navigationNodeSummary");
            JSONObject summary = navigationNodeSummaries.optJSONObject(summaryKey);
            if (null != summary)
            {
                InfoAmazonSummary infoSummary = new InfoAmazonSummary();
                infoSummary.setTitle(getString(summary, "title"));
                String description = getString(summary, "description");
                // Description patterns are checked in order, and the first match wins.
                // "x/#library_tracks" matches none of the earlier tests and reaches the library
                // branch, while "tracks/#library_tracks" is caught as TRACK_HEAD first.
                if (description.endsWith("playlist")
                        || description.contains("_playlist/#"))
                    infoItem.setVitType(EnumTidalTrackType.PLAYLIST);
                else if (description.endsWith("/#album_desc") || description.contains("_album/#"))
                    infoItem.setVitType(EnumTidalTrackType.ALBUM);
                else if (description.endsWith("artist") || description.contains("_artist/#")
                        || description.endsWith("_artist_desc"))
                    infoItem.setVitType(EnumTidalTrackType.ARTIST);
                else if (description.endsWith("_tracks_desc") || description.equals("tracks/#library_tracks"))
                    infoItem.setVitType(EnumTidalTrackType.TRACK_HEAD);
                else if (description.endsWith("/#library_tracks"))
                {
                    // Library tracks on an album page stay ALBUM entries; on other pages they
                    // become TRACK_HEAD.
                    if (EnumTidalTrackType.ALBUM == json.getVitType())
                        infoItem.setVitType(EnumTidalTrackType.ALBUM);
                    else infoItem.setVitType(EnumTidalTrackType.TRACK_HEAD);
                }
                else if (description.equals("sandbox/#sandbox"))
                {
                    // The sandbox entry sets no type of its own; it marks its parent as SANDBOX
                    // and flags itself as in the sandbox.
                    infoItem.setVitParentType(EnumTidalTrackType.SANDBOX);
                    infoItem.setInSandBox(true);
                }
                infoSummary.setDescription(description);
                infoSummary.setNumItemsOfInterest(summary.optInt("numItemsOfInterest"));
                infoSummary.setPlayable(getString(summary, "playable"));
                infoItem.setSummary(infoSummary);
            }
        }
        // Follows the chain itemDescription.playable to playables[key], then
        // playable.trackDefinition to trackDefinitions[key]. The item becomes a TRACK with audio,
        // album and error data only when the whole chain resolves.
        if (null != playables)
        {
            String key = getKey(itemDescription, "playable");
            JSONObject playable = playables.optJSONObject(key);
            if (null != playable)
            {
                String self = getString(playable, "self");
                InfoAmazonPlayable infoPlayable = new InfoAmazonPlayable(self);
                infoItem.setPlayable(infoPlayable);
                if (null != trackDefinitions)
                {
                    String trackDefinitionKey = getKey(playable, "trackDefinition");
                    JSONObject trackDefinition = trackDefinitions.optJSONObject(trackDefinitionKey);
                    if (null != trackDefinition)
                    {
                        infoItem.setVitType(EnumTidalTrackType.TRACK);
                        infoItem.setExplicit(getString(trackDefinition, "isExplicit"));
                        infoItem.setId(getString(trackDefinition, "trackTag"));
                        InfoAmazonAudio audio = getAudio(trackDefinition);
                        infoItem.setAudio(audio);
                        // Duration is read directly only when there is no audio object, because
                        // getAudio already copies the same duration into the audio info.
                        if (null == audio && !trackDefinition.isNull("duration"))
                        {
                            long duration = trackDefinition.optLong("duration");
                            infoItem.setAudioDuration(duration);
                        }
                        InfoAmazonAlbum album = getAlbum(trackDefinition);
                        infoItem.setAlbum(album);
                        InfoAmazonArtist artist = infoItem.getArtist();
                        // The track definition's artist replaces the description's artist only
                        // when that one is missing or has an empty uri.
                        if (null == artist || TextUtils.isEmpty(artist.getUri()))
                        {
                            artist = getArtist(trackDefinition);
                            infoItem.setArtist(artist);
                        }
                        // A track with no error reference gets a null error: getKey yields "", and
                        // getObject returns null for an empty key.
                        String errorKey = getKey(trackDefinition, "error");
                        JSONObject generalErrorReports = getObject(result, "generalErrorReports", errorKey);
                        InfoAmazonError error = getError(generalErrorReports);
                        infoItem.setError(error);
                    }
                }
            }
        }
        return infoItem;
    }

    /**
     * Walks nested objects one key per level. For example, (result, "generalErrorReports", "k")
     * reads result.generalErrorReports.k. It returns null as soon as an object is missing or a key
     * is empty. keys must hold at least one element.
     */
    private JSONObject getObject(JSONObject json, String... keys)
    {
        if (null == json) return null;
        else if (TextUtils.isEmpty(keys[0])) return null;
        JSONObject jsonObject = json.optJSONObject(keys[0]);
        if (keys.length > 1)
        {
            String[] ss = Arrays.copyOfRange(keys, 1, keys.length);
            return getObject(jsonObject, ss);
        }
        else return jsonObject;
    }

    /**
     * Reads a reference string and strips one leading '#'; a missing key yields "".
     */
    private String getKey(JSONObject json, String key)
    {
        String str = getString(json, key);
        return str.startsWith("#") ? str.substring(1) : str;
    }

    private String getKey(JSONArray jsonArray, int index)
    {
        String str = jsonArray.optString(index);
        return str.startsWith("#") ? str.substring(1) : str;
    }

    private String getString(JSONObject jsonObject, String key)
    {
        // Missing keys and JSON null both give "", so callers can use string methods without null
        // checks; jsonObject itself must not be null.
        if (jsonObject.isNull(key)) return "";
        return jsonObject.optString(key);
    }

    private JSONArray getItems(JSONObject json, String key)
    {
        if (TextUtils.isEmpty(key)) return null;
        else if (null == json) return null;
        JSONObject object = json.optJSONObject(key);
        if (null == object) return null;
        return object.optJSONArray("items");
    }

    private InfoAmazonImage getImage(JSONObject json)
    {
        // Returns null when there is no image object; otherwise it returns an image whose uri may
        // be "".
        JSONObject image = json.optJSONObject("image");
        if (null != image)
        {
            String uri = getString(image, "uri");
            return new InfoAmazonImage(uri);
        }
        return null;
    }

    private InfoAmazonArtist getArtist(JSONObject json)
    {
        JSONObject artist = json.optJSONObject("artist");
        if (null != artist)
        {
            InfoAmazonArtist infoArtist = new InfoAmazonArtist();
            infoArtist.setName(getString(artist, "name"));
            infoArtist.setUri(getString(artist, "uri"));
            infoArtist.setAsin(artist.optString("asin"));
            return infoArtist;
        }
        return null;
    }

    private InfoAmazonAlbum getAlbum(JSONObject json)
    {
        JSONObject album = json.optJSONObject("album");
        if (null != album)
        {
            String name = getString(album, "name");
            InfoAmazonAlbum infoAlbum = new InfoAmazonAlbum(name);
            infoAlbum.setUri(getString(album, "uri"));
            infoAlbum.setAsin(album.optString("asin"));
            // indexWithinAlbum is 0 when it is absent.
            infoAlbum.setIndexWithinAlbum(album.optInt("indexWithinAlbum"));
            return infoAlbum;
        }
        return null;
    }

    private InfoAmazonAudio getAudio(JSONObject json)
    {
        JSONObject audio = json.optJSONObject("audio");
        if (null != audio)
        {
            InfoAmazonAudio infoAudio = new InfoAmazonAudio();
            infoAudio.setUri(getString(audio, "uri"));
            // bitDepth and sampleRate are set only when present and non-null. Duration is taken
            // from the enclosing track definition, not from the audio object.
            if (!audio.isNull("bitDepth"))
                infoAudio.setBitDepth(audio.optInt("bitDepth"));
            infoAudio.setContentType(getString(audio, "contentType"));
            infoAudio.setExpires(getString(audio, "expires"));
            if (!audio.isNull("sampleRate"))
                infoAudio.setSampleRate(audio.optDouble("sampleRate"));
            if (!json.isNull("duration"))
                infoAudio.setDuration(json.optLong("duration"));
            return infoAudio;
        }
        return null;
    }

    /**
     * Maps the best listed encoding to a label: HI_RES returns "UHD" at once, HI_FI gives "HD",
     * and STD_RES gives "SD" only if nothing better was seen earlier. For example, [STD_RES,
     * HI_FI] yields "HD", an empty array yields "", and a missing array yields null.
     */
    private String getContentEncoding(JSONObject json)
    {
        JSONArray jsonArray = json.optJSONArray("contentEncoding");
        if (null == jsonArray) return null;
        String encoding = "";
        for (int i = 0; i < jsonArray.length(); i++)
        {
            String itemEncoding = jsonArray.optString(i);
            if ("HI_RES".equals(itemEncoding)) return "UHD";
            else if ("HI_FI".equals(itemEncoding)) encoding = "HD";
            else if ("STD_RES".equals(itemEncoding) && TextUtils.isEmpty(encoding))
                encoding = "SD";
        }
        return encoding;
    }

    /**
     * A null report gives a null error. Entries in options that are not objects are skipped, and
     * options are left unset when the array is absent.
     */
    private InfoAmazonError getError(JSONObject json)
    {
        if (null == json) return null;
        InfoAmazonError infoError = new InfoAmazonError();
        infoError.setTerse(getString(json, "terse"));
        infoError.setBrief(getString(json, "brief"));
        infoError.setExplanation(getString(json, "explanation"));
        JSONArray options = json.optJSONArray("options");
        if (null != options)
        {
            ArrayList<InfoAmazonErrorOptions> list = new ArrayList<>();
            for (int i = 0; i < options.length(); i++)
            {
                JSONObject optionsObj = options.optJSONObject(i);
                if (null == optionsObj) continue;
                InfoAmazonErrorOptions action = new InfoAmazonErrorOptions();
                action.setLabel(getString(optionsObj, "label"));
                action.setResume(optionsObj.optBoolean("resume"));
                action.setAction(getString(optionsObj, "action"));
                action.setUri(getString(optionsObj, "uri"));
                list.add(action);
            }
            infoError.setOptions(list);
        }
        return infoError;
    }
}
