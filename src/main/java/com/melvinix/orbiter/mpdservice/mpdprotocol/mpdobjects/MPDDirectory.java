/*
 * Directory entry on top of MPDFileEntry that adds sub-item counts, a source tag, two parent-path
 * strings for navigation, a playlist flag with an optional title, and track lists. setListTrack
 * and addListTrack keep allSubFiles in step with the tracks they receive, and getMultipleCount
 * reports that value as the song count. The object is Parcelable: writeToParcel, readFromParcel
 * and the Parcel constructor must read and write fields in exactly the same order, and the two
 * cue-related lists are not carried across.
 */
package com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinix.orbiter.VitApplication;

import java.util.List;

public class MPDDirectory extends MPDFileEntry implements MPDGenericItem{

    /**
     * subFiles and subfolder stay at -1 until a setSum call, while allSubFiles starts at 0 and is
     * also changed by the track-list setters.
     */
    private int subFiles = -1;
    private int subfolder = -1;
    private int allSubFiles = 0;
    private String source;//data source
    /**
     * Tag value that setSourcePlaylist stores and sourcePlaylist checks; it is also written as the
     * last string of the parcel.
     */
    private final String PLAYLIST = "playlist";
    private String showParent;//播放栏内父级文件夹 仅用于代表调用层级
    private String beforeParent;//父级文件夹在之前层级内文件夹 代表调出处层级

    // 标记 平台 music_list
    private boolean isPlaylist;
    private String playlistTitle;
    /**
     * Neither this list nor listCue is written to the parcel, so both are null after an instance
     * is rebuilt from one.
     */
    private List<MPDTrack> listTrackAndCue;

    private List<MPDTrack> listTrack;

    private List<String> listCue;

    public MPDDirectory(String path){
        super(path);
    }

    public MPDDirectory(String path, boolean isPlaylist) {
        super(path);
        this.isPlaylist = isPlaylist;
    }

    /**
     * For playlists only, rewrites the path to a charset-specific cue file name by putting a dot
     * before the last segment and appending a suffix chosen by the app charset. With GB2312-80,
     * "usb/Album/disc" becomes "usb/Album/.disc.GB18030.cue". Other charsets, non-playlists, or an
     * exception all return the path unchanged.
     */
    public String getPathOrCuePath() {
        String path = this.getPath();
        if (isPlaylist()) {
            try {
                String charset = VitApplication.getAppCharset();
                // GB2312-80
                if ("GB2312-80".equals(charset)) {
                    // With no slash, last is -1, so the dot goes in at index 0.
                    int last = path.lastIndexOf("/");
                    StringBuilder sb = new StringBuilder(path);
                    sb.insert(last + 1, '.');
                    sb.append(".GB18030.cue");
                    path = sb.toString();
                    // SHIFT-JIS
                } else if ("Shift_JIS".equals(charset)) {
                    int last = path.lastIndexOf("/");
                    StringBuilder sb = new StringBuilder(path);
                    sb.insert(last + 1, '.');
                    sb.append(".SHIFT-JIS.cue");
                    path = sb.toString();
                    // BIG5
                } else if ("BIG5".equals(charset)) {
                    int last = path.lastIndexOf("/");
                    StringBuilder sb = new StringBuilder(path);
                    sb.insert(last + 1, '.');
                    sb.append(".BIG5.cue");
                    path = sb.toString();
                }
            } catch (Exception e) {
            }
        }
        return path;
    }

    public int getSubFiles() {
        return subFiles;
    }

    public void setSubFiles(int subFiles) {
        this.subFiles = subFiles;
    }

    public int getSubfolder() {
        return subfolder;
    }

    public void setSubfolder(int subfolder) {
        this.subfolder = subfolder;
    }

    public int getAllSubFiles() {
        return allSubFiles;
    }

    public void setAllSubFiles(int count) {
        this.allSubFiles = count;
    }

    /**
     * 歌曲数量
     */
    @Override
    public int getMultipleCount() {
        return allSubFiles;
    }

    /**
     * Copies all three counts, unlike the two-argument overload, which leaves allSubFiles as it
     * was.
     */
    public void setSum(VitFilesData data) {
        subfolder = data.getSubfolder();
        subFiles = data.getSubFiles();
        allSubFiles = data.getAllSubFiles();
    }

    public void setSum(int subfolder, int subFiles) {
        this.subfolder = subfolder;
        this.subFiles = subFiles;
    }

    public void setSum(int subfolder, int subFiles, int allSubFiles) {
        this.subfolder = subfolder;
        this.subFiles = subFiles;
        this.allSubFiles = allSubFiles;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourcePlaylist(){
        setSource(PLAYLIST);
    }

    public boolean sourcePlaylist(){
        return TextUtils.equals(PLAYLIST, this.source);
    }

    public String getShowParent() {
        return showParent;
    }

    public void setShowParent(String showParent) {
        this.showParent = showParent;
    }

    public String getBeforeParent() {
        return beforeParent;
    }

    public void setBeforeParent(String beforeParent) {
        this.beforeParent = beforeParent;
    }

    /**
     * Whether the path lies on a NAS share.
     */
    public boolean pathIsNas(){
        // Case-sensitive prefix test on the inherited path; a bare "nas" without the slash does
        // not match.
        return mPath.startsWith("nas/");
    }

    public boolean pathIsUsb(){
        return mPath.startsWith("usb/");
    }

    public boolean pathIsSdb(){
        return mPath.startsWith("Data Disk/");
    }

    @Override
    public String getSectionTitle() {
        String path = getPath();
        // With no slash, lastIndexOf returns -1 and start becomes 0, so the whole path is
        // returned. "nas/Music/Jazz" gives "Jazz", and a trailing slash gives "".
        int start = path.lastIndexOf('/')+1;
        return path.substring(start);
    }

    /**
     * Compares lowercased section titles, so "Jazz" against "blues" gives a positive result.
     */
    public int compareTo(MPDDirectory directory) {
        String title1 = getSectionTitle().toLowerCase();
        String title2 = directory.getSectionTitle().toLowerCase();
        return title1.compareTo(title2);
    }

    @Override
    public String getImagePath() {
        String path = super.getImagePath();
        // Falls back to a fixed file name inside this directory when the inherited image path is
        // null or empty.
        if (TextUtils.isEmpty(path)){
            return getPath() + "/vitos.wannoo";
        }
        return path;
    }

    public boolean isPlaylist() {
        return isPlaylist;
    }

    public void setPlaylist(boolean playlist) {
        isPlaylist = playlist;
    }

    public String getPlaylistTitle() {
        // An empty or null title falls back to the last path segment.
        if (TextUtils.isEmpty(playlistTitle)){
            return getSectionTitle();
        }
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public List<MPDTrack> getListTrackAndCue() {
        return listTrackAndCue;
    }

    public void setListTrackAndCue(List<MPDTrack> listTrackAndCue) {
        this.listTrackAndCue = listTrackAndCue;
    }

    public List<MPDTrack> getListTrack() {
        return listTrack;
    }

    public void setListTrack(List<MPDTrack> listTrack) {
        this.listTrack = listTrack;
        // Resets allSubFiles to the new list's size, or 0 for null, discarding any count set by
        // setSum.
        int size = 0;
        if (listTrack != null){
            size = listTrack.size();
        }
        setAllSubFiles(size);
    }

    /**
     * A null list is ignored. The first list is kept by reference, so later additions also land in
     * the caller's list. The count is added to whatever allSubFiles held: 5 from setSum plus 3
     * tracks gives 8.
     */
    public void addListTrack(List<MPDTrack> listTrack){
        if (listTrack == null){
            return;
        }
        if (this.listTrack == null){
            this.listTrack = listTrack;
        }else {
            this.listTrack.addAll(listTrack);
        }
        allSubFiles += listTrack.size();
    }

    public List<String> getListCue() {
        return listCue;
    }

    public void setListCue(List<String> listCue) {
        this.listCue = listCue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel and the Parcel constructor, or every later
        // field reads the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.subFiles);
        dest.writeInt(this.subfolder);
        dest.writeInt(this.allSubFiles);
        dest.writeString(this.source);
        dest.writeString(this.showParent);
        dest.writeString(this.beforeParent);
        dest.writeByte(this.isPlaylist ? (byte) 1 : (byte) 0);
        dest.writeString(this.playlistTitle);
        dest.writeTypedList(this.listTrack);
        // Written only so both readers can consume and discard it, keeping the layout symmetric.
        dest.writeString(PLAYLIST);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.subFiles = source.readInt();
        this.subfolder = source.readInt();
        this.allSubFiles = source.readInt();
        this.source = source.readString();
        this.showParent = source.readString();
        this.beforeParent = source.readString();
        this.isPlaylist = source.readByte() != 0;
        this.playlistTitle = source.readString();
        // Tracks are rebuilt through MPDTrack.CREATOR, and allSubFiles keeps the value read above
        // rather than being recomputed from the list.
        this.listTrack = source.createTypedArrayList(MPDTrack.CREATOR);
        source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the readFromParcel sequence so that CREATOR builds new instances with the same
     * layout.
     */
    protected MPDDirectory(Parcel in) {
        super(in);
        this.subFiles = in.readInt();
        this.subfolder = in.readInt();
        this.allSubFiles = in.readInt();
        this.source = in.readString();
        this.showParent = in.readString();
        this.beforeParent = in.readString();
        this.isPlaylist = in.readByte() != 0;
        this.playlistTitle = in.readString();
        this.listTrack = in.createTypedArrayList(MPDTrack.CREATOR);
        in.readString();
    }

    public static final Parcelable.Creator<MPDDirectory> CREATOR = new Parcelable.Creator<MPDDirectory>() {
        @Override
        public MPDDirectory createFromParcel(Parcel source) {
            return new MPDDirectory(source);
        }

        @Override
        public MPDDirectory[] newArray(int size) {
            return new MPDDirectory[size];
        }
    };
}
