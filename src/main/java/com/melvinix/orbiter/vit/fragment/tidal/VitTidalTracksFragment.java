/*
 * Loads and shows the tracks of one Tidal listing, such as an album, a playlist or the "my_tracks"
 * favorites, and offers a bottom menu of actions for the album or playlist. newInstance packs the
 * mode id and track type into arguments, and onCreate reads them back. initView wires the progress
 * view, the pull-to-refresh and load-more listeners, the title menu button and the track adapter.
 * Every load goes through getData(boolean, String), which builds one request, keeps at most one
 * call in mCallData, and fills or extends the adapter from the response. mUrlNext is the paging
 * state shared by all loads: when it is empty the next request fetches a first page, and when it
 * is set the next request appends the following page.
 */
package com.melvinix.orbiter.vit.fragment.tidal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.adapter.tidal.AdapterTidalTrack;
import com.melvinix.orbiter.vit.adapter.tidal.HolderAirableTidalTrackHead;
import com.melvinix.orbiter.vit.fragment.qobuz.VitQobuzProgressView;
import com.melvinix.orbiter.vit.http.AppMapTidal;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.TidalCallback;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableEntriesActions;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tools.Tool;

/**专辑和歌单详情公用*/
public class VitTidalTracksFragment extends VitTidalTracksBaseFragment{
    /**
     * Bundle keys written by newInstance and read in onCreate. ARG_MODE_NAME carries the mode id,
     * and ARG_MODE_TYPE carries the ordinal of the track type.
     */
    private static final String ARG_MODE_NAME = "arg_mode_name";
    private static final String ARG_MODE_TYPE = "arg_mode_type";

    /**
     * "-1" is the sentinel for no listing. initData refuses to load when it is set, and initView
     * hides the title bar for it, just as for an empty id.
     */
    private String              mModeId         = "-1";
    private View                mParentMenuView;
    private RecyclerView        mRecycler;

    /**
     * Holds the item from the last successful response. The title menu button ignores clicks while
     * it is null, and trackStatusChange compares its title and size.
     */
    private InfoAirableItem     mInfoAlbumDetails;

    @Override
    protected String getBackStackKey() {
        return "VitTidalTracksFragment";
    }

    /**
     * @Description 获取实例
     */
    public static VitTidalTracksFragment newInstance( String modeId, EnumTidalTrackType type ){
        // The type is stored as an ordinal and rebuilt with values() in onCreate, so the order of
        // the EnumTidalTrackType constants is what links the two.
        VitTidalTracksFragment fragment = new VitTidalTracksFragment();
        Bundle args = new Bundle();
        args.putString( ARG_MODE_NAME, modeId );
        args.putInt( ARG_MODE_TYPE, type.ordinal() );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void pageSelected( String modeId, int pageSelect ){
        // The load is skipped only when this fragment is not the selected page and the id is
        // unchanged. For example, with pageIndex 1, a call with page 0 and the same id does
        // nothing, while a call with page 1 reloads even with the same id.
        this.pageSelect = pageSelect;
        if( pageIndex != this.pageSelect && TextUtils.equals( modeId, mModeId ) ){
            return;
        }
        mModeId = modeId;
        // An empty id clears the list to a blank item and marks the refresh layout as having no
        // more data, without sending a request.
        if( TextUtils.isEmpty( mModeId ) ){
            this.mAdapterTrack.setData( new InfoAirableItem() );
            mRefresh.finishRefreshWithNoMoreData();
            mProgress.hideLayout();
            return;
        }
        initData();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        Bundle args = getArguments();
        if( args != null ){
            mModeId = args.getString( ARG_MODE_NAME, "-1" );
            // If the type key is missing, getInt returns 0, so the first enum constant is used.
            mParamType = EnumTidalTrackType.values()[ args.getInt( ARG_MODE_TYPE ) ];
        }
    }

    /**
     * @Description 更新数据
     */
    @Override
    protected void refreshData( String url ){
        // Only the refresh animation is started. The request is made directly by getData, and
        // whether it is sent as a refresh depends on isRefreshing() at that moment.
        mRefresh.autoRefreshAnimationOnly();
        // Clearing the next URL forces the first-page branch, so the given url is used instead of
        // continuing the paging.
        mUrlNext = null;
        getData( false, url );
    }

    /**
     * @Description 获取数据
     */
    @Override
    protected void initData(){
        // The paging state is reset before the guard, so even a call that sends no request drops a
        // stale next URL.
        mUrlNext = null;
        if( TextUtils.isEmpty( mModeId ) || "-1".equals( mModeId ) ){
            return;
        }
        getData();
    }

    /**
     * @Description 获取专辑 播放列表详情
     */
    private void getData(){
        getData( false );
    }

    @Override
    protected void getData( boolean isChange ){
        getData( isChange, null );
    }

    /**
     * @Description 获取专辑 播放列表详情
     */
    protected void getData( boolean isChange, String modeId ){
        // Cancelling the previous call keeps a late response for an earlier page or listing from
        // overwriting the one now requested.
        if( mCallData != null ){
            mCallData.cancel();
        }
        // Both flags are captured before the request, so the callbacks act on the kind of load
        // that was started, not on the state when the reply arrives.
        boolean isRefresh = isChange || mRefresh.isRefreshing();
        boolean isLoadMore = !TextUtils.isEmpty( mUrlNext );
        AppMapTidal param = new AppMapTidal();
        // Routing rules: a load-more uses the next URL under "common"; otherwise an explicit url
        // argument is used, then a mode id that passes Tool.isHttpStart is sent as the url, and
        // any other mode id, such as "my_tracks", is sent as the TIDAL_MANAGE value itself.
        if( isLoadMore ){
            param.put( TIDAL_MANAGE, "common" );
            param.put( "url", mUrlNext );
        }
        else{
            param.putRefresh( isRefresh );
            if( !TextUtils.isEmpty( modeId ) ){
                param.put( TIDAL_MANAGE, "common" );
                param.put( "url", modeId );
            }
            else if( Tool.isHttpStart( mModeId ) ){
                param.put( TIDAL_MANAGE, "common" );
                param.put( "url", mModeId );
            }
            else{
                param.put( TIDAL_MANAGE, mModeId );
            }
        }
        mCallData = Http.getTidalInfo( param, new TidalCallback<InfoAirableItem>(){
            @Override
            public void onSuccess( InfoAirableItem infoAirable ){
                // The title menu button is visible only for album and playlist listings, and is
                // hidden for every other type.
                boolean show = mParamType == EnumTidalTrackType.ALBUM || mParamType == EnumTidalTrackType.PLAYLIST;
                mParentMenuView.setVisibility( show ? View.VISIBLE : View.GONE );
                // The "my_tracks" listing is tagged as FAVORITE whatever type was passed in.
                infoAirable.setVitTidalType( "my_tracks".equals( mModeId ) ? EnumTidalTrackType.FAVORITE : mParamType );
                infoAirable.setVitModeId( mModeId );
                mInfoAlbumDetails = infoAirable;
                mUrlNext = infoAirable.getNextUrl();
                // A load-more appends to the adapter. Any other load replaces the data and title,
                // and scrolls to the top unless it is a silent isChange reload, which keeps the
                // user's position.
                if( isLoadMore ){
                    mAdapterTrack.addData( infoAirable );
                }
                else{
                    setDataTitle( infoAirable, 0, 0 );
                    mAdapterTrack.setData( infoAirable );
                    if( !isChange ){
                        mRecycler.scrollToPosition( 0 );
                    }
                }
                // An empty next URL ends paging by marking no more data. On a first page with more
                // to come, setNoMoreData(false) clears a no-more state left by an earlier listing.
                if( TextUtils.isEmpty( mUrlNext ) ){
                    if( isLoadMore ){
                        mRefresh.finishLoadMoreWithNoMoreData();
                    }
                    else{
                        mRefresh.finishRefreshWithNoMoreData();
                    }
                }
                else{
                    if( isLoadMore ){
                        mRefresh.finishLoadMore();
                    }
                    else{
                        mRefresh.finishRefresh();
                        mRefresh.setNoMoreData( false );
                    }
                }
                mProgress.hideLayout();
            }

            @Override
            public void onError( int code, String message ){
                // Silent isChange reloads fail without any visible sign. Otherwise a failure
                // during the full-screen progress shows the failed state, whose button retries
                // through initData; a failed load-more only stops the footer; and any other
                // failure goes to failedShow.
                if( isChange ){
                    return;
                }
                if( mProgress.isShowProgress() ){
                    mProgress.showFailedAmazon( code, message );
                }
                else if( isLoadMore ){
                    mRefresh.finishLoadMore( false );
                }
                else{
                    failedShow( null, message );
                }
            }

            @Override
            public void onFinish(){
                // Runs after either outcome, so a refresh spinner left running by an error is
                // stopped here as well.
                if( mRefresh.isRefreshing() ){
                    mRefresh.finishRefresh();
                }
                VitTidalTracksFragment.this.loadingCancel();
            }
        } );
    }

    /**
     * @Description 显示 专辑更多菜单
     */
    protected void showMenuAlbum( InfoAirableItem infoAirable ){
        // The dialog is kept in dialogTrackMoreMenu so the row handlers can cancel it. It is shown
        // before its window is configured as a full-width panel at the bottom.
        dialogTrackMoreMenu = new VolumeDialog( mContext );
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes( lp );
        window.setGravity( Gravity.BOTTOM );
        window.setBackgroundDrawableResource( R.drawable.vitTran );
        window.setContentView( R.layout.vit_dialog_qobuz_album_menu );
        // Both play rows call playTidalParent for the same item; the second passes -1 as an extra
        // argument.
        window.findViewById( R.id.vit_qobuz_album_menu_4layout ).setOnClickListener( view -> playTidalParent( infoAirable ) );
        window.findViewById( R.id.vit_qobuz_album_menu_0layout ).setOnClickListener( view -> playTidalParent( infoAirable, -1 ) );
        InfoAirableEntriesActions actions = infoAirable.getActions();
        View line = window.findViewById( R.id.vit_qobuz_album_menu_1line );
        View layout = window.findViewById( R.id.vit_qobuz_album_menu_1layout );
        // The favorite row appears only when the item carries a favorite-change URL. Its icon uses
        // the "off" image when the item is already a favorite and the "on" image otherwise.
        if( TextUtils.isEmpty( actions.getFavoriteChangeUrl()) ){
            line.setVisibility( View.GONE );
            layout.setVisibility( View.GONE );
        }
        else{
            line.setVisibility( View.VISIBLE );
            layout.setVisibility( View.VISIBLE );
            boolean isFavorite = actions.isFavorite();
            ImageView icon = window.findViewById( R.id.vit_qobuz_album_menu_1image );
            int favoriteId = isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on;
            icon.setImageResource( favoriteId );
            TextView title = window.findViewById( R.id.vit_qobuz_album_menu_1text );
            title.setText( actions.getFavoriteTitle() );
            // After the favorite change completes, an album-change broadcast is sent. This row
            // leaves the menu open.
            layout.setOnClickListener( view -> changeFavorite( infoAirable, infoAirable1 -> {
                sendChangeBroadcast( "TIDAL_STATE_CHANGE_ALBUM_CHANGE" );
            } ) );
        }
        line = window.findViewById( R.id.vit_qobuz_album_menu_2line );
        layout = window.findViewById( R.id.vit_qobuz_album_menu_2layout );
        // The add-to-playlist row appears only when an insert URL is present. Its click opens the
        // playlist chooser, then closes and forgets the menu.
        if( TextUtils.isEmpty( actions.getPlaylistInsertUrl()) ){
            line.setVisibility( View.GONE );
            layout.setVisibility( View.GONE );
        }
        else{
            line.setVisibility( View.VISIBLE );
            layout.setVisibility( View.VISIBLE );
            TextView title = window.findViewById( R.id.vit_qobuz_album_menu_2text );
            title.setText(actions.getPlaylistInsertTitle() );
            layout.setOnClickListener( view -> {
                showAdd2PlaylistDialog( infoAirable);
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            } );
        }

        // The artist row appears only when the artist has a URL. The artist title is formatted
        // into the row text, and the click closes the menu before opening the artist page.
        InfoAirableItem artist = infoAirable.getArtist();
        String url = artist.getUrl();
        line = window.findViewById( R.id.vit_qobuz_album_menu_3line );
        layout = window.findViewById( R.id.vit_qobuz_album_menu_3layout );
        if( TextUtils.isEmpty( url )){
            line.setVisibility( View.GONE );
            layout.setVisibility( View.GONE );
        }
        else{
            line.setVisibility( View.VISIBLE );
            layout.setVisibility( View.VISIBLE );
            String title = artist.getTitle();
            TextView text = window.findViewById( R.id.vit_qobuz_album_menu_3text );
            String itemTitle = String.format( getString( R.string.vit_qobuz_more_album_artist ), title );
            text.setText( itemTitle );
            layout.setOnClickListener( view -> {
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
                toFragment( VitAirableTidalArtistFragment.newInstance( url ), title );
            } );
        }
    }

    /**
     * @Description 显示 歌单更多菜单
     */
    private void showMenuPlaylist( InfoAirableItem infoAirable ){
        // Builds the same kind of bottom panel as the album menu, using the playlist layout.
        dialogTrackMoreMenu = new VolumeDialog( mContext );
        dialogTrackMoreMenu.show();
        Window window = dialogTrackMoreMenu.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes( lp );
        window.setGravity( Gravity.BOTTOM );
        window.setBackgroundDrawableResource( R.drawable.vitTran );
        window.setContentView( R.layout.vit_dialog_qobuz_playlist_menu );
        window.findViewById( R.id.vit_qobuz_playlist_menu_5layout ).setOnClickListener( view -> playTidalParent( infoAirable ) );
        window.findViewById( R.id.vit_qobuz_playlist_menu_0layout ).setOnClickListener( view -> playTidalParent( infoAirable, -1 ) );
        InfoAirableEntriesActions actions = infoAirable.getActions();
        View line = window.findViewById( R.id.vit_qobuz_playlist_menu_1line );
        View layout = window.findViewById( R.id.vit_qobuz_playlist_menu_1layout );
        View line4 = window.findViewById( R.id.vit_qobuz_playlist_menu_4line );
        View layout4 = window.findViewById( R.id.vit_qobuz_playlist_menu_4layout );
        // For the user's own playlist the favorite row is replaced by the delete row. For any
        // other playlist the delete row is hidden, and the favorite row follows the same URL rule
        // as in the album menu.
        if( actions.isMyPlaylist()){
            line.setVisibility( View.GONE );
            layout.setVisibility( View.GONE );
            line4.setVisibility( View.VISIBLE );
            layout4.setVisibility( View.VISIBLE );
            TextView text = window.findViewById( R.id.vit_qobuz_playlist_menu_4text );
            text.setText( actions.getPlaylistDeleteTitle() );
            // The change broadcast is sent right after the delete request starts, without waiting
            // for its result.
            layout4.setOnClickListener( view -> {
                playlistDelete( infoAirable );
                dialogTrackMoreMenu.cancel();
                sendChangeBroadcast( "TIDAL_TATE_CHANGE_PLAYLIST_CHANGE" );
            } );
        }
        else{
            if( TextUtils.isEmpty( actions.getFavoriteChangeUrl()) ){
                line.setVisibility( View.GONE );
                layout.setVisibility( View.GONE );
            }
            else{
                line.setVisibility( View.VISIBLE );
                layout.setVisibility( View.VISIBLE );
                boolean isFavorite = actions.isFavorite();
                ImageView icon = window.findViewById( R.id.vit_qobuz_playlist_menu_1image );
                int favoriteId = isFavorite ? R.mipmap.vit_menu_qobuz_favorite_off : R.mipmap.vit_menu_qobuz_favorite_on;
                icon.setImageResource( favoriteId );
                TextView title = window.findViewById( R.id.vit_qobuz_playlist_menu_1text );
                title.setText( actions.getFavoriteTitle() );
                // Favorite changes on a playlist send the playlist-change broadcast instead of the
                // album one.
                layout.setOnClickListener( view -> changeFavorite( infoAirable, infoAirable1 -> {
                    sendChangeBroadcast( "TIDAL_TATE_CHANGE_PLAYLIST_CHANGE" );
                } ) );
            }
            line4.setVisibility( View.GONE );
            layout4.setVisibility( View.GONE );
        }
        line = window.findViewById( R.id.vit_qobuz_playlist_menu_2line );
        layout = window.findViewById( R.id.vit_qobuz_playlist_menu_2layout );
        if( TextUtils.isEmpty( actions.getPlaylistInsertUrl()) ){
            line.setVisibility( View.GONE );
            layout.setVisibility( View.GONE );
        }
        else{
            line.setVisibility( View.VISIBLE );
            layout.setVisibility( View.VISIBLE );
            TextView title = window.findViewById( R.id.vit_qobuz_playlist_menu_2text );
            title.setText(actions.getPlaylistInsertTitle() );
            layout.setOnClickListener( view -> {
                showAdd2PlaylistDialog( infoAirable);
                dialogTrackMoreMenu.cancel();
                dialogTrackMoreMenu = null;
            } );
        }
        // Row 3 is hidden in every case in the playlist menu.
        window.findViewById( R.id.vit_qobuz_playlist_menu_3line ).setVisibility( View.GONE );
        window.findViewById( R.id.vit_qobuz_playlist_menu_3layout ).setVisibility( View.GONE );
    }

    /**
     * @Description 删除歌单
     */
    private void playlistDelete( InfoAirableItem infoAirable ){
        // The delete goes through the generic "common" route using the playlist's delete URL. On
        // success the back stack is popped, leaving the page of the removed playlist.
        AppMapTidal param = new AppMapTidal();
        param.put( TIDAL_MANAGE, "common" );
        param.put( "url", infoAirable.getPlaylistDeleteUrl() );
        Http.getTidalInfo( param, new TrackMenuCallback<JsonHraBase>(){
            @Override
            public void onSuccess( JsonHraBase jsonHraBase ){
                VitTidalTracksFragment.this.getParentFragmentManager().popBackStack();
            }
        } );
    }

    @Override
    protected void initView(){
        initViewSearch();
        // With no valid mode id there is nothing to title, so the title bar is hidden when it
        // exists.
        if( TextUtils.isEmpty( mModeId ) || "-1".equals( mModeId ) ){
            View layout = findViewById( R.id.vit_airable_title_layout );
            if( layout != null ){
                layout.setVisibility( View.GONE );
            }
        }
        mProgress = findViewById( R.id.vit_tidal_progress );
        mProgress.setImageResource( R.mipmap.vit_tidal_icon_login );
        // The retry button shows the progress again before reloading, so a second failure is again
        // shown on the full-screen failed state.
        mProgress.setFailedBtnClickListener( view -> {
            mProgress.showProgress();
            initData();
        } );

        mRefresh = findViewById( R.id.vit_tidal_refresh );
        // Pull-to-refresh calls initData, which clears the next URL and reloads the first page.
        mRefresh.setOnRefreshListener( refreshLayout -> initData() );
        // Load-more does nothing once paging has ended. Otherwise getData sees a non-empty
        // mUrlNext and takes the append branch.
        mRefresh.setOnLoadMoreListener( refreshLayout -> {
            if( TextUtils.isEmpty( mUrlNext ) ){
                return;
            }
            getData();
        } );
        mParentMenuView = findViewById( R.id.vit_airable_title_menu );
        mParentMenuView.setOnClickListener( view -> {
            if( mInfoAlbumDetails == null ){
                return;
            }
            // Only ALBUM opens the album menu; every other type falls through to the playlist
            // menu.
            if( mParamType == EnumTidalTrackType.ALBUM ){
                showMenuAlbum( mInfoAlbumDetails );
                return;
            }
            showMenuPlaylist( mInfoAlbumDetails );
        } );
        // The car-style header is used only when the layout contains the head view and the
        // activity is a MainCarBaseActivity. The adapter is told which case applies.
        boolean isCarHead = false;
        FragmentActivity activity = getActivity();
        View view = inflate.findViewById( R.id.vit_car_adapter_head );
        if( view != null && activity instanceof MainCarBaseActivity ){
            isCarHead = true;
            view.setVisibility( View.VISIBLE );
            holderTrackHead = new HolderAirableTidalTrackHead( view, true, mAdapterListener );
        }
        this.mAdapterTrack = new AdapterTidalTrack( this, isCarHead, this.mAdapterListener );
        mRecycler = findViewById( R.id.vit_tidal_recycler );
        mRecycler.setLayoutManager( new LinearLayoutManager( mContext ) );
        mRecycler.setAdapter( this.mAdapterTrack );
    }

    @Override
    protected int initLayoutId(){
        return R.layout.vit_fragment_tidal_track;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each time the page resumes, the Tidal title is set through the fragment callback, when
        // one is attached.
        if( fragmentCallback != null ){
            fragmentCallback.setupTitle( getString( R.string.vit_menu_tidal ), true );
        }
    }

    @Override
    protected void trackStatusChange( int position, InfoAirableItem infoAirable ){
        super.trackStatusChange( position, infoAirable );
        // A negative position for the shown playlist, matched by title, reloads it from the first
        // page when it holds 20 entries or fewer; larger playlists are not reloaded here.
        if( position < 0
            && mInfoAlbumDetails != null
            && infoAirable != null
            && mParamType == EnumTidalTrackType.PLAYLIST
            && TextUtils.equals( mInfoAlbumDetails.getTitle(), infoAirable.getTitle() )
            && Tool.getInt( mInfoAlbumDetails.getSize() ) <= 20 ){
            // Clearing the next URL makes getData take the first-page branch. Passing true makes
            // it a silent reload that keeps the scroll position and hides errors. For example, a
            // playlist whose size reads "18" is reloaded this way, while one of "25" is not.
            mUrlNext = null;
            getData( true );
        }
    }
}
