/*
 * Renders and controls the now-playing panel: a header bar that stays when collapsed, an expanded
 * main view, and queue, radio-queue and lyric panes laid over one another, all fed by playback
 * status from MPD and related handlers. onResume registers ServerStatusListener,
 * RoonReadyStatusListener, QobuzConnectStatusListener and the connection listener, and onPause
 * removes them. ServerStatusListener holds each new track until the next status arrives, then
 * calls updateMPDCurrentTrack and updateMPDStatus to rewrite texts, icons, progress and buttons.
 * mStatus and mDragOffset decide which pane onLayout shows and where. Per-source HTTP lookups keep
 * their Call or view model so that a newer lookup cancels the older one.
 */
package com.melvinix.orbiter.application.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.activities.MainRadioBaseActivity;
import com.melvinix.orbiter.application.background.BackgroundService;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusQobuzConnectHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusRoonReadyHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQobuzConnectHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDRoonReadyHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDQobuzConnect;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDRoonReady;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDSource;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.airable_amazon.AppMapAmazon;
import com.melvinix.orbiter.vit.amazon.adapter.AdapterErrorBtn;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.AppMapAmazonDrm;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.info.airable_qobuz.JsonQobuzTrackInfo;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonAudioIn;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonError;
import com.melvinix.orbiter.vit.json.amazon.InfoAmazonErrorOptions;
import com.melvinix.orbiter.vit.json.amazon.JsonAmazon;
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouQuality;
import com.melvinix.orbiter.vit.kugou.http.KugouPlayViewModel;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouFavorite;
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality;
import com.melvinix.orbiter.vit.kugou.listener.ListenerFavorite;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.qq.fragment.VitQQUserFragment;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQAccount;
import com.melvinix.orbiter.vit.qq.info.JsonQQBase;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyFragment;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;
import com.melvinix.orbiter.vit.tools.ToolToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Shared playback state used here but not declared here is inherited from VitMusicAudio: mStatus,
 * mLastTrack, mLastStatus, mMusicMode, mViewPlaylist, mCoverLoader and the volume views. This
 * class rewrites mStatus, mLastTrack, mLastStatus and mMusicMode as the user acts and as server
 * callbacks arrive.
 */
public class VitViewMusic extends VitMusicAudio {
    private View mViewMain; // 主要显示信息部分
    /**
     * Besides being the collapsed bar, this is the child that smoothSlideTo asks the drag helper
     * to move. onLayout always pins it mDragRange below the top.
     */
    private View mViewHeader; // 头部信息部分
    private View mLayoutTunein;
    /**
     * mHeaderL1 and mMainL1 hold the standard layout, and mHeaderL2 and mMainL2 hold the streaming
     * layout. changeMusicModeView shows exactly one view of each pair, based on mMusicMode.
     */
    private View mHeaderL1;
    private View mHeaderL2;
    private View mMainL1;
    private View mMainL2;
    private TextView mTrackAlbum;
    private TextView mTrackArtistRadio;
    private View mBtnQueueRadio;
    private View mBtnQueueRadioVip;
    /**
     * Shown only for radio playback; a tap opens the page for radioNow in the hosting activity.
     */
    private ImageView mRadioSkip;
    private View mTuneinLogo; // tunein icon
    private View mBtnLyric;

    private ProgressBar mHeadProgress; // 进度条
    private View mHeadCoverBorder; // 封面vip框
    private ImageView mHeadCoverIcon;
    private ImageView mHeadCoverIconSony;
    private TextView mHeadArtist; // 艺术家
    private TextView mHeadName; // 标题
    private TextView mHeadAlbum; // 专辑
    private ImageView mHeadPlay; // 播放

    private View mTrackCoverLayoutSize; // 封面大小
    private View mTrackCoverBorder; // 封面大 vip框
    private ImageView mTrackCoverIcon;
    private ImageView mTrackCoverIconSony;
    private View mLayoutList;
    private View mTrackInfo;
    private TextView mTrackName; // 歌名
    private TextView mTrackArtist; // 歌手
    private SeekBar mTrackProgress; // 音乐进度
    private View mLayoutTime;
    private TextView mTrackTime; // 时间  00:00
    private TextView mTrackDuration; // 总长
    private TextView mTrackRemaining; // 剩余时间 减
    private View mLayoutBtn;
    private ImageView mTrackPlay;
    private ImageView mTrackPlayTunein;
    private ImageView mBtnQueue; // 列表
    private ImageView mFavoriteRadio; // 电台 QQ 酷狗 Qobuz 收藏
    private ImageView mFavorite; // Sony收藏
    private ImageView mMusicRepeat; // 循环
    private ImageView mMusicRandom; // 随机
    private View mBtnMusicPrevious; // 上一首
    private View mBtnMusicNext; // 下一首
    private View mTrackPlayTry; // QQ试听
    private View mTrackMqaVip;
    private ImageView mTrackMqa; // MQA
    private TextView mTrackAmazonUpSample; // 亚马逊Upsample
    private TextView mTrackMessage;
    private ImageView mTrackMessageSony;
    private ImageView mTrackMessageQQ;
    private ImageView mStreamHeaderLogo; // 头部 串流logo
    private ImageView mStreamMainLogo; // 串流logo
    private ImageView mBtnMusicThumbsUp;
    private ImageView mBtnMusicThumbsDown;

    /**
     * Lyric pane. Its keep-screen-on flag is set by showLyric, and minimize, maximize and
     * hideLyric clear the flag when they hide the pane.
     */
    private VitMusicLyric mViewLyric;
    private View mViewMultiple;
    private VitQueueViewRadio mViewPlaylistRadio;

    /**
     * Prompt for a terminate request from the server. It is kept so that only one prompt shows at
     * a time and so that a later status without the terminate flag can close it.
     */
    private VolumeDialog mDialogError;
    /**
     * Track details dialog, kept between calls. It is shown again as it is when its dialog key
     * equals the current track path, and that key is only set after a successful details fetch.
     */
    private VolumeDialog mDialogInfo;
    /**
     * True while the page flagged through changeAmazonAccent(true) is active, until
     * changeAmazonAccent(false). It makes track-driven accent updates keep that page's colours,
     * and it picks the accent colour for radio and tunein titles.
     */
    private boolean isFragmentAmazon;

    /**
     * Last radio handed to radioInfoSet, kept even when radio is not the active mode. The
     * favourite and skip buttons act on it, and radio HTTP replies compare its id with the id they
     * asked about.
     */
    private InfoRadio radioNow;
    private InfoRadioStation mLastInfoRadioStation;
    private BackgroundService.STREAMING_STATUS mStreamingStatus;

    /**
     * One model for all Kugou lookups. Each new lookup starts with cancel(), so replies for an
     * older request are dropped.
     */
    private KugouPlayViewModel kugouViewModel = new KugouPlayViewModel();

    private NowPlayingDragStatusReceiver mDragStatusReceiver = null;
    private VitMusicViewStatusListener mStatusListener = null;

    /**
     * isLoadingUpdate and mLoadingTrack describe the single pending deferred update in
     * updateMPDCurrentTrack. The delayed runnable applies only the track it was scheduled for, and
     * only while the flag is still set.
     */
    private boolean isLoadingUpdate;
    private MPDTrack mLoadingTrack;

    /**
     * Bound to the main looper, so delayed work posted here, such as the car-layout bring-to-front
     * and the thumb lookup retry, runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ViewDragHelper mDragHelper;
    private final ServerStatusListener mStateListener = new ServerStatusListener();
    private final RoonReadyStatusListener mRoonReadyListener = new RoonReadyStatusListener();
    private final QobuzConnectStatusListener mQobuzConnectListener = new QobuzConnectStatusListener();
    /**
     * mDragRange is the view height minus the header height, recomputed on every layout.
     * mDragOffset is the header's position as a fraction of that range: 0 when expanded, 1 when
     * collapsed. mTopPosition is the last top the drag helper reported, and onLayout uses it only
     * while a slide is in progress.
     */
    private int mDragRange;
    private float mDragOffset;
    private int mTopPosition;

    /**
     * Built in a field initializer, which runs after the super constructor, so getContext()
     * already returns the constructor's context. Callbacks run on that context's main looper.
     */
    private final ServerConnectionListener mConnectionStateListener = new ServerConnectionListener(
            this, getContext().getMainLooper());
    /**
     * Set when the user lets go of the seek bar. While it is set, updateMPDStatus leaves the bar
     * and time labels alone until a status with a track change arrives, which clears it.
     */
    private boolean touchTrackProgress;
    /**
     * Wall-clock time in ms of the last throttled resync started from updateMPDStatus. It is 0
     * before the first one and -1 while a delayed resync is sleeping.
     */
    private long timeStatus;
    /**
     * VIP flag for the QQ account. null means not fetched yet or reset by setThunderVipNull;
     * getThunderVip treats null as false.
     */
    private Boolean isThunderVip;
    /**
     * Target pixel size for cover images. It starts at the screen width and is replaced by the
     * measured cover box once layout has run.
     */
    private int mTrackCoverSize = ToolSize.getScreenWidth();

    /**
     * Amazon track id of the last thumb-state lookup. getAmazonTrackInfo skips a lookup for the
     * same id, and setting this to null forces the next lookup.
     */
    private String mCallTrackId;
    /**
     * In-flight calls, kept so that the next request of the same kind can cancel the previous one.
     * mCallTrackInfoQQ is shared by the QQ info and QQ favourite requests, so either one cancels
     * the other.
     */
    private Call<String> mCallTrackInfoAmazon;
    private Call<String> mCallTrackInfoQobuz;
    private Call<String> mCallQQVip;
    private View mTmpView;
    private Call<String> mCallTrackInfoQQ;
    /**
     * Shared by the QQ and Kugou quality pickers. getQQTrackInfo("-1") closes it when the new
     * track has no QQ song id.
     */
    private Dialog dialogQQTrackQuality;

    public VitViewMusic(Context context) {
        this(context, null);
    }

    public VitViewMusic(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitViewMusic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLastTrack = new MPDTrack("");

        // BottomDragCallbackHelper refuses every capture, so this helper never follows a finger.
        // It only animates the header through smoothSlideViewTo and reports positions back through
        // the callback.
        mDragHelper = ViewDragHelper.create(this, 1f, new BottomDragCallbackHelper());
    }

    @Override
    protected void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public VIEW_STATUS getStatus() {
        return mStatus;
    }


    /**
     * Collapses to the header bar. The FOLD status reaches the listener before any view changes.
     * Then every pane but the header is hidden, marquee selection moves to the header texts, and
     * mDragOffset is set to 1, so an idle onLayout places the header at the bottom and the main
     * view from the header's top down. It does not animate; callers that want motion call
     * smoothSlideTo(1f) after it.
     */
    public void minimize() {
        mStatus = VIEW_STATUS.FOLD;
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(mStatus);
        }

        // 只显示头部
        mViewMain.setVisibility(View.INVISIBLE);
        mViewHeader.setVisibility(VISIBLE);
        mViewPlaylist.setVisibility(View.INVISIBLE);
        mViewPlaylistRadio.setVisibility(View.INVISIBLE);
        mViewLyric.setVisibility(View.GONE);
        mViewLyric.setKeepScreenOn(false);
        mViewMultiple.setVisibility(View.GONE);
        setViewSelected();
        mViewHeader.setAlpha(1f);
        mDragOffset = 1f;
    }

    /**
     * Expands to the main view and hides the queue, radio queue, lyric and multi-select panes.
     * Volume is fetched only when the status was not already UNFOLD, and the server state is
     * resynchronized only when the status actually changed. A repeat call while expanded therefore
     * sends no resync, but it still re-reads the per-source extras below.
     */
    public void maximize() {
        if (mStatus != VIEW_STATUS.UNFOLD) {
            getVolumeInfo();
        }
        VIEW_STATUS old = mStatus;
        mStatus = VIEW_STATUS.UNFOLD;
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(mStatus);
        }
        mViewMain.setVisibility(View.VISIBLE);

        if (mViewPlaylist.getVisibility() == View.VISIBLE) {
            mViewPlaylist.setVisibility(INVISIBLE);
            // In the car landscape layout the pane slides out with an animation; in other layouts
            // it simply disappears.
            if (isShowCarLandUI()) {
                mViewPlaylist.setAnimation(AnimationUtils.makeOutAnimation(mContext, false));
            }
        }
        if (mViewPlaylistRadio.getVisibility() == View.VISIBLE) {
            mViewPlaylistRadio.setVisibility(INVISIBLE);
            if (isShowCarLandUI()) {
                mViewPlaylistRadio.setAnimation(AnimationUtils.makeOutAnimation(mContext, false));
            }
        }
        mViewHeader.setVisibility(View.GONE);

        mViewLyric.setVisibility(View.GONE);
        mViewLyric.setKeepScreenOn(false);
        mViewMultiple.setVisibility(View.GONE);
        setViewSelected();

        // The source extras are refreshed only in local MPD mode (mMusicMode 0): favourite state
        // for isSony tracks, track info for QQ, Kugou and airable Qobuz tracks, and thumb state
        // for any other track. "-2" tells each getter to use the current track's own id, without
        // the track-change extras that "-1" brings, such as closing the QQ quality dialog and
        // always re-fetching the VIP flag.
        if (null != mLastTrack && 0 == mMusicMode) {
            if (mLastTrack.isSony()) {
                mFavorite.setSelected(VitSonyFragment.isFavoriteTrack(mLastTrack.getSonySongId()));
            } else if (mLastTrack.isQQ()) {
                getQQTrackInfo("-2");
            } else if (mLastTrack.isKugou()) {
                getKugouTrackInfo("-2");
            } else if (mLastTrack.isAirableQobuz()) {
                getQobuzTrackInfo("-2");
            } else {
                // Clearing the remembered id bypasses the same-track check in getAmazonTrackInfo,
                // so the thumb state of an isAmazonPrime track is fetched again on every expand.
                mCallTrackId = null;
                getAmazonTrackInfo();
            }
        }

        if (old != mStatus) {
            resynchronizeState();
        }
    }

    /**
     * Runs the resync on a new thread on every call, so the UI thread never waits for it.
     * Exceptions are swallowed, and the view then stays on its last status until the next update.
     */
    private static void resynchronizeState() {
        new Thread() {
            @Override
            public void run() {
                try {
                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Back action for the queue. While multi-select is on, it only leaves multi-select; otherwise
     * it returns to the expanded main view.
     */
    public void hidePlaylist() {
        if (mViewPlaylist.isMultiple()) {
            hidePlaylistMultiple();
            return;
        }

        maximize();
    }

    /**
     * Leaves multi-select in the regular queue and hides the batch action bar that multipleChange
     * had shown. mStatus stays PLAYLIST.
     */
    public void hidePlaylistMultiple() {
        mViewPlaylist.multipleStatusChange(false);
        mViewMultiple.setVisibility(View.GONE);
    }

    /**
     * Used as the lyric pane's close action, and by updateMPDCurrentTrack and getQQTrackInfo when
     * the current track changes to one whose lyrics pane should not stay open.
     */
    public void hideLyric() {
        mViewLyric.setVisibility(View.GONE);
        mViewLyric.setKeepScreenOn(false);
        maximize();
    }

    /**
     * Animates the header to a fraction of the drag range, where 0 is the top (expanded) and 1 is
     * the bottom. With paddingTop 0 and mDragRange 1440, an offset of 1 targets top 1440. Returns
     * false when the helper reports the header is already there; otherwise computeScroll keeps the
     * slide going frame by frame.
     */
    public boolean smoothSlideTo(float slideOffset) {
        final int topBound = getPaddingTop();
        int topPosition = (int) (topBound + slideOffset * mDragRange);
        if (mDragHelper.smoothSlideViewTo(mViewHeader, mViewHeader.getLeft(), topPosition)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.d("onInterceptTouchEvent");
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            LogUtil.d("cancel");
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the drag helper first. The event is consumed only when it lands on
        // the header (by both the helper's bounds test and screen coordinates) or anywhere on the
        // main view, so touches elsewhere are not claimed by this view.
        mDragHelper.processTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        return mDragHelper.isViewUnder(mViewHeader, (int) x, (int) y)
                && isViewHit(mViewHeader, (int) x, (int) y)
                || isViewHit(mViewMain, (int) x, (int) y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int headerHeight = mViewHeader.getMeasuredHeight();
        // Example: a 1600 px tall view with a 160 px header gives mDragRange 1440. An idle offset
        // of 1 then puts the panes' top at 1440, and an offset of 0 puts it at 0.
        mDragRange = getMeasuredHeight() - headerHeight;
        int topPosition = mTopPosition;
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            topPosition = (int) (mDragRange * mDragOffset);
        }
        int mainLeft = 0;
        int mainRight = r;
        mViewHeader.layout(0, mDragRange, r, headerHeight + mDragRange);

        // The lyric pane spans from topPosition to the header's top edge, and is raised above its
        // siblings so it draws over the main view.
        if (VIEW_STATUS.LYRIC.equals(mStatus)) {
            mViewLyric.layout(0, topPosition, r, mDragRange);
            bringChildToFront(mViewLyric);
        } else if (VIEW_STATUS.PLAYLIST.equals(mStatus)) {
            int tmpBottomPosition = mDragRange;
            // In the car landscape layout the queue runs down to topPosition + b, and the main
            // view is shifted right by half the width. With a 1200 px wide view, mainLeft is 600
            // and mainRight becomes r + 600.
            if (isShowCarLandUI()) {
                // 横屏时播放信息移到右半边
                tmpBottomPosition = topPosition + b;
                mainLeft = getMeasuredWidth() / 2;
                mainRight = r + mainLeft;
            }
            // Which queue is laid out depends on whether radio is playing now, not on which queue
            // showPlaylist opened.
            if (isRadioPlay()) {
                mViewPlaylistRadio.layout(0, topPosition, r, tmpBottomPosition);
                bringChildToFront(mViewPlaylistRadio);
            } else {
                mViewPlaylist.layout(0, topPosition, r, tmpBottomPosition);
                bringChildToFront(mViewPlaylist);
            }
        } else {
            // In the car landscape layout the main view is laid out here and raised 300 ms later
            // through mHandler. The method returns so that the layout call at the end does not run
            // again.
            if (isShowCarLandUI()) {
                mViewMain.layout(0, topPosition, r, topPosition + b);
                mHandler.postDelayed(() -> bringChildToFront(mViewMain), 300);
                return;
            } else {
                bringChildToFront(mViewMain);
            }
        }

        // 底部更多信息
        mViewMain.layout(mainLeft, topPosition, mainRight, topPosition + b);
    }

    /**
     * Tests a point given in this view's coordinates against a child's on-screen rectangle. The
     * point is moved to screen coordinates by adding this view's screen origin; the rectangle
     * includes its left and top edges but not its right and bottom. Example: with this view at
     * screen (0, 100), a touch at (50, 20) becomes (50, 120), which hits a 200 by 60 child placed
     * at (0, 100).
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * Opens the radio queue when radio is true, otherwise the regular queue, and publishes
     * PLAYLIST first. In the car landscape layout the main view stays visible beside the queue,
     * and requestLayout lets onLayout split the screen. In other layouts the main view is removed
     * and the header bar returns at full opacity.
     */
    public void showPlaylist(boolean radio) {
        mStatus = VIEW_STATUS.PLAYLIST;
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(mStatus);
        }
        boolean isCarLand = isShowCarLandUI();
        if (radio) {
            mViewPlaylistRadio.setVisibility(View.VISIBLE);
            if (isCarLand) {
                mViewPlaylistRadio.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
            }
        } else {
            mViewPlaylist.setVisibility(View.VISIBLE);
            if (isCarLand) {
                mViewPlaylist.setAnimation(AnimationUtils.makeInAnimation(mContext, true));
            }
        }
        setViewSelected();
        if (isCarLand) {
            requestLayout();
            return;
        }
        mViewMain.setVisibility(View.GONE);
        mViewHeader.setAlpha(1f);
        mViewHeader.setVisibility(VISIBLE);
        mViewLyric.setVisibility(View.GONE);
    }

    /**
     * Publishes LYRIC and seeds the lyric pane with the last elapsed time, so it starts at the
     * current position before the next status arrives. It keeps the screen on and hides the main
     * view and both queues behind the header bar.
     */
    public void showLyric() {
        mStatus = VIEW_STATUS.LYRIC;
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(mStatus);
        }
        if (mLastStatus != null) {
            int time = mLastStatus.getElapsedTime();
            mViewLyric.setElapsedTime(time);
        }
        mViewLyric.setVisibility(View.VISIBLE);
        mViewLyric.setKeepScreenOn(true);
        setViewSelected();
        mViewMain.setVisibility(View.GONE);
        mViewHeader.setAlpha(1f);
        mViewHeader.setVisibility(VISIBLE);
        mViewPlaylistRadio.setVisibility(INVISIBLE);
        mViewPlaylist.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.e("+++ onFinishInflate");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewHeader = findViewById(R.id.vit_music_layout_header);
        mViewMain = findViewById(R.id.vit_music_layout_main);

        mHeaderL1 = findViewById(R.id.vit_music_header_ll1);
        mHeaderL2 = findViewById(R.id.vit_music_header_ll2);
        mMainL1 = findViewById(R.id.vit_main_local_music);
        mMainL2 = findViewById(R.id.vit_main_stream_music);

        mHeadProgress = findViewById(R.id.vit_music_head_progress);
        // The header progress bar starts hidden. changeMusicModeView, showCoverIcon and
        // updateMPDCurrentTrack later decide when it appears.
        mHeadProgress.setVisibility(View.INVISIBLE);
        mHeadCover = findViewById(R.id.vit_music_head_cover);
        mHeadCoverBorder = findViewById(R.id.vit_music_head_cover_border);
        mHeadCoverIcon = findViewById(R.id.vit_music_head_cover_icon);
        mHeadCoverIconSony = findViewById(R.id.vit_music_head_cover_icon_sony);
        mHeadArtist = findViewById(R.id.vit_music_head_artist);
        mHeadName = findViewById(R.id.vit_music_head_track);
        mHeadAlbum = findViewById(R.id.vit_music_head_album);
        mHeadPlay = findViewById(R.id.vit_music_head_play);
        // Selected state is what lets a marquee-ellipsized TextView scroll. setViewSelected later
        // moves this state between these header texts and the main-view texts, so that only the
        // visible ones scroll.
        mHeadArtist.setSelected(true);
        mHeadName.setSelected(true);
        mHeadAlbum.setSelected(true);

        mTrackCoverLayoutSize = findViewById(R.id.vit_music_cover_layout_size);
        View layout = findViewById(R.id.vit_music_cover_layout);
        mTrackCoverIcon = findViewById(R.id.vit_music_cover_icon);
        mTrackCoverIconSony = findViewById(R.id.vit_music_cover_icon_sony);
        mTrackCoverBorder = findViewById(R.id.vit_music_cover_border);
        mTrackInfo = findViewById(R.id.vit_music_info);
        mTrackInfo.setOnClickListener(v -> showInfoDialog());
        mTrackCover = findViewById(R.id.vit_music_cover);
        findViewById(R.id.vit_music_collapse_layout);

        mTrackArtistRadio = findViewById(R.id.vit_music_artist_radio);
        mBtnQueueRadio = findViewById(R.id.vit_music_queue_radio);
        mBtnQueueRadioVip = findViewById(R.id.vit_music_queue_radio_vip);
        mFavoriteRadio = findViewById(R.id.vit_music_favorite_radio);
        mTrackName = findViewById(R.id.vit_music_track);
        mTrackAlbum = findViewById(R.id.vit_music_album);
        mTrackArtist = findViewById(R.id.vit_music_artist);
        mLayoutList = findViewById(R.id.vit_music_layout_list);

        mTrackProgress = findViewById(R.id.now_playing_seekBar);
        mTrackProgress.setOnSeekBarChangeListener(new PositionSeekBarListener());

        mLayoutTime = findViewById(R.id.vit_music_layout_time);
        mTrackTime = findViewById(R.id.vit_music_time);
        mTrackDuration = findViewById(R.id.vit_music_duration);
        mTrackRemaining = findViewById(R.id.vit_music_remaining);

        mLayoutBtn = findViewById(R.id.vit_music_layout_btn);
        mTrackPlay = findViewById(R.id.vit_music_play);
        mTrackPlayTunein = findViewById(R.id.vit_music_play_tunein);
        mMusicRepeat = findViewById(R.id.vit_music_repeat);
        mMusicRandom = findViewById(R.id.vit_music_random);
        mFavorite = findViewById(R.id.vit_music_favorite);

        mLayoutTunein = findViewById(R.id.vit_music_layout_tunein);
        mRadioSkip = findViewById(R.id.vit_music_skip_radio);
        mTuneinLogo = findViewById(R.id.vit_music_logo_tunein);

        // 试听标识, 点击跳转QQ用户页面
        mTrackPlayTry = findViewById(R.id.vit_music_play_try);
        mTrackPlayTry.setOnClickListener(v -> toQQUser()
        );
        mTrackMqaVip = findViewById(R.id.vit_music_mqa_vip);
        mTrackMqa = findViewById(R.id.vit_music_mqa);
        mTrackAmazonUpSample = findViewById(R.id.vit_music_mqa_amazon_upsample);
        mTrackMessage = findViewById(R.id.vit_music_message);
        mTrackMessageSony = findViewById(R.id.vit_music_message_sony);
        mTrackMessageQQ = findViewById(R.id.vit_music_message_qq);
        // The quality badge is shared by QQ and Kugou tracks. A tap opens the picker that matches
        // the current track's source and does nothing for other tracks.
        mTrackMessageQQ.setOnClickListener(v -> {
            if (null != mLastTrack && mLastTrack.isQQ()) {
                showQQTrackQuality();
            } else if (null != mLastTrack && mLastTrack.isKugou()) {
                showKugouTrackQuality();
            }
        });

        // Starts at offset 1, so the first idle layout puts the header at the bottom with the
        // panes below it.
        mDragOffset = 1f;
        // Header tap. Outside FOLD it acts like the queue's back action. In FOLD it expands and
        // animates the header to the top; mDragOffset is zeroed before the slide, so any idle
        // layout during the slide already uses the expanded position.
        mViewHeader.setOnClickListener(v -> {
            if (mStatus != VIEW_STATUS.FOLD) {
                hidePlaylist();
            } else {
                maximize();
                mDragOffset = 0f;
                smoothSlideTo(0f);
            }

        });

        InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
        // On devices whose saved info reports isOdmH02, the MQA row is removed and the message
        // line gets extra bottom padding instead.
        if (null != infoDevices && infoDevices.isOdmH02()) {
            findViewById(R.id.vit_music_mqa_layout).setVisibility(View.GONE);
            mTrackMessage.setPadding(0, 0, 0, ToolSize.getSize(30f));
        }

        setVolumeView(infoDevices);

        /* 播放时, 大图尺寸 */
        if (null != mTrackCoverLayoutSize) {
            // Posted so that it runs after the first layout pass, when the box has a real size.
            // The cover side is the smaller of the box height and the box width minus
            // ToolSize.getSize(18f); the cover box becomes that wide and one and a half times as
            // tall. For instance, a 900 px tall, 1000 px wide box with 40 px taken off gives
            // min(900, 960) = 900, so the box is 900 by 1350.
            mTrackCoverLayoutSize.post(() -> {
                int coverSize = Math.min(mTrackCoverLayoutSize.getHeight(), mTrackCoverLayoutSize.getWidth() - ToolSize.getSize(18f));
                L.d(mTrackCoverLayoutSize.getHeight() + " h === 封面大图计算前尺寸 === w " + mTrackCoverLayoutSize.getWidth());
                // A zero size means the box was not measured or has no room, so the screen-width
                // default in mTrackCoverSize is kept.
                if (coverSize == 0) {
                    return;
                }
                // 保存封面最大的宽度值
                mTrackCoverSize = coverSize;
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = mTrackCoverSize * 3 / 2;
                layoutParams.width = mTrackCoverSize;
                layout.setLayoutParams(layoutParams);
                layout.requestLayout();
                setCoverBig(R.drawable.vit_icon_512);
                L.d(layout.getHeight() + " h === 封面大图使用的尺寸 === w " + layout.getWidth());
            });
        } else if (layout != null) {
            // Fallback when the size box is absent: the cover box becomes a square whose side is
            // the smaller of its own height and width, so 800 by 1000 gives 800 by 800.
            layout.post(() -> {
                int coverSize = Math.min(layout.getHeight(), layout.getWidth());
                L.d(layout.getHeight() + " h === 封面大图计算前尺寸 === w " + layout.getWidth());
                if (coverSize == 0) {
                    return;
                }
                // 保存封面最大的宽度值
                mTrackCoverSize = coverSize;
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = mTrackCoverSize;
                layoutParams.width = mTrackCoverSize;
                layout.setLayoutParams(layoutParams);
                layout.requestLayout();
                setCoverBig(R.drawable.vit_icon_512);
                L.d(layout.getHeight() + " h === 封面大图使用的尺寸 === w " + layout.getWidth());
            });
        }

        // Collapse button. minimize hides the panes and sets mDragOffset to 1 at once, and then
        // smoothSlideTo animates the header down to the bottom.
        findViewById(R.id.vit_music_collapse).setOnClickListener(v -> {
            minimize();
            smoothSlideTo(1f);
        });
        mBtnQueue = findViewById(R.id.vit_music_queue);
        mBtnQueue.setOnClickListener(v -> showPlaylist(false));

        mBtnLyric = findViewById(R.id.vit_music_lyric);
        mBtnLyric.setOnClickListener(view -> showLyric());

        mBtnQueueRadio.setOnClickListener(v -> {
            showPlaylist(true);
        });

        // Amazon prime thumb
        mBtnMusicThumbsUp = findViewById(R.id.vit_music_thumbs_up);
        mBtnMusicThumbsDown = findViewById(R.id.vit_music_thumbs_down);
        // Tapping a thumb that is already selected sends "reset"; otherwise it sends "like" or
        // "unlike". setAmazonTrackInfo shows the new state before the server answers.
        mBtnMusicThumbsUp.setOnClickListener(v -> {
            setAmazonTrackInfo(v.isSelected() ? "reset" : "like");
        });
        mBtnMusicThumbsDown.setOnClickListener(v -> {
            setAmazonTrackInfo(v.isSelected() ? "reset" : "unlike");
        });

        mHeadPlay.setOnClickListener(this::btnPlay);
        mTrackPlay.setOnClickListener(this::btnPlay);
        mTrackPlayTunein.setOnClickListener(this::btnPlay);
        mBtnMusicPrevious = findViewById(R.id.vit_music_previous);
        // Previous and next go to the controller that owns playback according to the last status:
        // RoonReady first, then QobuzConnect, otherwise MPD. MPD is also used while no status has
        // arrived yet.
        mBtnMusicPrevious.setOnClickListener(v -> {
            if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonPrevious();
            } else if (null != mLastStatus && mLastStatus.getPlayAppIsQobuzConnect()) {
                MPDQobuzConnectHandler.qobuzPrevious();
            } else {
                MPDCommandHandler.previousSong();
            }
        });
        mBtnMusicNext = findViewById(R.id.vit_music_next);
        mBtnMusicNext.setOnClickListener(v -> {
            if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonNext();
            } else if (null != mLastStatus && mLastStatus.getPlayAppIsQobuzConnect()) {
                MPDQobuzConnectHandler.qobuzNext();
            } else {
                MPDCommandHandler.nextSong();
            }
        });

        // The current mode comes from the last status, so taps before the first status do nothing.
        // For MPD the taps cycle: with repeat off, repeat is set; with repeat on and single off,
        // single is set; with both on, both are cleared. A status with repeat off but single on is
        // treated as off, and the tap only turns repeat on.
        mMusicRepeat.setOnClickListener(v -> {
            if (mLastStatus == null) {
                return;
            }
            if (mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonToggleLoop();
            } else if (mLastStatus.getPlayAppIsQobuzConnect()) {
                // QobuzConnect is sent the current repeat and single flags and works out the next
                // mode itself.
                MPDQobuzConnectHandler.qobuzToggleLoop(
                        mLastStatus.getRepeat() != 0,
                        mLastStatus.getSinglePlayback() != 0);
            } else if (0 == mLastStatus.getRepeat()) {
                MPDCommandHandler.setRepeat(true);
            } else if (0 == mLastStatus.getSinglePlayback()) {
                MPDCommandHandler.setSingle(true);
            } else {
                MPDCommandHandler.setSingle(false);
                MPDCommandHandler.setRepeat(false);
            }
        });

        // For MPD, random is turned on when the last status has it off, and off otherwise.
        // QobuzConnect is sent the current flag instead.
        mMusicRandom.setOnClickListener(v -> {
            if (mLastStatus == null) {
                return;
            }
            if (mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonToggleShuffle();
            } else if (mLastStatus.getPlayAppIsQobuzConnect()) {
                MPDQobuzConnectHandler.qobuzToggleShuffle(mLastStatus.getRandom() != 0);
            } else {
                MPDCommandHandler.setRandom(mLastStatus.getRandom() == 0);
            }
        });

        // Sony favourite toggle. The current state comes from VitSonyFragment's cached list, and
        // an add or remove request follows; the button and the cache flip only on success. A
        // failure opens a full-width dialog with the server message that neither back nor an
        // outside touch dismisses, only its button.
        mFavorite.setOnClickListener(v -> {
            AppMap map = new AppMap();
            String trackId = mLastTrack.getSonySongId();
            map.put("type", "track");
            map.put("ids", trackId);
            boolean selected = VitSonyFragment.isFavoriteTrack(trackId);
            Http.getSonyInfoNoRetry("membership/favorite/" + (selected ? "remove" : "add"),
                    map, new SonyCallback() {
                        @Override
                        public void onSuccess(InfoSonyBody body) {
                            mFavorite.setSelected(!selected);

                            VitSonyFragment.changeFavoritesTrack(!selected, trackId);
                        }

                        @Override
                        public void onError(int id, String message) {
                            Dialog dialog = new VolumeDialog(mContext);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();

                            Window window = dialog.getWindow();

                            // 宽度占满
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the
                            // height fitted to the content.
                            lp.width = -1;
                            lp.height = -2;
                            window.setAttributes(lp);
                            window.setBackgroundDrawableResource(R.drawable.vitTran);
                            window.setContentView(R.layout.vit_dialog_error);
                            window.setGravity(Gravity.CENTER);

                            TextView textView = window.findViewById(R.id.vit_dialog_error_text);
                            String error = String.format(mContext.getString(R.string.vit_qobuz_failed_operate), message);
                            textView.setText(error);
                            View btnCancel = window.findViewById(R.id.vit_dialog_error_btn);
                            btnCancel.setOnClickListener(view -> dialog.cancel());
                        }
                    });

        });

        mStreamHeaderLogo = findViewById(R.id.vit_stream_head_logo);
        mStreamMainLogo = findViewById(R.id.vit_stream_main_logo);
        // Shared favourite button. QQ and Kugou tracks toggle the track favourite, and airable
        // Qobuz tracks leave it alone. Every other case toggles the radio in radioNow, which does
        // nothing when radioNow is null.
        mFavoriteRadio.setOnClickListener(v -> {
            if (null != mLastTrack && mLastTrack.isQQ()) {
                changeFavoriteQQ();
            } else if (null != mLastTrack && mLastTrack.isKugou()) {
                changeFavoriteKugou();
            } else if (null != mLastTrack && mLastTrack.isAirableQobuz()) {
                // Qobuz 不在此处理收藏
            } else {
                radioCollectInsertOrDelete(radioNow);
            }
        });
        mRadioSkip.setOnClickListener(v -> {
            // The cast throws when the context is not a MainRadioBaseActivity. The exception is
            // caught, so the tap then does nothing.
            try {
                ((MainRadioBaseActivity) getContext()).openRadio(radioNow);
            } catch (Exception e) {
                L.e("=== Error === 网络电台跳转对应的页面失败", e);
            }

        });

        initViewQueue();

        // 歌词页面支持播放控制
        mViewLyric = findViewById(R.id.vit_music_layout_lyric);
        // A negative time closes the lyric page. Otherwise the time is the position in seconds to seek
        // to, and playback resumes if it is not playing.
        mViewLyric.setViewListener((v, progressTime) -> {
            if (progressTime < 0) {
                maximize();
                return;
            }
            // RoonReady seeks through its own handler and is asked to play when it is not playing.
            // Every other mode seeks through MPD and toggles pause when not playing, which resumes
            // a paused track.
            if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonSeek(progressTime);
                if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING != mLastStatus.getPlaybackState()) {
                    MPDRoonReadyHandler.roonPlay();
                    return;
                }
            } else {
                MPDCommandHandler.seekSeconds(progressTime);

                if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING != mLastStatus.getPlaybackState()) {
                    MPDCommandHandler.togglePause();
                }
            }
        });
    }

    /**
     * Attaches both queue panes. A click callback from the regular queue always closes it, and its
     * multi-select callback shows or hides the batch action bar. The radio queue plays the entry
     * at a non-negative index through btnPlayRadio and closes on a negative one. The two batch
     * buttons act on the regular queue's selection.
     */
    private void initViewQueue() {
        mViewPlaylist = findViewById(R.id.vit_music_layout_queue);
        mViewPlaylist.setCoverLoader(mCoverLoader);
        mViewPlaylistRadio = findViewById(R.id.vit_music_layout_queue_radio);
        mViewPlaylist.setViewListener(new VitQueueViewListener() {
            @Override
            public void onViewClick(View v, int id) {
                hidePlaylist();
            }

            @Override
            public void multipleChange(boolean hasMultiple) {
                mViewMultiple.setVisibility(hasMultiple ? View.VISIBLE : View.GONE);
            }
        });

        mViewPlaylistRadio.setViewListener(new VitQueueViewListener() {
            @Override
            public void onViewClick(View v, int id) {
                if (id >= 0) {
                    btnPlayRadio(v, id);
                } else {
                    hidePlaylist();
                }
            }

            @Override
            public void multipleChange(boolean hasMultiple) {

            }
        });

        mViewMultiple = findViewById(R.id.vit_music_layout_multiple);

        findViewById(R.id.vit_music_multiple_favorite).setOnClickListener(v -> mViewPlaylist.multipleAddFavorite());
        findViewById(R.id.vit_music_multiple_playlist).setOnClickListener(v -> mViewPlaylist.multipleAddPlaylist());
    }

    /**
     * Marquee selection follows visibility: the header texts scroll in every state except UNFOLD,
     * and the main-view texts scroll only in UNFOLD.
     */
    private void setViewSelected() {
        setViewSelected(mStatus != VIEW_STATUS.UNFOLD, mStatus == VIEW_STATUS.UNFOLD);
    }

    /**
     * The null check covers calls made before onFinishInflate has bound the text views. Once
     * mHeadArtist is bound, the others are taken to be bound too.
     */
    private void setViewSelected(boolean headView, boolean mainView) {
        if (mHeadArtist != null) {
            mHeadArtist.setSelected(headView);
            mHeadName.setSelected(headView);
            mHeadAlbum.setSelected(headView);
            mTrackArtist.setSelected(mainView);
            mTrackArtistRadio.setSelected(mainView);
            mTrackName.setSelected(mainView);
            mTrackAlbum.setSelected(mainView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("+++ onPause");
        setViewSelected(false, false);
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
        MPDRoonReadyHandler.getHandler().unregisterStatusListener(mRoonReadyListener);
        MPDQobuzConnectHandler.getHandler().unregisterStatusListener(mQobuzConnectListener);
        MPDInterface.mInstance.removeMPDConnectionStateChangeListener(mConnectionStateListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        setViewSelected();
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
        MPDRoonReadyHandler.getHandler().registerStatusListener(mRoonReadyListener);
        MPDQobuzConnectHandler.getHandler().registerStatusListener(mQobuzConnectListener);
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);
        resynchronizeState();
        getVolumeInfo();
    }

    private void updateMPDStatus(MPDCurrentStatus status) {
        // A notify mode of 2 marks a status without a track change. Any other mode also rebuilds
        // the play icons, message line, skip, play and repeat buttons and the volume below. Track
        // length, progress and lyric time are updated for every status.
        final boolean trackChanged = status.getNotifyMode() != 2;
        final boolean isPlaying = MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == status.getPlaybackState();

        int trackLength = status.getTrackLength();
        if (mViewPlaylist != null) {
            mViewPlaylist.setTrackLength(trackLength);
        }
        mHeadProgress.setMax(trackLength);
        mTrackProgress.setMax(trackLength);

        int time = status.getElapsedTime();
        // Elapsed time is clamped to the track length, so 305 s into a 300 s track shows 300
        // elapsed and 0 remaining.
        if (time > trackLength) {
            time = trackLength;
        }
        if (mViewLyric != null) {
            mViewLyric.setElapsedTime(time);
        }

        // Thumb state for isAmazonPrime tracks is looked up on each status with a track change.
        // getAmazonTrackInfo skips the request when the id has not changed.
        if (trackChanged) {
            getAmazonTrackInfo();
        }

        // Applies only to local MPD playback that is playing, less than 5 s in, with a track
        // change, and not radio, QobuzConnect or RoonReady. A thread then resyncs the server
        // state, throttled through timeStatus.
        if (isPlaying && trackChanged && time < 5
                && !status.getPlayAppIsRadio()
                && !status.getPlayAppIsQobuzConnect()
                && !status.getPlayAppIsRoonReady()
        ) {
            // 1秒内重复触发时延迟1秒再同步状态
            new Thread() {
                @Override
                public void run() {
                    try {
                        // timeStatus throttles these threads. If the last resync was less than
                        // 1000 ms ago, timeStatus is set to -1 and this thread sleeps for 1 s
                        // before resyncing; any thread that starts while it is -1 does nothing.
                        // Example: a resync at 10 000 ms and a trigger at 10 400 ms lead to one
                        // resync near 11 400 ms, and a third trigger during the sleep is dropped.
                        if (-1L != timeStatus) {
                            long time = System.currentTimeMillis();
                            if (0 != timeStatus && (time - timeStatus) < 1000) {
                                timeStatus = -1L;
                                sleep(1000L);
                            }
                            timeStatus = System.currentTimeMillis();
                            MPDStateMonitoringHandler.getHandler().resynchronizeState();
                        }
                    } catch (Exception e) {
                    }
                }
            }.start();
        }

        // Remaining time feeds the negative time label: a 300 s track with 120 s elapsed gives
        // 180, formatted by secondToMinusMinuteAndSecond.
        int remain = trackLength - time;
        mHeadProgress.setProgress(time);
        // 设置总长
        mTrackDuration.setText(FormatHelper.secondToMinuteAndSecond(trackLength));
        // While the user holds the seek bar, nothing here moves it. After a user seek,
        // touchTrackProgress keeps the bar and time labels where the user left them; only a status
        // with a track change updates them again, and it clears the flag.
        if (!mTrackProgress.isPressed()) {
            if (touchTrackProgress) {
                if (trackChanged) {
                    touchTrackProgress = false;
                    mTrackProgress.setProgress(time);
                    // 设置当前时间
                    mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(time));
                    // 设置剩余时间
                    mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(remain));
                }
            } else {
                mTrackProgress.setProgress(time);
                // 设置当前时间
                mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(time));
                // 设置剩余时间
                mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(remain));
            }
        }

        // Buttons, icons and the message line change only on statuses with a track change. Mode-2
        // statuses leave them as they were.
        if (trackChanged) {
            if (isPlaying) {
                mHeadPlay.setImageResource(R.mipmap.vit_music_pause);
                mTrackPlay.setImageResource(R.mipmap.vit_music_pause);
                mTrackPlayTunein.setImageResource(R.mipmap.vit_music_pause);
                // 设置播放信息
                String trackMessage = FormatHelper.trackMessage(getContext(), mLastTrack, status, mTrackMqa, mTrackAmazonUpSample);
                mTrackMessage.setText(trackMessage);
                mTrackMessageQQ.setVisibility(
                        null != mLastTrack && ((mLastTrack.isQQ() && !TextUtils.isEmpty(mLastTrack.getWork()))
                                || mLastTrack.isKugou())
                                ? View.VISIBLE : View.GONE);
            } else {
                mHeadPlay.setImageResource(R.mipmap.vit_music_play);
                mTrackPlay.setImageResource(R.mipmap.vit_music_play);
                mTrackPlayTunein.setImageResource(R.mipmap.vit_music_play);
                mTrackMqa.setVisibility(View.GONE);
                mTrackAmazonUpSample.setVisibility(View.GONE);
                mTrackMessage.setText(null);
                mTrackMessageQQ.setVisibility(View.GONE);
            }

            mBtnMusicPrevious.setEnabled(status.getCanSkipBackward());
            mBtnMusicNext.setEnabled(status.getCanSkip());

            mTrackPlay.setEnabled(status.getCanPlayOrPause());
            mHeadPlay.setEnabled(status.getCanPlayOrPause());

            // The repeat icon has three states: repeat with single shows the single icon, repeat
            // alone shows the repeat-on icon, and anything else shows the off icon with selection
            // cleared.
            if (1 == status.getRepeat()) {
                if (1 == status.getSinglePlayback()) {
                    mMusicRepeat.setImageResource(R.mipmap.vit_music_repeat_single);
                } else {
                    mMusicRepeat.setImageResource(R.mipmap.vit_music_repeat_on);
                }
                mMusicRepeat.setSelected(true);
            } else {
                mMusicRepeat.setImageResource(R.drawable.vit_music_repeat_off);
                mMusicRepeat.setSelected(false);
            }

            mMusicRandom.setSelected(1 == status.getRandom());
            updateMPDVolume(status.getVolume());
            mLastVolume = status.getVolume();
        }

        // Saved only after all the comparisons above. The click handlers and the next update read
        // this as the previous status.
        mLastStatus = status;
    }

    /**
     * Applies a new current track. For tracks not from RoonReady or QobuzConnect, it first
     * resolves the source of an empty path, leaves queue views that do not fit the source, and may
     * defer the update by a second. It then stores the track, lets showCoverIcon set up the source
     * icons and, for standard audio, fills in texts, buttons, extras and the cover.
     */
    private void updateMPDCurrentTrack(MPDTrack newTrack) {
        // The previous path and play app are captured before mLastTrack is replaced. The cover is
        // reloaded from MPD only if either of them differs.
        String lastPath = mLastTrack == null ? "" : mLastTrack.getPath();
        int lastPlayApp = mLastTrack == null ? -1 : mLastTrack.getPlayApp();
        String path = newTrack.getPath();
        MPDSource musicSource = newTrack.getMusicSource();
        if (!newTrack.getPlayAppIsRoonReady()
                && !newTrack.getPlayAppIsQobuzConnect()
        ) {

            // An empty path that is not TIDAL_CONNECT takes its source from the first queue entry,
            // when that source is one of those in isHidePlaylist. If the queue has no first entry
            // type yet, the queue is fetched, and PlaylistFetchResponseHandler later calls this
            // method again with the source set.
            if (TextUtils.isEmpty(path) && !newTrack.isTidalConnect()) {
                MPDSource trackType = mViewPlaylist.getFirstTrackType();
                if (trackType == null) {
                    MPDQueryHandler.getCurrentPlaylist(new PlaylistFetchResponseHandler(this));
                } else {
                    if (isHidePlaylist(trackType)) {
                        newTrack.setMusicSource(trackType);
                        musicSource = trackType;
                    }
                }
            }

            // 需要隐藏队列列表
            if (mStatus.equals(VIEW_STATUS.PLAYLIST)) {
                if (isRadioPlay() || isHidePlaylist(musicSource)) {
                    if (mViewPlaylist.isMultiple()) {
                        hidePlaylistMultiple();
                    }
                    if (!isRadioPlay() || mViewPlaylist.getVisibility() == VISIBLE) {
                        maximize();
                    }
                }
            }

            // 路径暂时为空时延迟1秒再更新
            if (!isLoadingUpdate
                    && mLastTrack != null
                    && TextUtils.isEmpty(path)
                    && !TextUtils.isEmpty(mLastTrack.getPath())
            ) {
                new Handler().postDelayed(() -> {
                    if (!isLoadingUpdate || mLoadingTrack != newTrack) {
                        return;
                    }
                    updateMPDCurrentTrack(newTrack);
                }, 1000);
                mLoadingTrack = newTrack;
                isLoadingUpdate = true;
                return;
            }
            // A second empty-path track arriving during the wait skips the deferral, because the
            // flag is still set, and is applied at once. The flag is cleared in either case.
            if (isLoadingUpdate) {
                isLoadingUpdate = false;
            }
        }

        mLastTrack = newTrack;

        // showCoverIcon returns true when it has already drawn the track itself: for
        // MPDSource.TUNEIN, and for any mode other than local, RoonReady and QobuzConnect. The
        // standard text and cover handling below is then skipped.
        boolean radioCover = showCoverIcon(newTrack, musicSource);

        // If such a track arrives while lyrics are shown, hideLyric expands to the main view and
        // the method stops there.
        if (radioCover) {
            if (mViewLyric.getVisibility() == VISIBLE) {
                hideLyric();
                return;
            }
        } else {
            // Source extras: QQ info first, Kugou only when the track has no QQ song id, and
            // airable Qobuz only when it has neither.
            getAmazonTrackInfo();
            if (!getQQTrackInfo("-1") && !getKugouTrackInfo("-1")) {
                getQobuzTrackInfo("-1");
            }
            // 普通音频数据展示
            mHeadProgress.setVisibility(View.VISIBLE);
            mHeadArtist.setVisibility(View.VISIBLE);

            mTrackArtist.setVisibility(View.VISIBLE);
            if (mLayoutList != null) {
                mLayoutList.setVisibility(View.VISIBLE);
            }
            mTrackProgress.setVisibility(View.VISIBLE);
            mLayoutTime.setVisibility(View.VISIBLE);
            mLayoutBtn.setVisibility(View.VISIBLE);
            mLayoutTunein.setVisibility(View.GONE);
            mTrackName.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
            String title = mLastTrack.getVisibleTitle();
            String artist = mLastTrack.getTrackArtist();
            String album = mLastTrack.getTrackAlbum();
            String na = mContext.getString(R.string.vit_files_n_a);

            // The header falls back to the n/a string for an empty title, while the main view
            // shows the title as it is, even when empty.
            mHeadName.setText((TextUtils.isEmpty(title) ? na : title));
            mTrackName.setText(title);

            mTrackArtist.setText(artist);
            mTrackArtistRadio.setText(artist);

            // The car landscape header puts artist and album on one line and clears the album
            // line. An empty part becomes the n/a string, so artist "X" with no album reads "X - "
            // followed by n/a.
            if (isShowCarLandUI()) {
                if (TextUtils.isEmpty(artist) && TextUtils.isEmpty(album)) {
                    mHeadArtist.setText(na);
                } else if (TextUtils.isEmpty(artist)) {
                    mHeadArtist.setText(na + " - " + album);
                } else if (TextUtils.isEmpty(album)) {
                    mHeadArtist.setText(artist + " - " + na);
                } else {
                    mHeadArtist.setText(artist + " - " + album);
                }
                mHeadAlbum.setText(null);
            } else {
                mHeadArtist.setText((TextUtils.isEmpty(artist) ? na : artist));
                mHeadAlbum.setText((TextUtils.isEmpty(album) ? na : album));
            }

            mTrackAlbum.setText(album);

            // There is no queue button for RoonReady and QobuzConnect. TIDAL_CONNECT shows its own
            // icon on a disabled button. isAmazonPrime tracks disable queue, repeat and random and
            // drop their tint. Other tracks enable repeat and random and tint them with the Amazon
            // accent when isFragmentAmazon is set or the track is isAmazonNoPrime.
            if (MPDSource.ROON_READY == musicSource) {
                mBtnQueue.setVisibility(View.INVISIBLE);
            } else if (MPDSource.QOBUZ_CONNECT == musicSource) {
                mBtnQueue.setVisibility(View.INVISIBLE);
            } else {
                mBtnQueue.setVisibility(View.VISIBLE);
                boolean tidalConnect = MPDSource.TIDAL_CONNECT == musicSource;
                mBtnQueue.setImageResource(tidalConnect ? R.mipmap.vit_tidal_connect_icon_small : R.drawable.vit_music_list);
                if (newTrack.isAmazonPrime()) {
                    mBtnQueue.setEnabled(false);
                    mMusicRepeat.setEnabled(false);
                    mMusicRandom.setEnabled(false);
                    changeAmazonAccent(null, true);
                    mMusicRepeat.setImageTintList(null);
                    mMusicRandom.setImageTintList(null);
                } else {
                    mBtnQueue.setEnabled(!tidalConnect);
                    mMusicRepeat.setEnabled(true);
                    mMusicRandom.setEnabled(true);
                    changeAmazonAccent(null, newTrack.isAmazonNoPrime());
                    if (isFragmentAmazon || newTrack.isAmazonNoPrime()) {
                        mMusicRepeat.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.vit_color_white_no_disable_select_accent_amazon));
                        mMusicRandom.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.vit_color_white_no_disable_select_accent_amazon));
                    } else {
                        mMusicRepeat.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.vit_color_white_no_disable_select_accent));
                        mMusicRandom.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.vit_color_white_no_disable_select_accent));
                    }
                }
            }

            // The cover source is chosen in this order. HRA tracks use showHraCover. A non-empty
            // cover preview uses showHttpCover. A local non-HTTP path loads from MPD, but only
            // when the path or play app changed; otherwise the current cover stays. Anything else,
            // including a missing cover loader, gets the default cover.
            if (MPDSource.HRA == musicSource) {
                showHraCover(mLastTrack);
            } else if (!TextUtils.isEmpty(mLastTrack.getCoverPreview())) {
                showHttpCover(newTrack);
            } else if (!TextUtils.isEmpty(path) && !mLastTrack.isHttpPath() && mCoverLoader != null) {
                // 曲目改变则重新加载封面
                if (!TextUtils.equals(lastPath, path) || lastPlayApp != mLastTrack.getPlayApp()) {
                    L.e("=== 大播放器 开始获取=MPD=图片 === " + path);
                    mCoverLoader.getVitImage(-1, newTrack.getImagePath(), mTrackCoverSize);

                }
            } else {
                showDefaultCover(newTrack);
            }

        }
    }

    /**
     * Sources whose tracks have no regular queue view: TIDAL_CONNECT, AIRABLE_AMAZON_PRIME and
     * AMAZON_PRIME.
     */
    private static boolean isHidePlaylist(MPDSource trackType) {
        return MPDSource.TIDAL_CONNECT == trackType
                || MPDSource.AIRABLE_AMAZON_PRIME == trackType
                || MPDSource.AMAZON_PRIME == trackType
                ;
    }

    /*
     * 按播放渠道显示图标, 电台隐藏部分View; 返回true表示不按普通音频显示
     */
    private boolean showCoverIcon(MPDTrack mpdTrack, MPDSource musicSource) {
        // Resets the per-source controls first. The Sony favourite, the info button, the lyric
        // button and the trial badge are hidden, so each branch below only turns on what its
        // source uses.
        mFavorite.setVisibility(View.GONE);

        mTrackInfo.setVisibility(View.INVISIBLE);
        mBtnLyric.setVisibility(View.GONE);
        mTrackPlayTry.setVisibility(isShowCarLandUI() ? View.GONE : View.INVISIBLE);

        // Local MPD mode 0, RoonReady and QobuzConnect are drawn according to the track's source.
        // Every other mode falls through to the radio and streaming handling at the end.
        if (0 == mMusicMode
                || MPDTrack.playAppRoonReady == mMusicMode
                || MPDTrack.playAppQobuzConnect == mMusicMode
        ) {
            mTrackArtistRadio.setVisibility(View.GONE);
            mBtnQueueRadio.setVisibility(View.GONE);
            mFavoriteRadio.setVisibility(View.GONE);
            mTrackName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            mHeadCoverIconSony.setVisibility(View.GONE);
            // MPDSource.TUNEIN tracks are drawn like radio. The track controls and the queue are
            // hidden, and the tunein row with its logo is shown. Progress and time show unless
            // hideTuneinBar is set, and the title uses the accent colour. Returning true tells the
            // caller that the cover and texts are already done.
            if (MPDSource.TUNEIN == musicSource) {
                mBtnMusicThumbsUp.setVisibility(View.GONE);
                mBtnMusicThumbsDown.setVisibility(View.GONE);
                setThunderVip(null);
                mHeadCoverIcon.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setImageResource(R.mipmap.vit_tunein_icon_small);
                mTrackCoverIcon.setVisibility(View.INVISIBLE);
                mTrackCoverIconSony.setVisibility(View.INVISIBLE);
                mTrackMessageSony.setVisibility(View.GONE);

                mHeadProgress.setVisibility(mpdTrack.hideTuneinBar() ? View.GONE : View.VISIBLE);
                mHeadArtist.setVisibility(View.GONE);
                mTrackArtist.setVisibility(View.GONE);
                if (mLayoutList != null) {
                    mLayoutList.setVisibility(View.GONE);
                }
                mBtnQueue.setVisibility(View.GONE);
                mTrackProgress.setVisibility(mpdTrack.hideTuneinBar() ? View.INVISIBLE : View.VISIBLE);
                mLayoutTime.setVisibility(mpdTrack.hideTuneinBar() ? View.INVISIBLE : View.VISIBLE);
                mLayoutBtn.setVisibility(View.GONE);
                mLayoutTunein.setVisibility(View.VISIBLE);
                mRadioSkip.setVisibility(View.GONE);
                mTuneinLogo.setVisibility(View.VISIBLE);

                // 修改控件属性
                String title = mpdTrack.getVisibleTitleUtf8();
                mHeadName.setText(TextUtils.isEmpty(title) ? mContext.getString(R.string.vit_files_n_a) : title);
                mTrackName.setTextColor(ContextCompat.getColor(mContext, isFragmentAmazon ? R.color.colorAccentAmazon : R.color.colorAccent));
                mTrackName.setText(title);

                String description = mpdTrack.getDescription();
                mHeadAlbum.setText(description);
                mTrackAlbum.setText(description);

                showHttpCover(mpdTrack);
                return true;
            } else if (MPDSource.SONY == musicSource) {
                // 获取歌曲是否收藏状态
                mFavorite.setVisibility(View.VISIBLE);
                mFavorite.setSelected(VitSonyFragment.isFavoriteTrack(mpdTrack.getSonySongId()));

                mHeadCoverIcon.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setImageResource(R.mipmap.vit_sony_icon_small);
                mTrackCoverIcon.setVisibility(View.INVISIBLE);
                mTrackCoverIconSony.setVisibility(View.VISIBLE);
                mTrackCoverIconSony.setImageResource(R.mipmap.vit_sony_icon_big);

                // The track label is used as an image address for the quality badge; with no label
                // the badge is hidden.
                String cover = mpdTrack.getLabel();
                if (TextUtils.isEmpty(cover)) {
                    mTrackMessageSony.setVisibility(View.GONE);
                } else {
                    mTrackMessageSony.setVisibility(View.VISIBLE);
                    ToolImage.showImage(mTrackMessageSony, cover, R.mipmap.vit_sony_hires_big);
                }

                return false;
            } else if (MPDSource.QQ == musicSource) {
                // QQ tracks get the shared favourite button and the lyric button. Their favourite
                // state is filled in later by getQQTrackInfo.
                mFavoriteRadio.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setImageResource(R.mipmap.vit_qq_icon_small);
                mTrackCoverIcon.setVisibility(View.INVISIBLE);
                mTrackCoverIconSony.setVisibility(View.VISIBLE);
                mTrackCoverIconSony.setImageResource(R.mipmap.vit_qq_icon_big);
                mBtnLyric.setVisibility(View.VISIBLE);
                return false;
            } else if (MPDSource.KUGOU == musicSource) {
                mFavoriteRadio.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setVisibility(View.VISIBLE);
                mHeadCoverIcon.setImageResource(R.mipmap.vit_kugou_icon_queue);
                mTrackCoverIcon.setVisibility(View.INVISIBLE);
                mTrackCoverIconSony.setVisibility(View.VISIBLE);
                mTrackCoverIconSony.setImageResource(R.mipmap.vit_kugou_navigation);
                return false;

            } else {
                // Every remaining source hides the Sony badge, and every branch returns false.
                // RoonReady, QobuzConnect and the default branch return at once; airable Qobuz,
                // TIDAL and Amazon tracks reach the return after the chain.
                mTrackMessageSony.setVisibility(View.GONE);
                if (MPDSource.AIRABLE_QOBUZ == musicSource) {
                    mFavoriteRadio.setVisibility(View.VISIBLE);
                    mTrackInfo.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setImageResource(R.mipmap.vit_qobuz_icon_queue);
                    mHeadCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIconSony.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setImageResource(R.mipmap.vit_qobuz_icon_big);
                } else if (MPDSource.TIDAL == musicSource) {
                    mHeadCoverIconSony.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setImageResource(R.mipmap.vit_tidal_icon_queue);
                    mHeadCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIconSony.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setImageResource(R.mipmap.vit_tidal_icon_big);
                } else if (mpdTrack.isAmazon()) {
                    mHeadCoverIconSony.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setImageResource(R.mipmap.vit_amazon_icon_small);
                    mHeadCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIconSony.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setImageResource(R.mipmap.vit_amazon_navigation);
                } else if (MPDSource.ROON_READY == musicSource) {
                    mHeadCoverIconSony.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setImageResource(R.mipmap.vit_roon_ready_icon_small);
                    mHeadCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIconSony.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setImageResource(R.mipmap.vit_roon_ready_icon_big);
                    return false;
                } else if (MPDSource.QOBUZ_CONNECT == musicSource) {
                    mHeadCoverIconSony.setVisibility(View.VISIBLE);
                    mHeadCoverIconSony.setImageResource(R.mipmap.vit_qobuz_connect_icon_small);
                    mHeadCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    mTrackCoverIconSony.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setImageResource(R.mipmap.vit_qobuz_connect_icon_big);
                    return false;
                } else {
                    mHeadCoverIcon.setVisibility(View.VISIBLE);
                    mTrackCoverIcon.setVisibility(View.VISIBLE);
                    mTrackCoverIconSony.setVisibility(View.INVISIBLE);
                    // Sources without their own icon hide both icons. TIDAL_CONNECT shows only the
                    // small header icon.
                    if (MPDSource.HRA == musicSource) {
                        mHeadCoverIcon.setImageResource(R.mipmap.vit_hra_icon_small);
                        mTrackCoverIcon.setImageResource(R.mipmap.vit_hra_icon_big);
                    } else if (MPDSource.QOBUZ == musicSource) {
                        mHeadCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_small);
                        mTrackCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_big);
                    } else if (MPDSource.TIDAL_CONNECT == musicSource) {
                        mHeadCoverIcon.setImageResource(R.mipmap.vit_tidal_connect_icon_small);
                        mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    } else if (MPDSource.QPLAY == musicSource) {
                        mHeadCoverIcon.setImageResource(R.mipmap.vit_qq_icon_small);
                        mTrackCoverIcon.setImageResource(R.mipmap.vit_qq_icon_big);
                    } else {
                        mHeadCoverIcon.setVisibility(View.INVISIBLE);
                        mTrackCoverIcon.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
                return false;
            }
        }

        // 非本机音乐模式(电台, 串流)
        mBtnMusicThumbsUp.setVisibility(View.GONE);
        mBtnMusicThumbsDown.setVisibility(View.GONE);
        setThunderVip(null);
        changeAmazonAccent(null, false);
        mBtnQueueRadioVip.setVisibility(View.GONE);
        mHeadCoverIconSony.setVisibility(View.GONE);
        mHeadCoverIcon.setVisibility(View.INVISIBLE);
        mTrackCoverIcon.setVisibility(View.INVISIBLE);
        mTrackCoverIconSony.setVisibility(View.INVISIBLE);
        mTrackMessageSony.setVisibility(View.GONE);

        // Radio playback shows the radio row with the skip button instead of the track controls.
        // With isNewRadio, the favourite button is disabled until a collect request finishes;
        // otherwise the radio queue and favourite buttons are hidden. Streaming modes that are not
        // radio only get the clearing above, and the method returns true in both cases.
        if (isRadioPlay()) {
            mTrackName.setTextColor(ContextCompat.getColor(mContext, isFragmentAmazon ? R.color.colorAccentAmazon : R.color.colorAccent));
            mTrackArtistRadio.setVisibility(View.VISIBLE);
            mTrackArtist.setVisibility(View.GONE);
            mTrackName.setGravity(Gravity.CENTER);
            if (ToolSave.isNewRadio(mContext)) {
                mFavoriteRadio.setEnabled(false);
            } else {
                mBtnQueueRadio.setVisibility(View.GONE);
                mFavoriteRadio.setVisibility(View.GONE);
            }
            if (mLayoutList != null) {
                mLayoutList.setVisibility(View.GONE);
            }
            mBtnQueue.setVisibility(View.GONE);
            mTrackProgress.setVisibility(View.GONE);
            mLayoutTime.setVisibility(View.GONE);
            mLayoutBtn.setVisibility(View.GONE);
            mLayoutTunein.setVisibility(View.VISIBLE);
            mRadioSkip.setVisibility(View.VISIBLE);
            mTuneinLogo.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Only one listener is kept: a new one replaces the old one and hears the current status at
     * once.
     */
    public void registerStatusListener(VitMusicViewStatusListener listener) {
        mStatusListener = listener;
        if (listener != null) {
            listener.onStatusChanged(mStatus);
        }
    }

    public interface NowPlayingDragStatusReceiver {
        void onStartDrag();

        enum DRAG_STATUS {
            DRAGGED_UP, DRAGGED_DOWN
        }

        enum VIEW_SWITCHER_STATUS {
            COVER_VIEW,
            PLAYLIST_VIEW,
        }


        /**
         * Callback delivering info about a drag status.
         */
        void onStatusChanged(DRAG_STATUS status);

        void onSwitchedViews(VIEW_SWITCHER_STATUS status);

        /**
         * Callback delivering the current dragging position.
         */
        void onDragPositionChanged(float positionOffset);
    }

    /**
     * onStatusChanged fires on every minimize, maximize, showPlaylist and showLyric call, even
     * when the status does not change. onRadioChanged fires after a successful radio favourite
     * change.
     */
    public interface VitMusicViewStatusListener {
        void onRadioChanged(InfoRadio radio);

        void onStatusChanged(VIEW_STATUS status);
    }

    /**
     * FOLD shows only the header bar, UNFOLD shows the main view, PLAYLIST shows one of the
     * queues, and LYRIC shows the lyric pane.
     */
    public enum VIEW_STATUS {
        FOLD,
        UNFOLD,
        PLAYLIST,
        LYRIC
    }

    /** Audio input choice, as the general settings make it: 0 LocalUSB, 1 ExternalUSB. */
    @Override
    public void showAudioInDialog() {
        // Reads the current input mode and opens the list only if the read succeeds, preselecting
        // the index the reply reports. A choice closes the list and posts the new mode string; the
        // reply to the post is not used.
        Http.getInfo9055("/vitos/api/audio/xmos/inputmode", null, new AppCallback<JsonAudioIn>() {
            @Override
            public void onSuccess(JsonAudioIn obj) {
                String[] items = {mContext.getString(R.string.vit_audio_in_local), mContext.getString(R.string.vit_audio_in_external)};
                new AlertDialog.Builder(mContext).setTitle(R.string.vit_appcore_audio_in).setSingleChoiceItems(items, obj.getIndex(), (dialog, which) -> {
                    dialog.dismiss();
                    String inputMode = 1 == which ? "ExternalUSB" : "LocalUSB";
                    Http.postInfo9055("/vitos/api/audio/xmos/inputmode", "{\"inputmode\":\"" + inputMode + "\"}", new AppCallback<JsonAudioIn>() {
                        @Override
                        public void onSuccess(JsonAudioIn obj) {
                        }
                    });
                }).show();
            }
        });
    }

    /**
     * Shows track details. The dialog is reused only when its key equals the current path, and the
     * key is set only after a successful fetch, so after a failure the next call builds a new
     * dialog. The fields start with the main view's texts and are replaced with fetched details if
     * the dialog is still showing.
     */
    public void showInfoDialog() {
        if (mLastTrack == null) {
            return;
        }
        String path = mLastTrack.getPath();
        if (mDialogInfo != null && TextUtils.equals(path, mDialogInfo.getDialogKey())) {
            mDialogInfo.show();
            return;
        }

        mDialogInfo = new VolumeDialog(mContext);
        mDialogInfo.show();

        Window window = mDialogInfo.getWindow();
        if (window == null) {
            // Without a window nothing can be laid out, so the dialog is cancelled at once.
            mDialogInfo.cancel();
            return;
        }

        // 宽度占满
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_music_info);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 关闭界面
        window.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(view -> {
            mDialogInfo.cancel();
        });

        TextView infoTitle = window.findViewById(R.id.vit_dialog_error_title);
        TextView infoAlbum = window.findViewById(R.id.vit_dialog_music_info_album);
        TextView infoArtist = window.findViewById(R.id.vit_dialog_music_info_artist);
        TextView infoDuration = window.findViewById(R.id.vit_dialog_music_info_duration);
        TextView infoDescription = window.findViewById(R.id.vit_dialog_music_info_description);
        TextView infoDescriptionTitle = window.findViewById(R.id.vit_dialog_music_info_description_title);
        TextView infoContributorsTitle = window.findViewById(R.id.vit_airable_head_info_contributors_title);
        LinearLayout infoContributors = window.findViewById(R.id.vit_airable_head_info_contributors_layout);
        TextView infoCopyrightTitle = window.findViewById(R.id.vit_airable_head_info_copyright_title);
        TextView infoCopyright = window.findViewById(R.id.vit_airable_head_info_copyright);
        View progress = window.findViewById(R.id.vit_dialog_music_info_progress);
        infoTitle.setText(mTrackName.getText());
        infoAlbum.setText(mTrackAlbum.getText());
        infoArtist.setText(mTrackArtist.getText());
        infoDuration.setText(mTrackDuration.getText());

        AppMapQobuz appMapQobuz = new AppMapQobuz();
        appMapQobuz.put("track_url", path);
        // Details are requested with the current path as track_url. Replies that arrive after the
        // dialog has closed are ignored.
        Http.getStreamInfo("python/track/details", true, appMapQobuz,
                new HraCallback<JsonQobuzTrackInfo>() {
                    @Override
                    public void onFinish() {
                        progress.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {

                    }

                    @Override
                    public void onSuccess(JsonQobuzTrackInfo t) {
                        try {
                            if (mDialogInfo.isShowing()) {
                                InfoAirableItem item = t.getResult();
                                if (null != item) {
                                    String title = item.getTitle();
                                    if (!TextUtils.isEmpty(title)) {
                                        infoTitle.setText(title);
                                    }
                                    InfoAirableItem album = item.getAlbum();
                                    if (null != album) {
                                        title = album.getTitle();
                                        if (!TextUtils.isEmpty(title)) {
                                            infoAlbum.setText(title);
                                        }
                                    }
                                    InfoAirableItem artist = item.getArtist();
                                    if (null != artist) {
                                        title = artist.getTitle();
                                        if (!TextUtils.isEmpty(title)) {
                                            infoArtist.setText(title);
                                        }
                                    }

                                    String duration_str = item.getDurationStr();
                                    if (!TextUtils.isEmpty(duration_str)) {
                                        infoDuration.setText(duration_str);
                                    }

                                    String desc = item.getDescription();
                                    infoDescription.setText(desc);
                                    infoDescription.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
                                    infoDescriptionTitle.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);

                                    List<InfoAirableItem> contributors = item.getContributors();
                                    if (null != contributors && !contributors.isEmpty()) {
                                        infoContributorsTitle.setVisibility(View.VISIBLE);
                                        infoContributors.setVisibility(View.VISIBLE);
                                        setContributors(mContext, contributors, infoContributors, null);
                                    } else {
                                        infoContributorsTitle.setVisibility(View.GONE);
                                        infoContributors.setVisibility(View.GONE);
                                        infoContributors.removeAllViews();
                                    }

                                    desc = item.getCopyright();
                                    infoCopyright.setText(desc);
                                    infoCopyright.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
                                    infoCopyrightTitle.setVisibility(!TextUtils.isEmpty(desc) ? View.VISIBLE : View.GONE);
                                    mDialogInfo.setDialogKey(path);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Builds one row per contributor: a role label and the name. Each role is the
                    // last string of the contributor's last role list, written with a colon, and
                    // sb collects every role followed by two spaces, one per line. Example: roles
                    // Composer and Producer give the labels "Composer:" and "Producer:", and sb
                    // becomes "Composer:  \nProducer:  ".
                    private void setContributors(Context context, List<InfoAirableItem> items, LinearLayout layout, ListenerTidalHomeClick log) {
                        try {
                            layout.removeAllViews();

                            StringBuilder sb = new StringBuilder();
                            List<String> notice = new ArrayList<>();
                            for (InfoAirableItem item : items) {
                                if (!TextUtils.isEmpty(sb)) {
                                    sb.append("\n");
                                }
                                List<List<String>> lists = item.getRoles();
                                if (null != lists && !lists.isEmpty()) {
                                    List<String> list = lists.get(lists.size() - 1);
                                    if (null != list && !list.isEmpty()) {
                                        String role = list.get(list.size() - 1);
                                        sb.append(role).append(":  ");// 尾部两个空格
                                        notice.add(role + ":");
                                    } else {
                                        // An item without roles still adds an empty label, which
                                        // keeps notice aligned with items by index for the loop
                                        // below.
                                        notice.add("");
                                    }
                                } else {
                                    notice.add("");
                                }
                            }

                            int padding = ToolSize.getSize(3f);

                            for (int i = 0; i < items.size(); i++) {
                                InfoAirableItem item = items.get(i);

                                LinearLayout row = new LinearLayout(context);

                                TextView roleText = new TextView(context);
                                roleText.setPadding(0, padding, 0, 0);
                                roleText.setEllipsize(TextUtils.TruncateAt.END);
                                roleText.setLines(1);
                                roleText.setSingleLine();
                                float textSize = getResources().getDimension(R.dimen.sp_12);
                                roleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                roleText.setText(notice.get(i));
                                roleText.setTextColor(ContextCompat.getColor(context, R.color.vItemTextSub));
                                // 隐藏的提示文字用于对齐宽度
                                roleText.setHintTextColor(Color.TRANSPARENT);
                                roleText.setHint(sb);

                                TextView titleText = new TextView(context);
                                titleText.setPadding(0, padding, 0, 0);
                                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                                titleText.setText(item.getTitle());
                                titleText.setTextColor(ContextCompat.getColor(context, R.color.vItemText));

                                row.addView(roleText);
                                row.addView(titleText);

                                layout.addView(row);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(int error, String msg) {
                        try {
                            if (mDialogInfo.isShowing()) {
                                infoDescription.setText(String.format(mContext.getString(R.string.vit_tidal_failed), msg));
                            }
                        } catch (Exception e) {
                        }
                    }
                }, false, EnumMain.QOBUZ_AIRABLE);
    }

    /**
     * Asks whether the radio is a favourite, with the button disabled for the length of the
     * request. The answer is stored on radioNow and on the button only if radioNow still has the
     * id that was asked about.
     */
    protected void radioCollectVerify(InfoRadio radio) {
        AppMap appMap = new AppMap();
        appMap.put("shoutcast", "collect_verify");
        String radioId = radio.getId();
        appMap.put("radio_id", radioId);
        Http.getRadioInfo(appMap, true, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                mFavoriteRadio.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFavoriteRadio.setEnabled(true);
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
            }

            @Override
            public void onSuccess(JsonRadio t) {
                if (null != VitViewMusic.this.radioNow) {
                    // 期间未切换电台
                    if (TextUtils.equals(radioId, VitViewMusic.this.radioNow.getId())) {
                        boolean isCollect = t.isCollect();
                        VitViewMusic.this.radioNow.setCollect(isCollect);
                        mFavoriteRadio.setSelected(isCollect);
                    }
                }
            }
        });
    }

    /**
     * Toggles the radio favourite. While the state is still unknown, a tap only verifies it, and a
     * later tap toggles. On success, radioNow and the button flip and the listener is told, again
     * only if radioNow was not switched in the meantime.
     */
    protected void radioCollectInsertOrDelete(InfoRadio radio) {
        if (null == radio) {
            return;
        }
        Boolean isCollect = radio.getCollect();
        // 收藏状态未知时先验证
        if (null == isCollect) {
            radioCollectVerify(radio);
            return;
        }
        AppMap appMap = new AppMap();
        appMap.put("shoutcast", isCollect ? "collect_delete" : "collect_insert");
        String radioId = radio.getId();
        appMap.put("radio_id", radioId);
        appMap.put("base_m3u", radio.getBaseM3u());
        appMap.put("station_info", radio.getStationInfo());
        Http.getRadioInfo(appMap, false, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                mFavoriteRadio.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFavoriteRadio.setEnabled(true);
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
            }

            @Override
            public void onSuccess(JsonRadio t) {
                if (null != VitViewMusic.this.radioNow) {
                    // 期间未切换电台
                    if (TextUtils.equals(radioId, VitViewMusic.this.radioNow.getId())) {
                        VitViewMusic.this.radioNow.setCollect(!isCollect);
                        mFavoriteRadio.setSelected(!isCollect);
                        if (mStatusListener != null) {
                            mStatusListener.onRadioChanged(VitViewMusic.this.radioNow);
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies a favourite change made elsewhere, but only while radio plays and the id matches
     * radioNow.
     */
    public void radioChangeCollect(String radioId, boolean isCollect) {
        if (null != radioNow && isRadioPlay() && TextUtils.equals(radioId, radioNow.getId())) {
            radioNow.setCollect(isCollect);
            mFavoriteRadio.setSelected(isCollect);
        }
    }

    /**
     * Stores the radio first, even when radio is not playing, so that later favourite and skip
     * taps use it. In isNewRadio mode the radio queue button shows only when the playlist has more
     * than one entry; MyRadio entries hide the favourite, and other radios verify theirs. The
     * built track goes through updateMPDCurrentTrack, after which the radio names replace the
     * track texts.
     */
    public void radioInfoSet(InfoRadio radio) {
        this.radioNow = radio;
        if (!isRadioPlay()) {
            return;
        }
        MPDTrack track = radio.getMPDTrack(mLastTrack, mContext);

        if (ToolSave.isNewRadio(mContext)) {
            mBtnQueueRadio.setVisibility(null != mLastStatus && mLastStatus.getPlaylistLength() > 1 ? View.VISIBLE : View.INVISIBLE);
            if (EnumRadio.MyRadio.name().equals(radio.getId1())) {
                mFavoriteRadio.setVisibility(View.INVISIBLE);
            } else {
                mFavoriteRadio.setVisibility(View.VISIBLE);
                radioCollectVerify(radio);
            }
        }

        if (null == track) {
            return;
        }
        updateMPDCurrentTrack(track);

        String nameTrans1 = radio.getNameTrans1(mContext);
        String name = radio.getName();
        String desc = radio.getNameTrans2();

        mHeadArtist.setText(nameTrans1);
        mTrackArtist.setText(nameTrans1);
        mTrackArtistRadio.setText(nameTrans1);

        mHeadName.setText(name);
        mTrackName.setText(name);

        mHeadAlbum.setText(desc);
        mTrackAlbum.setText(desc);

        // The radio's format string and logo are put on the track, and the logo is drawn as the
        // cover.
        track.setFormatShow(radio.getMt(mContext));
        track.setCover(radio.getLogo());
        showHttpCover(track);
    }

    /**
     * Play and pause are routed by the last status. RoonReady and QobuzConnect get play or pause
     * from their own handlers. For radio that is not playing, the server is asked to play the
     * station; every other case toggles pause in MPD.
     */
    private void btnPlay(View view) {
        if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
            if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING != mLastStatus.getPlaybackState()) {
                MPDRoonReadyHandler.roonPlay();
            } else {
                MPDRoonReadyHandler.roonPause();
            }
            return;
        }

        if (null != mLastStatus && mLastStatus.getPlayAppIsQobuzConnect()) {
            if (MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING != mLastStatus.getPlaybackState()) {
                MPDQobuzConnectHandler.qobuzPlay();
            } else {
                MPDQobuzConnectHandler.qobuzPause();
            }
            return;
        }

        if (isRadioPlay() && null != mLastStatus
                && MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING != mLastStatus.getPlaybackState()) {
            btnPlayRadio(view, -1);
        } else {
            MPDCommandHandler.togglePause();
        }
    }

    /**
     * A non-negative id plays that radio queue index, and a negative id plays the current station.
     * The clicked view is disabled until the request finishes, and a disconnect is reported like
     * an error, with its code.
     */
    private void btnPlayRadio(final View v, final int id) {
        AppMap appMap = new AppMap();
        if (id >= 0) {
            appMap.put("shoutcast", "play_queue");
            appMap.put("index", id);
        } else {
            appMap.put("shoutcast", "play");
        }
        Http.getRadioInfo(appMap, false, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                v.setEnabled(false);
            }

            @Override
            public void onFinish() {
                v.setEnabled(true);
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
                onError(error, code);
            }

            @Override
            public void onError(int error, String msg) {
                String message = String.format(mContext.getString(R.string.vit_hra_track_play_failed), msg);
                ToolDialog.showToast(mContext, message);
            }

            @Override
            public void onSuccess(JsonRadio t) {
            }
        });
    }

    /**
     * Shows the terminate prompt for a playback error. A prompt already on screen is kept instead
     * of stacking a second one. Back and outside touches do not dismiss it, only the CANCEL or
     * CONTINUE answer; ServerStatusListener also closes it when a status arrives without the
     * terminate flag.
     */
    private void showAmazonErrorDialog() {
        if (mDialogError != null && mDialogError.isShowing()) {
            return;
        }
        mDialogError = new VolumeDialog(mContext);

        mDialogError.setCancelable(false);
        mDialogError.setCanceledOnTouchOutside(false);
        mDialogError.show();

        Window window = mDialogError.getWindow();
        if (window == null) {
            mDialogError.cancel();
            return;
        }
        // 宽度占满
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_dialog_amazon_error_play);
        window.setGravity(Gravity.CENTER);
        TextView errorHint = window.findViewById(R.id.vit_dialog_error_hint);
        View cancelBtn = window.findViewById(R.id.vit_dialog_error_btn);
        View continueBtn = window.findViewById(R.id.vit_dialog_error_btn1);
        cancelBtn.setOnClickListener(v -> setAmazonTerminate("CANCEL", errorHint, cancelBtn, continueBtn));
        continueBtn.setOnClickListener(v -> setAmazonTerminate("CONTINUE", errorHint, cancelBtn, continueBtn));
    }

    /**
     * Sends the user's answer, and tracks with isAmazonDrm go to the device endpoint instead. Both
     * buttons are disabled while the request runs, and a failure is written into the prompt. On
     * success the prompt closes, and an error in the reply opens a second dialog with its brief,
     * its explanation and its option buttons.
     */
    private void setAmazonTerminate(String value, final TextView errorHint, final View cancelBtn, final View continueBtn) {
        if (null != mLastTrack && mLastTrack.isAmazonDrm()) {
            setAmazonTerminateDrm(value, errorHint, cancelBtn, continueBtn);
            return;
        }
        AppMapAmazon appMapAmazon = new AppMapAmazon();
        appMapAmazon.put("terminate", value);
        Http.getStreamInfo("python/airable_amazon/terminate", true, appMapAmazon,
                new HraCallback<JsonAmazon>() {
                    @Override
                    public void onStart() {
                        errorHint.setText(null);
                        cancelBtn.setEnabled(false);
                        continueBtn.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        cancelBtn.setEnabled(true);
                        continueBtn.setEnabled(true);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {
                        onError(error, code);
                    }

                    @Override
                    public void onError(int id, String msg) {
                        errorHint.setText(String.format(mContext.getString(R.string.vit_hra_track_failed), msg));
                    }

                    @Override
                    public void onSuccess(JsonAmazon t) {
                        mDialogError.cancel();
                        InfoAmazonError error = t.getError();
                        if (null != error) {
                            showErrorAmazonDialog(error);
                        }
                    }

                    private void showErrorAmazonDialog(InfoAmazonError error) {
                        VolumeDialog dialog = new VolumeDialog(mContext);
                        dialog.show();
                        Window window = dialog.getWindow();

                        // 宽度占满
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = -1;
                        lp.height = -2;
                        window.setAttributes(lp);
                        window.setBackgroundDrawableResource(R.drawable.vitTran);
                        window.setContentView(R.layout.vit_dialog_amazon_error);
                        window.setGravity(Gravity.CENTER);

                        String brief = error.getBrief();
                        if (!TextUtils.isEmpty(brief)) {
                            TextView title = window.findViewById(R.id.vit_dialog_error_title);
                            title.setText(brief);
                        }

                        String explanation = error.getExplanation();
                        if (!TextUtils.isEmpty(explanation)) {
                            TextView text = window.findViewById(R.id.vit_dialog_error_text);
                            text.setText(explanation);
                        }

                        ArrayList<InfoAmazonErrorOptions> options = error.getOptions();
                        if (null != options && !options.isEmpty()) {
                            RecyclerView recycler = window.findViewById(R.id.vit_dialog_error_recycler);
                            recycler.setVisibility(View.VISIBLE);
                            recycler.setLayoutManager(new LinearLayoutManager(mContext));
                            // Every option closes the dialog. An option with action "www" and a
                            // URI also opens the URI with ACTION_VIEW, ignoring failures such as
                            // having no app to handle it.
                            recycler.setAdapter(new AdapterErrorBtn(options, (i, o) -> {
                                String uri = o.getUri();
                                if (!TextUtils.isEmpty(uri)) {
                                    String action = o.getAction();
                                    if ("www".equals(action)) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(uri));
                                            mContext.startActivity(intent);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                                dialog.cancel();
                            }));
                        } else {
                            View button = window.findViewById(R.id.vit_dialog_error_btn);
                            button.setVisibility(View.VISIBLE);
                            button.setOnClickListener(view -> dialog.cancel());
                        }
                    }
                }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * Same flow as setAmazonTerminate, sent to the device endpoint through getAmazonInfoDrm.
     */
    private void setAmazonTerminateDrm(String value, final TextView errorHint, final View cancelBtn, final View continueBtn) {
        AppMapAmazonDrm appMapAmazonDrm = new AppMapAmazonDrm();
        appMapAmazonDrm.put("terminate", value);
        appMapAmazonDrm.setParam("python/amazon_device/terminate");
        Http.getAmazonInfoDrm(appMapAmazonDrm, new HraCallback<JsonAmazon>() {
            @Override
            public void onStart() {
                errorHint.setText(null);
                cancelBtn.setEnabled(false);
                continueBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                cancelBtn.setEnabled(true);
                continueBtn.setEnabled(true);
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
                onError(error, code);
            }

            @Override
            public void onError(int id, String msg) {
                errorHint.setText(String.format(mContext.getString(R.string.vit_hra_track_failed), msg));
            }

            @Override
            public void onSuccess(JsonAmazon t) {
                mDialogError.cancel();
                InfoAmazonError error = t.getError();
                if (null != error) {
                    showErrorAmazonDialog(error);
                }
            }

            private void showErrorAmazonDialog(InfoAmazonError error) {
                VolumeDialog dialog = new VolumeDialog(mContext);
                dialog.show();
                Window window = dialog.getWindow();

                // 宽度占满
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = -1;
                lp.height = -2;
                window.setAttributes(lp);
                window.setBackgroundDrawableResource(R.drawable.vitTran);
                window.setContentView(R.layout.vit_dialog_amazon_error);
                window.setGravity(Gravity.CENTER);

                String brief = error.getBrief();
                if (!TextUtils.isEmpty(brief)) {
                    TextView title = window.findViewById(R.id.vit_dialog_error_title);
                    title.setText(brief);
                }

                String explanation = error.getExplanation();
                if (!TextUtils.isEmpty(explanation)) {
                    TextView text = window.findViewById(R.id.vit_dialog_error_text);
                    text.setText(explanation);
                }

                ArrayList<InfoAmazonErrorOptions> options = error.getOptions();
                if (null != options && !options.isEmpty()) {
                    RecyclerView recycler = window.findViewById(R.id.vit_dialog_error_recycler);
                    recycler.setVisibility(View.VISIBLE);
                    recycler.setLayoutManager(new LinearLayoutManager(mContext));
                    recycler.setAdapter(new AdapterErrorBtn(options, (i, o) -> {
                        String uri = o.getUri();
                        if (!TextUtils.isEmpty(uri)) {
                            String action = o.getAction();
                            if ("www".equals(action)) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(uri));
                                    mContext.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        dialog.cancel();
                    }));
                } else {
                    View button = window.findViewById(R.id.vit_dialog_error_btn);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(view -> dialog.cancel());
                }
            }
        });
    }

    /**
     * Looks up the like state for the current isAmazonPrime track. Radio, a missing id and any
     * other track hide both thumbs. A lookup for the same id as the last one is skipped; otherwise
     * the previous call is cancelled and a new one is sent.
     */
    private void getAmazonTrackInfo() {
        if (null == mLastTrack || mLastTrack.getPlayAppIsRadio()) {
            mBtnMusicThumbsUp.setVisibility(View.GONE);
            mBtnMusicThumbsDown.setVisibility(View.GONE);
            return;
        }
        String trackId = mLastTrack.getAmazonSongPrimeId();

        if (TextUtils.isEmpty(trackId) || !mLastTrack.isAmazonPrime()) {
            mBtnMusicThumbsUp.setVisibility(View.GONE);
            mBtnMusicThumbsDown.setVisibility(View.GONE);
            return;
        }
        // 同一首歌不重复请求
        if (TextUtils.equals(trackId, mCallTrackId)) {
            return;
        }
        mCallTrackId = trackId;
        if (mCallTrackInfoAmazon != null) {
            mCallTrackInfoAmazon.cancel();
        }
        AppMapAmazon appMapAmazon = new AppMapAmazon();
        appMapAmazon.put("track_id", trackId);
        mCallTrackInfoAmazon = Http.getStreamInfo("python/airable_amazon/check_station_like", true, appMapAmazon,
                new HraCallback<JsonAmazon>() {
                    @Override
                    public void onDisconnect(int error, String code, String description) {
                        onError(error, code);
                    }

                    @Override
                    public void onError(int code, String message) {
                        mBtnMusicThumbsUp.setVisibility(View.GONE);
                        mBtnMusicThumbsDown.setVisibility(View.GONE);
                        mCallTrackId = null;
                        if (4 == code) {
                            if (!TextUtils.isEmpty(message) && message.startsWith("500")) {
                                return;
                            }
                        }
                        // 出错的情况下再次尝试
                        mHandler.postDelayed(() -> getAmazonTrackInfo(), 800);
                    }

                    @Override
                    public void onSuccess(JsonAmazon t) {
                        String thumbRating = t.getLike_status();
                        // A reply for a track that is no longer current is treated as having no
                        // rating, which hides the thumbs.
                        if (null == mLastTrack || !TextUtils.equals(trackId, mLastTrack.getAmazonSongPrimeId())) {
                            thumbRating = null;
                        }
                        setAmazonTrackThumb(thumbRating);
                    }
                }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * Draws the thumbs. null hides them; "like" or "unlike", in any letter case, selects one; any
     * other value shows both unselected.
     */
    private void setAmazonTrackThumb(String thumbRating) {
        if (null == thumbRating) {
            mBtnMusicThumbsUp.setVisibility(View.GONE);
            mBtnMusicThumbsDown.setVisibility(View.GONE);
            return;
        }

        if ("like".equalsIgnoreCase(thumbRating)) {
            mBtnMusicThumbsUp.setSelected(true);
            mBtnMusicThumbsDown.setSelected(false);
        } else if ("unlike".equalsIgnoreCase(thumbRating)) {
            mBtnMusicThumbsUp.setSelected(false);
            mBtnMusicThumbsDown.setSelected(true);
        } else {
            mBtnMusicThumbsUp.setSelected(false);
            mBtnMusicThumbsDown.setSelected(false);
        }

        mBtnMusicThumbsUp.setVisibility(View.VISIBLE);
        mBtnMusicThumbsDown.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the new rating before the request, and on success applies it again and shows the
     * server's message. On failure, mCallTrackId is cleared so that getAmazonTrackInfo re-reads
     * the real state, and a toast shows the message, or the code when the message is empty.
     */
    private void setAmazonTrackInfo(String thumbRating) {
        if (null == mLastTrack) {
            mBtnMusicThumbsUp.setVisibility(View.GONE);
            mBtnMusicThumbsDown.setVisibility(View.GONE);
            return;
        }
        setAmazonTrackThumb(thumbRating);

        String trackId = mLastTrack.getAmazonSongPrimeId();
        AppMapAmazon appMapAmazon = new AppMapAmazon();
        appMapAmazon.put("track_id", trackId);
        appMapAmazon.put("action", thumbRating);
        Http.getStreamInfo("python/airable_amazon/like_station", true, appMapAmazon,
                new HraCallback<JsonAmazon>() {
                    @Override
                    public void onStart() {
                        mBtnMusicThumbsUp.setEnabled(false);
                        mBtnMusicThumbsDown.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mBtnMusicThumbsUp.setEnabled(true);
                        mBtnMusicThumbsDown.setEnabled(true);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {
                        onError(error, code);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // 出错后再次请求服务器, 用来更新真实状态
                        mCallTrackId = null;
                        getAmazonTrackInfo();
                        if (TextUtils.isEmpty(message)) {
                            message = String.valueOf(code);
                        }

                        String showMessage = mContext.getString(R.string.vit_qobuz_failed_operate);
                        showMessage = String.format(showMessage, message);
                        Toast.makeText(mContext, showMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(JsonAmazon t) {
                        if (null == mLastTrack || !TextUtils.equals(trackId, mLastTrack.getAmazonSongPrimeId())) {
                            return;
                        }
                        setAmazonTrackThumb(thumbRating);

                        String thumbMessage = t.getMessage();
                        if (!TextUtils.isEmpty(thumbMessage)) {
                            Toast.makeText(mContext, thumbMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, false, EnumMain.AMAZON_AIRABLE);
    }

    /**
     * Rates a DRM track by its thumb id through the device endpoint, showing the rating at once
     * and the reply's thumb message on success.
     */
    private void setAmazonTrackInfoDrm(String thumbRating) {
        if (null == mLastTrack) {
            mBtnMusicThumbsUp.setVisibility(View.GONE);
            mBtnMusicThumbsDown.setVisibility(View.GONE);
            return;
        }
        setAmazonTrackThumb(thumbRating);

        String trackId = mLastTrack.getAmazonSongThumbId();
        AppMapAmazonDrm appMapAmazonDrm = new AppMapAmazonDrm();
        appMapAmazonDrm.put("track_id", trackId);
        appMapAmazonDrm.put("thumbRating", thumbRating);
        // The header progress is in seconds and is sent in milliseconds, so 75 becomes "75000".
        appMapAmazonDrm.put("trackPosition", String.valueOf(mHeadProgress.getProgress() * 1000));
        appMapAmazonDrm.setParam("python/amazon_device/trackRating");
        Http.getAmazonInfoDrm(appMapAmazonDrm, new HraCallback<JsonAmazon>() {
            @Override
            public void onStart() {
                mBtnMusicThumbsUp.setEnabled(false);
                mBtnMusicThumbsDown.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtnMusicThumbsUp.setEnabled(true);
                mBtnMusicThumbsDown.setEnabled(true);
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
                onError(error, code);
            }

            @Override
            public void onError(int code, String message) {
                // 出错后再次请求服务器, 用来更新真实状态
                getAmazonTrackInfo();
                if (TextUtils.isEmpty(message)) {
                    message = String.valueOf(code);
                }

                String showMessage = mContext.getString(R.string.vit_qobuz_failed_operate);
                showMessage = String.format(showMessage, message);
                Toast.makeText(mContext, showMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JsonAmazon t) {
                if (null == mLastTrack || !TextUtils.equals(trackId, mLastTrack.getAmazonSongThumbId())) {
                    return;
                }
                setAmazonTrackThumb(thumbRating);

                String thumbMessage = t.getThumbMessage();
                if (!TextUtils.isEmpty(thumbMessage)) {
                    Toast.makeText(mContext, thumbMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * amazonFragment true means the Amazon page is entered, and nothing happens if it is already
     * active. amazonFragment null is a track-driven update and is ignored while that page is
     * active, so the page's accent stays. amazonFragment false means the page is left. amazonAudio
     * null derives Amazon from the current track, and amazonAudio true forces the Amazon colours.
     */
    public void changeAmazonAccent(Boolean amazonFragment, Boolean amazonAudio) {
        boolean isAmazonAudio = false;
        // Radio playback and tunein tracks count as radio: their title takes the accent colour
        // instead of the standard text colour.
        boolean isRadio = isRadioPlay() || (mLastTrack != null && mLastTrack.isTunein());
        // Decides isAmazonAudio. Entering the page forces it. With amazonFragment false or null,
        // amazonAudio null takes it from the current track, true forces it, and false leaves it
        // off.
        if (null != amazonFragment && amazonFragment) { // Amazon Fragment
            if (isFragmentAmazon) {
                return;
            }
            isFragmentAmazon = true;
            isAmazonAudio = true;
        } else {
            if (null == amazonFragment && isFragmentAmazon) {
                return;
            }

            isFragmentAmazon = false;
            if (null == amazonAudio) {
                if (mLastTrack != null) {
                    isAmazonAudio = mLastTrack.isAmazon();
                }
            } else {
                if (amazonAudio) {
                    isAmazonAudio = true;
                }

            }
        }

        int accentColor;
        ColorStateList accentColors;
        ColorStateList selColors;
        ColorStateList selectColorsRed;
        // Two palettes, the Amazon set and the standard set. Each gives a solid accent, a
        // play-button tint (solid for Amazon, a state list otherwise), a selection list for the
        // toggles, and a red selection list for the seek progress and the volume thumb.
        if (isAmazonAudio) {
            accentColor = ContextCompat.getColor(mContext, R.color.colorAccentAmazon);
            accentColors = ColorStateList.valueOf(accentColor);
            selColors = ContextCompat.getColorStateList(mContext,
                    R.color.vit_color_white_no_disable_select_accent_amazon);
            selectColorsRed = ContextCompat.getColorStateList(mContext,
                    R.color.vit_color_accent_amazon_select_red);
        } else {
            accentColor = ContextCompat.getColor(mContext, R.color.colorAccent);
            accentColors = ContextCompat.getColorStateList(mContext, R.color.vit_sidebar_image_select);
            selColors = ContextCompat.getColorStateList(mContext,
                    R.color.vit_color_white_no_disable_select_accent);
            selectColorsRed = ContextCompat.getColorStateList(mContext,
                    R.color.vit_color_accent_select_red);
        }
        ColorStateList colorAccent = ColorStateList.valueOf(accentColor);

        // 音乐信息
        mTrackName.setTextColor(ContextCompat.getColor(mContext, isRadio ? (isAmazonAudio ? R.color.colorAccentAmazon : R.color.colorAccent) : R.color.vItemText));
        mFavoriteRadio.setImageTintList(selColors);
        mFavorite.setImageTintList(selColors);
        mBtnMusicThumbsUp.setImageTintList(selColors);
        mBtnMusicThumbsDown.setImageTintList(selColors);

        mTrackProgress.setProgressTintList(selectColorsRed);
        mTrackProgress.setThumbTintList(colorAccent);
        if (mMusicRandom.isEnabled()) {
            mMusicRepeat.setImageTintList(selColors);
        } else {
            mMusicRepeat.setImageTintList(null);
        }
        if (mMusicRandom.isEnabled()) {
            mMusicRandom.setImageTintList(selColors);
        } else {
            mMusicRandom.setImageTintList(null);
        }
        mRadioSkip.setImageTintList(colorAccent);

        ((ImageView) findViewById(R.id.vit_music_volume_tunein)).setImageTintList(colorAccent);
        mTrackPlay.setImageTintList(accentColors);
        mTrackPlayTunein.setImageTintList(colorAccent);

        ((TextView) findViewById(R.id.vit_stream_main_logo_status)).setTextColor(accentColor);
        // 头部小专辑封面那一行
        mHeadProgress.setProgressTintList(colorAccent);
        mHeadPlay.setImageTintList(accentColors);
        ((TextView) findViewById(R.id.vit_stream_head_text)).setTextColor(accentColor);

        mVolumeImage.setImageTintList(colorAccent);
        mVolumeProgress.setProgressTintList(colorAccent);
        mVolumeProgress.setThumbTintList(selectColorsRed);

        ((ImageView) findViewById(R.id.vit_music_stream_volume_image)).setImageTintList(colorAccent);
        mHeadVolumeImage.setImageTintList(colorAccent);

    }

    /**
     * Modes of 0 or less, and modes of playAppRadio or above, use the standard rows, with the
     * header progress hidden only for radio, and the method returns false. Modes in between use
     * the streaming rows with a logo: playAppAirPlay, playAppRoonReadyNoMessage, or a default logo
     * for any other mode. The method then returns true.
     */
    private boolean changeMusicModeView() {
        if (mMusicMode <= 0 || mMusicMode >= MPDTrack.playAppRadio) {
            mHeaderL2.setVisibility(View.GONE);
            mHeaderL1.setVisibility(View.VISIBLE);
            mHeadProgress.setVisibility(isRadioPlay() ? View.INVISIBLE : View.VISIBLE);
            mMainL2.setVisibility(View.GONE);
            mMainL1.setVisibility(View.VISIBLE);
            return false;
        }
        // 串流模式
        mHeaderL2.setVisibility(View.VISIBLE);
        mHeaderL1.setVisibility(View.INVISIBLE);
        mHeadProgress.setVisibility(View.INVISIBLE);
        mMainL2.setVisibility(View.VISIBLE);
        mMainL1.setVisibility(View.GONE);
        if (MPDTrack.playAppAirPlay == mMusicMode) {
            mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_airplay2);
            mStreamMainLogo.setImageResource(R.mipmap.vit_airplay2);
        } else if (MPDTrack.playAppRoonReadyNoMessage == mMusicMode) {
            mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_roon_bridge);
            mStreamMainLogo.setImageResource(R.mipmap.vit_roon_bridge);
        } else {
            mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_spotify_connect);
            mStreamMainLogo.setImageResource(R.mipmap.vit_spotify_connect);
        }
        return true;
    }

    /**
     * Toggles the QQ favourite. The shared QQ call is cancelled first, which drops a pending
     * track-info request. cmd is "2" when the track is already a favourite and "1" otherwise. On
     * success, if the same track is still current, the flag and the button flip and getQQTrackInfo
     * runs again for it.
     */
    private void changeFavoriteQQ() {
        if (mCallTrackInfoQQ != null) {
            mCallTrackInfoQQ.cancel();
        }
        if (mLastTrack == null) {
            return;
        }
        String trackId = mLastTrack.getQQSongId();
        if (TextUtils.isEmpty(trackId)) {
            return;
        }

        mFavoriteRadio.setEnabled(false);
        AppMapQQ appMap = new AppMapQQ();
        boolean favorite = mLastTrack.isFavorite();
        appMap.put("cmd", (favorite ? "2" : "1"));
        appMap.put("dissid", "false");
        appMap.put("song_ids", trackId);
        mCallTrackInfoQQ = HttpQQ.getInfo("/custom/oper/song/of/songlist", appMap, false,
                new QobuzCallback<JsonQQBase>() {
                    @Override
                    public void onFinish() {
                        mFavoriteRadio.setEnabled(true);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {
                    }

                    @Override
                    public void onSuccess(JsonQQBase json) {
                        if (mLastTrack != null) {
                            if (TextUtils.equals(mLastTrack.getQQSongId(), trackId)) {
                                mLastTrack.setFavorite(!favorite);
                                mFavoriteRadio.setSelected(!favorite);
                                getQQTrackInfo(trackId);
                            }
                        }
                    }
                });
    }

    /**
     * Kugou favourite toggle through the view model, which is cancelled first. The callback
     * applies the returned flag only while the same track is current, and then re-reads the track
     * info.
     */
    private void changeFavoriteKugou() {

        kugouViewModel.cancel();
        if (mLastTrack == null) {
            return;
        }
        String trackId = mLastTrack.getKugouSongId();
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        boolean favorite = mLastTrack.isFavorite();
        kugouViewModel.setFavorite(mContext, InfoKugouFavorite.MusicType.SONG, trackId, !favorite,
                null, "歌曲播放页", favorite ? "取消收藏" : "收藏", (message, flag)
                        -> {
                    if (mLastTrack != null && TextUtils.equals(mLastTrack.getKugouSongId(), trackId)) {
                        mLastTrack.setFavorite(flag);
                        mFavoriteRadio.setSelected(flag);
                        // 重新获取歌曲信息, 回调中会更新收藏状态
                        getKugouTrackInfo(trackId);
                    }
                });
    }

    /**
     * Refreshes the QQ extras. "-1", "-2" and empty ids mean the current track's QQ id. Without
     * one, lyrics close, the VIP flag and marks are cleared, the favourite and radio queue buttons
     * are hidden, and false is returned so the caller tries Kugou next; "-1" also closes an open
     * quality dialog. Otherwise lyrics and song info are requested and true is returned.
     */
    private boolean getQQTrackInfo(String trackId) {
        if (mCallTrackInfoQQ != null) {
            mCallTrackInfoQQ.cancel();
        }
        if (mCallQQVip != null) {
            mCallQQVip.cancel();
        }

        boolean qq = TextUtils.equals("-1", trackId);
        boolean open = TextUtils.equals("-2", trackId);
        if (TextUtils.isEmpty(trackId) || qq || open) {
            if (mLastTrack == null || TextUtils.isEmpty(mLastTrack.getQQSongId())) {
                if (mViewLyric.getVisibility() == VISIBLE) {
                    // 切歌收起歌词页面
                    hideLyric();
                }
                setThunderVipNull();
                setThunderVip(null);

                mBtnQueueRadioVip.setVisibility(View.GONE);
                mTrackMqaVip.setVisibility(View.GONE);
                mBtnQueueRadio.setVisibility(View.GONE);
                mFavoriteRadio.setVisibility(View.GONE);
                if (qq) {
                    if (dialogQQTrackQuality != null && dialogQQTrackQuality.isShowing()) {
                        dialogQQTrackQuality.cancel();
                    }
                }
                mViewLyric.getLyric(null);

                return false;
            } else {
                trackId = mLastTrack.getQQSongId();
            }
        }
        if (null != mViewLyric) {
            mViewLyric.getLyric(trackId);
        }
        AppMapQQ appMap = new AppMapQQ();
        appMap.put("song_id", trackId);
        mCallTrackInfoQQ = HttpQQ.getInfo("/custom/get/song/info/batch", appMap, false,
                new QobuzCallback<JsonQQ>() {
                    @Override
                    public void onStart() {
                        mFavoriteRadio.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mFavoriteRadio.setEnabled(true);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {
                    }

                    @Override
                    public void onSuccess(JsonQQ json) {
                        List<InfoQQSong> songs = json.getSongList();
                        if (songs.isEmpty()) {
                            return;
                        }
                        // 第一首
                        InfoQQSong infoSong = songs.get(0);
                        // When the reply's first song is the current track, the reply sets the VIP
                        // queue mark, the favourite, the quality string and badge, and the trial
                        // badge. Otherwise the request is repeated for the id of the song in the
                        // reply.
                        if (mLastTrack != null) {
                            if (TextUtils.equals(mLastTrack.getQQSongId(), infoSong.getId())) {
                                mBtnQueueRadioVip.setVisibility(
                                        null != isThunderVip && isThunderVip ? View.VISIBLE
                                                : isShowCarLandUI() ? View.GONE : View.INVISIBLE);
                                mFavoriteRadio.setVisibility(View.VISIBLE);

                                Boolean isFavorite = infoSong.isFavorite();
                                mLastTrack.setFavorite(isFavorite);
                                mFavoriteRadio.setSelected(isFavorite != null && isFavorite);

                                // 设置音质
                                String work = infoSong.getQualityPlayer();
                                mLastTrack.setWork(work);

                                // 音质
                                mTrackMessageQQ.setVisibility(
                                        !TextUtils.isEmpty(work)
                                                && null != mLastStatus
                                                && MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == mLastStatus.getPlaybackState()
                                                ? View.VISIBLE : View.GONE);
                                mTrackMessageQQ.setImageResource(InfoQQSong.getQualityMipmapPlayer(json.getQuality()));

                                // 试听歌曲显示试听标识
                                mTrackPlayTry.setVisibility(!json.isTryPlaying() ? (isShowCarLandUI() ? View.GONE : View.INVISIBLE) : View.VISIBLE);
                                return;
                            }
                        }

                        getQQTrackInfo(infoSong.getId());
                    }
                });

        // A cached VIP flag is drawn at once. With "-1" the flag is still fetched again; when
        // nothing is cached, it is fetched on every call.
        if (null != isThunderVip) {
            setThunderVip(isThunderVip);
            if (!qq) {
                return true;
            }
        }
        getThunderVipByHttp();
        return true;
    }

    /**
     * Resolves the id the same way as getQQTrackInfo. Returns false when there is no current track
     * or no Kugou id, hiding the favourite and the VIP queue mark. Otherwise two lookups run, one
     * for the quality string and badge and one for the favourite state, and each applies its
     * result only while the same id is current.
     */
    private boolean getKugouTrackInfo(String trackId) {
        kugouViewModel.cancel();
        boolean kugou = TextUtils.equals("-1", trackId);
        boolean open = TextUtils.equals("-2", trackId);
        if (TextUtils.isEmpty(trackId) || kugou || open) {
            if (mLastTrack == null) {
                mBtnQueueRadioVip.setVisibility(View.GONE);
                mFavoriteRadio.setVisibility(View.GONE);
                return false;
            } else {
                trackId = mLastTrack.getKugouSongId();
                if (TextUtils.isEmpty(trackId)) {
                    mBtnQueueRadioVip.setVisibility(View.GONE);
                    mFavoriteRadio.setVisibility(View.GONE);
                    return false;
                }
            }
        }

        final String kugouId = trackId;
        kugouViewModel.getTrackInfo(mContext, trackId, (work, kugouSong) -> {
            if (null != mLastTrack && TextUtils.equals(mLastTrack.getKugouSongId(), kugouId)) {
                // 设置音质
                mLastTrack.setWork(work);
                // 音质
                mTrackMessageQQ.setVisibility(
                        !TextUtils.isEmpty(work)
                                && null != mLastStatus
                                && MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == mLastStatus.getPlaybackState()
                                ? View.VISIBLE : View.GONE);

                String quality = mLastTrack.getKugouQuality();
                mTrackMessageQQ.setImageResource(InfoKugouQuality.Companion.getQualityImagePlayer(quality));
            }
        });

        // 收藏状态
        kugouViewModel.getFavoriteTrack(mContext, trackId, new QobuzCallback<InfoKugouFavorite>() {
            @Override
            public void onStart() {
                mFavoriteRadio.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFavoriteRadio.setEnabled(true);
            }

            @Override
            public void onSuccess(InfoKugouFavorite t) {
                InfoKugouFavorite.Data data = t.getData();
                if (null != data && null != mLastTrack) {
                    if (TextUtils.equals(mLastTrack.getKugouSongId(), kugouId)) {
                        mBtnQueueRadioVip.setVisibility(View.INVISIBLE);
                        mFavoriteRadio.setVisibility(View.VISIBLE);

                        Boolean isFavorite = data.getLiked();
                        mLastTrack.setFavorite(isFavorite);
                        mFavoriteRadio.setSelected(isFavorite != null && isFavorite);

                        return;
                    }
                }
                // A reply without data, or for a track that is no longer current, repeats the
                // favourite lookup for the same id.
                getKugouTrackInfo(kugouId);
            }

            @Override
            public void onError(int error, String code) {
                // The error toast uses the fixed values -99 and "no id", not the values the
                // callback received.
                String str = mContext.getString(R.string.vit_kugou_error_favorite);
                str = String.format(str, -99, "no id");
                ToolToast.showShort(mContext, str);
            }
        });

        return true;
    }

    /**
     * Looks up the airable Qobuz favourite state, using the current path as track_url. A reply
     * with no result leaves the button unselected, and exceptions in the reply handler are
     * swallowed.
     */
    private void getQobuzTrackInfo(String trackId) {
        if (mCallTrackInfoQobuz != null) {
            mCallTrackInfoQobuz.cancel();
        }
        boolean qq = TextUtils.equals("-1", trackId);
        boolean open = TextUtils.equals("-2", trackId);
        if (TextUtils.isEmpty(trackId) || qq || open) {
            if (mLastTrack == null || !mLastTrack.isAirableQobuz()) {
                mBtnQueueRadioVip.setVisibility(View.GONE);
                mFavoriteRadio.setVisibility(View.GONE);
                return;
            } else {
                trackId = mLastTrack.getPath();
            }
        }

        AppMapQobuz appMapQobuz = new AppMapQobuz();
        appMapQobuz.put("track_url", trackId);
        mCallTrackInfoQobuz = Http.getStreamInfo("python/track/details", true, appMapQobuz,
                new HraCallback<JsonQobuzTrackInfo>() {
                    @Override
                    public void onStart() {
                        mFavoriteRadio.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        mFavoriteRadio.setEnabled(true);
                    }

                    @Override
                    public void onDisconnect(int error, String code, String description) {
                    }

                    @Override
                    public void onSuccess(JsonQobuzTrackInfo t) {
                        try {
                            mBtnQueueRadioVip.setVisibility(View.INVISIBLE);
                            mFavoriteRadio.setVisibility(View.VISIBLE);

                            InfoAirableItem result = t.getResult();
                            mFavoriteRadio.setSelected(null != result && result.isFavorite());
                        } catch (Exception e) {
                        }

                    }
                }, false, EnumMain.QOBUZ_AIRABLE);
    }

    /**
     * The call is stored in mCallQQVip so the next getQQTrackInfo cancels it. The VIP flag is
     * kept only while a QQ track is current, but the activity is always told.
     */
    public void getThunderVipByHttp() {
        mCallQQVip = HttpQQ.getInfo("/rpc/green/vip/info", new QobuzCallback<JsonQQAccount>() {
            @Override
            public void onDisconnect(int error, String code, String description) {
            }

            @Override
            public void onSuccess(JsonQQAccount t) {
                try {
                    if (null != mLastTrack && mLastTrack.isQQ()) {
                        isThunderVip = t.isThunderVip();
                        setThunderVip(isThunderVip);
                    }
                    ((MainBaseActivity) getContext()).changeQQUserInfo(t.isThunderVip());
                } catch (Exception e) {
                    L.e("=== Error === getThunderVipByHttp 执行失败", e);
                }
            }
        });
    }

    /**
     * Returns the cached flag. When the flag is unknown, it starts a fetch and answers false for
     * now.
     */
    public boolean getThunderVip() {
        if (null == isThunderVip) {
            getThunderVipByHttp();
        }
        return null != isThunderVip && isThunderVip;
    }

    public void setThunderVipNull() {
        isThunderVip = null;
    }

    /**
     * Draws the VIP marks from the flag. The borders and the VIP volume icon are visible only for
     * true. The radio-queue VIP mark tells null from false: null hides it with GONE, false keeps
     * its space with INVISIBLE except in the car landscape layout, and true shows it.
     */
    public void setThunderVip(Boolean isThunderVip) {
        mHeadCoverBorder.setVisibility(null != isThunderVip && isThunderVip
                ? View.VISIBLE : View.INVISIBLE);
        mHeadVolumeVip.setVisibility(null != isThunderVip && isThunderVip
                ? View.VISIBLE : View.INVISIBLE);
        mTrackCoverBorder.setVisibility(null != isThunderVip && isThunderVip
                ? View.VISIBLE : View.INVISIBLE);
        mTrackMqaVip.setVisibility(null != isThunderVip && isThunderVip
                ? View.VISIBLE : View.GONE);

        mBtnQueueRadioVip.setVisibility(null != isThunderVip
                ? isThunderVip ? View.VISIBLE : isShowCarLandUI() ? View.GONE : View.INVISIBLE : View.GONE);
    }

    /**
     * Opens the QQ quality picker from the bottom. The work string holds one comma-separated flag
     * per button, in the order SA, ATMOS, FLYRA, XQ, SQ, HQ, STANDARD, and a 0 hides that quality;
     * for example, "1,0,1,1,1,1,1" hides only ATMOS. With fewer than seven entries the loop
     * throws, and the catch hides every button even though their click listeners are already set.
     */
    private void showQQTrackQuality() {
        dialogQQTrackQuality = new VolumeDialog(mContext);
        dialogQQTrackQuality.show();
        Window window = dialogQQTrackQuality.getWindow();
        String qqSongId = mLastTrack.getQQSongId();

        // 宽度占满
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.vit_qq_dialog_quality);

        View btnOne = window.findViewById(R.id.vit_qq_quality_sa);
        View btnTwo = window.findViewById(R.id.vit_qq_quality_atmos);
        View btnThree = window.findViewById(R.id.vit_qq_quality_flyra);
        View btnFour = window.findViewById(R.id.vit_qq_quality_xq);
        View btnFive = window.findViewById(R.id.vit_qq_quality_sq);
        View btnSix = window.findViewById(R.id.vit_qq_quality_hq);
        View btnSeven = window.findViewById(R.id.vit_qq_quality_standard);
        View[] btnArray = new View[]{
                btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven
        };
        try {
            String[] qualityArray = new String[]{
                    "SA", "ATMOS", "FLYRA", "XQ", "SQ", "HQ", "STANDARD"
            };
            for (int i = 0; i < btnArray.length; i++) {
                int finalI = i;
                btnArray[i].setOnClickListener(view -> setQQTrackQuality(qualityArray[finalI], qqSongId, dialogQQTrackQuality));
            }

            String[] data = mLastTrack.getWork().split(",");
            for (int i = 0; i < btnArray.length; i++) {
                btnArray[i].setVisibility(Tool.getInt(data[i]) == 0 ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            for (View view : btnArray) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests a new quality for the song, with the queue showing its loading state meanwhile. A
     * disconnect with code "103" whose description is JSON with a msg shows that msg with a link
     * to the QQ user page. Other failures close the picker and show either a login prompt for
     * "103" or the code and the message. On success the track info is re-read and the picker
     * closes 500 ms later.
     */
    private void setQQTrackQuality(String quality, String qqSongId, Dialog dialogFilter) {
        AppMapQQ appMapQQ = new AppMapQQ();
        appMapQQ.put("quality", quality);
        appMapQQ.put("song_id", qqSongId);
        HttpQQ.getInfo("/quality", appMapQQ, false, new QobuzCallback<JsonQQ>() {
            @Override
            public void onStart() {
                try {
                    mViewPlaylist.loadingShow();
                } catch (Exception e) {
                }
            }

            @Override
            public void onDisconnect(int error, String code, String description) {
                if (TextUtils.equals("103", code)) {
                    try {
                        JSONObject jsonObject = new JSONObject(description);
                        String message = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(message)) {
                            try {
                                mViewPlaylist.loadingCancel();
                                dialogFilter.cancel();
                            } catch (Exception e1) {
                            }
                            ToolDialog.showQQErrorDialog(mContext, message, view -> toQQUser());
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                onError(error, code);
            }

            @Override
            public void onError(int error, String msg) {
                try {
                    mViewPlaylist.loadingCancel();
                    dialogFilter.cancel();
                } catch (Exception e) {
                }
                // 错误码 103要求登录
                if (TextUtils.equals("103", msg)) {
                    ToolDialog.showQQErrorDialog(mContext, null, view -> toQQUser());
                } else {
                    // 错误码和描述
                    String message = String.format(mContext.getString(R.string.vit_qq_play_opera), error, msg);
                    ToolDialog.showQQErrorDialog(mContext, message, null);
                }
            }

            @Override
            public void onSuccess(JsonQQ t) {
                getQQTrackInfo(null);
                try {
                    new Handler().postDelayed(() -> {
                        mViewPlaylist.loadingCancel();
                        dialogFilter.cancel();
                    }, 500);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Opens the QQ user page in the hosting activity. A context that is not a MainBaseActivity
     * makes the cast throw, and the exception is caught.
     */
    private void toQQUser() {
        try {
            ((MainBaseActivity) getContext())
                    .toFragment(VitQQUserFragment.newInstance(), "VitQQUserFragment");
        } catch (Exception e) {
            L.e("=== Error === toQQUser 执行失败", e);
        }
    }

    /**
     * Kugou quality picker, held in the shared dialog field. A choice asks the view model to
     * switch quality, and the dialog closes when the model answers. When there is no quality
     * string yet, track info is fetched first and fills the list if the track is still current.
     */
    private void showKugouTrackQuality() {
        if (mLastTrack == null) {
            return;
        }
        dialogQQTrackQuality = new VolumeDialog(mContext);
        dialogQQTrackQuality.show();
        Window window = dialogQQTrackQuality.getWindow();
        // 宽度占满
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.vit_kugou_dialog_quality);

        AdapterKugouQuality adapter = new AdapterKugouQuality(new ListenerFavorite() {
            @Override
            public void onChange(String value, boolean isFavorite) {
                kugouViewModel.setQuality(mContext, value, (aBoolean, kugouResponse) -> dialogQQTrackQuality.cancel());
            }
        });

        RecyclerView recycler = window.findViewById(R.id.vitRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);

        String work = mLastTrack.getWork();
        L.e("===音质===" + work);
        if (TextUtils.isEmpty(work)) {
            String kugouId = mLastTrack.getKugouSongId();
            kugouViewModel.getTrackInfo(mContext, kugouId, (trackWork, kugouSong) -> {
                if (null != mLastTrack && TextUtils.equals(kugouId, mLastTrack.getKugouSongId())) {
                    // 设置音质
                    mLastTrack.setWork(trackWork);
                    adapter.setData(trackWork);
                }
            });
            return;
        }

        adapter.setData(work);
    }

    /**
     * tryCaptureView always answers false, so no finger drag is captured. The position and state
     * callbacks run during the programmatic slides started by smoothSlideTo.
     */
    private class BottomDragCallbackHelper extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Turns the header's top into a fraction of the range and cross-fades the views. Top
            // 720 in a 1440 range gives 0.5, so the header and the main view are both half
            // transparent. requestLayout makes onLayout place the panes at this top during the
            // slide.
            mTopPosition = top;
            mDragOffset = (float) top / mDragRange;
            requestLayout();
            mViewHeader.setAlpha(mDragOffset);
            mViewMain.setAlpha(1f - mDragOffset);
            mViewMain.setVisibility(View.VISIBLE);
            mViewPlaylist.setVisibility(View.INVISIBLE);
            mViewHeader.setVisibility(View.VISIBLE);
            if (mDragStatusReceiver != null) {
                mDragStatusReceiver.onDragPositionChanged(mDragOffset);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Settles to the bottom on a downward fling, or when there is no vertical speed and
            // the header is past halfway; otherwise it settles to the top. A bottom target
            // collapses through minimize first.
            int top = getPaddingTop();
            if (yvel > 0 || (yvel == 0 && mDragOffset > 0.5f)) {
                top += mDragRange;
            }
            LogUtil.d("top:" + top);
            if (top != 0) {
                minimize();
            }
            mDragHelper.settleCapturedViewAt(0, top);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            LogUtil.d("mDragRange:" + mDragRange);
            return mDragRange;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between the top padding and the height minus the header's height and
            // bottom padding.
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - mViewHeader.getHeight() - mViewHeader.getPaddingBottom();
            return Math.min(Math.max(top, topBound), bottomBound);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // When a slide ends, an offset of exactly 0 hides the header and gives marquee
            // selection to the main-view texts; any other offset keeps the header with its texts
            // selected. When a drag starts, every marquee stops.
            super.onViewDragStateChanged(state);
            L.e("___+++onViewDragStateChanged___" + state);
            if (state == ViewDragHelper.STATE_IDLE) {
                // 偏移为0表示已完全展开
                boolean draggedUp = mDragOffset == 0f;
                mViewHeader.setVisibility(draggedUp ? View.GONE : View.VISIBLE);
                mHeadArtist.setSelected(!draggedUp);
                mHeadName.setSelected(!draggedUp);
                mHeadAlbum.setSelected(!draggedUp);
                mTrackArtist.setSelected(draggedUp);
                mTrackArtistRadio.setSelected(draggedUp);
                mTrackName.setSelected(draggedUp);
                mTrackAlbum.setSelected(draggedUp);
                if (mDragStatusReceiver != null) {
                    mDragStatusReceiver.onStatusChanged(draggedUp
                            ? NowPlayingDragStatusReceiver.DRAG_STATUS.DRAGGED_UP
                            : NowPlayingDragStatusReceiver.DRAG_STATUS.DRAGGED_DOWN);
                }
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                mHeadArtist.setSelected(false);
                mHeadName.setSelected(false);
                mHeadAlbum.setSelected(false);
                mTrackArtist.setSelected(false);
                mTrackArtistRadio.setSelected(false);
                mTrackName.setSelected(false);
                mTrackAlbum.setSelected(false);
                if (mDragStatusReceiver != null) {
                    mDragStatusReceiver.onStartDrag();
                }
            }
        }
    }

    /**
     * While the user drags, the time labels follow the thumb. Remaining time is shown as an
     * absolute value, so a thumb at 210 on a track of length 200 shows 10. On release the seek
     * goes to the controller that owns playback, and touchTrackProgress holds the bar there.
     */
    private class PositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) { // 手动调整进度
                int remaining = mLastTrack.getLength() - progress;
                mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(progress));
                // 设置剩余时间
                mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(Math.abs(remaining)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            try {
                seekBar.setSelected(true);
                mTrackTime.setTextColor(Color.RED);
            } catch (Exception e) {
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            touchTrackProgress = true;
            int progress = seekBar.getProgress();
            if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
                MPDRoonReadyHandler.roonSeek(progress);
            } else if (null != mLastStatus && mLastStatus.getPlayAppIsQobuzConnect()) {
                MPDQobuzConnectHandler.qobuzSeek(progress);
            } else {
                MPDCommandHandler.seekSeconds(progress);
            }
            try {
                seekBar.setSelected(false);
                mTrackTime.setTextColor(ContextCompat.getColor(getContext(), R.color.vItemTextSub));
            } catch (Exception e) {
            }
        }
    }

    private class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * Track received by onNewTrackReady. It is held until the next status so that it can be
         * stamped with that status's play app.
         */
        MPDTrack mTrack;

        @Override
        protected void onNewStatusReady(final MPDCurrentStatus status) {
            if (null != mViewPlaylist) {
                mViewPlaylist.onNewStatusReady(status);
            }
            if (null != mViewPlaylistRadio) {
                mViewPlaylistRadio.onNewStatusReady(status);
            }

            // 全局播放渠道
            int playApp = status.getPlayApp();
            // A change of play app switches the layout, except that RoonReadyNoMessage does not
            // switch it while the last status came from RoonReady.
            if (VitViewMusic.this.mMusicMode != playApp) {
                VitViewMusic.this.mMusicMode = playApp;
                if ((MPDTrack.playAppRoonReadyNoMessage != playApp)
                        || (null == mLastStatus || !mLastStatus.getPlayAppIsRoonReady())
                ) {
                    changeMusicModeView();
                }
            }

            if (null != mTrack) {
                mTrack.setPlayApp(playApp);
                MPDTrack newTrack = mTrack;
                mTrack = null;

                // When a radio is stored, its format string is put on the track.
                if (null != radioNow) {
                    newTrack.setFormatShow(radioNow.getMt(mContext));
                }

                // The track is applied unless both this status and the last one are radio, in
                // which case radioInfoSet fills the radio texts. It is also never applied for
                // QobuzConnect, RoonReady or RoonReadyNoMessage statuses.
                if (MPDTrack.playAppRadio != playApp || null == mLastStatus
                        || MPDTrack.playAppRadio != mLastStatus.getPlayApp()
                ) {
                    if (!status.getPlayAppIsQobuzConnect()
                            && !status.getPlayAppIsRoonReady()
                            && !status.getPlayAppIsRoonReadyNoMessage()) {
                        updateMPDCurrentTrack(newTrack);
                    }
                }
            }

            // A terminate flag of 1 opens the prompt; any other value closes a prompt that is
            // still on screen.
            if (1 == status.getTerminate()) {
                showAmazonErrorDialog();
            } else {
                if (null != mDialogError && mDialogError.isShowing()) {
                    mDialogError.cancel();
                }
            }

            // RoonReadyNoMessage starts the RoonReady status handler. If RoonReady already drives
            // the view, only the volume is copied and the status is not applied. Play apps other
            // than RoonReady stop the handler.
            if (MPDTrack.playAppRoonReadyNoMessage == playApp) {
                MPDRoonReadyHandler.roonStatusStart();
                if (null != mLastStatus && mLastStatus.getPlayAppIsRoonReady()) {
                    mLastStatus.setVolume(status.getVolume());
                    return;
                }
            } else if (MPDTrack.playAppRoonReady != playApp) {
                MPDRoonReadyHandler.roonStatusStop();
            }

            // QobuzConnect statuses only carry the volume into the view. Every other status stops
            // the QobuzConnect handler and is applied in full through updateMPDStatus.
            if (status.getPlayAppIsQobuzConnect()) {
                int volume = status.getVolume();

                if (null != mLastStatus) {
                    mLastStatus.setVolume(volume);
                } else {
                    updateMPDVolume(volume);
                }

                MPDQobuzConnectHandler.qobuzStatusStart();
            } else {
                MPDQobuzConnectHandler.qobuzStatusStop();
                updateMPDStatus(status);
            }
        }

        @Override
        protected void onNewTrackReady(MPDTrack newTrack) {
            mTrack = newTrack;
            if (null != mViewPlaylist) {
                mViewPlaylist.onNewTrackReady(newTrack);
            }
        }
    }

    /**
     * Fetches the queue for an empty-path track. It holds the view weakly, so a pending reply does
     * not keep the view alive. It acts only if the current track still has an empty path and the
     * first entry's source is one of those in isHidePlaylist; it then sets that source and runs
     * updateMPDCurrentTrack again. Failures are swallowed.
     */
    private static class PlaylistFetchResponseHandler extends MPDResponseFileList {
        WeakReference<VitViewMusic> mView;

        public PlaylistFetchResponseHandler(final VitViewMusic view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleTracks(List<MPDFileEntry> fileList,
                                 int fstSongPos,
                                 int count,
                                 int totalNumOfTracks,
                                 String path) {
            try {
                if (null != fileList && !fileList.isEmpty()) {
                    MPDFileEntry mpdFileEntry = fileList.get(0);
                    VitViewMusic viewMusic = mView.get();
                    if (null != viewMusic) {
                        final MPDTrack mpdTrack = viewMusic.mLastTrack;
                        if (null != mpdTrack && TextUtils.isEmpty(mpdTrack.getPath())) {

                            if (mpdFileEntry instanceof MPDTrack) {
                                MPDSource musicSource = ((MPDTrack) mpdFileEntry).getMusicSource();
                                if (VitViewMusic.isHidePlaylist(musicSource)) {
                                    mpdTrack.setMusicSource(musicSource);
                                    viewMusic.updateMPDCurrentTrack(mpdTrack);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each RoonReady update forces RoonReady mode and its layout, merges the update into the last
     * track and status, and applies both. A notify mode of 2 also triggers a resync.
     */
    private class RoonReadyStatusListener extends MPDStatusRoonReadyHandler {
        @Override
        protected void onNewRoonReadyStatusReady(MPDRoonReady newRoonReady) {
            if (null == newRoonReady) {
                return;
            }
            mMusicMode = MPDTrack.playAppRoonReady;
            changeMusicModeView();

            MPDTrack mpdTrack = newRoonReady.getMPDTrack(mLastTrack);
            if (null != mpdTrack) {
                updateMPDCurrentTrack(mpdTrack);
            }

            MPDCurrentStatus mpdStatus = newRoonReady.getMPDStatus(mLastStatus);
            updateMPDStatus(mpdStatus);

            if (2 == mpdStatus.getNotifyMode()) {
                L.e("===MPD===RoonReady 这里是定时刷新");
                resynchronizeState();
            }
        }
    }

    private class QobuzConnectStatusListener extends MPDStatusQobuzConnectHandler {
        @Override
        protected void onNewQobuzConnectStatusReady(MPDQobuzConnect newQobuzConnect) {
            if (null == newQobuzConnect) {
                return;
            }

            mMusicMode = MPDTrack.playAppQobuzConnect;
            changeMusicModeView();
            MPDTrack mpdTrack = newQobuzConnect.getMPDTrack(mLastTrack);
            if (null != mpdTrack) {
                updateMPDCurrentTrack(mpdTrack);
            }

            MPDCurrentStatus mpdStatus = newQobuzConnect.getMPDStatus(mLastStatus);
            updateMPDStatus(mpdStatus);

            if (2 == mpdStatus.getNotifyMode()) {
                L.e("===MPD===QobuzConnect 这里是定时刷新");
                resynchronizeState();
            }
        }
    }

    /**
     * The class is static and holds the view weakly, so its registration with MPDInterface does
     * not keep the view alive. Callbacks run on the looper passed in, which is the view's main
     * looper. The Handler mHandler is bound to the thread that builds the view.
     */
    private static class ServerConnectionListener extends MPDConnectionStateChangeHandler {
        private final WeakReference<VitViewMusic> mView;
        private final Handler mHandler;
        private final Runnable onDisconnected;

        ServerConnectionListener(VitViewMusic v, Looper looper) {
            super(looper);
            mView = new WeakReference<>(v);
            mHandler = new Handler();
            // Resets the view to an empty status and an empty track and tells both queues the
            // connection is lost. It runs 1 s after a disconnect unless onConnected removes it
            // first.
            onDisconnected = () -> {
                final VitViewMusic view = mView.get();
                if (null == view) {
                    return;
                }

                view.updateMPDStatus(new MPDCurrentStatus());
                view.updateMPDCurrentTrack(new MPDTrack(""));
                view.mViewPlaylist.onDisconnected();
                view.mViewPlaylistRadio.onDisconnected();
            };
        }

        @Override
        public void onConnected() {
            // A reconnect within a second cancels the pending reset, so a short drop does not
            // blank the view. The view then refreshes from the monitoring handler's last status
            // and fetches the volume again.
            mHandler.removeCallbacks(onDisconnected);
            VitViewMusic view = mView.get();
            if (null == view) {
                return;
            }

            view.updateMPDStatus(MPDStateMonitoringHandler.getHandler().getLastStatus());
            view.mViewPlaylist.onConnected();
            view.mViewPlaylistRadio.onConnected();
            view.getVolumeInfo();
        }

        @Override
        public void onDisconnected() {
            // 延迟1秒再显示断开状态, 期间重连则取消
            mHandler.postDelayed(onDisconnected, 1000);
        }

        @Override
        public void onChangedDatabase() {
        }

        @Override
        public void onChangedPlaylist() {

        }

    }
}
