/*
 * Turns the line-based replies of an MPD server, read one line at a time from an MPDConnection,
 * into model objects: album, artist and playlist name lists, track lists with tag fields, folder
 * listings with counts, player status and statistics. Each parser expects the caller to have just
 * sent the matching command, and it reads until the reply ends, normally at a line starting with
 * "OK". Exactly one parser must therefore consume each reply. Listing parsers keep a current entry
 * that gathers the key/value lines after its header and is appended when the next header or the
 * end arrives.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol;

import android.text.TextUtils;

import com.melvinix.orbiter.mpdservice.mpdprotocol.exception.MPDException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDPlaylist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDStatistics;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitArtist;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitPlaylist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stateless, package-private holder of static parse methods. Every method works only on the
 * connection passed in, and nothing is stored between calls. Thread-safety therefore depends only
 * on how callers share the MPDConnection.
 */
class MPDResponseParser {

    private static final String TAG = MPDResponseParser.class.getSimpleName();

    /**
     * Collects each "Album: " line of the reply into a VitAlbum list. The local vitAlbum holds the
     * entry built from the previous line and is appended at the top of the next iteration. For the
     * lines "Album: A", "Album: B", "OK", the first pass builds A. The second pass appends A and
     * builds B. The loop then stops at "OK", and the append after the loop adds B, giving [A, B].
     */
    static VitFilesData vitParseVitAlbums(MPDConnection connection) throws MPDException{
        List<VitAlbum> arrayList = null;

        // Without a connection, nothing is read and the result is a VitFilesData built from the
        // code 98 and a short message, not an empty list. Callers must tell the two cases apart
        // through that object.
        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        arrayList = new ArrayList<>();
        String line = connection.readLine();

        VitAlbum vitAlbum = null;
        // The loop ends when readLine returns null or a line begins with "OK". Reading up to that
        // point leaves the connection positioned at the start of the next reply.
        while (line != null && !line.startsWith("OK")) {
            if (vitAlbum != null)
                arrayList.add(vitAlbum);

            // Any line without the "Album: " prefix resets the current entry to null, so it adds
            // nothing. An album built on the line before it is not lost, because it was already
            // appended at the top of this iteration.
            if (line.startsWith("Album: ")) {
                vitAlbum = new VitAlbum(line.substring("Album: ".length()));
            }else{
                vitAlbum = null;
            }

            line = connection.readLine();
        }
        // The last album is still pending when the loop exits, so without this append a reply with
        // a single album would yield an empty list.
        if(vitAlbum != null)
            arrayList.add(vitAlbum);

        VitFilesData albumList = new VitFilesData();
        albumList.setListAlbum(arrayList);
        return albumList;
    }

    /**
     * Same scheme as the album parser, but keyed on "Artist: " lines and stored through
     * setListArtist. For "Artist: X", "Artist: Y", "OK", the result is [X, Y], with Y added after
     * the loop.
     */
    static VitFilesData vitParseVitArtists(MPDConnection connection) throws MPDException{
        List<VitArtist> arrayList = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        arrayList = new ArrayList<VitArtist>();
        String line = connection.readLine();

        VitArtist vitArtist = null;
        while (line != null && !line.startsWith("OK")) {
            if (vitArtist != null)
                arrayList.add(vitArtist);

            if (line.startsWith("Artist: ")) {
                vitArtist = new VitArtist(line.substring("Artist: ".length()));
            }else{
                vitArtist = null;
            }

            line = connection.readLine();
        }
        if(vitArtist != null)
            arrayList.add(vitArtist);

        VitFilesData artistList = new VitFilesData();
        artistList.setListArtist(arrayList);
        return artistList;
    }

    /**
     * Gathers "playlist: " lines into VitPlaylist entries stored in a list of MPDFileEntry. Other
     * lines of a playlist block, such as its modification time, reset the current entry to null
     * after it has been appended, so each name appears once.
     */
    static VitFilesData vitParseMPDPlaylists(MPDConnection connection) throws MPDException {
        ArrayList<MPDFileEntry> list = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        list = new ArrayList<MPDFileEntry>();
        String line = connection.readLine();

        VitPlaylist playlist = null;
        while (line != null && !line.startsWith("OK")) {
            if (playlist != null)
                list.add(playlist);

            // The literal 10 is the length of "playlist: " (eight letters, a colon and a space).
            // For "playlist: Road Trip", substring(10) yields "Road Trip".
            if (line.startsWith("playlist: ")) {
                playlist = new VitPlaylist(line.substring(10));
            }else{
                playlist = null;
            }

            line = connection.readLine();
        }
        if(playlist != null)
            list.add(playlist);

        VitFilesData playlists = new VitFilesData();
        playlists.setList(list);
        return playlists;
    }

    /**
     * Builds one MPDTrack per "file: " block, tagging each with key as its cue path. The first
     * kept file path becomes imagePath. Hidden system files go to a separate skip list and receive
     * no tags. A track is appended only when the next "file: " header arrives or the reply ends,
     * so tag lines always belong to the most recent header.
     */
    static VitFilesData vitParseVitTracks(String key, MPDConnection connection) throws MPDException {
        ArrayList<MPDTrack> listTrack = null;
        ArrayList<MPDFileEntry> listSkip = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        listTrack = new ArrayList<MPDTrack>();
        listSkip = new ArrayList<MPDFileEntry>();
        String line = connection.readLine();

        MPDTrack track = null;
        String imagePath = null;
        while (line != null && !line.startsWith("OK")) {
            // A header is handled before any tag check, so a file path is never mistaken for a tag
            // value.
            if (line.startsWith("file: ")) {
                // Flushes the track built from the previous block before a new one is started for
                // this header.
                if (track != null)
                    listTrack.add(track);

                String file = line.substring("file: ".length());
                // An empty path sets track to null, so the tag lines that follow are ignored until
                // the next non-empty "file: " header.
                if (TextUtils.isEmpty(file)) {
                    line = connection.readLine();
                    track = null;
                    continue;
                }

                // hidden system files are collected separately
                String fileName = file.substring(file.lastIndexOf('/')+1);
                // The name is the text after the last '/'. With no slash, lastIndexOf gives -1 and
                // the +1 makes it the whole path. For "Music/A/._01.flac", the name "._01.flac"
                // matches and the entry goes to listSkip. Setting track to null then discards its
                // tag lines.
                if (TextUtils.equals(".DS_Store", fileName) || fileName.startsWith("._")) {
                    listSkip.add(new MPDTrack(file));
                    line = connection.readLine();
                    track = null;
                    continue;
                }

                track = new MPDTrack(file);
                track.setCuePath(key);
                // imagePath stays at the first kept file, so later files in the same reply never
                // change it.
                if (imagePath == null) imagePath = file;
            } else if (track != null) {
                if (line.startsWith("thunder_Title: ")) {
                    track.setTrackTitleThunder(line.substring("thunder_Title: ".length()));
                } else if (line.startsWith("thunder_Name: ")) {
                    track.setTrackNameThunder(line.substring("thunder_Name: ".length()));
                } else if (line.startsWith("thunder_Album: ")) {
                    track.setTrackAlbumThunder(line.substring("thunder_Album: ".length()));
                } else if (line.startsWith("thunder_Artist: ")) {
                    track.setTrackArtistThunder(line.substring("thunder_Artist: ".length()));
                } else if (line.startsWith("thunder_AlbumArtist: ")) {
                    track.setTrackAlbumArtistThunder(line.substring("thunder_AlbumArtist: ".length()));
                } else if (line.startsWith("Title: ")) {
                    track.setTrackTitle(line.substring("Title: ".length()));
                } else if (line.startsWith("Artist: ")) {
                    track.setTrackArtistUtf8(line.substring("Artist: ".length()));
                } else if (line.startsWith("ArtistSort: ")) {
                    track.setTrackArtistSort(line.substring("ArtistSort: ".length()));
                } else if (line.startsWith("Name: ")) {
                    track.setTrackName(line.substring("Name: ".length()));
                } else if (line.startsWith("AlbumArtist: ")) {
                    track.setTrackAlbumArtist(line.substring("AlbumArtist: ".length()));
                } else if (line.startsWith("AlbumArtistSort: ")) {
                    track.setTrackAlbumArtistSort(line.substring("AlbumArtistSort: ".length()));
                } else if (line.startsWith("Album: ")) {
                    track.setTrackAlbum(line.substring("Album: ".length()));
                } else if (line.startsWith("Genre: ")) {
                    track.setGenre(line.substring("Genre: ".length()));
                } else if (line.startsWith("Date: ")) {
                    track.setDate(line.substring("Date: ".length()));
                } else if (line.startsWith("Format: ")) {
                    track.setFormatParameter(line.substring("Format: ".length()));
                } else if (line.startsWith("MUSICBRAINZ_ALBUMID: ")) {
                    track.setTrackAlbumMBID(line.substring("MUSICBRAINZ_ALBUMID: ".length()));
                } else if (line.startsWith("MUSICBRAINZ_ARTISTID: ")) {
                    track.setTrackArtistMBID(line.substring("MUSICBRAINZ_ARTISTID: ".length()));
                } else if (line.startsWith("MUSICBRAINZ_ALBUMARTISTID: ")) {
                    track.setTrackAlbumArtistMBID(line.substring("MUSICBRAINZ_ALBUMARTISTID: ".length()));
                } else if (line.startsWith("MUSICBRAINZ_TRACKID: ")) {
                    track.setTrackMBID(line.substring("MUSICBRAINZ_TRACKID: ".length()));
                } else if (line.startsWith("Time: ")) {
                    track.setLength(line.substring("Time: ".length()));
                } else if (line.startsWith("Id: ")) {
                    track.setSongID(line.substring("Id: ".length()));
                } else if (line.startsWith("Pos: ")) {
                    track.setSongPosition(line.substring("Pos: ".length()));
                } else if (line.startsWith("Disc: ")) {
                    track.setDiscNumber(line.substring("Disc: ".length()));
                } else if (line.startsWith("Track: ")) {
                    track.setAlbumTrackCount(line.substring("Track: ".length()));
                } else if (line.startsWith("Last-Modified: ")) {
                    track.setLastModified(line.substring("Last-Modified: ".length()));
                } else if (line.startsWith("Cover: ")) {
                    track.setCover(line.substring("Cover: ".length()));
                } else if (line.startsWith("CoverPreview: ")) {
                    track.setCoverPreview(line.substring("CoverPreview: ".length()));
                } else if (line.startsWith("Range: ")) {
                    track.setRange(line.substring("Range: ".length()));
                } else if (line.startsWith("Description: ")) {
                    track.setDescription(line.substring("Description: ".length()));
                } else if (line.startsWith("Duration: ")) {
                    track.setDuration(line.substring("Duration: ".length()));
                } else if (line.startsWith("Composer: ")) {
                    track.setComposer(line.substring("Composer: ".length()));
                } else if (line.startsWith("Label: ")) {
                    track.setLabel(line.substring("Label: ".length()));
                } else if (line.startsWith("Work: ")) {
                    track.setWork(line.substring("Work: ".length()));
                }
            }

            line = connection.readLine();
        }

        // Appends the block that was still open when the reply ended. Otherwise the last file
        // would be dropped.
        if (track != null)
            listTrack.add(track);

        // The result carries key, the first kept file as imagePath, the tracks and the skipped
        // hidden entries. A reply with no files leaves imagePath null.
        VitFilesData filesData = new VitFilesData(key);
        filesData.setImagePath(imagePath);
        filesData.setListTrack(listTrack);
        filesData.setListSkip(listSkip);
        return filesData;
    }

    /**
     * Counts the tracks, sub folders and cue albums below the given folder.
     */
    static VitFilesData vitParseMPDTracksOnlyCount(String key, MPDConnection connection) throws MPDException {
        // Walks a recursive listing under key. allSubFiles counts kept files at any depth,
        // subFiles only those directly inside key, and subfolder counts direct subdirectories plus
        // cue files lying directly in key. listTrack gets every kept file, and listAlbum gets one
        // VitAlbum per cue file that is not a converted copy.
        ArrayList<MPDTrack> listTrack = null;
        List<VitAlbum> listAlbum = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        listTrack = new ArrayList<MPDTrack>();
        listAlbum = new ArrayList<>();
        String line = connection.readLine();

        int subFiles = 0, allSubFiles = 0, subfolder = 0;
        String imagePath = null;
        // The readLine call sits in the for-update, so every continue below still advances to the
        // next line. A plain while loop here would spin forever on the same line.
        for (; line != null && !line.startsWith("OK"); line = connection.readLine()) {
            // Any exception while handling one line drops only that line. For example, a path
            // shorter than key makes substring fail, and the loop carries on with the next line.
            try {
                if (line.startsWith("file: ")) {
                    String file = line.substring("file: ".length());
                    if(!TextUtils.isEmpty(file)) {
                        // Strips key and an optional leading slash. With key "Music/Jazz" and file
                        // "Music/Jazz/A/01.flac", substring(10) gives "/A/01.flac", then
                        // "A/01.flac". That file counts toward allSubFiles, but not subFiles,
                        // because it still contains a '/'.
                        String relativePath = file.substring(key.length());
                        if(relativePath.startsWith("/")) {
                            relativePath = relativePath.substring(1);
                        }

                        // The empty branch drops files that are a ".DS_Store" entry or lie
                        // anywhere inside a ".DS_Store" folder, whether at the start, the middle
                        // or the whole of the relative path.
                        if (relativePath.startsWith(".DS_Store/") || relativePath.contains("/.DS_Store/") || TextUtils.equals(".DS_Store", relativePath)
                                || relativePath.endsWith(".DS_Store/")) {

                        } else {
                            String name = file.substring(file.lastIndexOf('/')+1);
                            // Names beginning with "._" are dropped without being counted or
                            // listed.
                            if (name.startsWith("._")) {

                            } else {
                                //track
                                listTrack.add(new MPDTrack(file));
                                allSubFiles ++;
                                // A relative path with no '/' is a file directly in key. For
                                // "Music/Jazz/01.flac" under key "Music/Jazz", that is "01.flac",
                                // which raises subFiles and may become imagePath.
                                if(!relativePath.contains("/")) {
                                    subFiles ++;

                                    if (imagePath == null) {
                                        imagePath = file;
                                    }
                                }
                            }
                        }
                    }
                } else if (line.startsWith("directory: ")) {
                    String dir = line.substring("directory: ".length());
                    // The listed folder itself is excluded by comparing it with key. A
                    // subdirectory is counted only at the first level. "Music/Jazz/A" becomes "A"
                    // and is counted, "Music/Jazz/A/B" becomes "A/B" and is not, and a first-level
                    // ".DS_Store" folder is ignored.
                    if(!TextUtils.isEmpty(dir) && !TextUtils.equals(key, dir)) {
                        String name = dir.substring(key.length());
                        if(name.startsWith("/")) {
                            name = name.substring(1);
                        }

                        if (!name.contains("/") && !TextUtils.equals(".DS_Store", name)) {
                            subfolder ++;
                        }
                    }
                } else if (line.startsWith("playlist: ")) {
                    String path = line.substring("playlist: ".length());
                    if(TextUtils.isEmpty(path)) {
                        continue;
                    } else {
                        String relativePath = path.substring(key.length());
                        if(relativePath.startsWith("/")) {
                            relativePath = relativePath.substring(1);
                        }

                        // Treats the entry as a cue album only when its path ends in ".cue",
                        // ignoring case, so "x.CUE" qualifies. Other playlists fall through and
                        // are not counted.
                        if (relativePath.length() > 3 && ".cue".equalsIgnoreCase(path.substring(path.length() - 4))) {
                            // skip hidden converted copies of cue files (gb18030, shift-jis, big5)
                            try {
                                int pos = path.lastIndexOf("/");
                                String firstChar = path.substring(pos + 1, pos + 2);
                                // A file name starting with '.' and ending in ".cue.gb18030.cue",
                                // ".cue.shift-jis.cue" or ".cue.big5.cue" is skipped through
                                // continue, so it yields neither an album nor a count.
                                // ".a.cue.big5.cue" is one example.
                                if (".".equals(firstChar)) {
                                    if (path.toLowerCase().endsWith(".cue.gb18030.cue") ||
                                            path.toLowerCase().endsWith(".cue.shift-jis.cue")) {
                                        continue;
                                    } else if (path.toLowerCase().endsWith(".cue.big5.cue")) {
                                        continue;
                                    }
                                }
                            } catch (Exception e) {}

                            VitAlbum album = new VitAlbum(path);
                            // The album records how many tracks had been collected when its cue
                            // line arrived. If three files came first, the index is 3.
                            album.setPlaylistIndex(listTrack.size());
                            listAlbum.add(album);
                            MPDTrack track = new MPDTrack(path);
                            track.setFetching(true);

                            // A cue file in a deeper folder only adds its album. One directly in
                            // key is also counted as a subfolder, so "x.cue" under key adds 1 to
                            // subfolder.
                            if (relativePath.contains("/")) {
                                continue;
                            } else {
                                subfolder ++;
                                continue;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        // Packs the three counters, the first direct file as imagePath, and the track and album
        // lists into one result tagged with key.
        VitFilesData filesData = new VitFilesData(key);
        filesData.setSubFiles(subFiles);
        filesData.setSubfolder(subfolder);
        filesData.setAllSubFiles(allSubFiles);
        filesData.setImagePath(imagePath);
        filesData.setListTrack(listTrack);
        filesData.setListAlbum(listAlbum);
        return filesData;
    }

    /**
     * Groups files and cue files below browser by their first-level folder name, in the order
     * first seen, into two insertion-ordered maps. Files lying directly in browser are skipped. A
     * folder's entries must arrive one after another, because put replaces any earlier list stored
     * under the same folder name.
     */
    static VitFilesData vitParseMPDTracksMultiple(String browser, MPDConnection connection) throws MPDException {
        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        LinkedHashMap<String, ArrayList<MPDTrack>> tracks = new LinkedHashMap<>();
        LinkedHashMap<String, ArrayList<String>> cues = new LinkedHashMap<>();
        ArrayList<MPDTrack> listTrack = null;
        ArrayList<String> listCue = null;
        String trackFolder = null, cueFolder = null;
        // line starts null because each read happens inside the loop condition, which lets every
        // continue below fetch the next line.
        String line = null;
        // on an error, continue with the next line
        while (true) {
            // The line that threw has already been read, so going round the outer loop again
            // resumes with the next line and drops only the failing one. The loop is left through
            // the break below, once the inner loop ends on its own, or when reading a line fails.
            try {
                // Besides null and lines starting with "OK", an empty line also ends the reply,
                // since TextUtils.isEmpty is true for both null and "".
                while (!TextUtils.isEmpty(line = connection.readLine()) && !line.startsWith("OK")) {
                    if (line.startsWith("file: ")) {
                        String file = line.substring("file: ".length());
                        if(TextUtils.isEmpty(file)) {
                            continue;
                        }

                        // Skips browser plus the slash after it. With browser "Music",
                        // "Music/Jazz/01.flac" gives "Jazz/01.flac" and is grouped under "Jazz".
                        // "Music/01.flac" gives "01.flac", which has no '/', so it is skipped.
                        String relativePath = file.substring(browser.length() + 1);
                        if (!relativePath.contains("/")) {
                            continue;
                        } else if (relativePath.startsWith(".DS_Store/") || relativePath.contains("/.DS_Store/")) {
                            continue;
                        } else {
                            // skip hidden "._" files
                            if (file.substring(file.lastIndexOf('/')+1).startsWith("._")) {
                                continue;
                            }

                            String folder = relativePath.substring(0, relativePath.indexOf('/'));
                            // A change of folder stores the finished list under the old folder
                            // name and opens a new one. For files under Jazz, Jazz, Rock, the Jazz
                            // list is stored when the first Rock file appears.
                            if (!TextUtils.equals(trackFolder, folder)) {
                                if (listTrack != null) {
                                    tracks.put(trackFolder, listTrack);
                                }

                                listTrack = new ArrayList<>();
                                trackFolder = folder;
                            }

                            listTrack.add(new MPDTrack(file));
                        }
                    } else if (line.startsWith("playlist: ")) {
                        String path = line.substring("playlist: ".length());
                        if(TextUtils.isEmpty(path)) {
                            continue;
                        } else {
                            String relativePath = path.substring(browser.length() + 1);
                            // Five characters is the shortest a relative path can be and still
                            // hold a one-letter name plus ".cue", as in "a.cue". Anything shorter
                            // is skipped.
                            if(relativePath.length() < 5) {
                                continue;
                            }

                            if (relativePath.toLowerCase().endsWith(".cue")) {
                                // A cue file lying directly in browser keeps folder "" and is
                                // grouped under the empty key. For "Music/Jazz/A/x.cue" under
                                // browser "Music", the folder is "Jazz", cut at the first '/', not
                                // the last.
                                String folder = "";
                                int pos = relativePath.lastIndexOf("/");
                                String name = relativePath.substring(pos + 1);

                                // The empty branch drops "._" files and dot-prefixed converted cue
                                // copies. Only names starting with '.' can be matched here.
                                if (name.startsWith(".") && (name.startsWith("._") ||
                                        name.toLowerCase().endsWith(".cue.gb18030.cue") ||
                                        name.toLowerCase().endsWith(".cue.shift-jis.cue") ||
                                        name.toLowerCase().endsWith(".cue.big5.cue"))) {

                                } else {
                                    if (-1 != pos) {
                                        folder = relativePath.substring(0, relativePath.indexOf('/'));
                                    }

                                    //同一文件夹的cue文件归为一组
                                    if (!TextUtils.equals(cueFolder, folder)) {
                                        if (listCue != null) {
                                            cues.put(cueFolder, listCue);
                                        }

                                        listCue = new ArrayList<>();
                                        cueFolder = folder;
                                    }

                                    // The full server path is stored, not the relative one, so
                                    // entries can be used in later commands as they are.
                                    listCue.add(path);
                                }
                            }
                        }
                    }
                }
                // Reached only when the inner loop ends on its own, which leaves the retry loop.
                break;
            } catch (MPDException e) {
                // Connection failures surface as MPDException and are passed on to the caller. Any
                // other exception is swallowed so that parsing can continue.
                throw e;
            } catch (Exception e) {}
        }

        // The groups still open at the end are stored here. Without these steps the last folder of
        // each kind would be missing from the maps.
        if (listTrack != null) {
            tracks.put(trackFolder, listTrack);
        }

        if (listCue != null) {
            cues.put(cueFolder, listCue);
        }

        VitFilesData filesData = new VitFilesData(browser);
        filesData.setAllListTrack(tracks);
        filesData.setAllListCue(cues);
        return filesData;
    }

    /**
     * Reads the tracks listed for one cue file. Each track gets key as its cue path and, when
     * isIndex is true, the count of "file: " headers before it as its cue index, hidden entries
     * included. Otherwise its cue index is -2. subFiles counts the tracks created, and the first
     * created file becomes imagePath.
     */
    static VitFilesData vitParseMPDTracksByCue(String key, MPDConnection connection, boolean isIndex) throws MPDException {
        ArrayList<MPDTrack> listTrack = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        listTrack = new ArrayList<MPDTrack>();
        String line = connection.readLine();

        MPDTrack track = null;
        String imagePath = null;
        // The counter addedCount counts only tracks actually added. It is the fallback position for
        // tracks without a "Pos: " line, so in the example above "01.flac" gets position 0 and cue
        // index 1.
        int subFiles = 0, addedCount = 0, trackIndex = -1;

        while (line != null && !line.startsWith("OK")) {
            // The try covers only header handling. If that throws, control falls to the tag checks
            // below with the same header line, which matches none of them, and the line is
            // advanced at the bottom of the loop.
            try {
                if (line.startsWith("file: ")) {
                    if (track != null) {
                        // A negative position is replaced by addedCount, the number of tracks
                        // already added. Three tracks without any "Pos: " line therefore get
                        // positions 0, 1 and 2 in list order.
                        if(track.getSongPosition() < 0) {
                            track.setSongPosition(addedCount);
                        }

                        listTrack.add(track);
                        addedCount ++;
                    }

                    // Counted before the hidden-file checks, so skipped names still use up an
                    // index. Headers "01.flac", "._02.flac", "03.flac" give cue indexes 0 and 2 to
                    // the two kept tracks.
                    trackIndex ++;
                    String file = line.substring("file: ".length());
                    // An empty path skips the hidden-name checks and still produces a track below.
                    if(!TextUtils.isEmpty(file)) {
                        String fileName = file.substring(file.lastIndexOf('/')+1);
                        if (TextUtils.equals(".DS_Store", fileName)) {
                            track = null;
                            line = connection.readLine();
                            continue;
                        } else if (fileName.startsWith("._")) {
                            track = null;
                            line = connection.readLine();
                            continue;
                        }
                    }

                    track = new MPDTrack(file);
                    track.setCuePath(key);
                    if (isIndex) {
                        track.setCueIndex(trackIndex);
                    } else {
                        track.setCueIndex(-2);
                    }

                    subFiles++;

                    if (imagePath == null) {
                        imagePath = file;
                    }

                    // Reads the next line and restarts the loop, so the header itself is never run
                    // through the tag checks.
                    line = connection.readLine();
                    continue;
                }
            } catch (Exception e) {

            }

            // Tag lines arriving while no track is current, such as after a skipped hidden file,
            // are read past and ignored.
            if(null == track) {
                line = connection.readLine();
                continue;
            }

            // The same key-to-setter mapping as in vitParseVitTracks. Here each value is cut off
            // its prefix first, and "Pos: " can set the position that the fallback above would
            // otherwise fill.
            if (line.startsWith("thunder_Title: ")) {
                String value = "thunder_Title: ".length() > line.length() ? line : line.substring("thunder_Title: ".length());
                track.setTrackTitleThunder(value);
            } else if (line.startsWith("thunder_Name: ")) {
                String value = "thunder_Name: ".length() > line.length() ? line : line.substring("thunder_Name: ".length());
                track.setTrackNameThunder(value);
            } else if (line.startsWith("thunder_Album: ")) {
                String value = "thunder_Album: ".length() > line.length() ? line : line.substring("thunder_Album: ".length());
                track.setTrackAlbumThunder(value);
            } else if (line.startsWith("thunder_Artist: ")) {
                String value = "thunder_Artist: ".length() > line.length() ? line : line.substring("thunder_Artist: ".length());
                track.setTrackArtistThunder(value);
            } else if (line.startsWith("thunder_AlbumArtist: ")) {
                String value = "thunder_AlbumArtist: ".length() > line.length() ? line : line.substring("thunder_AlbumArtist: ".length());
                track.setTrackAlbumArtistThunder(value);
            } else if (line.startsWith("Title: ")) {
                String value = "Title: ".length() > line.length() ? line : line.substring("Title: ".length());
                track.setTrackTitle(value);
            } else if (line.startsWith("Artist: ")) {
                String value = "Artist: ".length() > line.length() ? line : line.substring("Artist: ".length());
                track.setTrackArtistUtf8(value);
            } else if (line.startsWith("ArtistSort: ")) {
                String value = "ArtistSort: ".length() > line.length() ? line : line.substring("ArtistSort: ".length());
                track.setTrackArtistSort(value);
            } else if (line.startsWith("Name: ")) {
                String value = "Name: ".length() > line.length() ? line : line.substring("Name: ".length());
                track.setTrackName(value);
            } else if (line.startsWith("AlbumArtist: ")) {
                String value = "AlbumArtist: ".length() > line.length() ? line : line.substring("AlbumArtist: ".length());
                track.setTrackAlbumArtist(value);
            } else if (line.startsWith("AlbumArtistSort: ")) {
                String value = "AlbumArtistSort: ".length() > line.length() ? line : line.substring("AlbumArtistSort: ".length());
                track.setTrackAlbumArtistSort(value);
            } else if (line.startsWith("Album: ")) {
                String value = "Album: ".length() > line.length() ? line : line.substring("Album: ".length());
                track.setTrackAlbum(value);
            } else if (line.startsWith("Genre: ")) {
                String value = "Genre: ".length() > line.length() ? line : line.substring("Genre: ".length());
                track.setGenre(value);
            } else if (line.startsWith("Date: ")) {
                String value = "Date: ".length() > line.length() ? line : line.substring("Date: ".length());
                track.setDate(value);
            } else if (line.startsWith("Format: ")) {
                String value = "Format: ".length() > line.length() ? line : line.substring("Format: ".length());
                track.setFormatParameter(value);
            } else if (line.startsWith("MUSICBRAINZ_ALBUMID: ")) {
                String value = "MUSICBRAINZ_ALBUMID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMID: ".length());
                track.setTrackAlbumMBID(value);
            } else if (line.startsWith("MUSICBRAINZ_ARTISTID: ")) {
                String value = "MUSICBRAINZ_ARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ARTISTID: ".length());
                track.setTrackArtistMBID(value);
            } else if (line.startsWith("MUSICBRAINZ_ALBUMARTISTID: ")) {
                String value = "MUSICBRAINZ_ALBUMARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMARTISTID: ".length());
                track.setTrackAlbumArtistMBID(value);
            } else if (line.startsWith("MUSICBRAINZ_TRACKID: ")) {
                String value = "MUSICBRAINZ_TRACKID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_TRACKID: ".length());
                track.setTrackMBID(value);
            } else if (line.startsWith("Time: ")) {
                String value = "Time: ".length() > line.length() ? line : line.substring("Time: ".length());
                track.setLength(value);
            } else if (line.startsWith("Id: ")) {
                String value = "Id: ".length() > line.length() ? line : line.substring("Id: ".length());
                track.setSongID(value);
            } else if (line.startsWith("Pos: ")) {
                String value = "Pos: ".length() > line.length() ? line : line.substring("Pos: ".length());
                track.setSongPosition(value);
            } else if (line.startsWith("Disc: ")) {
                String value = "Disc: ".length() > line.length() ? line : line.substring("Disc: ".length());
                track.setDiscNumber(value);
            } else if (line.startsWith("Track: ")) {
                String value = "Track: ".length() > line.length() ? line : line.substring("Track: ".length());
                track.setAlbumTrackCount(value);
            } else if (line.startsWith("Last-Modified: ")) {
                String value = "Last-Modified: ".length() > line.length() ? line : line.substring("Last-Modified: ".length());
                track.setLastModified(value);
            } else if (line.startsWith("Cover: ")) {
                String value = "Cover: ".length() > line.length() ? line : line.substring("Cover: ".length());
                track.setCover(value);
            } else if (line.startsWith("CoverPreview: ")) {
                String value = "CoverPreview: ".length() > line.length() ? line : line.substring("CoverPreview: ".length());
                track.setCoverPreview(value);
            } else if (line.startsWith("Range: ")) {
                String value = "Range: ".length() > line.length() ? line : line.substring("Range: ".length());
                track.setRange(value);
            } else if (line.startsWith("Description: ")) {
                String value = "Description: ".length() > line.length() ? line : line.substring("Description: ".length());
                track.setDescription(value);
            } else if (line.startsWith("Duration: ")) {
                String value = "Duration: ".length() > line.length() ? line : line.substring("Duration: ".length());
                track.setDuration(value);
            } else if (line.startsWith("Composer: ")) {
                String value = "Composer: ".length() > line.length() ? line : line.substring("Composer: ".length());
                track.setComposer(value);
            } else if (line.startsWith("Label: ")) {
                String value = "Label: ".length() > line.length() ? line : line.substring("Label: ".length());
                track.setLabel(value);
            } else if (line.startsWith("Work: ")) {
                String value = "Work: ".length() > line.length() ? line : line.substring("Work: ".length());
                track.setWork(value);
            }

            line = connection.readLine();
        }

        // The last track gets the same position fallback before it is appended. For two
        // unpositioned tracks, it receives addedCount 1.
        if (track != null) {
            if(track.getSongPosition() < 0) {
                track.setSongPosition(addedCount);
            }
            listTrack.add(track);
        }

        VitFilesData filesData = new VitFilesData(key);
        // list is a new ArrayList holding the same MPDTrack objects as listTrack. Changing one
        // list's membership leaves the other unchanged, but edits to a track show up in both.
        filesData.setList(new ArrayList<MPDFileEntry>(listTrack));
        filesData.setListTrack(listTrack);
        filesData.setSubFiles(subFiles);
        filesData.setImagePath(imagePath);
        return filesData;
    }

    /**
     * Parses a single-folder listing into files, cue files shown as folders, and subdirectories,
     * then sorts them. Tag lines apply only while the current entry is a track. trackCount is
     * reported both as subFiles and as allSubFiles, and subfolder counts directories plus cue
     * files.
     */
    static VitFilesData vitParseMPDTracks(String key, MPDConnection connection) throws MPDException {
        ArrayList<MPDFileEntry> list = null;

        if (!connection.isConnected())
            return new VitFilesData(98, "is disconnect");

        list = new ArrayList<MPDFileEntry>();
        String line = connection.readLine();

        int trackCount = 0;
        int subfolder = 0;
        String imagePath = null;
        MPDFileEntry track = null;
        while (line != null && !line.startsWith("OK")) {
            if (line.startsWith("file: ")) {
                // Flushes the previous entry, whether track, cue folder or directory, before this
                // header starts a new one.
                if (track != null)
                    list.add(track);

                String file = line.substring("file: ".length());
                // Hidden files are dropped whole. Setting track to null makes the tag branches
                // skip their lines.
                if(!TextUtils.isEmpty(file)) {
                    String fileName = file.substring(file.lastIndexOf('/')+1);
                    if (TextUtils.equals(".DS_Store", fileName)) {
                        track = null;
                        line = connection.readLine();
                        continue;
                    } else if (fileName.startsWith("._")) {
                        track = null;
                        line = connection.readLine();
                        continue;
                    }
                }

                track = new MPDTrack(file);
                ((MPDTrack) track).setCuePath(key);

                trackCount ++;
                // Only the first kept file sets imagePath. A listing with only directories leaves
                // it null.
                if (imagePath == null)imagePath = file;
            } else if (line.startsWith("playlist: ")) {
                // Flushes the pending entry. A playlist that is not a cue file then leaves track
                // null, so it never reaches the list.
                if (track != null) {
                    list.add(track);
                }

                String path = line.substring("playlist: ".length());
                // Case-insensitive ".cue" test on the last four characters. The length check
                // guarantees those four characters exist before substring is called.
                if(!TextUtils.isEmpty(path) && path.length() > 3 && ".cue".equalsIgnoreCase(path.substring(path.length() - 4))) {
                    // skip hidden converted copies of cue files (gb18030, shift-jis, big5)
                    boolean converted = false;
                    try {
                        int pos = path.lastIndexOf("/");
                        String firstChar = path.substring(pos + 1, pos + 2);
                        if (".".equals(firstChar)) {
                            if (path.toLowerCase().endsWith(".cue.gb18030.cue") ||
                                    path.toLowerCase().endsWith(".cue.shift-jis.cue")) {
                                converted = true;
                            } else if (path.toLowerCase().endsWith(".cue.big5.cue")) {
                                converted = true;
                            }
                        }
                    } catch (Exception e) {}

                    // A converted copy is dropped, and its following lines are ignored because
                    // track is null.
                    if (converted) {
                        track = null;
                        line = connection.readLine();
                        continue;
                    }

                    // A cue file is added as an MPDDirectory flagged true, so it sorts and counts
                    // like a folder. "Music/A/album.cue" adds 1 to subfolder.
                    track = new MPDDirectory(path, true);
                    subfolder ++;
                } else {
                    track = null;
                }
            } else if (line.startsWith("directory: ")) {
                if (track != null) {
                    list.add(track);
                }

                String dir = line.substring("directory: ".length());
                if(!TextUtils.isEmpty(dir)) {
                    // Only a folder whose last name part is exactly ".DS_Store" is dropped. Every
                    // other directory becomes an MPDDirectory and adds 1 to subfolder.
                    String fileName = dir.substring(dir.lastIndexOf('/')+1);
                    if (TextUtils.equals(".DS_Store", fileName)) {
                        track = null;
                        line = connection.readLine();
                        continue;
                    }
                }

                track = new MPDDirectory(dir);
                subfolder ++;
            } else if (track instanceof MPDTrack) {
                if (line.startsWith("thunder_Title: ")) {
                    // When the track's isHttpPath is true, the thunder_ values are ignored while
                    // the plain tags further down are still applied.
                    if (!track.isHttpPath()) {
                        String value = "thunder_Title: ".length() > line.length() ? line : line.substring("thunder_Title: ".length());
                        ((MPDTrack) track).setTrackTitleThunder(value);
                    }
                } else if (line.startsWith("thunder_Name: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Name: ".length() > line.length() ? line : line.substring("thunder_Name: ".length());
                        ((MPDTrack) track).setTrackNameThunder(value);
                    }
                } else if (line.startsWith("thunder_Album: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Album: ".length() > line.length() ? line : line.substring("thunder_Album: ".length());
                        ((MPDTrack) track).setTrackAlbumThunder(value);
                    }
                } else if (line.startsWith("thunder_Artist: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Artist: ".length() > line.length() ? line : line.substring("thunder_Artist: ".length());
                        ((MPDTrack) track).setTrackArtistThunder(value);
                    }
                } else if (line.startsWith("thunder_AlbumArtist: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_AlbumArtist: ".length() > line.length() ? line : line.substring("thunder_AlbumArtist: ".length());
                        ((MPDTrack) track).setTrackAlbumArtistThunder(value);
                    }
                } else if (line.startsWith("Title: ")) {
                    String value = "Title: ".length() > line.length() ? line : line.substring("Title: ".length());
                    ((MPDTrack) track).setTrackTitle(value);
                } else if (line.startsWith("Artist: ")) {
                    String value = "Artist: ".length() > line.length() ? line : line.substring("Artist: ".length());
                    ((MPDTrack) track).setTrackArtistUtf8(value);
                } else if (line.startsWith("ArtistSort: ")) {
                    String value = "ArtistSort: ".length() > line.length() ? line : line.substring("ArtistSort: ".length());
                    ((MPDTrack) track).setTrackArtistSort(value);
                } else if (line.startsWith("Name: ")) {
                    String value = "Name: ".length() > line.length() ? line : line.substring("Name: ".length());
                    ((MPDTrack) track).setTrackName(value);
                } else if (line.startsWith("AlbumArtist: ")) {
                    String value = "AlbumArtist: ".length() > line.length() ? line : line.substring("AlbumArtist: ".length());
                    ((MPDTrack) track).setTrackAlbumArtist(value);
                } else if (line.startsWith("AlbumArtistSort: ")) {
                    String value = "AlbumArtistSort: ".length() > line.length() ? line : line.substring("AlbumArtistSort: ".length());
                    ((MPDTrack) track).setTrackAlbumArtistSort(value);
                } else if (line.startsWith("Album: ")) {
                    String value = "Album: ".length() > line.length() ? line : line.substring("Album: ".length());
                    ((MPDTrack) track).setTrackAlbum(value);
                } else if (line.startsWith("Genre: ")) {
                    String value = "Genre: ".length() > line.length() ? line : line.substring("Genre: ".length());
                    ((MPDTrack) track).setGenre(value);
                } else if (line.startsWith("Date: ")) {
                    String value = "Date: ".length() > line.length() ? line : line.substring("Date: ".length());
                    ((MPDTrack) track).setDate(value);
                } else if (line.startsWith("Format: ")) {
                    String value = "Format: ".length() > line.length() ? line : line.substring("Format: ".length());
                    ((MPDTrack) track).setFormatParameter(value);
                } else if (line.startsWith("MUSICBRAINZ_ALBUMID: ")) {
                    String value = "MUSICBRAINZ_ALBUMID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMID: ".length());
                    ((MPDTrack) track).setTrackAlbumMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_ARTISTID: ")) {
                    String value = "MUSICBRAINZ_ARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ARTISTID: ".length());
                    ((MPDTrack) track).setTrackArtistMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_ALBUMARTISTID: ")) {
                    String value = "MUSICBRAINZ_ALBUMARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMARTISTID: ".length());
                    ((MPDTrack) track).setTrackAlbumArtistMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_TRACKID: ")) {
                    String value = "MUSICBRAINZ_TRACKID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_TRACKID: ".length());
                    ((MPDTrack) track).setTrackMBID(value);
                } else if (line.startsWith("Time: ")) {
                    String value = "Time: ".length() > line.length() ? line : line.substring("Time: ".length());
                    ((MPDTrack) track).setLength(value);
                } else if (line.startsWith("Id: ")) {
                    String value = "Id: ".length() > line.length() ? line : line.substring("Id: ".length());
                    ((MPDTrack) track).setSongID(value);
                } else if (line.startsWith("Pos: ")) {
                    String value = "Pos: ".length() > line.length() ? line : line.substring("Pos: ".length());
                    ((MPDTrack) track).setSongPosition(value);
                } else if (line.startsWith("Disc: ")) {
                    String value = "Disc: ".length() > line.length() ? line : line.substring("Disc: ".length());
                    ((MPDTrack) track).setDiscNumber(value);
                } else if (line.startsWith("Track: ")) {
                    String value = "Track: ".length() > line.length() ? line : line.substring("Track: ".length());
                    ((MPDTrack) track).setAlbumTrackCount(value);
                } else if (line.startsWith("Last-Modified: ")) {
                    String value = "Last-Modified: ".length() > line.length() ? line : line.substring("Last-Modified: ".length());
                    // setLastModified is called on MPDFileEntry itself, without a cast, which lets
                    // the branch below apply it to directories as well.
                    track.setLastModified(value);
                } else if (line.startsWith("Cover: ")) {
                    String value = "Cover: ".length() > line.length() ? line : line.substring("Cover: ".length());
                    ((MPDTrack) track).setCover(value);
                } else if (line.startsWith("CoverPreview: ")) {
                    String value = "CoverPreview: ".length() > line.length() ? line : line.substring("CoverPreview: ".length());
                    ((MPDTrack) track).setCoverPreview(value);
                } else if (line.startsWith("Range: ")) {
                    String value = "Range: ".length() > line.length() ? line : line.substring("Range: ".length());
                    ((MPDTrack) track).setRange(value);
                } else if (line.startsWith("Description: ")) {
                    String value = "Description: ".length() > line.length() ? line : line.substring("Description: ".length());
                    ((MPDTrack) track).setDescription(value);
                } else if (line.startsWith("Duration: ")) {
                    String value = "Duration: ".length() > line.length() ? line : line.substring("Duration: ".length());
                    ((MPDTrack) track).setDuration(value);
                } else if (line.startsWith("Composer: ")) {
                    String value = "Composer: ".length() > line.length() ? line : line.substring("Composer: ".length());
                    ((MPDTrack) track).setComposer(value);
                } else if (line.startsWith("Label: ")) {
                    String value = "Label: ".length() > line.length() ? line : line.substring("Label: ".length());
                    ((MPDTrack) track).setLabel(value);
                } else if (line.startsWith("Work: ")) {
                    String value = "Work: ".length() > line.length() ? line : line.substring("Work: ".length());
                    ((MPDTrack) track).setWork(value);
                }
            } else if(track != null){
                // Directories and cue folders take only the modification time and ignore every
                // other key.
                if (line.startsWith("Last-Modified: ")) {
                    String value = "Last-Modified: ".length() > line.length() ? line : line.substring("Last-Modified: ".length());
                    track.setLastModified(value);
                }
            }

            line = connection.readLine();
        }

        if(track != null)
            list.add(track);


        // Sorting happens after the last entry is added, so the order follows the compareTo of
        // MPDFileEntry rather than the server's order.
        Collections.sort(list);
        VitFilesData filesData = new VitFilesData(key);
        filesData.setList(list);
        filesData.setSubFiles(trackCount);
        filesData.setSubfolder(subfolder);
        filesData.setAllSubFiles(trackCount);
        filesData.setImagePath(imagePath);
        return filesData;
    }


    /**
     * Generic listing parser returning the entries in server order, unsorted and with no
     * hidden-file filtering. A disconnected connection yields an empty list without reading. Cue
     * files become folders flagged true, other playlists become MPDPlaylist, directories become
     * MPDDirectory, and tag lines fill the current track.
     */
    static ArrayList<MPDFileEntry> parseMPDTracks(MPDConnection connection) throws MPDException {
        ArrayList<MPDFileEntry> list = null;

        if (!connection.isConnected())
            return new ArrayList<MPDFileEntry>();

        list = new ArrayList<MPDFileEntry>();
        String line = connection.readLine();

        MPDFileEntry track = null;
        while (line != null && !line.startsWith("OK")) {
            if (line.startsWith("file: ")) {
                if (track != null)
                    list.add(track);

                String path = line.substring("file: ".length());
                // Unlike the Vit* parsers, an empty or hidden path still becomes a track here.
                track = new MPDTrack(path);
            } else if (line.startsWith("playlist: ")) {
                if (track != null) {
                    list.add(track);
                }

                String path = line.substring("playlist: ".length());
                if(!TextUtils.isEmpty(path) && path.length() > 3 && ".cue".equalsIgnoreCase(path.substring(path.length() - 4))) {
                    // hidden converted copies of cue files (gb18030, shift-jis, big5) stay plain playlists
                    boolean converted = false;
                    try {
                        int pos = path.lastIndexOf("/");
                        String firstChar = path.substring(pos + 1, pos + 2);
                        if (".".equals(firstChar)) {
                            if (path.toLowerCase().endsWith(".cue.gb18030.cue") ||
                                    path.toLowerCase().endsWith(".cue.shift-jis.cue")) {
                                converted = true;
                            } else if (path.toLowerCase().endsWith(".cue.big5.cue")) {
                                converted = true;
                            }
                        }
                    } catch (Exception e) {}
                    if (converted) {
                        track = new MPDPlaylist(path);
                    } else {
                        // A cue file that is not a converted copy is listed as a folder flagged
                        // true, matching how vitParseMPDTracks presents it.
                        track = new MPDDirectory(path, true);
                    }
                } else {
                    // Every playlist that does not end in ".cue" is kept as an MPDPlaylist, so
                    // nothing from a playlist header is dropped.
                    track = new MPDPlaylist(path);
                }
            } else if (line.startsWith("directory: ")) {
                if (track != null) {
                    list.add(track);
                }
                String name = line.substring("directory: ".length());
                // Directories are added with no check of their name, so ".DS_Store" folders also
                // appear in the result.
                track = new MPDDirectory(name);
            } else if (track instanceof MPDTrack) {
                if (line.startsWith("thunder_Title: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Title: ".length() > line.length() ? line : line.substring("thunder_Title: ".length());
                        ((MPDTrack) track).setTrackTitleThunder(value);
                    }
                } else if (line.startsWith("thunder_Name: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Name: ".length() > line.length() ? line : line.substring("thunder_Name: ".length());
                        ((MPDTrack) track).setTrackNameThunder(value);
                    }
                } else if (line.startsWith("thunder_Album: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Album: ".length() > line.length() ? line : line.substring("thunder_Album: ".length());
                        ((MPDTrack) track).setTrackAlbumThunder(value);
                    }
                } else if (line.startsWith("thunder_Artist: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_Artist: ".length() > line.length() ? line : line.substring("thunder_Artist: ".length());
                        ((MPDTrack) track).setTrackArtistThunder(value);
                    }
                } else if (line.startsWith("thunder_AlbumArtist: ")) {
                    if (!track.isHttpPath()) {
                        String value = "thunder_AlbumArtist: ".length() > line.length() ? line : line.substring("thunder_AlbumArtist: ".length());
                        ((MPDTrack) track).setTrackAlbumArtistThunder(value);
                    }
                } else if (line.startsWith("Title: ")) {
                    String value = "Title: ".length() > line.length() ? line : line.substring("Title: ".length());
                    ((MPDTrack) track).setTrackTitle(value);
                } else if (line.startsWith("Artist: ")) {
                    String value = "Artist: ".length() > line.length() ? line : line.substring("Artist: ".length());
                    ((MPDTrack) track).setTrackArtistUtf8(value);
                } else if (line.startsWith("ArtistSort: ")) {
                    String value = "ArtistSort: ".length() > line.length() ? line : line.substring("ArtistSort: ".length());
                    ((MPDTrack) track).setTrackArtistSort(value);
                } else if (line.startsWith("Name: ")) {
                    String value = "Name: ".length() > line.length() ? line : line.substring("Name: ".length());
                    ((MPDTrack) track).setTrackName(value);
                } else if (line.startsWith("AlbumArtist: ")) {
                    String value = "AlbumArtist: ".length() > line.length() ? line : line.substring("AlbumArtist: ".length());
                    ((MPDTrack) track).setTrackAlbumArtist(value);
                } else if (line.startsWith("AlbumArtistSort: ")) {
                    String value = "AlbumArtistSort: ".length() > line.length() ? line : line.substring("AlbumArtistSort: ".length());
                    ((MPDTrack) track).setTrackAlbumArtistSort(value);
                } else if (line.startsWith("Album: ")) {
                    String value = "Album: ".length() > line.length() ? line : line.substring("Album: ".length());
                    ((MPDTrack) track).setTrackAlbum(value);
                } else if (line.startsWith("Genre: ")) {
                    String value = "Genre: ".length() > line.length() ? line : line.substring("Genre: ".length());
                    ((MPDTrack) track).setGenre(value);
                } else if (line.startsWith("Date: ")) {
                    String value = "Date: ".length() > line.length() ? line : line.substring("Date: ".length());
                    ((MPDTrack) track).setDate(value);
                } else if (line.startsWith("Format: ")) {
                    String value = "Format: ".length() > line.length() ? line : line.substring("Format: ".length());
                    ((MPDTrack) track).setFormatParameter(value);
                } else if (line.startsWith("MUSICBRAINZ_ALBUMID: ")) {
                    String value = "MUSICBRAINZ_ALBUMID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMID: ".length());
                    ((MPDTrack) track).setTrackAlbumMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_ARTISTID: ")) {
                    String value = "MUSICBRAINZ_ARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ARTISTID: ".length());
                    ((MPDTrack) track).setTrackArtistMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_ALBUMARTISTID: ")) {
                    String value = "MUSICBRAINZ_ALBUMARTISTID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_ALBUMARTISTID: ".length());
                    ((MPDTrack) track).setTrackAlbumArtistMBID(value);
                } else if (line.startsWith("MUSICBRAINZ_TRACKID: ")) {
                    String value = "MUSICBRAINZ_TRACKID: ".length() > line.length() ? line : line.substring("MUSICBRAINZ_TRACKID: ".length());
                    ((MPDTrack) track).setTrackMBID(value);
                } else if (line.startsWith("Time: ")) {
                    String value = "Time: ".length() > line.length() ? line : line.substring("Time: ".length());
                    ((MPDTrack) track).setLength(value);
                } else if (line.startsWith("Id: ")) {
                    String value = "Id: ".length() > line.length() ? line : line.substring("Id: ".length());
                    ((MPDTrack) track).setSongID(value);
                } else if (line.startsWith("Pos: ")) {
                    String value = "Pos: ".length() > line.length() ? line : line.substring("Pos: ".length());
                    ((MPDTrack) track).setSongPosition(value);
                } else if (line.startsWith("Disc: ")) {
                    String value = "Disc: ".length() > line.length() ? line : line.substring("Disc: ".length());
                    ((MPDTrack) track).setDiscNumber(value);
                } else if (line.startsWith("Track: ")) {
                    String value = "Track: ".length() > line.length() ? line : line.substring("Track: ".length());
                    ((MPDTrack) track).setAlbumTrackCount(value);
                } else if (line.startsWith("Last-Modified: ")) {
                    String value = "Last-Modified: ".length() > line.length() ? line : line.substring("Last-Modified: ".length());
                    track.setLastModified(value);
                } else if (line.startsWith("Cover: ")) {
                    String value = "Cover: ".length() > line.length() ? line : line.substring("Cover: ".length());
                    ((MPDTrack) track).setCover(value);
                } else if (line.startsWith("CoverPreview: ")) {
                    String value = "CoverPreview: ".length() > line.length() ? line : line.substring("CoverPreview: ".length());
                    ((MPDTrack) track).setCoverPreview(value);
                } else if (line.startsWith("Range: ")) {
                    String value = "Range: ".length() > line.length() ? line : line.substring("Range: ".length());
                    ((MPDTrack) track).setRange(value);
                } else if (line.startsWith("Description: ")) {
                    String value = "Description: ".length() > line.length() ? line : line.substring("Description: ".length());
                    ((MPDTrack) track).setDescription(value);
                } else if (line.startsWith("Duration: ")) {
                    String value = "Duration: ".length() > line.length() ? line : line.substring("Duration: ".length());
                    ((MPDTrack) track).setDuration(value);
                } else if (line.startsWith("Composer: ")) {
                    String value = "Composer: ".length() > line.length() ? line : line.substring("Composer: ".length());
                    ((MPDTrack) track).setComposer(value);
                } else if (line.startsWith("Label: ")) {
                    String value = "Label: ".length() > line.length() ? line : line.substring("Label: ".length());
                    ((MPDTrack) track).setLabel(value);
                } else if (line.startsWith("Work: ")) {
                    String value = "Work: ".length() > line.length() ? line : line.substring("Work: ".length());
                    ((MPDTrack) track).setWork(value);
                }
            } else if(track != null){
                // Playlists and directories keep only their modification time from the lines that
                // follow them.
                if (line.startsWith("Last-Modified: ")) {
                    String value = "Last-Modified: ".length() > line.length() ? line : line.substring("Last-Modified: ".length());
                    track.setLastModified(value);
                }
            }

            line = connection.readLine();
        }

        // Appends the entry still pending at the end of the reply. The list is returned in server
        // order.
        if(track != null)
            list.add(track);

        return list;
    }


    /**
     * Parse the response to a "status" command.
     */
    static MPDCurrentStatus parseMPDCurrentStatus(MPDConnection connection) throws MPDException {
        // The status object is created before the connection check, so a disconnected call still
        // returns an object with its default values instead of null.
        MPDCurrentStatus status = new MPDCurrentStatus();
        if (!connection.isConnected())
            return status;

        String line = connection.readLine();
        while (line != null && !line.startsWith("OK")) {
            if (line.startsWith("volume: ")) {
                // Each numeric field is parsed on its own, and a value that does not parse leaves
                // that field at its previous value rather than failing the whole status.
                try {
                    int volume = Integer.parseInt(line.substring("volume: ".length()));
                    status.setVolume(volume);
                } catch (Exception e) {

                }
            } else if (line.startsWith("repeat: ")) {
                try {
                    int repeatMode = Integer.parseInt(line.substring("repeat: ".length()));
                    status.setRepeat(repeatMode);
                } catch (Exception e) {

                }
            } else if (line.startsWith("random: ")) {
                try {
                    int randomMode = Integer.parseInt(line.substring("random: ".length()));
                    status.setRandom(randomMode);
                } catch (Exception e) {

                }
            } else if (line.startsWith("single: ")) {
                try {
                    int singlePlayMode = Integer.parseInt(line.substring("single: ".length()));
                    status.setSinglePlayback(singlePlayMode);
                } catch (Exception e) {

                }
            } else if (line.startsWith("consume: ")) {
                try {
                    int consume = Integer.parseInt(line.substring("consume: ".length()));
                    status.setConsume(consume);
                } catch (Exception e) {

                }
            } else if (line.startsWith("playlist: ")) {
                try {
                    int version = Integer.parseInt(line.substring("playlist: ".length()));
                    status.setPlaylistVersion(version);
                } catch (Exception e) {

                }
            } else if (line.startsWith("playlistlength: ")) {
                try {
                    int length = Integer.parseInt(line.substring("playlistlength: ".length()));
                    status.setPlaylistLength(length);
                } catch (Exception e) {

                }
            } else if (line.startsWith("state: ")) {
                String state = line.substring("state: ".length());
                // Only "play", "stop" and "pause" change the playback state. Any other value
                // leaves the state as it was.
                switch (state) {
                    case "play" :
                        status.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING);
                        break;
                    case "stop" :
                        status.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_STOPPED);
                        break;
                    case "pause" :
                        status.setPlaybackState(MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PAUSING);
                        break;
                }
            } else if (line.startsWith("song: ")) {
                try {
                    int songIndex = Integer.parseInt(line.substring("song: ".length()));
                    status.setCurrentSongIndex(songIndex);
                } catch (Exception e) {

                }
            } else if (line.startsWith("nextsong: ")) {
                try {
                    int songIndex = Integer.parseInt(line.substring("nextsong: ".length()));
                    status.setNextSongIndex(songIndex);
                } catch (Exception e) {

                }
            } else if (line.startsWith("time: ")) {
                // "time: " carries elapsed and total as two integers joined by ':'. "time: 83:245"
                // sets elapsed 83 and length 245. A value that does not split into exactly two
                // parts is ignored.
                String[] split = line.substring("time: ".length()).split(":");
                if (split.length == 2) {
                    try {
                        int elapsed = Integer.parseInt(split[0]);
                        status.setElapsedTime(elapsed);
                        int length = Integer.parseInt(split[1]);
                        status.setTrackLength(length);
                    } catch (Exception e) {

                    }
                }
            } else if (line.startsWith("elapsed: ")) {
                // The decimal value is rounded to the nearest integer, so "elapsed: 83.6" gives
                // 84. It overwrites what "time: " stored, and whichever of the two lines comes
                // later in the reply wins.
                try {
                    float elapsedMilliseconds = Float.parseFloat(line.substring("elapsed: ".length()));
                    status.setElapsedTime(Math.round(elapsedMilliseconds));
                } catch (Exception e) {

                }
            } else if (line.startsWith("duration: ")) {
                // Rounded the same way and also written through setTrackLength. A later "duration:
                // " line replaces the total taken from "time: ", and the other way round.
                try {
                    float durationMilliseconds = Float.parseFloat(line.substring("duration: ".length()));
                    status.setTrackLength(Math.round(durationMilliseconds));
                } catch (Exception e) {

                }
            } else if (line.startsWith("bitrate: ")) {
                try {
                    int bitrate = Integer.parseInt(line.substring("bitrate: ".length()));
                    status.setBitrate(bitrate);
                } catch (Exception e) {

                }
            } else if (line.startsWith("mqainfo: ")) {
                try {
                    String mqainfo = line.substring("mqainfo: ".length());
                    status.setMqainfo(mqainfo);
                } catch (Exception e) {

                }
            } else if (line.startsWith("audio: ")) {
                try {
                    String audioInfo = line.substring("audio: ".length());
                    status.setAudioInfo(audioInfo);
                } catch (Exception e) {

                }
            } else if (line.startsWith("updating_db: ")) {
                try {
                    int updateDBJob = Integer.parseInt(line.substring("updating_db: ".length()));
                    status.setUpdateDBJob(updateDBJob);
                } catch (Exception e) {

                }
            } else if (line.startsWith("playapp: ")) {
                try {
                    int playApp = Integer.parseInt(line.substring("playapp: ".length()));
                    status.setPlayApp(playApp);
                } catch (Exception e) {

                }
            } else if (line.startsWith("terminate: ")) {
                try {
                    int terminate = Integer.parseInt(line.substring("terminate: ".length()));
                    status.setTerminate(terminate);
                } catch (Exception e) {

                }
            } else if (line.startsWith("canSkip: ")) {
                try {
                    int canSkip = Integer.parseInt(line.substring("canSkip: ".length()));
                    status.setCanSkip(canSkip);
                } catch (Exception e) {

                }
            } else if (line.startsWith("canSkipBackward: ")) {
                try {
                    int canSkipBackward = Integer.parseInt(line.substring("canSkipBackward: ".length()));
                    status.setCanSkipBackward(canSkipBackward);
                } catch (Exception e) {

                }
            } else if (line.startsWith("mime_type: ")) {
                try {
                    String mimeType = line.substring("mime_type: ".length());
                    status.setMime_type(mimeType);
                } catch (Exception e) {

                }
            } else if (line.startsWith("upsample: ")) {
                try {
                    int upsample = Integer.parseInt(line.substring("upsample: ".length()));
                    status.setUpsample(upsample);
                } catch (Exception e) {

                }
            } else if (line.startsWith("error: ")) {
                try {
                    // The error text is stored as given. The loop keeps reading until "OK", so the
                    // fields that follow it are still parsed.
                    String error = line.substring("error: ".length());
                    status.setError(error);
                } catch (Exception e) {

                }
            }

            line = connection.readLine();
        }
        return status;
    }

    /**
     * Reads the "stats" style counters into an MPDStatistics. Unlike the other parsers, it has no
     * connection check and starts reading at once.
     */
    static MPDStatistics parseMPDStatistic(MPDConnection connection) throws MPDException {
        MPDStatistics statistics = new MPDStatistics();

        String line = connection.readLine();
        while (line != null && !line.startsWith("OK")) {

            if (line.startsWith("uptime: ")) {
                try {
                    int uptime = Integer.parseInt(line.substring("uptime: ".length()));
                    statistics.setServerUptime(uptime);
                } catch (Exception e) {

                }
            } else if (line.startsWith("playtime: ")) {
                try {
                    int playtime = Integer.parseInt(line.substring("playtime: ".length()));
                    statistics.setPlayDuration(playtime);
                } catch (Exception e) {

                }
            } else if (line.startsWith("artists: ")) {
                try {
                    int artists = Integer.parseInt(line.substring("artists: ".length()));
                    statistics.setArtistsCount(artists);
                } catch (Exception e) {

                }
            } else if (line.startsWith("albums: ")) {
                try {
                    int albums = Integer.parseInt(line.substring("albums: ".length()));
                    statistics.setAlbumCount(albums);
                } catch (Exception e) {

                }
            } else if (line.startsWith("songs: ")) {
                try {
                    int songs = Integer.parseInt(line.substring("songs: ".length()));
                    statistics.setSongCount(songs);
                } catch (Exception e) {

                }
            } else if (line.startsWith("db_playtime: ")) {
                try {
                    int db_playtime = Integer.parseInt(line.substring("db_playtime: ".length()));
                    statistics.setAllSongDuration(db_playtime);
                } catch (Exception e) {

                }
            } else if (line.startsWith("db_update: ")) {
                try {
                    // Parsed as a long, unlike the int counters above. An unparsable value leaves
                    // the field as it was.
                    long db_update = Long.parseLong(line.substring("db_update: ".length()));
                    statistics.setLastDBUpdate(db_update);
                } catch (Exception e) {

                }
            }
            line = connection.readLine();
        }

        return statistics;
    }

    /**
     * @return true if the response lists no file
     */
    static boolean vitPlaylistIsEmpty(MPDConnection connection) throws MPDException {
        // The result starts as true and only a "file: " line turns it false. A disconnected
        // connection therefore also reports the playlist as empty.
        boolean isEmpty = true;
        if (!connection.isConnected())
            return isEmpty;

        String line = connection.readLine();
        // The loop keeps reading after the first file is found. Draining the reply up to "OK"
        // leaves its remaining lines from being read by the next parser.
        while (line != null && !line.startsWith("OK")) {
            if (line.startsWith("file: ")) {
                isEmpty = false;
            }
            line = connection.readLine();
        }

        return isEmpty;
    }
}
