/*
 * Models one song entry as tag texts, numbers and flags that a reply parser fills through the
 * setters, and that Android passes between components as a Parcelable. Every text field starts as
 * "" and every string setter maps null to "", so readers never see null text. Display getters pick
 * the first non-empty value, going from decoded tags to raw tags to the file name. The music
 * source is worked out lazily from the play app and the path, cached, and dropped when the play
 * app changes. The service id getters use it to pull an id out of the path only when the source
 * matches.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.app_base.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * One song of a file listing, the queue or a stored playlist, filled from the tag lines of an MPD
 * reply. The "thunder_" tags carry text the player already decoded; the plain getters prefer them.
 *
 * The source of a track comes from the play app the status reports, else from its path: a local
 * path is MPD; the player queues streaming tracks as URLs whose path segment or host label names
 * the service, with the id as the track_id / song_id / id parameter or the last path segment,
 * e.g. "kugouhifi://track/ID[?quality=Q]", ".../qobuz/ID", ".../sonyselect?track_id=ID",
 * ".../tidal?url=URL", ".../qqmusic?song_id=ID", "https://stream.hra.example/track/ID",
 * ".../tunein?id=ID", ".../airable_qobuz?track_id=ID", ".../airable_amazon?track_id=ID[&prime=1]",
 * ".../amazon_device?track_id=ID[&prime=1]", ".../tidal_connect", ".../qplay"; any other URL is
 * HTTP.
 */
public class MPDTrack extends MPDFileEntry implements MPDGenericItem, Parcelable {

    /**
     * Values of the "playapp" status line. 0 is the player's own MPD playback; 1 to 3 are the
     * streaming receivers shown with the stream layout.
     */
    public static final int playAppMpd = 0;
    /**
     * findSource maps these numbers straight to sources and they are compared with the raw status
     * value, so each must equal what the player sends.
     */
    public static final int playAppSpotifyConnect = 1;
    public static final int playAppAirPlay = 2;
    public static final int playAppRoonReadyNoMessage = 3;
    public static final int playAppRadio = 4;
    public static final int playAppRoonReady = 5;
    public static final int playAppQobuzConnect = 6;

    private String mTrackTitle = "";
    private String mTrackTitleThunder = "";
    private String mTrackName = "";
    private String mTrackNameThunder = "";
    private String mTrackArtist = "";
    private String mTrackArtistThunder = "";
    private String mTrackArtistSort = "";
    private String mTrackAlbum = "";
    private String mTrackAlbumThunder = "";
    private String mTrackAlbumArtist = "";
    private String mTrackAlbumArtistThunder = "";
    private String mTrackAlbumArtistSort = "";
    private String mGenre = "";
    private String mDate = "";
    private String mFormatParameter = "";
    private String mTrackMBID = "";
    private String mTrackArtistMBID = "";
    private String mTrackAlbumMBID = "";
    private String mTrackAlbumArtistMBID = "";
    private String mDiscNumber = "";
    private String mAlbumTrackCount = "";
    private String mCover = "";
    private String mCoverPreview = "";
    private String mRange = "";
    private String mDescription = "";
    private String mComposer = "";
    private String mLabel = "";
    private String mWork = "";
    private String mCuePath = "";
    private int mLength;
    private int mSongID = -1;
    private int mSongPosition = -1;
    /**
     * -1 means no cue sheet index; getFavoriteInfo also reads -2 as "use the queue position
     * instead".
     */
    private int mCueIndex = -1;
    /**
     * Starts as the player's own playback, so findSource looks at the path unless another app is
     * set.
     */
    private int mPlayApp = playAppMpd;
    private int mQueueLength;
    private boolean mFavorite;
    private boolean mFetching;
    /**
     * Cached result of findSource. Null means it is not worked out yet, and setPlayApp clears it
     * when the app changes.
     */
    private MPDSource mMusicSource;

    public MPDTrack(String path) {
        // A null path is stored as "", which findSource maps to the empty source.
        super(path == null ? "" : path);
    }

    protected MPDTrack(Parcel in) {
        // Reads in exactly the order writeToParcel writes: the parent's fields, then the 29
        // strings, then the 8 ints, then the source ordinal. A change to either side must be made
        // on the other too.
        super(in);
        String[] s = in.createStringArray();
        mTrackTitle = s[0]; mTrackTitleThunder = s[1]; mTrackName = s[2]; mTrackNameThunder = s[3];
        mTrackArtist = s[4]; mTrackArtistThunder = s[5]; mTrackArtistSort = s[6]; mTrackAlbum = s[7];
        mTrackAlbumThunder = s[8]; mTrackAlbumArtist = s[9]; mTrackAlbumArtistThunder = s[10];
        mTrackAlbumArtistSort = s[11]; mGenre = s[12]; mDate = s[13]; mFormatParameter = s[14];
        mTrackMBID = s[15]; mTrackArtistMBID = s[16]; mTrackAlbumMBID = s[17]; mTrackAlbumArtistMBID = s[18];
        mDiscNumber = s[19]; mAlbumTrackCount = s[20]; mCover = s[21]; mCoverPreview = s[22];
        mRange = s[23]; mDescription = s[24]; mComposer = s[25]; mLabel = s[26]; mWork = s[27]; mCuePath = s[28];
        int[] n = in.createIntArray();
        mLength = n[0]; mSongID = n[1]; mSongPosition = n[2]; mCueIndex = n[3]; mPlayApp = n[4]; mQueueLength = n[5];
        // Booleans travel as ints; any non-zero value is true.
        mFavorite = n[6] != 0;
        mFetching = n[7] != 0;
        int source = in.readInt();
        // -1 restores an unknown source, which is then worked out again from the play app and
        // path. An ordinal depends on the enum's order, so both ends need the same enum.
        mMusicSource = source < 0 ? null : MPDSource.values()[source];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(new String[]{mTrackTitle, mTrackTitleThunder, mTrackName, mTrackNameThunder,
                mTrackArtist, mTrackArtistThunder, mTrackArtistSort, mTrackAlbum, mTrackAlbumThunder,
                mTrackAlbumArtist, mTrackAlbumArtistThunder, mTrackAlbumArtistSort, mGenre, mDate,
                mFormatParameter, mTrackMBID, mTrackArtistMBID, mTrackAlbumMBID, mTrackAlbumArtistMBID,
                mDiscNumber, mAlbumTrackCount, mCover, mCoverPreview, mRange, mDescription, mComposer,
                mLabel, mWork, mCuePath});
        out.writeIntArray(new int[]{mLength, mSongID, mSongPosition, mCueIndex, mPlayApp, mQueueLength,
                mFavorite ? 1 : 0, mFetching ? 1 : 0});
        // The ordinal, or -1 while the source has not been worked out.
        out.writeInt(mMusicSource == null ? -1 : mMusicSource.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild tracks and arrays of tracks from a Parcel; each track goes
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<MPDTrack> CREATOR = new Parcelable.Creator<MPDTrack>() {
        @Override
        public MPDTrack createFromParcel(Parcel in) {
            return new MPDTrack(in);
        }

        @Override
        public MPDTrack[] newArray(int size) {
            return new MPDTrack[size];
        }
    };

    /**
     * Used by every string setter, so the text fields hold "" rather than null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Returns the first value that is neither null nor empty, else "". The order of the arguments
     * is the order of preference.
     */
    private static String first(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    // --- titles, artists, albums ---

    public String getTrackTitle() {return mTrackTitle;}
    public void setTrackTitle(String title) {mTrackTitle = orEmpty(title);}
    public String getTrackTitleThunder() {return mTrackTitleThunder;}
    public void setTrackTitleThunder(String title) {mTrackTitleThunder = orEmpty(title);}
    public String getTrackName() {return mTrackName;}
    public void setTrackName(String name) {mTrackName = orEmpty(name);}
    public String getTrackNameThunder() {return mTrackNameThunder;}
    public void setTrackNameThunder(String name) {mTrackNameThunder = orEmpty(name);}

    /**
     * Decoded artist if the player sent one, else the raw tag.
     */
    public String getTrackArtist() {return first(mTrackArtistThunder, mTrackArtist);}
    public String getTrackArtistUtf8() {return mTrackArtist;}
    public void setTrackArtistUtf8(String artist) {mTrackArtist = orEmpty(artist);}
    public String getTrackArtistThunder() {return mTrackArtistThunder;}
    public void setTrackArtistThunder(String artist) {mTrackArtistThunder = orEmpty(artist);}
    public void setTrackArtistSort(String artist) {mTrackArtistSort = orEmpty(artist);}

    public String getTrackAlbum() {return first(mTrackAlbumThunder, mTrackAlbum);}
    public String getTrackAlbumUtf8() {return mTrackAlbum;}
    public void setTrackAlbum(String album) {mTrackAlbum = orEmpty(album);}
    public String getTrackAlbumThunder() {return mTrackAlbumThunder;}
    public void setTrackAlbumThunder(String album) {mTrackAlbumThunder = orEmpty(album);}

    public String getTrackAlbumArtist() {return first(mTrackAlbumArtistThunder, mTrackAlbumArtist);}
    public void setTrackAlbumArtist(String artist) {mTrackAlbumArtist = orEmpty(artist);}
    public String getTrackAlbumArtistThunder() {return mTrackAlbumArtistThunder;}
    public void setTrackAlbumArtistThunder(String artist) {mTrackAlbumArtistThunder = orEmpty(artist);}
    public void setTrackAlbumArtistSort(String artist) {mTrackAlbumArtistSort = orEmpty(artist);}

    public void setTrackMBID(String id) {mTrackMBID = orEmpty(id);}
    public void setTrackArtistMBID(String id) {mTrackArtistMBID = orEmpty(id);}
    public void setTrackAlbumMBID(String id) {mTrackAlbumMBID = orEmpty(id);}
    public void setTrackAlbumArtistMBID(String id) {mTrackAlbumArtistMBID = orEmpty(id);}

    /**
     * Title, else stream name, else the file name: decoded text first.
     */
    public String getVisibleTitle() {
        // Example: with no decoded or raw title but a raw stream name, the name is shown. With
        // none of the four, the entry's file name is shown.
        return first(mTrackTitleThunder, mTrackTitle, mTrackNameThunder, mTrackName, getFilename());
    }

    public String getVisibleTitleUtf8() {
        return first(mTrackTitle, mTrackName, getFilename());
    }

    public String getVisibleTitleThunder() {
        // Falls back to the raw chain, so this view still shows a raw title, a name or the file
        // name when no decoded text came.
        return first(mTrackTitleThunder, mTrackNameThunder, getVisibleTitleUtf8());
    }

    @Override
    public String getSectionTitle() {
        return getVisibleTitle();
    }

    // --- other tags ---

    public String getGenre() {return mGenre;}
    public void setGenre(String genre) {mGenre = orEmpty(genre);}
    public String getDate() {return mDate;}
    public void setDate(String date) {mDate = orEmpty(date);}
    public String getComposer() {return mComposer;}
    public void setComposer(String composer) {mComposer = orEmpty(composer);}
    public String getLabel() {return mLabel;}
    public void setLabel(String label) {mLabel = orEmpty(label);}
    public String getWork() {return mWork;}
    public void setWork(String work) {mWork = orEmpty(work);}
    public String getDescription() {return mDescription;}
    public void setDescription(String description) {mDescription = orEmpty(description);}
    public String getCover() {return mCover;}
    public void setCover(String cover) {mCover = orEmpty(cover);}

    /**
     * The small cover URL, else the full one.
     */
    public String getCoverPreview() {return first(mCoverPreview, mCover);}
    public void setCoverPreview(String cover) {mCoverPreview = orEmpty(cover);}
    public String getRange() {return mRange;}
    public void setRange(String range) {mRange = orEmpty(range);}
    public void setDiscNumber(String disc) {mDiscNumber = orEmpty(disc);}

    /**
     * Value of the "Track" tag, such as "3" or "3/12".
     */
    public void setAlbumTrackCount(String track) {mAlbumTrackCount = orEmpty(track);}

    public String getTrackNumber() {
        // Example: "3/12" gives "3"; "3" and "" are returned as they are.
        int slash = mAlbumTrackCount.indexOf('/');
        return slash < 0 ? mAlbumTrackCount : mAlbumTrackCount.substring(0, slash);
    }

    /**
     * Cover for local tracks: the track's own file unless an image path was set.
     */
    @Override
    public String getImagePath() {
        String path = super.getImagePath();
        // An empty or null image path falls back to the track's own path.
        return TextUtils.isEmpty(path) ? getPath() : path;
    }

    // --- length and positions ---

    public int getLength() {return mLength;}

    /**
     * From the "Time" tag, whole seconds.
     */
    public void setLength(String length) {
        // A null or non-numeric value leaves the length as it was; the catch also takes the
        // exception that trim throws on null.
        try {
            mLength = Integer.parseInt(length.trim());
        } catch (Exception ignored) {
        }
    }

    /**
     * From the "duration" tag, fractional seconds; rounded into the length.
     */
    public void setDuration(String duration) {
        try {
            // Example: "215.6" gives 216. When a reply carries both Time and duration, whichever
            // setter runs last decides the length.
            mLength = Math.round(Float.parseFloat(duration.trim()));
        } catch (Exception ignored) {
        }
    }

    public void setSongID(String id) {
        try {
            // Bad or null input keeps -1 or the earlier id, like the other parsing setters.
            mSongID = Integer.parseInt(id.trim());
        } catch (Exception ignored) {
        }
    }

    public int getSongPosition() {return mSongPosition;}

    public void setSongPosition(String position) {
        try {
            mSongPosition = Integer.parseInt(position.trim());
        } catch (Exception ignored) {
        }
    }

    public void setSongPosition(int position) {mSongPosition = position;}
    public int getQueueLength() {return mQueueLength;}
    public void setQueueLength(int length) {mQueueLength = length;}

    /**
     * The cue sheet (or stored playlist) the track was listed from, and its index there.
     */
    public String getCuePath() {return mCuePath;}
    public void setCuePath(String path) {mCuePath = orEmpty(path);}
    public int getCueIndex() {return mCueIndex;}
    public void setCueIndex(int index) {mCueIndex = index;}

    public void setFetching(boolean fetching) {mFetching = fetching;}
    public boolean isFavorite() {return mFavorite;}

    /**
     * A null Boolean counts as not a favorite.
     */
    public void setFavorite(Boolean favorite) {mFavorite = favorite != null && favorite;}

    /**
     * What a stored playlist (such as the favorites) keeps for this track: its file, or for a
     * track of a cue sheet the sheet's own entry for it, "album.cue/track0002".
     */
    public String getFavoriteInfo() {
        // Chooses the index within the sheet. A cue index from 0 up is used as is, -2 takes the
        // queue position instead, and anything else gives -1 and so the plain path. Example: cue
        // path "Album.CUE" with index 1 gives "Album.CUE/track0002", because the ".cue" check
        // ignores case and the number is index + 1 padded to four digits.
        int index = mCueIndex >= 0 ? mCueIndex : -2 == mCueIndex ? mSongPosition : -1;
        if (index >= 0 && mCuePath.toLowerCase(Locale.ROOT).endsWith(".cue")) {
            return mCuePath + String.format(Locale.ROOT, "/track%04d", index + 1);
        }
        return getPath();
    }

    /**
     * Same file and, for cue tracks, the same range.
     */
    public boolean isNowPlaying(MPDTrack track) {
        // TextUtils.equals treats two nulls as equal. For tracks not taken from a cue sheet both
        // ranges are "", so the path alone decides.
        return track != null && TextUtils.equals(getPath(), track.getPath())
                && TextUtils.equals(mRange, track.mRange);
    }

    // --- format ---

    public String getFormatParameter() {return mFormatParameter;}
    public void setFormatParameter(String format) {mFormatParameter = orEmpty(format);}

    /**
     * Sample rate, bit depth and channels from the "Format" tag, e.g. "44100:16:2" gives
     * "44.1KHz", "16-bits" and the stereo text. Missing parts are "".
     */
    public String[] getFormatParameters(Context context) {
        String[] result = {"", "", ""};
        // Example: "dsd64:2" gives "2.82MHz", "1-bits" and the stereo text. A format with no colon
        // gives three empty texts.
        String[] parts = mFormatParameter.split(":");
        if (parts.length < 2) {
            return result;
        }
        result[0] = sampleRateText(parts[0]);
        if (parts.length == 3) {
            result[1] = bitDepthText(parts[0], parts[1]);
        } else if (parts[0].startsWith("dsd")) {
            result[1] = "1-bits";
        }
        try {
            int channels = Integer.parseInt(parts[parts.length - 1]);
            // A last part that is not a number leaves the channel text empty and keeps the rate
            // and depth.
            result[2] = channelText(context, channels);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * "Mono", "Stereo" or the channel count in words, as the player view shows them.
     */
    private static String channelText(Context context, int channels) {
        // Without a context only the bare number comes back, such as "2" instead of the stereo
        // text.
        if (context == null) return String.valueOf(channels);
        if (1 == channels) return context.getString(R.string.vit_music_message_mono);
        if (2 == channels) return context.getString(R.string.vit_music_message_stereo);
        // Every count other than 1 and 2, 0 included, goes through the format resource with the
        // count filled in.
        return String.format(context.getString(R.string.vit_music_message_channel), channels);
    }

    public String getSampleRate() {
        String[] parts = mFormatParameter.split(":");
        return parts.length < 2 ? "" : sampleRateText(parts[0]);
    }

    /**
     * Formats a rate in Hz (or "dsd64") as "44.1KHz" or "2.82MHz".
     */
    static String sampleRateText(String rate) {
        try {
            // A "dsd" rate is a multiple of 44100 Hz. "dsd64" is 64 × 44100 = 2822400, above one
            // million, so it prints with two places rounded half up as "2.82MHz". 192000 prints as
            // "192KHz" because the trailing zero is stripped. Exactly 1000000 stays "1000KHz".
            long hz = rate.startsWith("dsd") ? Long.parseLong(rate.substring(3)) * 44100L : Long.parseLong(rate);
            BigDecimal value = new BigDecimal(hz);
            if (hz > 1000000) {
                return value.divide(new BigDecimal(1000000), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "MHz";
            }
            return value.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "KHz";
        } catch (Exception e) {
            // Any rate that does not parse, null included, gives "" instead of an error.
            return "";
        }
    }

    static String bitDepthText(String rate, String bits) {
        // DSD is one bit whatever the bits field says. "f" marks 32-bit float samples, and "*" or
        // an empty field gives "" because no fixed depth is stated.
        if (rate.startsWith("dsd")) return "1-bits";
        if ("f".equals(bits)) return "32-bits";
        return TextUtils.isEmpty(bits) || "*".equals(bits) ? "" : bits + "-bits";
    }

    /**
     * A Sony track's own format text, when the player sent a descriptive one.
     */
    public String getFormatSony() {
        // Counts as descriptive only when the isSony source matches and the text has a character
        // outside digits, lower-case letters, colons and stars. "44100:16:2" is not descriptive.
        if (isSony() && !mFormatParameter.matches("[0-9a-z:*]*")) {
            return mFormatParameter;
        }
        return "";
    }

    // --- play app ---

    public int getPlayApp() {return mPlayApp;}

    public void setPlayApp(int playApp) {
        // A new play app can change the source, so the cached one is dropped and worked out again
        // on the next read.
        if (mPlayApp != playApp) {
            mMusicSource = null;
        }
        mPlayApp = playApp;
    }

    public boolean getPlayAppIsRadio() {return playAppRadio == mPlayApp;}
    public boolean getPlayAppIsRoonReady() {return playAppRoonReady == mPlayApp;}
    public boolean getPlayAppIsQobuzConnect() {return playAppQobuzConnect == mPlayApp;}

    // --- source and service ids ---

    public void setMusicSource(MPDSource source) {mMusicSource = source;}

    public MPDSource getMusicSource() {
        // Worked out once and then cached. A source given through setMusicSource is kept until the
        // play app changes.
        if (mMusicSource == null) {
            mMusicSource = findSource();
        }
        return mMusicSource;
    }

    private MPDSource findSource() {
        // A receiver or radio play app decides the source before the path is looked at. Play app 0
        // and unknown values fall through to the path.
        switch (mPlayApp) {
            case playAppSpotifyConnect:
                return MPDSource.SPOTIFY_CONNECT;
            case playAppAirPlay:
                return MPDSource.AIRPLAY;
            case playAppRoonReadyNoMessage:
                return MPDSource.ROON_READY_NO_MESSAGE;
            case playAppRadio:
                return MPDSource.RADIO;
            case playAppRoonReady:
                return MPDSource.ROON_READY;
            case playAppQobuzConnect:
                return MPDSource.QOBUZ_CONNECT;
        }
        String path = getPath();
        // After the empty and prefix checks, a path that isHttpPath rejects counts as a local MPD
        // file. For URLs the first service in this order whose name is a whole segment or host
        // label wins, and any other URL is HTTP.
        if (TextUtils.isEmpty(path)) return MPDSource.EMPTY;
        if (path.startsWith(KUGOU_PREFIX)) return MPDSource.KUGOU;
        if (!isHttpPath()) return MPDSource.MPD;
        if (service("sonyselect")) return MPDSource.SONY;
        if (service("qqmusic")) return MPDSource.QQ;
        if (service("hra")) return MPDSource.HRA;
        if (service("tunein")) return MPDSource.TUNEIN;
        if (service("airable_qobuz")) return MPDSource.AIRABLE_QOBUZ;
        if (service("qobuz")) return MPDSource.QOBUZ;
        if (service("tidal_connect")) return MPDSource.TIDAL_CONNECT;
        if (service("tidal")) return MPDSource.TIDAL;
        // The prime query parameter splits these sources: only exactly "1" gives the prime
        // variant.
        if (service("airable_amazon")) return prime() ? MPDSource.AIRABLE_AMAZON_PRIME : MPDSource.AIRABLE_AMAZON;
        if (service("amazon_device")) return prime() ? MPDSource.AMAZON_PRIME : MPDSource.AMAZON;
        if (service("qplay")) return MPDSource.QPLAY;
        return MPDSource.HTTP;
    }

    /**
     * True when a segment of the URL path, or a label of its host, is the given service name.
     */
    private boolean service(String name) {
        try {
            Uri uri = Uri.parse(getPath());
            String path = "/" + uri.getPath() + "/";
            String host = "." + uri.getHost() + ".";
            return path.toLowerCase(Locale.ROOT).contains("/" + name + "/")
                    || host.toLowerCase(Locale.ROOT).contains("." + name + ".");
        } catch (Exception e) {
            // A path that cannot be parsed matches no service.
            return false;
        }
    }

    private boolean prime() {
        // Any other value, or no parameter at all, means not prime.
        return "1".equals(query("prime"));
    }

    private String query(String key) {
        try {
            // Null when the parameter is missing or the URI cannot give query parameters.
            return Uri.parse(getPath()).getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The id of a streaming track: the id parameter of its URL, or its last path segment.
     */
    private String serviceId(MPDSource... sources) {
        // Returns "" unless the track's source is one of those given, so a getter for one service
        // never reads an id from another service's URL.
        MPDSource source = getMusicSource();
        for (MPDSource s : sources) {
            if (s == source) {
                if (MPDSource.KUGOU == source) {
                    // For this source the id is the text after the prefix, cut at the first '?':
                    // "ID?quality=hires" gives "ID".
                    String id = getPath().substring(KUGOU_PREFIX.length());
                    int query = id.indexOf('?');
                    return query < 0 ? id : id.substring(0, query);
                }
                // The parameters are tried in this order and the first non-empty one wins:
                // ".../svc?song_id=42" gives "42". With none, the last path segment is used, so
                // ".../svc/42" gives "42", and a URL without segments gives "".
                String id = first(query("track_id"), query("song_id"), query("id"), query("url"));
                if (TextUtils.isEmpty(id)) {
                    id = orEmpty(Uri.parse(getPath()).getLastPathSegment());
                }
                return id;
            }
        }
        return "";
    }

    /**
     * Each check calls getMusicSource, so the first check also works out and caches the source.
     */
    public boolean isQQ() {return MPDSource.QQ == getMusicSource();}
    public boolean isKugou() {return MPDSource.KUGOU == getMusicSource();}
    public boolean isSony() {return MPDSource.SONY == getMusicSource();}
    public boolean isTunein() {return MPDSource.TUNEIN == getMusicSource();}
    public boolean isTidalConnect() {return MPDSource.TIDAL_CONNECT == getMusicSource();}
    public boolean isAirableQobuz() {return MPDSource.AIRABLE_QOBUZ == getMusicSource();}

    public boolean isAmazon() {
        MPDSource source = getMusicSource();
        // All four variants count here; isAmazonPrime and isAmazonDrm narrow them to the prime
        // pair or the non-Airable pair.
        return MPDSource.AMAZON == source || MPDSource.AMAZON_PRIME == source
                || MPDSource.AIRABLE_AMAZON == source || MPDSource.AIRABLE_AMAZON_PRIME == source;
    }

    public boolean isAmazonPrime() {
        MPDSource source = getMusicSource();
        return MPDSource.AMAZON_PRIME == source || MPDSource.AIRABLE_AMAZON_PRIME == source;
    }

    /**
     * True only for the two non-prime variants.
     */
    public Boolean isAmazonNoPrime() {return isAmazon() && !isAmazonPrime();}

    /**
     * Played by the player's own Amazon client rather than through Airable.
     */
    public boolean isAmazonDrm() {
        MPDSource source = getMusicSource();
        return MPDSource.AMAZON == source || MPDSource.AMAZON_PRIME == source;
    }

    /**
     * A TuneIn live stream has no length, so its progress bar is hidden.
     */
    public boolean hideTuneinBar() {return isTunein() && mLength <= 0;}

    public String getQQSongId() {return serviceId(MPDSource.QQ);}
    public String getKugouSongId() {return serviceId(MPDSource.KUGOU);}
    /**
     * The quality a Kugou track plays in, from its URL: "kugouhifi://track/ID?quality=hires".
     */
    public String getKugouQuality() {return isKugou() ? orEmpty(query("quality")) : "";}
    public String getSonySongId() {return serviceId(MPDSource.SONY);}
    public String getHRASongId() {return serviceId(MPDSource.HRA);}
    public String getQobuzSongId() {return serviceId(MPDSource.QOBUZ);}
    public String getAirableQobuzSongId() {return serviceId(MPDSource.AIRABLE_QOBUZ);}
    public String getTidalSongId() {return serviceId(MPDSource.TIDAL);}
    public String getTuneinSongId() {return serviceId(MPDSource.TUNEIN);}
    /**
     * Accepts all four variants. The prime, thumb and Airable getters below accept only their own
     * subsets and return "" for the rest.
     */
    public String getAmazonSongId() {return serviceId(MPDSource.AMAZON, MPDSource.AMAZON_PRIME, MPDSource.AIRABLE_AMAZON, MPDSource.AIRABLE_AMAZON_PRIME);}
    public String getAmazonSongPrimeId() {return serviceId(MPDSource.AMAZON_PRIME, MPDSource.AIRABLE_AMAZON_PRIME);}
    public String getAmazonSongThumbId() {return serviceId(MPDSource.AMAZON, MPDSource.AMAZON_PRIME);}
    public String getAirableAmazonSongId() {return serviceId(MPDSource.AIRABLE_AMAZON, MPDSource.AIRABLE_AMAZON_PRIME);}
}
