/*
 * Reads the action links attached to an entry: a favorite ("collection") node, a playlist node and
 * a content node. Each node carries an actions object whose insert, remove, delete and synchronize
 * members are InfoAirableBase values holding a URL and a title, and the collection and playlist
 * nodes also carry a status. The URL and title lookups walk node, then actions, then action, and
 * return null as soon as any level is missing, so callers must handle null. The favorite toggle
 * methods pick remove or insert from the current status, so the URL and the title they return
 * belong to the same action.
 */
package com.melvinix.orbiter.vit.info.tidal;

public class InfoAirableEntriesActions {
    // 收藏信息
    private InfoTidalEntriesActionsItem collection;
    // 播放列表
    private InfoTidalEntriesActionsItem playlist;
    // 内部同步
    private InfoTidalEntriesActionsContent content;
    // 是否已收藏
    public boolean isFavorite(){
        // A missing collection node counts as not favorite; getStatus also turns a null status
        // into false.
        if( this.collection != null ){
            return this.collection.getStatus();
        }
        return false;
    }
    // 是不是我的播放列表
    public boolean isMyPlaylist(){
        // 节点有值，而且里面的删除也有值才算我的列表
        if( this.playlist != null) {
            InfoTidalEntriesActionsItemActions actions = this.playlist.getActions();
            // The presence of a delete action alone decides ownership; its URL and title are not
            // checked.
            if( actions != null && actions.getDelete() != null ){
                return true;
            }
        }
        return false;
    }
    public InfoTidalEntriesActionsItem getCollection() {
        return collection;
    }

    public void setCollection(InfoTidalEntriesActionsItem collection) {
        this.collection = collection;
    }

    public InfoTidalEntriesActionsItem getPlaylist() {
        return playlist;
    }

    public void setPlaylist(InfoTidalEntriesActionsItem playlist) {
        this.playlist = playlist;
    }
    public InfoTidalEntriesActionsContent getContent() {
        return content;
    }

    public void setContent(InfoTidalEntriesActionsContent content) {
        this.content = content;
    }
    // 获取同步链接
    public String getSynchronizeUrl(){
        // Walks content, its actions and the synchronize entry in turn; getUrl on that entry
        // returns "" for an empty url, so null here means a node is missing.
        if( this.content != null ){
            InfoTidalEntriesActionsItemActions mActions = this.content.getActions();
            if( mActions != null ){
                InfoAirableBase synchronize = mActions.getSynchronize();
                if( synchronize != null ){
                    return synchronize.getUrl();
                }
            }
        }
        return null;
    }
    // 获取收藏URL_CHANGE
    public String getFavoriteChangeUrl(){
        InfoTidalEntriesActionsItem mCollections = this.getCollection();
        if( mCollections == null ){
            return null;
        }

        InfoTidalEntriesActionsItemActions mActions = mCollections.getActions();
        if( mActions == null ){
            return null;
        }

        InfoAirableBase action = null;
        // 当前是收藏则是删除动作
        if( mCollections.getStatus() ) {
            // E.g. status true gives the remove action, and a false or null status gives the
            // insert action.
            action = mActions.getRemove();
        }else{
            action = mActions.getInsert();
        }
        if( action == null){
            return null;
        }
        // getUrl returns "" rather than null when the chosen action has no url.
        return action.getUrl();
    }
    // 获取收藏TITLE_CHANGE
    public String getFavoriteTitle(){
        InfoTidalEntriesActionsItem mCollections = this.getCollection();
        if( mCollections == null ){
            return null;
        }

        InfoTidalEntriesActionsItemActions mActions = mCollections.getActions();
        if( mActions == null ){
            return null;
        }

        InfoAirableBase action = null;
        // 当前是收藏则是删除动作
        if( mCollections.getStatus() ) {
            action = mActions.getRemove();
        }else{
            action = mActions.getInsert();
        }
        if( action == null){
            return null;
        }
        // getTitle returns null for a non-string title, so null here can also come from the
        // title's form, not only from a missing node.
        return action.getTitle();
    }
    // 添加到列表中的INSERT_URL
    public String getPlaylistInsertUrl(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        // The insert entry of the playlist node, separate from the collection node's insert used
        // for favorites.
        InfoAirableBase  mInfo = mActions.getInsert();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getUrl();
    }
    // 添加到列表中的INSERT_TITLE
    public String getPlaylistInsertTitle(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        InfoAirableBase  mInfo = mActions.getInsert();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getTitle();
    }
    // 获取列表中的DELETE_URL
    public String getPlaylistDeleteUrl(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        // The same delete entry whose presence makes isMyPlaylist true.
        InfoAirableBase  mInfo = mActions.getDelete();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getUrl();
    }
    // 获取列表中的DELETE_TITLE
    public String getPlaylistDeleteTitle(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        InfoAirableBase  mInfo = mActions.getDelete();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getTitle();
    }
    // 获取列表中的REMOVE_URL
    public String getPlaylistRemoveUrl(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        // Remove and delete are separate entries read from the same actions object.
        InfoAirableBase  mInfo = mActions.getRemove();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getUrl();
    }
    // 获取列表中的REMOVE_TITLE
    public String getPlaylistRemoveTitle(){
        InfoTidalEntriesActionsItem mData = this.getPlaylist();
        if( mData == null ){
            return null;
        }
        InfoTidalEntriesActionsItemActions mActions = mData.getActions();
        if( mActions == null ){
            return null;
        }
        InfoAirableBase  mInfo = mActions.getRemove();
        if( mInfo == null ){
            return null;
        }
        return mInfo.getTitle();
    }
    /**
     * Status is boxed, so an absent status stays null; getStatus reads that as false.
     */
    public static class InfoTidalEntriesActionsItem {
        private Boolean status;
        private InfoTidalEntriesActionsItemActions actions;

        public boolean getStatus() {
            if( this.status == null ){
                return false;
            }
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public InfoTidalEntriesActionsItemActions getActions() {
            return actions;
        }

        public void setActions(InfoTidalEntriesActionsItemActions actions) {
            this.actions = actions;
        }
    }
    /**
     * A node with only actions; getSynchronizeUrl reads its synchronize entry.
     */
    public static class InfoTidalEntriesActionsContent {
        private InfoTidalEntriesActionsItemActions actions;

        public InfoTidalEntriesActionsItemActions getActions() {
            return actions;
        }

        public void setActions(InfoTidalEntriesActionsItemActions actions) {
            this.actions = actions;
        }
    }
}
