/*
 * Drives a now-playing panel for an MPD-backed player with three states: a collapsed header bar,
 * an expanded main view, and a queue list laid over the main view. MPD track and status callbacks
 * reach ServerStatusListener, which passes them to updateMPDCurrentTrack and updateMPDStatus;
 * these refresh text, covers, progress, transport buttons and volume controls. ViewDragHelper and
 * onLayout place the header and main view from mDragOffset, where 0 is expanded and 1 is
 * collapsed, and mStatus records FOLD, UNFOLD or PLAYLIST. Volume changes go through changeVolume
 * and changeVolumeByKey, which ask for confirmation before crossing 80, while HTTP calls fetch
 * output-device settings, radio favourites and track details. onResume registers the MPD and
 * artwork listeners and onPause removes them, so the two must be called in pairs.
 */
package com.melvinix.orbiter.application.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.utils.BitmapUtils;
import com.melvinix.orbiter.application.utils.CoverBitmapLoader;
import com.melvinix.orbiter.application.utils.FormatHelper;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.responsehandler.MPDResponseFileList;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDCommandHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDSource;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.InfoRadio;
import com.melvinix.orbiter.vit.info.InfoRadioStation;
import com.melvinix.orbiter.vit.info.InfoUsbDacDetails;
import com.melvinix.orbiter.vit.info.airable_qobuz.JsonQobuzTrackInfo;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.json.JsonHraImage;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonRadio;
import com.melvinix.orbiter.vit.json.JsonSettingsGeneral;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.sony.fragment.VitSonyFragment;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.EnumRadio;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolDialog;
import com.melvinix.orbiter.vit.tools.ToolImage;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Also registers itself with ArtworkManager in onResume, so newAlbumImage is called whenever the
 * artwork layer finishes an album image; the view decides there whether the image belongs to its
 * own cover loader.
 */
public class VitMusicView extends FrameLayout implements ArtworkManager.onNewAlbumImageListener {
    private View mMainL1, mMainL2;
    private View mHeaderL1, mHeaderL2;
    /**
     * Last play mode taken from status.getPlayAppp(). It starts at -1, so the first status that
     * reports any other mode triggers changeMusicModeView. Value 4 selects the radio layout
     * (isRadioPlay), values 1 to 3 select the streaming header and main layout, and 0 leaves the
     * local player branch of showCoverIcon active.
     */
    int mMusicMode = -1;

    private View mViewHeader, mViewMain, mViewMultiple;
    private VitQueueView mViewPlaylist;
    private VitQueueViewRadio mViewPlaylistRadio;
    private ProgressBar mHeadProgress;
    private ImageView mHeadCover, mHeadCoverIcon, mHeadCoverIconSony, mHeadVolumeImage, mHeadPlay;
    private TextView mHeadVolumeType, mHeadArtist, mHeadName, mHeadAlbum;
    private ImageView mStreamHeaderLogo;

    private View mTrackCoverLayoutSize, mTrackInfo, mTuneinLogo, mLayoutList, mLayoutTime, mLayoutBtn, mLayoutTunein;
    private ImageView mTrackCover, mTrackCoverIcon, mTrackCoverIconSony, mTrackPlay, mTrackPlayTunein;
    private ImageView mTrackMessageSony, mTrackMqa, mTrackRepeat, mTrackRandom, mBtnQueue, mFavorite;
    private ImageView mStreamMainLogo;
    private View mBtnQueueRadio, mRadioSkip;
    private ImageView mFavoriteRadio;
    private TextView mTrackAlbum, mTrackAmazonUpSample, mTrackArtist, mTrackArtistRadio, mTrackMessage, mTrackName, mTrackTime, mTrackDuration, mTrackRemaining;
    private SeekBar mTrackProgress;

    private TextView mVolumeType, mVolumeTypeTunein, mStreamVolumeType;
    private SeekBar mVolumeProgress;
    private ImageView mVolumeDown, mVolumeUp;

    /**
     * Top of the header during a drag, written by onViewPositionChanged; onLayout uses it only
     * while the drag helper is not idle, and otherwise derives the top from mDragOffset.
     */
    private int mTopPosition;
    /**
     * Side length requested from the cover loader for the main cover. It starts at the screen
     * width and is replaced by the measured cover size once the layout pass in onFinishInflate has
     * run.
     */
    private int mTrackCoverSize;
    private final ViewDragHelper mDragHelper;
    /**
     * Distance the header can travel, recomputed in every onLayout as measured height minus header
     * height. Both smoothSlideTo and onLayout multiply an offset in the range 0..1 by this value.
     */
    private int mDragRange;
    private final ServerStatusListener mStateListener;

    private CoverBitmapLoader mCoverLoader = null;
    private NowPlayingDragStatusReceiver mDragStatusReceiver = null;
    private VitMusicViewStatusListener mStatusListener = null;
    /**
     * Set when the user releases the track seek bar. The next status that shows progress clears it
     * and redraws the bar, and a status with notify mode 2 leaves the bar where the user dropped
     * it.
     */
    private boolean touchTrackProgress;//进度条是否已经手动拉动
    /**
     * Snapshot of the most recent status. The repeat and random buttons toggle relative to it,
     * btnPlay checks its playback state, and the volume code reads its volume when mLastVolume
     * still holds the 523 marker.
     */
    private MPDCurrentStatus mLastStatus = new MPDCurrentStatus();
    /**
     * 523 marks that no volume has been recorded yet. showVolumeDialog, changeVolume and
     * changeVolumeByKey replace it with mLastStatus.getVolume() before they use it, and every
     * updateMPDStatus overwrites it with the reported volume.
     */
    private int mLastVolume = 523;
    private MPDTrack mLastTrack;
    /**
     * Deferral state for tracks with an empty path. While true, a retry of mLoadingTrack is
     * pending, and the retry runs only if no other track update has arrived in the meantime.
     */
    private boolean isLoadingUpdate;//是否歌曲正在加载
    private MPDTrack mLoadingTrack;

    private InfoRadioStation mLastInfoRadioStation;
    private VolumeDialog mDialogError;
    private VolumeDialog mDialogInfo;
    private Dialog volumeDialog;
    private Dialog volumeDialogHigher;
    private TextView volumeTitle, volumeMsg, volumeDialogNow;
    private SeekBar volumeDialogProgress;
    private ImageView volumeDialogDown, volumeDialogUp;
    private JsonSettingsGeneral volumeInfo;
    private Call<String> volumeCall;
    private boolean isChangeVolume;
    private final ServerConnectionListener mConnectionStateListener;

    /**
     * Output selection reported by the device settings: 1 shows the USB texts and checks the
     * second radio button in showAudioDialog, any other value shows the local texts and checks the
     * first.
     */
    private int dacCheck;//0内置 1USBDAC
    private InfoUsbDacDetails dacDetails;
    private Dialog dialogAudio;
    private final Context mContext;
    /**
     * Volume used by changeVolumeByKey. -2 means it has not been set yet and makes the key handler
     * seed it from mLastVolume. updateMPDVolume keeps it in step with the server only while
     * isChangeVolume is false.
     */
    private int volumeTmp = -2;
    /**
     * Becomes true once the user confirms the high-volume dialog. After that, cancelling that
     * dialog no longer snaps the volume seek bar back to its old value.
     */
    private boolean changeVolume;//是否已确认允许调节到高音量
    private VIEW_STATUS mStatus = VIEW_STATUS.FOLD;
    private InfoRadio radioNow;
    /**
     * Throttle stamp for the resync thread in updateMPDStatus. It holds the time of the last
     * resync in milliseconds, 0 before the first one, and -1 while a throttled thread is sleeping,
     * during which new threads return at once.
     */
    private long timeStatus;

    /**
     * Step sizes used by the volume buttons and keys; the server receives them as relative changes
     * rather than absolute levels.
     */
    public static final int mVolumeSizeDown = -5;
    public static final int mVolumeSizeUp = 5;
    /**
     * True only when the volume dialog was opened by a key press. volumeRunnable closes the dialog
     * only while this holds, and any touch on the dialog's buttons or seek bar clears it so the
     * dialog stays open.
     */
    private boolean volumeDialogShow;
    /**
     * A Handler created with no Looper argument binds to the looper of the thread that builds the
     * view, normally the main thread, so volumeRunnable runs on the UI thread.
     */
    private final Handler volumeHandler = new Handler();
    /**
     * Posted by changeVolumeByKey with a 5000 ms delay and removed before each new key press, so
     * the key-opened dialog closes 5 seconds after the last key unless the user has touched it.
     */
    private final Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (volumeDialogShow) {
                if (null != volumeDialog) {
                    volumeDialog.cancel();
                }
            }
        }
    };

    public VitMusicView(Context context) {
        this(context, null);
    }

    public VitMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The drag helper uses sensitivity 1.0 and the
     * BottomDragCallbackHelper below. The connection listener delivers callbacks on the main
     * looper. mLastTrack starts as an empty-path track, so later code can read its path before the
     * first real track arrives.
     */
    public VitMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDragHelper = ViewDragHelper.create(this, 1.0f, new BottomDragCallbackHelper());
        mStateListener = new ServerStatusListener();
        mTrackCoverSize = ToolSize.getScreenWidth();
        mConnectionStateListener = new ServerConnectionListener(this, getContext().getMainLooper());
        mLastTrack = new MPDTrack("");
    }


    /**
     * Binds every child view once the XML is inflated. The cover loader must exist before
     * initViewQueue, because that method hands it to the queue view. mDragOffset is set to 1 here
     * so the first layout places the panel collapsed.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mCoverLoader = new CoverBitmapLoader(this.getContext(), new CoverReceiverClass());

        //大播放器头部布局
        mViewHeader = findViewById(R.id.vit_music_layout_header);
        mViewMain = findViewById(R.id.vit_music_layout_main);
        mHeaderL1 = findViewById(R.id.vit_music_header_ll1);
        mHeaderL2 = findViewById(R.id.vit_music_header_ll2);
        mMainL1 = findViewById(R.id.vit_main_local_music);
        mMainL2 = findViewById(R.id.vit_main_stream_music);
        mHeadProgress = findViewById(R.id.vit_music_head_progress);
        // The header progress bar stays hidden until updateMPDCurrentTrack or changeMusicModeView
        // decides that the current mode shows progress.
        mHeadProgress.setVisibility(INVISIBLE);
        mHeadCover = findViewById(R.id.vit_music_head_cover);
        mHeadCoverIcon = findViewById(R.id.vit_music_head_cover_icon);
        mHeadCoverIconSony = findViewById(R.id.vit_music_head_cover_icon_sony);
        mHeadArtist = findViewById(R.id.vit_music_head_artist);
        mHeadName = findViewById(R.id.vit_music_head_track);
        mHeadAlbum = findViewById(R.id.vit_music_head_album);
        mHeadPlay = findViewById(R.id.vit_music_head_play);
        mHeadVolumeImage = findViewById(R.id.vit_music_head_volume);
        mHeadVolumeType = findViewById(R.id.vit_music_head_volume_type);
        // These selected flags are switched later by setViewSelected and the drag callbacks so
        // that only the text of the visible panel is selected; Android runs a marquee only on
        // selected TextViews that are configured for one.
        mHeadArtist.setSelected(true);
        mHeadName.setSelected(true);
        mHeadAlbum.setSelected(true);

        //大播放器主界面布局
        mTrackCoverLayoutSize = findViewById(R.id.vit_music_cover_layout_size);
        final View mTrackCoverLayout = findViewById(R.id.vit_music_cover_layout);
        mTrackCoverIcon = findViewById(R.id.vit_music_cover_icon);
        mTrackCoverIconSony = findViewById(R.id.vit_music_cover_icon_sony);
        mTrackInfo = findViewById(R.id.vit_music_info);
        mTrackInfo.setOnClickListener(v -> showInfoDialog());
        mTrackCover = findViewById(R.id.vit_music_cover);
        final View mTrackCoverLayoutCollapse = findViewById(R.id.vit_music_collapse_layout);
        // Posted so it runs after the first layout, when the container has real dimensions. The
        // cover is a square bounded by the height and by the width minus an 18-unit margin, and
        // its frame is made 1.5 times as tall. For example, if the container is 900 by 1080 and
        // getSize(18) is 48, size is min(900, 1032) = 900 and the frame becomes 900 by 1350. A
        // zero size, meaning no layout yet, leaves the screen-width default.
        mTrackCoverLayoutSize.post(() -> {
            int size = Math.min(mTrackCoverLayoutSize.getHeight(), mTrackCoverLayoutSize.getWidth() - ToolSize.getSize(18));
            L.d(mTrackCoverLayoutSize.getHeight() + " h === 封面大图计算前尺寸 === w " + mTrackCoverLayoutSize.getWidth());
            if (0 != size) {
                mTrackCoverSize = size;
                ViewGroup.LayoutParams lp = mTrackCoverLayout.getLayoutParams();
                lp.height = size * 3 / 2;
                lp.width = size;
                mTrackCoverLayout.setLayoutParams(lp);
                mTrackCoverLayout.requestLayout();
                L.d(mTrackCoverLayout.getHeight() + " h === 封面大图使用的尺寸 === w " + mTrackCoverLayout.getWidth());
            }
        });
        mTrackArtistRadio = findViewById(R.id.vit_music_artist_radio);
        mBtnQueueRadio = findViewById(R.id.vit_music_queue_radio);
        mFavoriteRadio = findViewById(R.id.vit_music_favorite_radio);
        mTrackName = findViewById(R.id.vit_music_track);
        mTrackAlbum = findViewById(R.id.vit_music_album);
        mTrackArtist = findViewById(R.id.vit_music_artist);

        //进度条和时间
        mLayoutList = findViewById(R.id.vit_music_layout_list);
        mTrackProgress = findViewById(R.id.now_playing_seekBar);
        // Seeking is sent to the server only when the thumb is released; see
        // PositionSeekBarListener.
        mTrackProgress.setOnSeekBarChangeListener(new PositionSeekBarListener());
        mLayoutTime = findViewById(R.id.vit_music_layout_time);
        mTrackTime = findViewById(R.id.vit_music_time);
        mTrackDuration = findViewById(R.id.vit_music_duration);
        mTrackRemaining = findViewById(R.id.vit_music_remaining);

        //播放按钮
        mLayoutBtn = findViewById(R.id.vit_music_layout_btn);
        mTrackPlay = findViewById(R.id.vit_music_play);
        mTrackPlayTunein = findViewById(R.id.vit_music_play_tunein);
        mTrackRepeat = findViewById(R.id.vit_music_repeat);
        mTrackRandom = findViewById(R.id.vit_music_random);
        mFavorite = findViewById(R.id.vit_music_favorite);

        //声音调节栏
        final View vit_music_volume_layout = findViewById(R.id.vit_music_volume_layout);
        final ImageView vit_music_volume = findViewById(R.id.vit_music_volume);
        mVolumeType = findViewById(R.id.vit_music_volume_type);
        mVolumeTypeTunein = findViewById(R.id.vit_music_volume_type_tunein);
        mStreamVolumeType = findViewById(R.id.vit_music_stream_volume_type);

        //tunein
        mLayoutTunein = findViewById(R.id.vit_music_layout_tunein);
        mRadioSkip = findViewById(R.id.vit_music_skip_radio);
        mTuneinLogo = findViewById(R.id.vit_music_logo_tunein);

        mTrackMqa = findViewById(R.id.vit_music_mqa);
        mTrackAmazonUpSample = findViewById(R.id.vit_music_amazon_upsample);
        mTrackMessage = findViewById(R.id.vit_music_message);
        mTrackMessageSony = findViewById(R.id.vit_music_message_sony);
        mVolumeDown = findViewById(R.id.vit_music_volume_down);
        mVolumeUp = findViewById(R.id.vit_music_volume_up);
        mVolumeProgress = findViewById(R.id.vit_music_volume_progress);
        // The inline buttons send fixed relative steps of -5 and +5 through changeVolume, which
        // may stop at the high-volume confirmation.
        mVolumeDown.setOnClickListener(v -> changeVolume(mVolumeSizeDown));
        mVolumeUp.setOnClickListener(v -> changeVolume(mVolumeSizeUp));
        mVolumeProgress.setOnSeekBarChangeListener(new VolumeSeekBarListener());

        // Starts collapsed: onLayout multiplies the offset of 1 by mDragRange, so the main view
        // begins below the visible area, level with the header.
        mDragOffset = 1;

        //点击信息栏回到大播放器界面，并退出单一音轨列表播放界面
        mViewHeader.setOnClickListener(v -> {
            // Header tap: from the queue it goes back through hidePlaylist; when already expanded
            // it only slides to offset 0; when collapsed it first switches the state with maximize
            // and then animates up.
            if (mStatus == VIEW_STATUS.PLAYLIST) {
                hidePlaylist();
            } else if (mStatus == VIEW_STATUS.UNFOLD) {
                mDragOffset = 0;
                smoothSlideTo(mDragOffset);
            } else {
                maximize();
                mDragOffset = 0;
                smoothSlideTo(mDragOffset);
            }
        });

        // On this device series the inline volume bar and type labels are hidden. showVolumeDialog
        // and getVolumeInfo later detect the series by checking whether mHeadVolumeType is visible
        // rather than asking again.
        if (ToolSave.isDeviceZ1Series(mContext)) {
            mHeadVolumeImage.setImageResource(R.mipmap.vit_music_radio_settings_z);
            mHeadVolumeType.setVisibility(GONE);
            vit_music_volume_layout.setVisibility(GONE);
            mVolumeTypeTunein.setVisibility(GONE);
        } else {
            mHeadVolumeImage.setImageResource(R.mipmap.vit_music_radio_settings);
            mHeadVolumeType.setVisibility(VISIBLE);
            vit_music_volume_layout.setVisibility(VISIBLE);
            mVolumeTypeTunein.setVisibility(VISIBLE);
        }
        // All four volume anchors open the same dialog; the view passed in sets its vertical
        // position, and the stream anchor also moves the dialog's arrow.
        mHeadVolumeImage.setOnClickListener(this::showVolumeDialog);
        vit_music_volume_layout.setOnClickListener(v -> showVolumeDialog(vit_music_volume));
        findViewById(R.id.vit_music_stream_volume).setOnClickListener(this::showVolumeDialog);
        findViewById(R.id.vit_music_volume_tunein).setOnClickListener(this::showVolumeDialog);

        //点击折叠按钮则收起到大播放器用户界面
        findViewById(R.id.vit_music_collapse)
                .setOnClickListener(v -> {
                    // Collapsing sets the FOLD state first, then animates the header back to
                    // offset 1.
                    minimize();
                    mDragOffset = 1;
                    smoothSlideTo(mDragOffset);
                });

        //点击列表图标则弹出列表
        mBtnQueue = findViewById(R.id.vit_music_queue);
        // Both queue buttons call showPlaylist, which picks the radio list or the track list from
        // the current mode.
        mBtnQueue.setOnClickListener(v -> showPlaylist());
        mBtnQueueRadio.setOnClickListener(v -> showPlaylist());

        //播放暂停
        mHeadPlay.setOnClickListener(this::btnPlay);
        // btnPlay toggles pause, except in radio mode while stopped, where it starts the radio
        // over HTTP.
        mTrackPlay.setOnClickListener(this::btnPlay);
        mTrackPlayTunein.setOnClickListener(this::btnPlay);
        //点击上一曲
        findViewById(R.id.vit_music_previous)
                .setOnClickListener(v -> MPDCommandHandler.previousSong());
        //点击下一曲
        findViewById(R.id.vit_music_next)
                .setOnClickListener(v -> MPDCommandHandler.nextSong());

        //点击循环播放图标
        mTrackRepeat.setOnClickListener(v -> {
            // Cycles through three repeat states based on the last status. For example, repeat 1
            // with single 0 turns single on; repeat 1 with single 1 turns both off; repeat 0 turns
            // repeat on. Nothing happens before a status has been stored.
            if (null == mLastStatus) return;
            if (mLastStatus.getRepeat() == 0) {//关循环->开循环
                MPDCommandHandler.setRepeat(true);
            } else if (mLastStatus.getSinglePlayback() == 0) {//开循环->单曲循环
                MPDCommandHandler.setSingle(true);
            } else {//单曲循环->无循环
                MPDCommandHandler.setSingle(false);
                MPDCommandHandler.setRepeat(false);
            }
        });

        //点击随机播放图标
        mTrackRandom.setOnClickListener(v -> {
            // Random is toggled against the last status: a stored random of 0 sends true, any
            // other value sends false.
            if (null == mLastStatus) return;
            MPDCommandHandler.setRandom(mLastStatus.getRandom() == 0);
        });

        //Sony收藏
        mFavorite.setOnClickListener(v -> {
            // Favourite toggle for the current track. The current favourite state chooses between
            // the remove and add endpoints. On success the icon and the fragment's favourite cache
            // are flipped. On failure a non-cancelable error dialog appears and closes only
            // through its button.
            AppMap mAppMap = new AppMap();
            final String trackId = mLastTrack.getSonySongId();
            mAppMap.put("type", "track");
            mAppMap.put("ids", trackId);
            final boolean b = VitSonyFragment.isFavoriteTrack(trackId);
            Http.getSonyInfoNoRetry("membership/favorite/" + (b ? "remove" : "add"), mAppMap, new SonyCallback() {
                @Override
                public void onSuccess(InfoSonyBody body) {
                    mFavorite.setImageResource(b ? R.mipmap.vit_music_big_favorite_off : R.mipmap.vit_music_big_favorite_on);
                    VitSonyFragment.changeFavoritesTrack(!b, trackId);
                }

                @Override
                public void onError(int code, String message) {
                    final Dialog mDialog = new VolumeDialog(mContext);
                    mDialog.setCancelable(false);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.show();
                    final Window mWindow = mDialog.getWindow();
                    final WindowManager.LayoutParams mLa = mWindow.getAttributes();
                    mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
                    mLa.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mWindow.setAttributes(mLa);
                    mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
                    mWindow.setContentView(R.layout.vit_dialog_error);
                    mWindow.setGravity(Gravity.CENTER);
                    TextView vit_dialog_error_text = mWindow.findViewById(R.id.vit_dialog_error_text);
                    vit_dialog_error_text.setText(String.format(mContext.getString(R.string.vit_qobuz_failed_operate), message));
                    mWindow.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v1 -> mDialog.cancel());
                }
            });
        });

        //Tunein或者工作模式Logo
        mStreamHeaderLogo = findViewById(R.id.vit_stream_head_logo);
        mStreamMainLogo = findViewById(R.id.vit_stream_main_logo);

        //Radio收藏
        mFavoriteRadio.setOnClickListener(v -> radioCollectInsertOrDelete(radioNow));
        // Opens the current radio in MainActivity; if the context is not that activity, or
        // radioNow is not usable, the exception is swallowed and the tap does nothing.
        mRadioSkip.setOnClickListener(v -> {
            try {
                final Activity mMainActivity = (Activity) getContext();
                ((MainActivity) mMainActivity).openRadio(radioNow);
            } catch (Exception ignored) {
            }
        });

        //列表
        initViewQueue();
    }

    /**
     * 初始化列表(歌曲)
     */
    private void initViewQueue() {
        // Wires both queue views. The track list receives the shared cover loader so its rows can
        // be filled through CoverReceiverClass. A tap on a track row returns to the expanded view,
        // and multi-select mode shows or hides the bottom action bar.
        mViewPlaylist = findViewById(R.id.vit_music_layout_queue);
        mViewPlaylist.setCoverLoader(mCoverLoader);

        mViewPlaylistRadio = findViewById(R.id.vit_music_layout_queue_radio);

        mViewPlaylist.setViewListener(new VitQueueViewListener() {
            @Override
            public void onViewClick(View v, int position) {
                hidePlaylist();
            }

            @Override
            public void multipleChange(boolean isMultiple) {
                mViewMultiple.setVisibility(isMultiple ? VISIBLE : GONE);
            }
        });

        // In the radio list a non-negative position plays that queue entry over HTTP, and a
        // negative position means close the list.
        mViewPlaylistRadio.setViewListener(new VitQueueViewListener() {
            @Override
            public void onViewClick(View v, int position) {
                if (0 <= position) {
                    btnPlayRadio(v, position);
                } else {
                    hidePlaylist();
                }
            }

            @Override
            public void multipleChange(boolean isMultiple) {

            }
        });

        mViewMultiple = findViewById(R.id.vit_music_layout_multiple);

        findViewById(R.id.vit_music_multiple_favorite)
                .setOnClickListener(v -> mViewPlaylist.multipleAddFavorite());
        findViewById(R.id.vit_music_multiple_playlist)
                .setOnClickListener(v -> mViewPlaylist.multipleAddPlaylist());
    }

    /**
     * 设置文字显示形式
     */
    private void setViewSelected() {
        // Selects the header text while folded or showing the queue, and the main text only while
        // expanded.
        setViewSelected(mStatus != VIEW_STATUS.UNFOLD, mStatus == VIEW_STATUS.UNFOLD);
    }

    private void setViewSelected(final boolean mHead, final boolean mMain) {
        // Guard for calls that come before onFinishInflate has bound the views.
        if (null != mHeadArtist) {
            mHeadArtist.setSelected(mHead);
            mHeadName.setSelected(mHead);
            mHeadAlbum.setSelected(mHead);
            mTrackArtist.setSelected(mMain);
            mTrackArtistRadio.setSelected(mMain);
            mTrackName.setSelected(mMain);
            mTrackAlbum.setSelected(mMain);
        }
    }

    /**
     * Builds a fresh volume popup next to the tapped view. A background resync is started first,
     * so the next status reaches updateMPDVolume while the popup's fields are already bound and
     * refreshes them. The popup fields stay set only until the popup is dismissed.
     */
    private void showVolumeDialog(final View v) {
        new Thread() {
            @Override
            public void run() {
                try {
                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                } catch (Exception ignored) {
                }
            }
        }.start();

        //判断当前设备
        final boolean isDeviceZ1Series = mHeadVolumeType.getVisibility() != VISIBLE;
        final LayoutInflater mFactory = LayoutInflater.from(mContext);
        final View mContentView = mFactory.inflate(isDeviceZ1Series ? R.layout.vit_dialog_music_volume_z : R.layout.vit_dialog_music_volume, null);
        final int mHeight = ToolSize.getSize(isDeviceZ1Series ? 100 : 236);

        //显示Dialog
        volumeDialog = new VolumeDialog(mContext);
        volumeDialog.show();
        final Window mWindow = volumeDialog.getWindow();
        mWindow.setGravity(Gravity.TOP);
        final int[] mPosition = new int[2];
        v.getLocationOnScreen(mPosition);

        //设置大小和位置
        final WindowManager.LayoutParams mLa = mWindow.getAttributes();
        mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLa.height = mHeight;
        // The popup is top-anchored and placed so that its bottom sits half an anchor height above
        // the anchor's top. For example, an anchor 100 tall at screen y 1800 with a popup height
        // of 600 gives y = 1800 - 600 - 50 = 1150.
        mLa.y = mPosition[1] - mHeight - v.getHeight() / 2;

        //样式
        mWindow.setAttributes(mLa);
        mWindow.setContentView(mContentView);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);

        // Only the full layout has the edit button and the title and message texts; on the other
        // series these fields stay null and showVolumeDialogType skips them.
        if (!isDeviceZ1Series) {
            mContentView.findViewById(R.id.vit_music_volume_edit).setOnClickListener(v12 -> {
                volumeDialogShow = false;
                volumeDialog.cancel();
                showAudioDialog();
            });
            volumeTitle = mContentView.findViewById(R.id.vit_music_volume_title);
            volumeMsg = mContentView.findViewById(R.id.vit_music_volume_msg);
        }
        volumeDialogNow = mContentView.findViewById(R.id.vit_music_volume_now);
        volumeDialogProgress = mContentView.findViewById(R.id.vit_music_volume_progress);
        volumeDialogDown = mContentView.findViewById(R.id.vit_music_volume_down);
        volumeDialogUp = mContentView.findViewById(R.id.vit_music_volume_up);

        // For the stream-mode anchor the popup's arrow is moved to the bottom centre.
        if (v.getId() == R.id.vit_music_stream_volume) {
            final View mArrow = mContentView.findViewById(R.id.vit_music_volume_arrow);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mArrow.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mArrow.setLayoutParams(lp);
        }

        volumeDialogProgress.setOnSeekBarChangeListener(new VolumeSeekBarListener());
        volumeDialogDown.setOnClickListener(v1 -> {
            volumeDialogShow = false;
            changeVolume(mVolumeSizeDown);
        });
        volumeDialogUp.setOnClickListener(v1 -> {
            volumeDialogShow = false;
            changeVolume(mVolumeSizeUp);
        });

        // Fills the popup from the last known volume, first replacing the 523 marker with the
        // status volume. A volume of -1 means the level cannot be changed, so the text, seek bar
        // and both buttons are greyed and disabled.
        if (null != mLastStatus) {//音量总框显示
            if (523 == mLastVolume) {
                mLastVolume = mLastStatus.getVolume();
            }
            if (-1 == mLastVolume) {//音量-1不可调节隐藏或者灰色
                volumeDialogNow.setTextColor(ContextCompat.getColor(mContext, R.color.vGrey25));
                volumeDialogProgress.setEnabled(false);
                volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey30)));
                volumeDialogDown.setEnabled(false);
                volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey30)));
                volumeDialogUp.setEnabled(false);
            } else {
                volumeDialogNow.setText(String.valueOf(mLastVolume));
                volumeDialogProgress.setProgress(mLastVolume);
            }
        }
        // Shows the cached device settings at once, then refreshes them; the callback redraws the
        // popup texts if it is still open.
        if (!isDeviceZ1Series) {
            showVolumeDialogType(volumeInfo);
            getVolumeInfo();
        }

        // Clearing these references on dismiss is what tells updateMPDVolume, showVolumeDialogType
        // and the seek bar listener that no popup is open.
        volumeDialog.setOnDismissListener(dialog -> {
            volumeDialogShow = false;
            volumeTitle = null;
            volumeMsg = null;
            volumeDialogNow = null;
            volumeDialogProgress = null;
            volumeDialogDown = null;
            volumeDialogUp = null;
            volumeDialog = null;
        });
    }

    /**
     * Must mirror onResume: removes the status, connection and artwork listeners added there and
     * deselects all text fields.
     */
    public void onPause() {
        L.e("+++ onPause");
        setViewSelected(false, false);
        //停止服务状态监听
        MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
        //停止服务连接状态监听
        MPDInterface.mInstance.removeMPDConnectionStateChangeListener(mConnectionStateListener);
        //取消封面图刷新监听
        ArtworkManager.getInstance(getContext().getApplicationContext()).unregisterOnNewAlbumImageListener(this);
    }

    /**
     * Registers the listeners before requesting a resync, so the fresh status produced by the
     * background resync reaches this view. Device volume settings are fetched again on each
     * resume.
     */
    public void onResume() {
        setViewSelected();

        //注册服务状态监听
        MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
        //注册服务连接状态监听
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);

        ArtworkManager.getInstance(getContext().getApplicationContext()).registerOnNewAlbumImageListener(this);

        //状态更新
        new Thread() {
            @Override
            public void run() {
                try {
                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                } catch (Exception ignored) {
                }
            }
        }.start();

        //获取音量信息
        getVolumeInfo();
    }


    // 大播放器拖拽回调，用来手动控制底部拉拽操作
    private class BottomDragCallbackHelper extends ViewDragHelper.Callback {

        /**
         * Drag callbacks for the header. tryCaptureView refuses every touch capture, so the panel
         * moves only through the smoothSlideTo animations; during those animations the callbacks
         * below update offsets, alpha, text selection and the optional drag receiver.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        /**
         * 当capturedChild被拖拽时调用（捕获View位置改变）
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Converts the header's top into an offset. For example, with a drag range of 1600 and
            // top 400 the offset is 0.25, so the header is drawn at alpha 0.25 and the main view
            // at 0.75. requestLayout lets onLayout move the main view with it.
            mTopPosition = top;
            mDragOffset = (float) top / mDragRange;

            requestLayout();

            mViewHeader.setAlpha(mDragOffset);
            mViewMain.setAlpha(1 - mDragOffset);

            mViewMain.setVisibility(VISIBLE);
            mViewPlaylist.setVisibility(INVISIBLE);
            mViewHeader.setVisibility(VISIBLE);

            if (null != mDragStatusReceiver) {
                mDragStatusReceiver.onDragPositionChanged(mDragOffset);
            }
        }

        /*
         * 手指释放时回调
         * @param releasedChild
         *            被释放的View
         * @param xvel
         *            水平方向的速度，向右为正
         * @param yvel
         *            竖直方向的速度，向下为正
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 向下滑动，或者静止释放且位置低于中线时收起
            int top = getPaddingTop();
            // Collapses when moving downward, or when released without vertical speed past the
            // halfway point; otherwise it settles at the top padding, which is the expanded
            // position.
            if (yvel > 0 || (yvel == 0 && mDragOffset > 0.5f)) {
                top += mDragRange;
            }

            LogUtil.d("top:" + top);
            if (top != 0) {
                minimize();
            }

            // 滑动，Y轴方向
            mDragHelper.settleCapturedViewAt(0, top);
            invalidate();
        }

        /**
         * 返回一个值，它表示在垂直方向捕获的View可以移动多远。
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            LogUtil.d("mDragRange:" + mDragRange);
            return mDragRange;
        }

        /**
         * Keeps the header between the top padding and a bottom bound that leaves the whole header
         * inside the view, padding included.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - mViewHeader.getHeight() - mViewHeader.getPaddingBottom();

            return Math.min(Math.max(top, topBound), bottomBound);
        }

        /**
         * When movement stops, offset 0 counts as expanded: the header is hidden and the main text
         * is selected; any other offset keeps the header and selects its text. While a drag is
         * running no text is selected, and the receiver, if set, is told that a drag started.
         */
        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            L.e("___+++onViewDragStateChanged___" + state);
            if (state == ViewDragHelper.STATE_IDLE) {
                final boolean mUp = mDragOffset == 0;

                mViewHeader.setVisibility(mUp ? GONE : VISIBLE);

                mHeadArtist.setSelected(!mUp);
                mHeadName.setSelected(!mUp);
                mHeadAlbum.setSelected(!mUp);
                mTrackArtist.setSelected(mUp);
                mTrackArtistRadio.setSelected(mUp);
                mTrackName.setSelected(mUp);
                mTrackAlbum.setSelected(mUp);

                if (null != mDragStatusReceiver) {
                    mDragStatusReceiver.onStatusChanged(mUp ? NowPlayingDragStatusReceiver.DRAG_STATUS.DRAGGED_UP : NowPlayingDragStatusReceiver.DRAG_STATUS.DRAGGED_DOWN);
                }
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                mHeadArtist.setSelected(false);
                mHeadName.setSelected(false);
                mHeadAlbum.setSelected(false);
                mTrackArtist.setSelected(false);
                mTrackArtistRadio.setSelected(false);
                mTrackName.setSelected(false);
                mTrackAlbum.setSelected(false);

                if (null != mDragStatusReceiver) {
                    mDragStatusReceiver.onStartDrag();
                }
            }
        }
    }

    /**
     * 拦截触摸事件，抬起或取消时停止拖拽
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch up or cancel stops any capture and passes the event on; otherwise the drag helper
        // decides whether to take over the gesture.
        LogUtil.d("onInterceptTouchEvent");
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            LogUtil.d("cancel");
            mDragHelper.cancel();
            return false;
        }

        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 计算位置
     */
    @Override
    public void computeScroll() {
        // Keeps driving frames while a settle animation from smoothSlideTo is still moving the
        // header.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Feeds every event to the drag helper, then consumes it only if it lands inside the header or
     * the main view, so touches elsewhere fall through to views behind this panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);

        final float x = event.getX();
        final float y = event.getY();
        boolean isHeaderViewUnder = mDragHelper.isViewUnder(mViewHeader, (int) x, (int) y)
                && isViewHit(mViewHeader, (int) x, (int) y);

        return isHeaderViewUnder || isViewHit(mViewMain, (int) x, (int) y);
    }

    /**
     * Converts a point local to this view into screen coordinates and tests it against the
     * target's screen rectangle, left and top inclusive. For example, with this view at (0, 200)
     * and the point (50, 30), the screen point (50, 230) hits a 1080 by 100 target at (0, 210).
     */
    private boolean isViewHit(View view, int x, int y) {
        final int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        final int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        final int screenX = parentLocation[0] + x;
        final int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    private float mDragOffset;

    /**
     * Places the children by hand. The header is always at mDragRange. The main view starts at the
     * drag top and uses b as its height. In the PLAYLIST state the matching list is laid from the
     * same top, shortened by the header height so the header stays uncovered, and brought to the
     * front. For example, with measured height 1800 and header 150 the range is 1650, and offset 1
     * puts the main view's top at 1650.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mDragRange = getMeasuredHeight() - mViewHeader.getMeasuredHeight();

        int top = mTopPosition;
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            top = (int) (mDragRange * mDragOffset);
        }
        mViewHeader.layout(0, mDragRange, r, mDragRange + mViewHeader.getMeasuredHeight());

        mViewMain.layout(0, top, r, top + b);
        if (mStatus.equals(VIEW_STATUS.PLAYLIST)) {
            if (isRadioPlay()) {
                mViewPlaylistRadio.layout(0,
                        top,
                        r,
                        top + b - mViewHeader.getMeasuredHeight());

                bringChildToFront(mViewPlaylistRadio);
            } else {
                mViewPlaylist.layout(0,
                        top,
                        r,
                        top + b - mViewHeader.getMeasuredHeight());

                bringChildToFront(mViewPlaylist);
            }
        } else {
            bringChildToFront(mViewMain);
        }
    }

    /**
     * Current panel state; the status listener receives the same value whenever it changes.
     */
    public VIEW_STATUS getStatus() {
        return mStatus;
    }

    /**
     * Key events should reach this panel only while it is fully expanded.
     */
    public boolean canDispatchKey() {
        return mStatus == VIEW_STATUS.UNFOLD;
    }

    /**
     * 大播放器收缩至小播放器
     */
    public void minimize() {
        // Switches the state to FOLD and sets the offset to 1 without animating; callers that want
        // motion follow it with smoothSlideTo(1).
        mStatus = VIEW_STATUS.FOLD;
        if (null != mStatusListener) {
            mStatusListener.onStatusChanged(VIEW_STATUS.FOLD);
        }

        mViewMain.setVisibility(INVISIBLE);
        mViewHeader.setVisibility(VISIBLE);
        mViewPlaylist.setVisibility(GONE);
        mViewPlaylistRadio.setVisibility(GONE);
        mViewMultiple.setVisibility(GONE);

        setViewSelected();
        mViewHeader.setAlpha(1f);
        mDragOffset = 1f;
    }

    /**
     * 小播放器展开到大播放器
     */
    public void maximize() {
        // Device volume settings are fetched only when coming from another state. The favourite
        // icon is refreshed each time because the favourite may have changed elsewhere. The MPD
        // resync runs only when the state actually changed.
        if (mStatus != VIEW_STATUS.UNFOLD) getVolumeInfo();

        final VIEW_STATUS oldStatus = mStatus;
        final VIEW_STATUS newStatus = VIEW_STATUS.UNFOLD;
        mStatus = newStatus;
        if (null != mStatusListener) {
            mStatusListener.onStatusChanged(VIEW_STATUS.UNFOLD);
        }

        mViewMain.setVisibility(VISIBLE);
        mViewHeader.setVisibility(INVISIBLE);
        mViewPlaylist.setVisibility(INVISIBLE);
        mViewPlaylistRadio.setVisibility(INVISIBLE);
        mViewMultiple.setVisibility(GONE);

        setViewSelected();
        if (null != mLastTrack && mLastTrack.isSony()) {
            mFavorite.setImageResource(VitSonyFragment.isFavoriteTrack(mLastTrack.getSonySongId()) ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
        }

        // 如果状态没变化，则不需要重新同步状态。
        if (oldStatus == newStatus) return;

        new Thread() {
            @Override
            public void run() {
                try {
                    MPDStateMonitoringHandler.getHandler().resynchronizeState();
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    /**
     * 大播放器列表界面退出动作
     */
    public void hidePlaylist() {
        // Back from the queue: the first step leaves multi-select mode and a second step returns
        // to the expanded view.
        if (mViewPlaylist.isMultiple()) {
            hidePlaylistMultiple();
        } else {
            maximize();
        }
    }

    /**
     * 大播放器列表（歌曲）多选界面退出动作
     */
    public void hidePlaylistMultiple() {
        mViewPlaylist.multipleStatusChange(false);
        mViewMultiple.setVisibility(GONE);
    }

    /**
     * 小播放器展开到列表（歌曲）界面
     */
    public void showPlaylist() {

        // The queue covers the main view with the header visible. The radio list is used in radio
        // mode and the track list otherwise; onLayout then positions whichever list matches.
        final VIEW_STATUS newStatus = VIEW_STATUS.PLAYLIST;

        mStatus = newStatus;
        if (null != mStatusListener) {
            mStatusListener.onStatusChanged(VIEW_STATUS.PLAYLIST);
        }

        mViewMain.setVisibility(INVISIBLE);
        mViewHeader.setVisibility(VISIBLE);
        mViewHeader.setAlpha(1f);
        if (isRadioPlay()) {
            mViewPlaylistRadio.setVisibility(VISIBLE);
        } else {
            mViewPlaylist.setVisibility(VISIBLE);
        }

        setViewSelected();
    }

    /**
     * 函数解析
     * smoothSlideViewTo：平滑移动View
     * 该方法的返回值表示当前View是否被移动到指定位置
     */
    public boolean smoothSlideTo(float slideOffset) {
        // Maps an offset to a header top. For example, an offset of 0.5 with padding 0 and a range
        // of 1650 targets y = 825. Returns true if an animation was started, after scheduling the
        // first frame.
        final int topBound = getPaddingTop();
        int y = (int) (topBound + slideOffset * mDragRange);
        if (mDragHelper.smoothSlideViewTo(mViewHeader, mViewHeader.getLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    /**
     * Only logs; removing the listeners is left to onPause.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.e("+++ onFinishInflate");
    }

    // MPD服务状态变化监听处理
    private class ServerStatusListener extends MPDStatusChangeHandler {
        /**
         * Track waiting to be shown. onNewTrackReady stores it, and the next onNewStatusReady
         * takes it once, so the track is updated together with the queue length from that status.
         */
        MPDTrack mTrack;

        /**
         * Order per status: both queues get the status, a changed play mode switches layouts, a
         * pending track is shown, the terminate flag opens or closes the error dialog, and finally
         * the controls are updated. Doing the mode switch before the track keeps showCoverIcon
         * reading the new mode.
         */
        @Override
        protected void onNewStatusReady(MPDCurrentStatus status) {
            if (mViewPlaylist != null) {
                mViewPlaylist.onNewStatusReady(status);
            }
            if (mViewPlaylistRadio != null) {
                mViewPlaylistRadio.onNewStatusReady(status);
            }

            final int playAppp = status.getPlayAppp();
            if (mMusicMode != playAppp) {
                mMusicMode = playAppp;
                changeMusicModeView();
            }
            final MPDTrack mTrack = this.mTrack;
            if (null != mTrack) {
                this.mTrack = null;
                if (null != radioNow) {
                    // In radio mode a track takes its format text from the station stored by
                    // radioInfoSet.
                    mTrack.setFormatShow(radioNow.getMt(mContext));
                }
                mTrack.setQueueLength(status.getPlaylistLength());
                updateMPDCurrentTrack(mTrack);
            }

            // A terminate flag of 1 opens the playback-termination dialog; any other value closes
            // it if it is showing.
            if (1 == status.getTerminate()) {
                showAmazonErrorDialog();
            } else if (null != mDialogError && mDialogError.isShowing()) {
                mDialogError.cancel();
            }

            updateMPDStatus(status);
        }

        @Override
        protected void onNewTrackReady(MPDTrack track) {
            this.mTrack = track;
            if (mViewPlaylist != null) {
                mViewPlaylist.onNewTrackReady(track);
            }
        }
    }

    // 封面图显示回调
    private class CoverReceiverClass implements CoverBitmapLoader.CoverBitmapListener {

        /**
         * The three-argument form passes the image path in place of the file path.
         */
        @Override
        public void receiveBitmap(Bitmap bitmap, int requestCode, String imagePath) {
            receiveBitmap(bitmap,requestCode,imagePath,imagePath);
        }

        @Override
        public void receiveBitmap(Bitmap bitmap, CoverBitmapLoader.IMAGE_TYPE type) {
            // DO NOTHING
        }

        /**
         * Receives bitmaps from the cover loader, possibly on another thread, and applies them on
         * the UI thread. A position other than -1 is a queue row. Position -1 is the main cover,
         * and bitmaps whose image path differs from the current track's are dropped so a slow load
         * cannot overwrite a newer cover. A null bitmap shows the default cover.
         */
        @Override
        public void receiveBitmap(Bitmap bitmap, int pos, String filePath, String imagePath) {
            L.d("=== 图片 大播放器 是否有拿到图片:" + (bitmap != null) + " [pos] " + pos + " [filePath] " + filePath + " [imagePath] " + imagePath);

            //判断上下文信息是否存在
            final Activity mActivity = (Activity) getContext();
            if (mActivity == null) {
                return;
            }

            //更新封面
            mActivity.runOnUiThread(() -> {
                if (-1 != pos && null != mViewPlaylist) {
                    mViewPlaylist.showImage(bitmap, pos, imagePath);
                } else {
                    if (null != mLastTrack && !TextUtils.equals(mLastTrack.getImagePath(), imagePath)) {
                        return;
                    }

                    if (null == bitmap) {
                        showDefaultCover();
                    } else {
                        mHeadCover.setImageBitmap(bitmap);
                        final Bitmap bitmap2 = BitmapUtils.createReflectionImageWithOrigin(bitmap);
                        mTrackCover.setImageBitmap(bitmap2);
                    }
                }
            });
        }
    }

    private void showDefaultCover() {
        showDefaultCover(null);
    }

    /**
     * Glide requests on both cover views are cleared first so a pending load cannot replace the
     * default afterwards. The main cover gets the reflection image made from the default resource.
     * Any exception leaves the covers unchanged.
     */
    private void showDefaultCover(MPDTrack track) {
        try {
            final int[] mCovers = getDefaultCover(track);
            final int mTrackDef = mCovers[0];
            final int mHeadDef = mCovers[1];
            Glide.with(mContext).clear(mHeadCover);
            Glide.with(mContext).clear(mTrackCover);
            mHeadCover.setImageResource(mHeadDef);
            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), mTrackDef));
            mTrackCover.setImageBitmap(mTrackBmp);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns four resource ids in the order main, header, failed main, failed header. Radio mode
     * ignores the track. A null track, or a source without its own branch, keeps the generic
     * icons, while each listed source has its own placeholder and failure image.
     */
    private int[] getDefaultCover(MPDTrack track) {
        int mTrackDef;
        int mHeadDef;
        int mFailedTrackDef;
        int mFailedHeadDef;
        if (isRadioPlay()) {
            mTrackDef = R.drawable.vit_radio_default;
            mHeadDef = R.mipmap.vit_music_radio;
            mFailedTrackDef = R.drawable.vit_radio_default;
            mFailedHeadDef = R.mipmap.vit_music_radio;
        } else {
            mTrackDef = R.drawable.vit_icon_512;
            mHeadDef = R.drawable.vit_icon_180;
            mFailedTrackDef = R.drawable.vit_icon_512;
            mFailedHeadDef = R.drawable.vit_icon_180;
            if (null == track) return new int[]{mTrackDef, mHeadDef, mFailedTrackDef, mFailedHeadDef};

            final MPDSource mSource = track.getMusicSource();
            if (MPDSource.TUNEIN == mSource) {
                mTrackDef = R.drawable.vit_tunein_default;
                mHeadDef = R.drawable.vit_tunein_default;
                mFailedTrackDef = R.drawable.vit_tunein_default_failed;
                mFailedHeadDef = R.drawable.vit_tunein_default_failed;
            } else if (MPDSource.SONY == mSource) {
                mTrackDef = R.drawable.vit_sony_default;
                mHeadDef = R.drawable.vit_sony_default;
                mFailedTrackDef = R.drawable.vit_sony_default_failed;
                mFailedHeadDef = R.drawable.vit_sony_default_failed;
            } else if (MPDSource.AMAZON == mSource) {
                mTrackDef = R.drawable.vit_amazon_default;
                mHeadDef = R.drawable.vit_amazon_default;
                mFailedTrackDef = R.drawable.vit_amazon_default_failed;
                mFailedHeadDef = R.drawable.vit_amazon_default_failed;
            } else if (MPDSource.TIDAL == mSource) {
                mTrackDef = R.drawable.vit_tidal_default;
                mHeadDef = R.drawable.vit_tidal_default;
                mFailedTrackDef = R.drawable.vit_tidal_default_failed;
                mFailedHeadDef = R.drawable.vit_tidal_default_failed;
            } else if (MPDSource.QOBUZ == mSource || MPDSource.AIRABLE_QOBUZ == mSource) {
                mTrackDef = R.drawable.vit_qobuz_default;
                mHeadDef = R.drawable.vit_qobuz_default;
                mFailedTrackDef = R.drawable.vit_qobuz_default_failed;
                mFailedHeadDef = R.drawable.vit_qobuz_default_failed;
            } else if (MPDSource.HRA == mSource) {
                mTrackDef = R.drawable.vit_hra_default;
                mHeadDef = R.drawable.vit_hra_default;
                mFailedTrackDef = R.drawable.vit_hra_default_failed;
                mFailedHeadDef = R.drawable.vit_hra_default_failed;
            } else if (MPDSource.TIDAL_CONNECT == mSource) {
                mTrackDef = R.drawable.vit_tidal_connect_default;
                mHeadDef = R.drawable.vit_tidal_connect_default_small;
                mFailedTrackDef = R.drawable.vit_tidal_connect_default;
                mFailedHeadDef = R.drawable.vit_tidal_connect_default_small;
            }
        }
        return new int[]{mTrackDef, mHeadDef, mFailedTrackDef, mFailedHeadDef};
    }

    /**
     * Loads covers from URLs. The main cover falls back to the preview URL, and when both are
     * empty the defaults are shown. In radio mode the header always shows the fixed radio default.
     * The main cover is loaded as a bitmap so the reflection image can be built from the
     * placeholder, the result or the failure image.
     */
    private void showHttpCover(MPDTrack track) {
        try {
            final String mUrlHead = track.getCoverPreview();
            String mUrlTrack = track.getCover();
            if (TextUtils.isEmpty(mUrlTrack)) {
                mUrlTrack = mUrlHead;
            }
            if (TextUtils.isEmpty(mUrlTrack)) {
                showDefaultCover(track);
                return;
            }
            final int[] mDrawables = getDefaultCover(track);
            final int mTrackDef = mDrawables[0];
            final int mHeadDef = mDrawables[1];
            final int mFailedTrackDef = mDrawables[2];
            final int mFailedHeadDef = mDrawables[3];

            if (isRadioPlay()) {
                Glide.with(mContext).load(mHeadDef).into(mHeadCover);
            } else {
                Glide.with(mContext)
                        .load(mUrlHead)
                        .placeholder(mHeadDef)
                        .error(mFailedHeadDef).into(mHeadCover);
            }
            Glide.with(mContext)
                    .asBitmap()
                    .load(mUrlTrack)
                    .placeholder(mTrackDef)
                    .error(mFailedTrackDef)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), mTrackDef));
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(resource);
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), mFailedTrackDef));
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Mode 4 is the radio layout; every radio-specific branch in this class depends on this test.
     */
    private boolean isRadioPlay() {
        return 4 == mMusicMode;
    }

    /**
     * Covers for one source. With no preview URL both covers get the default. With both URLs the
     * header loads the preview and the main cover loads the large image. With only a preview, the
     * preview fills both covers and a second request asks the server for a master cover.
     */
    private void showHraCover(final MPDTrack track) {
        Glide.with(mContext).clear(mHeadCover);
        Glide.with(mContext).clear(mTrackCover);
        final String mUrlShow = track.getCoverPreview();
        final String mUrlBig = track.getCover();
        if (TextUtils.isEmpty(mUrlShow)) {
            mHeadCover.setImageResource(R.drawable.vit_hra_default);
            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), R.drawable.vit_hra_default));
            mTrackCover.setImageBitmap(mTrackBmp);
            return;
        }
        if (!TextUtils.isEmpty(mUrlBig)) {//有高清图：小图展示预览图，大图展示高清图
            Glide.with(mContext)
                    .load(mUrlShow)
                    .placeholder(R.drawable.vit_hra_default)
                    .error(R.drawable.vit_hra_default_failed)
                    .into(mHeadCover);
            Glide.with(mContext)
                    .asBitmap()
                    .load(mUrlBig)
                    .placeholder(R.drawable.vit_hra_default)
                    .error(R.drawable.vit_hra_default_failed)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), R.drawable.vit_hra_default));
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(resource);
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), R.drawable.vit_hra_default_failed));
                            mTrackCover.setImageBitmap(mTrackBmp);
                        }
                    });
        } else {//有缩略图展示缩略图，没有显示默认图，如果有高清图展示高清图
            // A null tag lets the preview callbacks draw the main cover. The master cover sets the
            // tag to 1, so a late preview callback cannot replace it.
            mTrackCover.setTag(null);
            Glide.with(mContext)
                    .asBitmap()
                    .load(mUrlShow)
                    .placeholder(R.drawable.vit_hra_default)
                    .error(R.drawable.vit_hra_default_failed)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            mHeadCover.setImageResource(R.drawable.vit_hra_default);
                            if (null == mTrackCover.getTag()) {
                                final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), R.drawable.vit_hra_default));
                                mTrackCover.setImageBitmap(mTrackBmp);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mHeadCover.setImageBitmap(resource);
                            if (null == mTrackCover.getTag()) {
                                final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(resource);
                                mTrackCover.setImageBitmap(mTrackBmp);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mHeadCover.setImageResource(R.drawable.vit_hra_default_failed);
                            if (null == mTrackCover.getTag()) {
                                final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(BitmapFactory.decodeResource(getResources(), R.drawable.vit_hra_default_failed));
                                mTrackCover.setImageBitmap(mTrackBmp);
                            }
                        }
                    });
            final AppMap mMap = new AppMap();
            mMap.put("hra_play", "get_cover");
            mMap.put("track_id", track.getHRASongId());
            Http.getInfoLong(mMap, new AppCallback<JsonHraImage>() {
                @Override
                public void onSuccess(JsonHraImage object) {
                    // Results are dropped if the current track's path no longer matches the one
                    // this request was made for; the check is repeated when the image arrives
                    // because the track may change while it downloads.
                    if (null != mLastTrack && !TextUtils.equals(mLastTrack.getPath(), track.getPath())) {
                        return;
                    }
                    final String mUrlMaster = object.getCover_master();
                    if (TextUtils.isEmpty(mUrlMaster)) return;
                    Glide.with(mContext)
                            .asBitmap()
                            .load(mUrlMaster)
                            .placeholder(R.drawable.vit_hra_default)
                            .error(R.drawable.vit_hra_default_failed)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (null != mLastTrack && !TextUtils.equals(mLastTrack.getPath(), track.getPath())) {
                                        return;
                                    }
                                    mTrackCover.setTag(1);
                                    final Bitmap mTrackBmp = BitmapUtils.createReflectionImageWithOrigin(resource);
                                    mTrackCover.setImageBitmap(mTrackBmp);
                                }
                            });
                }

                @Override
                public void onError(int code, String message) {

                }
            });
        }
    }

    /**
     * Handles the track position bar. While the thumb is held, the time text and the third layer
     * of the progress drawable are tinted red; if the drawable is not a LayerDrawable the tint
     * step is skipped.
     */
    private class PositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            try {
                int mMarkColor = ContextCompat.getColor(getContext(), R.color.colorRed);
                mTrackTime.setTextColor(mMarkColor);
                ((LayerDrawable) seekBar.getProgressDrawable()).getDrawable(2).setColorFilter(mMarkColor, PorterDuff.Mode.SRC);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user moves update the labels, from the current track's length. For example,
            // length 240 and progress 60 show 1:00 elapsed and the remaining 180 seconds in the
            // minus format; the absolute value keeps the text positive if progress passes the
            // length.
            if (fromUser) {
                final int length = mLastTrack.getLength();
                int remaining = length - progress;
                mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(progress));
                mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(Math.abs(remaining)));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent once on release. The flag lets updateMPDStatus leave the bar alone
            // until a status that shows progress arrives.
            touchTrackProgress = true;
            MPDCommandHandler.seekSeconds(seekBar.getProgress());
            try {
                mTrackTime.setTextColor(ContextCompat.getColor(getContext(), R.color.vGreyAA));
                ((LayerDrawable) seekBar.getProgressDrawable()).getDrawable(2).setColorFilter(ContextCompat.getColor(getContext(), R.color.vOrange), PorterDuff.Mode.SRC);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shared by the inline volume bar and the popup bar. The level at touch start comes from the
     * last status and the difference is sent on release. For example, starting at 30 and releasing
     * at 45 sends +15 through changeVolume, which may stop at the high-volume confirmation.
     */
    private class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private int oldVolume;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (null != volumeDialogNow) {
                volumeDialogNow.setText(String.valueOf(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            oldVolume = mLastStatus.getVolume();
            // Touching the bar cancels the key-press auto-dismiss, so the popup stays open while
            // the user drags.
            volumeDialogShow = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            final int moreVolume = seekBar.getProgress() - oldVolume;
            changeVolume(seekBar, moreVolume);
        }
    }

    /**
     * Receiver for drag progress: onStartDrag when a drag begins, onDragPositionChanged with each
     * new offset, and onStatusChanged with the final up or down state once movement stops.
     */
    public interface NowPlayingDragStatusReceiver {

        enum DRAG_STATUS {
            DRAGGED_UP, DRAGGED_DOWN
        }

        enum VIEW_SWITCHER_STATUS {
            COVER_VIEW, PLAYLIST_VIEW
        }

        void onStartDrag();

        void onDragPositionChanged(float slideOffset);

        void onStatusChanged(final DRAG_STATUS status);

        void onSwitchedViews(final VIEW_SWITCHER_STATUS status);
    }

    /**
     * FOLD is the collapsed header, UNFOLD the expanded main view, and PLAYLIST a queue list over
     * the main view with the header visible.
     */
    public enum VIEW_STATUS {
        FOLD, UNFOLD, PLAYLIST
    }

    /**
     * Told about every state change, immediately on registration, and about a radio whose
     * favourite state was toggled here.
     */
    public interface VitMusicViewStatusListener {
        void onStatusChanged(final VIEW_STATUS status);

        void onRadioChanged(InfoRadio radio);
    }

    // MPD服务连接状态变化监听处理
    private static class ServerConnectionListener extends MPDConnectionStateChangeHandler {
        /**
         * Holds the view weakly, so the MPD connection layer does not keep a detached view alive;
         * each callback returns early once the view has been collected.
         */
        private WeakReference<VitMusicView> mNPV = null;

        ServerConnectionListener(VitMusicView npv, Looper looper) {
            super(looper);
            mNPV = new WeakReference<>(npv);
        }

        /**
         * On connect the last known status is redrawn, both queues reload, and device volume
         * settings are fetched again.
         */
        @Override
        public void onConnected() {
            VitMusicView mView;
            if ((mView = mNPV.get()) == null) return;

            mView.updateMPDStatus(MPDStateMonitoringHandler.getHandler().getLastStatus());
            mView.mViewPlaylist.onConnected();
            mView.mViewPlaylistRadio.onConnected();
            mView.getVolumeInfo();
        }

        /**
         * On disconnect an empty status and an empty track blank the progress, controls and text,
         * and both queues are told to clear.
         */
        @Override
        public void onDisconnected() {
            VitMusicView mView;
            if ((mView = mNPV.get()) == null) return;

            mView.updateMPDStatus(new MPDCurrentStatus());
            mView.updateMPDCurrentTrack(new MPDTrack(""));
            mView.mViewPlaylist.onDisconnected();
            mView.mViewPlaylistRadio.onDisconnected();
        }

        @Override
        public void onChangedDatabase() {
        }

        @Override
        public void onChangedPlaylist() {
        }
    }

    /**
     * Applies one status. Length and elapsed time always update, with elapsed clamped to the
     * length. A notify mode of 2 turns off showProgress, so play icons, repeat, random and volume
     * keep their previous look for that status. The status and its volume are stored at the end
     * for the button handlers.
     */
    private void updateMPDStatus(MPDCurrentStatus status) {
        int mPlayback = MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == status.getPlaybackState() ? 1 : 0;

        int length = status.getTrackLength();

        if (null != mViewPlaylist) {
            mViewPlaylist.setTrackLength(length);
        }

        mHeadProgress.setMax(length);
        mTrackProgress.setMax(length);

        int elapsedTime = status.getElapsedTime();

        if (elapsedTime > length) {
            elapsedTime = length;
        }
        int showProgress = 2 != status.getNotifyMode() ? 1 : 0;

        // Early in a playing track (elapsed under 5 seconds), another resync is requested from a
        // background thread, at most about once per second. For example, after a resync at t = 0,
        // a status at t = 400 ms marks the stamp -1, sleeps 1 s and resyncs near t = 1400; threads
        // started during that sleep return at once.
        if (0 != mPlayback && 0 != showProgress && 5 > elapsedTime) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        if (-1 == timeStatus) return;
                        long mTime = System.currentTimeMillis();
                        if (0 != timeStatus && 1000 > mTime - timeStatus) {
                            timeStatus = -1;
                            sleep(1000);
                        }
                        timeStatus = System.currentTimeMillis();
                        MPDStateMonitoringHandler.getHandler().resynchronizeState();
                    } catch (Exception ignored) {
                    }
                }
            }.start();
        }
        int remaining = length - elapsedTime;

        mHeadProgress.setProgress(elapsedTime);

        mTrackDuration.setText(FormatHelper.secondToMinuteAndSecond(length));

        // 如果进度条正在拖动，则不需要重新刷新
        if (!mTrackProgress.isPressed()) {
            // After a user seek, the bar is redrawn only by a status that shows progress, which
            // also clears the flag; while the user is pressing the bar it is never redrawn.
            if (touchTrackProgress) {
                if (0 != showProgress) {
                    touchTrackProgress = false;
                    mTrackProgress.setProgress(elapsedTime);
                    mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(elapsedTime));
                    mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(remaining));
                }
            } else {
                mTrackProgress.setProgress(elapsedTime);
                mTrackTime.setText(FormatHelper.secondToMinuteAndSecond(elapsedTime));
                mTrackRemaining.setText(FormatHelper.secondToMinusMinuteAndSecond(remaining));
            }
        }

        if (0 != showProgress) {
            if (0 != mPlayback) {
                mHeadPlay.setImageResource(R.mipmap.vit_music_pause);
                mTrackPlay.setImageResource(R.mipmap.vit_music_pause);
                mTrackPlayTunein.setImageResource(R.mipmap.vit_music_pause);
                // While playing, the message line and the format badges are worked out by
                // FormatHelper from the current track and status; when paused the badges are
                // hidden and the line is cleared.
                final String mip = FormatHelper.trackMessage(getContext(), mLastTrack, status, mTrackMqa, mTrackAmazonUpSample);
                mTrackMessage.setText(mip);
            } else {
                mHeadPlay.setImageResource(R.mipmap.vit_music_play);
                mTrackPlay.setImageResource(R.mipmap.vit_music_play);
                mTrackPlayTunein.setImageResource(R.mipmap.vit_music_play);
                mTrackMqa.setVisibility(INVISIBLE);
                mTrackAmazonUpSample.setVisibility(INVISIBLE);
                mTrackMessage.setText(null);
            }

            // Repeat icon: single playback with repeat shows the single icon, repeat alone shows
            // on, no repeat shows off; single without repeat also shows off.
            if (1 == status.getRepeat()) {
                if (1 == status.getSinglePlayback()) {//单曲循环
                    mTrackRepeat.setImageResource(R.mipmap.vit_music_repeat_single);
                } else {//列表循环已开启
                    mTrackRepeat.setImageResource(R.mipmap.vit_music_repeat_on);
                }
            } else {//列表循环已关闭
                mTrackRepeat.setImageResource(R.mipmap.vit_music_repeat_off);
            }

            mTrackRandom.setImageResource(1 == status.getRandom() ? R.mipmap.vit_music_random_on : R.mipmap.vit_music_random_off);

            updateMPDVolume(status.getVolume());
        }

        // 记下最后一次状态
        mLastStatus = status;
        mLastVolume = status.getVolume();
    }

    /**
     * Redraws the volume controls. volumeTmp follows the server only while no key change is
     * running. -1 locks everything at 100 with the max text. 0 shows the mute icon and disables
     * both buttons. Bars are not moved while either is pressed or during a key change. Popup parts
     * are touched only if the popup is open.
     */
    private void updateMPDVolume(int volume) {
        if (!isChangeVolume) {
            volumeTmp = volume;
        }
        boolean noChangeVolumeHeadBar;
        if (-1 == volume) {//音量-1不可调节隐藏或者灰色
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_down);
            mVolumeUp.setVisibility(VISIBLE);
            mVolumeDown.setEnabled(false);
            mVolumeUp.setEnabled(false);
            mVolumeProgress.setProgress(100);
            mVolumeProgress.setEnabled(false);

            if (null != volumeDialogNow) {
                volumeDialogNow.setTextColor(ContextCompat.getColor(mContext, R.color.vGrey25));
                volumeDialogNow.setText(R.string.vit_volume_title_max);
            }
            if (null != volumeDialogProgress) {
                volumeDialogProgress.setProgress(100);
                volumeDialogProgress.setEnabled(false);
            }
            if (null != volumeDialogDown) {
                volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey30)));
                volumeDialogDown.setEnabled(false);
            }
            if (null != volumeDialogUp) {
                volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey30)));
                volumeDialogUp.setEnabled(false);
            }
        } else {
            if (0 == volume) {
                mVolumeDown.setImageResource(R.mipmap.vit_music_volume_off);
                mVolumeUp.setVisibility(INVISIBLE);
                mVolumeDown.setEnabled(false);
                mVolumeUp.setEnabled(false);
            } else {
                mVolumeDown.setImageResource(R.mipmap.vit_music_volume_down);
                mVolumeUp.setVisibility(VISIBLE);
                mVolumeDown.setEnabled(true);
                mVolumeUp.setEnabled(true);
            }
            mVolumeProgress.setEnabled(true);
            if (!isChangeVolume) {
                noChangeVolumeHeadBar = mVolumeProgress.isPressed() || (null != volumeDialogProgress && volumeDialogProgress.isPressed());
                if (!noChangeVolumeHeadBar) {
                    mVolumeProgress.setProgress(volume);
                    if (null != volumeDialogProgress) {
                        volumeDialogProgress.setProgress(volume);
                        volumeDialogProgress.setEnabled(true);
                    }
                    if (null != volumeDialogNow) {
                        volumeDialogNow.setTextColor(ContextCompat.getColor(mContext, R.color.vOrange));
                        volumeDialogNow.setText(String.valueOf(volume));
                    }
                }
            }
            if (null != volumeDialogDown) {
                volumeDialogDown.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey25)));
                volumeDialogDown.setEnabled(true);
            }
            if (null != volumeDialogUp) {
                volumeDialogUp.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.vGrey25)));
                volumeDialogUp.setEnabled(true);
            }
        }
    }

    /**
     * 更新当前歌曲信息
     */
    private void updateMPDCurrentTrack(MPDTrack track) {
        // Shows a new current track. An empty path that does not already belong to a connected
        // stream is resolved first: the track queue is asked whether its first entry is that kind
        // of stream, and a null answer starts an MPD queue query whose handler may call this
        // method again.
        final String currentPath = track.getPath();
        MPDSource mSource = track.getMusicSource();
        if (TextUtils.isEmpty(currentPath) && !track.isTidalConnect()) {
            final Boolean mTRadio = mViewPlaylist.tidalConnectInFirst();
            if (null == mTRadio) {
                MPDQueryHandler.getCurrentPlaylist(new PlaylistFetchResponseHandler(VitMusicView.this));
            } else {
                if (mTRadio) {//TidalConnect
                    mSource = MPDSource.TIDAL_CONNECT;
                    track.setMusicSource(mSource);
                }
            }
        }

        //歌曲列表刷新前始终收起按住拖动开启的多选模式
        if (mStatus.equals(VIEW_STATUS.PLAYLIST)) {
            // In the queue state, radio mode or a connected stream closes multi-select and returns
            // to the expanded view. In radio mode this happens only when the track list itself is
            // visible.
            if (isRadioPlay() || MPDSource.TIDAL_CONNECT == mSource) {
                if (mViewPlaylist.isMultiple()) {
                    hidePlaylistMultiple();
                }
                if (!isRadioPlay() || VISIBLE == mViewPlaylist.getVisibility()) {
                    maximize();
                }
            }
        }

        // 延时同步最后加载路径
        if (!isLoadingUpdate && null != mLastTrack && TextUtils.isEmpty(currentPath) && !TextUtils.isEmpty(mLastTrack.getPath())) {
            // An empty path right after a track that had one is held back for 1 second. The retry
            // shows it only if no other update arrived meanwhile, because any other call clears
            // isLoadingUpdate or replaces mLoadingTrack. When the retry runs, the flag is still
            // set, so it takes the else branch and the track is shown.
            new Handler().postDelayed(() -> {
                if (!isLoadingUpdate || mLoadingTrack != track) return;
                updateMPDCurrentTrack(track);
            }, 1000);
            mLoadingTrack = track;
            isLoadingUpdate = true;
            return;
        } else {
            if (isLoadingUpdate) {
                isLoadingUpdate = false;
            }
        }

        // The previous path decides below whether the local cover needs reloading.
        final String mPre = null == mLastTrack ? "" : mLastTrack.getPath();
        mLastTrack = track;

        // showCoverIcon returns true when it has already set up the whole display for streaming
        // modes, radio, or the source that uses the alternate bar; the rest of this method is for
        // ordinary tracks.
        if (showCoverIcon(track, mSource)) return;

        mHeadProgress.setVisibility(VISIBLE);
        mHeadArtist.setVisibility(VISIBLE);
        mTrackArtist.setVisibility(VISIBLE);
        mLayoutList.setVisibility(VISIBLE);
        mTrackProgress.setVisibility(VISIBLE);
        mLayoutTime.setVisibility(VISIBLE);
        mLayoutBtn.setVisibility(VISIBLE);
        mLayoutTunein.setVisibility(GONE);

        mTrackName.setTextColor(ContextCompat.getColor(mContext, R.color.vWhite));
        String title = track.getVisibleTitle();
        String artist = track.getTrackArtist();
        String album = track.getTrackAlbum();

        // Header fields fall back to the not-available string when empty, while the main fields
        // show the raw value, so they may be blank.
        mHeadName.setText(TextUtils.isEmpty(title) ? mContext.getString(R.string.vit_files_n_a) : title);
        mTrackName.setText(title);
        mHeadArtist.setText(TextUtils.isEmpty(artist) ? mContext.getString(R.string.vit_files_n_a) : artist);
        mTrackArtist.setText(artist);
        mTrackArtistRadio.setText(artist);
        mHeadAlbum.setText(TextUtils.isEmpty(album) ? mContext.getString(R.string.vit_files_n_a) : album);
        mTrackAlbum.setText(album);

        // For a connected stream the queue button becomes a disabled source icon, because that
        // queue is not browsable here.
        final boolean mTidal = MPDSource.TIDAL_CONNECT == mSource;
        mBtnQueue.setImageResource(mTidal ? R.mipmap.vit_tidal_connect_icon_small : R.mipmap.vit_music_list);
        mBtnQueue.setEnabled(!mTidal);

        // Cover choice: one source has its own loader. Otherwise a preview URL loads from HTTP;
        // with no preview, an empty path, an HTTP path or a missing loader shows defaults, and a
        // local file is requested from the cover loader only if the path changed, at position -1
        // so CoverReceiverClass routes it to the main cover.
        if (MPDSource.HRA == mSource) {
            showHraCover(track);
        } else {
            if (TextUtils.isEmpty(track.getCoverPreview())) {
                if (TextUtils.isEmpty(currentPath) || track.isHttpPath() || null == mCoverLoader) {
                    showDefaultCover(track);
                } else {
                    if (!TextUtils.equals(mPre, currentPath)) {
                        mCoverLoader.getVitImage(-1, track.getImagePath(), mTrackCoverSize);
                    }
                }
            } else {
                showHttpCover(track);
            }
        }
    }

    /**
     * Sets source badges and layout for the current track. In any non-zero play mode it hides the
     * badges, arranges the radio layout when in radio mode, and returns true. In local mode one
     * source gets the alternate bar with its title and description plus an HTTP cover, and also
     * returns true; the other sources only set badges and return false.
     */
    private boolean showCoverIcon(MPDTrack track, MPDSource mSource) {
        mFavorite.setVisibility(GONE);
        mTrackInfo.setVisibility(INVISIBLE);
        if (0 != mMusicMode) {
            mHeadCoverIconSony.setVisibility(GONE);
            mHeadCoverIcon.setVisibility(INVISIBLE);
            mTrackCoverIcon.setVisibility(INVISIBLE);
            mTrackCoverIconSony.setVisibility(INVISIBLE);
            mTrackMessageSony.setVisibility(GONE);
            if (isRadioPlay()) {//Radio player
                mTrackName.setTextColor(ContextCompat.getColor(mContext, R.color.vOrange));
                mTrackArtistRadio.setVisibility(VISIBLE);
                mTrackArtist.setVisibility(GONE);
                mTrackName.setGravity(Gravity.CENTER);
                // With the newer radio handling the favourite button stays but is disabled until
                // radioInfoSet checks the favourite state; otherwise both radio buttons are
                // hidden.
                if (ToolSave.isNewRadio(mContext)) {
                    mFavoriteRadio.setEnabled(false);
                } else {
                    mBtnQueueRadio.setVisibility(GONE);
                    mFavoriteRadio.setVisibility(GONE);
                }

                mLayoutList.setVisibility(GONE);
                mTrackProgress.setVisibility(GONE);
                mLayoutTime.setVisibility(GONE);
                mLayoutBtn.setVisibility(GONE);
                mLayoutTunein.setVisibility(VISIBLE);
                mRadioSkip.setVisibility(VISIBLE);
                mTuneinLogo.setVisibility(GONE);
            }
            return true;
        }
        //Local player
        mTrackArtistRadio.setVisibility(GONE);
        // Local player: the radio-only views are hidden and the title returns to bottom alignment.
        mBtnQueueRadio.setVisibility(GONE);
        mFavoriteRadio.setVisibility(GONE);
        mTrackName.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mHeadCoverIconSony.setVisibility(GONE);
        if (MPDSource.TUNEIN == mSource) {
            mHeadCoverIcon.setVisibility(VISIBLE);
            mHeadCoverIcon.setImageResource(R.mipmap.vit_tunein_icon_small);
            mTrackCoverIcon.setVisibility(INVISIBLE);
            mTrackCoverIconSony.setVisibility(INVISIBLE);
            mTrackMessageSony.setVisibility(GONE);
            // The track decides whether its progress bar is hidden; when hidden, the main bar and
            // time row are kept in the layout as INVISIBLE while the header bar is removed.
            boolean isTunein = track.hideTuneinBar();
            mHeadProgress.setVisibility(isTunein ? GONE : VISIBLE);
            mHeadArtist.setVisibility(GONE);
            mTrackArtist.setVisibility(GONE);
            mLayoutList.setVisibility(GONE);
            mTrackProgress.setVisibility(isTunein ? INVISIBLE : VISIBLE);
            mLayoutTime.setVisibility(isTunein ? INVISIBLE : VISIBLE);
            mLayoutBtn.setVisibility(GONE);
            mLayoutTunein.setVisibility(VISIBLE);
            mRadioSkip.setVisibility(GONE);
            mTuneinLogo.setVisibility(VISIBLE);

            String mTitle = track.getVisibleTitleUtf8();
            mHeadName.setText(TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.vit_files_n_a) : mTitle);

            mTrackName.setTextColor(ContextCompat.getColor(mContext, R.color.vOrange));
            mTrackName.setText(mTitle);
            String description = track.getDescription();
            mHeadAlbum.setText(description);
            mTrackAlbum.setText(description);
            showHttpCover(track);
            return true;
        } else if (MPDSource.SONY == mSource) {
            mFavorite.setVisibility(VISIBLE);
            final boolean mT = VitSonyFragment.isFavoriteTrack(track.getSonySongId());
            mFavorite.setImageResource(mT ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_music_big_favorite_off);
            mHeadCoverIcon.setVisibility(VISIBLE);
            mHeadCoverIcon.setImageResource(R.mipmap.vit_sony_icon_small);
            mTrackCoverIcon.setVisibility(INVISIBLE);
            mTrackCoverIconSony.setVisibility(VISIBLE);
            mTrackCoverIconSony.setImageResource(R.mipmap.vit_sony_icon_big);
            // A non-empty label URL is shown as an image next to the cover, with a fixed
            // placeholder while it loads.
            final String url = track.getLabel();
            if (TextUtils.isEmpty(url)) {
                mTrackMessageSony.setVisibility(GONE);
            } else {
                mTrackMessageSony.setVisibility(VISIBLE);
                ToolImage.showImage(mTrackMessageSony, url, R.mipmap.vit_sony_hires_big);
            }
        } else {
            mTrackMessageSony.setVisibility(GONE);
            if (MPDSource.AIRABLE_QOBUZ == mSource) {
                mTrackInfo.setVisibility(VISIBLE);
                mHeadCoverIconSony.setVisibility(VISIBLE);
                mHeadCoverIconSony.setImageResource(R.mipmap.vit_qobuz_icon_queue);
                mHeadCoverIcon.setVisibility(INVISIBLE);
                mTrackCoverIcon.setVisibility(INVISIBLE);
                mTrackCoverIconSony.setVisibility(VISIBLE);
                mTrackCoverIconSony.setImageResource(R.mipmap.vit_qobuz_icon_big);
            } else if (MPDSource.TIDAL == mSource) {
                mHeadCoverIconSony.setVisibility(VISIBLE);
                mHeadCoverIconSony.setImageResource(R.mipmap.vit_tidal_icon_queue);
                mHeadCoverIcon.setVisibility(INVISIBLE);
                mTrackCoverIcon.setVisibility(INVISIBLE);
                mTrackCoverIconSony.setVisibility(VISIBLE);
                mTrackCoverIconSony.setImageResource(R.mipmap.vit_tidal_icon_big);
            } else {
                mHeadCoverIcon.setVisibility(VISIBLE);
                mTrackCoverIcon.setVisibility(VISIBLE);
                mTrackCoverIconSony.setVisibility(INVISIBLE);
                if (MPDSource.HRA == mSource) {
                    mHeadCoverIcon.setImageResource(R.mipmap.vit_hra_icon_small);
                    mTrackCoverIcon.setImageResource(R.mipmap.vit_hra_icon_big);
                } else if (MPDSource.QOBUZ == mSource) {
                    mHeadCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_small);
                    mTrackCoverIcon.setImageResource(R.mipmap.vit_qobuz_icon_big);
                } else if (MPDSource.AMAZON == mSource) {
                    mHeadCoverIcon.setImageResource(R.mipmap.vit_amazon_icon_small);
                    mTrackCoverIcon.setImageResource(R.mipmap.vit_amazon_icon_big);
                } else if (MPDSource.TIDAL_CONNECT == mSource) {
                    mHeadCoverIcon.setImageResource(R.mipmap.vit_tidal_connect_icon_small);
                    mTrackCoverIcon.setVisibility(INVISIBLE);
                } else if (MPDSource.QPLAY == mSource) {
                    mHeadCoverIcon.setImageResource(R.mipmap.vit_qplay_icon_small);
                    mTrackCoverIcon.setImageResource(R.mipmap.vit_qplay_icon_big);
                } else {
                    mHeadCoverIcon.setVisibility(INVISIBLE);
                    mTrackCoverIcon.setVisibility(INVISIBLE);
                }
            }
        }
        return false;
    }

    /**
     * 注册播放器界面状态监听
     */
    public void registerStatusListener(VitMusicViewStatusListener listener) {
        // A single listener is kept; registering replaces the previous one and immediately reports
        // the current state so the caller starts in sync. Passing null removes the listener.
        mStatusListener = listener;
        if (null != listener) {
            listener.onStatusChanged(mStatus);
        }
    }

    /***以下是音量调节部分***/

    /***********volume部分***********/
    private void getVolumeInfo() {
        // Any earlier request is cancelled so only the latest result updates the labels. On the
        // series without volume labels nothing is requested.
        if (null != volumeCall) {
            volumeCall.cancel();
        }
        if (mHeadVolumeType.getVisibility() != VISIBLE) return;
        volumeCall = Http.getInfoLong("device_manage", "general", new AppCallback<JsonSettingsGeneral>() {
            @Override
            public void onSuccess(JsonSettingsGeneral object) {

                volumeInfo = object;
                showVolumeDialogType(object);

                // The result is cached for the next popup and its USB details are kept for
                // showAudioDialog; errors keep the old values.
                final int in_use = object.getIn_use();
                dacDetails = object.getUsb_dac_details();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * A null result clears the type labels. Otherwise the in-use value picks the USB or local
     * label for every type label, and if the full popup is open its title and message explain the
     * current output, naming the attached USB device when details are present.
     */
    private void showVolumeDialogType(JsonSettingsGeneral obj) {
        if (null == obj) {
            mVolumeType.setText(null);
            mVolumeTypeTunein.setText(null);
            mStreamVolumeType.setText(null);
            if (null != volumeTitle) {
                volumeTitle.setText(null);
            }
            if (null != volumeMsg) {
                volumeMsg.setText(null);
            }
            return;
        }

        dacCheck = obj.getIn_use();
        int mText = 1 == dacCheck ? R.string.vit_volume_usb : R.string.vit_volume_local;
        mVolumeType.setText(mText);
        mVolumeTypeTunein.setText(mText);
        mHeadVolumeType.setText(mText);
        mStreamVolumeType.setText(mText);

        if (null == volumeTitle || null == volumeMsg) return;

        if (1 == dacCheck) {
            volumeTitle.setText(R.string.vit_volume_usb_title);
            InfoUsbDacDetails mUsbDacDetails = obj.getUsb_dac_details();
            if (null == mUsbDacDetails) {
                volumeMsg.setText(R.string.vit_volume_usb_msg0);
            } else {
                final String mContentUsb = Tool.stringFormat(mContext, R.string.vit_volume_usb_msg1, mUsbDacDetails.getName());
                volumeMsg.setText(mContentUsb);
            }
        } else {
            volumeTitle.setText(R.string.vit_volume_local_title);
            volumeMsg.setText(ToolSave.isDeviceM1T(mContext) ? R.string.vit_volume_local_msg_m1t : R.string.vit_volume_local_msg);
        }
    }

    /**
     * Switched on by external key handling; while true, status updates stop overwriting volumeTmp
     * and the volume bars, so key steps are not undone by a status that is out of date.
     */
    public void isChangeVolume(boolean isChangeVolume) {
        this.isChangeVolume = isChangeVolume;
    }

    /**
     * Handles a volume key. While the high-volume confirmation is open keys are ignored. The popup
     * opens when the panel is not expanded or the audio dialog is open and no popup is showing; a
     * key-opened popup closes 5 seconds after the last key. For example, 50 up sends +5 and shows
     * 55; 78 up with the warning enabled opens the confirmation instead.
     */
    public void changeVolumeByKey(boolean isUp) {
        isChangeVolume(true);
        if (null != volumeDialogHigher && volumeDialogHigher.isShowing()) return;
        volumeHandler.removeCallbacks(volumeRunnable);
        if ((mStatus != VIEW_STATUS.UNFOLD || (null != dialogAudio && dialogAudio.isShowing())) && (null == volumeDialog || !volumeDialog.isShowing())) {
            showVolumeDialog(mHeadVolumeImage);
            volumeDialogShow = true;
        }
        if (volumeDialogShow) {
            volumeHandler.postDelayed(volumeRunnable, 5000);
        }
        if (-2 == volumeTmp) {//-2 当前音量为null
            if (523 == mLastVolume) {
                mLastVolume = mLastStatus.getVolume();
            }
            volumeTmp = mLastVolume;
        }
        // No step at a locked volume, when raising at 100 or above, or when lowering at 0 or
        // below.
        if (-1 == volumeTmp || isUp && 100 <= volumeTmp || !isUp && 0 >= volumeTmp) {//音量-1不可调整
            return;
        }
        int moreVolume = isUp ? mVolumeSizeUp : mVolumeSizeDown;
        if (80 > volumeTmp && 80 <= volumeTmp + moreVolume && ToolSave.showVolumeHigher(mContext)) {//80音量提示
            volumeDialogShow = false;
            showVolumeHigher(null, moreVolume, volumeTmp);
            return;
        }
        // The step is sent as a relative change first, then volumeTmp is clamped for display. For
        // example, 98 up stores 103 in mLastVolume, sends +5, and shows 100.
        mLastVolume = volumeTmp += moreVolume;
        MPDCommandHandler.changeVolumeNoLock(moreVolume);

        if (0 > volumeTmp) {
            volumeTmp = 0;
        } else if (100 < volumeTmp) {
            volumeTmp = 100;
        }
        if (null != mVolumeProgress) {
            mVolumeProgress.setProgress(volumeTmp);
        }
        if (null != volumeDialogProgress) {
            volumeDialogProgress.setProgress(volumeTmp);
        }

        if (0 == volumeTmp) {
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_off);
            mVolumeUp.setVisibility(INVISIBLE);
            mVolumeDown.setEnabled(false);
            mVolumeUp.setEnabled(false);
        } else {
            mVolumeDown.setImageResource(R.mipmap.vit_music_volume_down);
            mVolumeUp.setVisibility(VISIBLE);
            mVolumeDown.setEnabled(true);
            mVolumeUp.setEnabled(true);
        }
    }

    private void changeVolume(int moreVolume) {
        changeVolume(null, moreVolume);
    }

    /**
     * Applies a relative step from buttons or a seek bar. For example, from 75 a step of +5
     * reaches 80 and opens the confirmation when it is enabled, while from 60 it sends +5 and
     * shows 65. Button steps move both bars; a seek bar release leaves the bars as the user placed
     * them.
     */
    private void changeVolume(SeekBar seekBar, int moreVolume) {
        if (523 == mLastVolume) {
            mLastVolume = mLastStatus.getVolume();
        }
        int changeVolume = moreVolume + mLastVolume;
        if (80 > mLastVolume && 80 <= changeVolume && ToolSave.showVolumeHigher(mContext)) {//80音量提示
            showVolumeHigher(seekBar, moreVolume, mLastVolume);
            return;
        }
        if (null == seekBar) {//非进度条拖动
            mVolumeProgress.setProgress(changeVolume);
            if (null != volumeDialogProgress) {
                volumeDialogProgress.setProgress(changeVolume);
            }
        }
        mLastVolume = changeVolume;
        MPDCommandHandler.changeVolumeNoLock(moreVolume);
    }

    /**
     * Only one confirmation at a time. Cancelling resets the dragged seek bar to the old level
     * unless the user has already confirmed once. Enabling sets that flag, stores the choice so
     * the warning can be turned off, and sends the step through the plain changeVolume command
     * rather than the no-lock variant.
     */
    private void showVolumeHigher(final SeekBar seekBar, final int moreVolume, final int old) {
        if (null != volumeDialogHigher && volumeDialogHigher.isShowing()) {
            return;
        }
        volumeDialogHigher = new VolumeDialog(mContext);
        volumeDialogHigher.setOnCancelListener(dialog -> {
            if (null != seekBar && !changeVolume) {
                seekBar.setProgress(old);
            }
            volumeDialogHigher = null;
        });
        volumeDialogHigher.show();
        Window mWindow = volumeDialogHigher.getWindow();
        WindowManager.LayoutParams mLa = mWindow.getAttributes();
        mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLa.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mLa);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_volume_higher);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.findViewById(R.id.vit_dialog_volume_cancel).setOnClickListener(v -> {
            try {
                volumeDialogHigher.cancel();
            } catch (Exception ignored) {
            }
        });
        mWindow.findViewById(R.id.vit_dialog_volume_enable).setOnClickListener(v -> {
            try {
                volumeDialogHigher.cancel();
                changeVolume = true;
                ToolSave.hideVolumeHigher(mContext);
                MPDCommandHandler.changeVolume(moreVolume);
            } catch (Exception ignored) {
            }
        });
    }

    /***********信息***********/
    public void showInfoDialog() {
        // Track details popup. A popup is reused only when its stored key equals the current path,
        // and the key is stored only after a successful fetch. A new popup starts from the texts
        // on screen, and the fetched details replace fields only when they are non-empty.
        if (null == mLastTrack) {
            return;
        }
        final String mPath = mLastTrack.getPath();
        if (null != mDialogInfo && TextUtils.equals(mPath, mDialogInfo.getDialogKey())) {
            mDialogInfo.show();
            return;
        }
        mDialogInfo = new VolumeDialog(mContext);
        mDialogInfo.show();
        Window mWindow = mDialogInfo.getWindow();
        if (null == mWindow) {
            mDialogInfo.cancel();
            return;
        }
        WindowManager.LayoutParams mLa = mWindow.getAttributes();
        mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLa.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mLa);
        mWindow.setAttributes(mLa);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_music_info);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.findViewById(R.id.vit_dialog_error_btn).setOnClickListener(v -> mDialogInfo.cancel());

        final TextView mTitle = mWindow.findViewById(R.id.vit_dialog_error_title);
        final TextView mAlbum = mWindow.findViewById(R.id.vit_dialog_music_info_album);
        final TextView mArtist = mWindow.findViewById(R.id.vit_dialog_music_info_artist);
        final TextView mDuration = mWindow.findViewById(R.id.vit_dialog_music_info_duration);
        final TextView mInfoDescription = mWindow.findViewById(R.id.vit_dialog_music_info_description);
        final TextView mInfoDescriptionTitle = mWindow.findViewById(R.id.vit_dialog_music_info_description_title);
        final TextView mInfoContributorsTitle = mWindow.findViewById(R.id.vit_airable_head_info_contributors_title);
        final LinearLayout mInfoContributorsLayout = mWindow.findViewById(R.id.vit_airable_head_info_contributors_layout);
        final TextView mInfoCopyrightTitle = mWindow.findViewById(R.id.vit_airable_head_info_copyright_title);
        final TextView mInfoCopyright = mWindow.findViewById(R.id.vit_airable_head_info_copyright);
        final View mProgress = mWindow.findViewById(R.id.vit_dialog_music_info_progress);
        mTitle.setText(mTrackName.getText());
        mAlbum.setText(mTrackAlbum.getText());
        mArtist.setText(mTrackArtist.getText());
        mDuration.setText(mTrackDuration.getText());

        final AppMapQobuz mAppMap = new AppMapQobuz();
        mAppMap.put("track_url", mPath);
        Http.getStreamInfo("python/track/details", true, mAppMap, new HraCallback<JsonQobuzTrackInfo>() {


            @Override
            public void onSuccess(JsonQobuzTrackInfo object) {
                try {
                    if (!mDialogInfo.isShowing()) return;
                    final InfoAirableItem mInfo = object.getResult();
                    if (null == mInfo) return;
                    final String title = mInfo.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        mTitle.setText(title);
                    }

                    final InfoAirableItem mALbum = mInfo.getAlbum();
                    if (null != mALbum) {
                        final String album = mALbum.getTitle();
                        if (!TextUtils.isEmpty(album)) {
                            mAlbum.setText(album);
                        }
                    }
                    final InfoAirableItem mArt = mInfo.getArtist();
                    if (null != mArt) {
                        final String artist = mArt.getTitle();
                        if (!TextUtils.isEmpty(artist)) {
                            mArtist.setText(artist);
                        }
                    }
                    final String duration = mInfo.getDurationStr();
                    if (!TextUtils.isEmpty(duration)) {
                        mDuration.setText(duration);
                    }

                    final String mInfoDescriptionContent = mInfo.getDescription();
                    mInfoDescription.setText(mInfoDescriptionContent);
                    mInfoDescription.setVisibility(TextUtils.isEmpty(mInfoDescriptionContent) ? GONE : VISIBLE);
                    mInfoDescriptionTitle.setVisibility(TextUtils.isEmpty(mInfoDescriptionContent) ? GONE : VISIBLE);

                    final List<InfoAirableItem> mContributors = mInfo.getContributors();
                    if (null != mContributors && !mContributors.isEmpty()) {
                        mInfoContributorsTitle.setVisibility(VISIBLE);
                        mInfoContributorsLayout.setVisibility(VISIBLE);
                        setContributors(mContext, mContributors, mInfoContributorsLayout, null);
                    } else {
                        mInfoContributorsTitle.setVisibility(GONE);
                        mInfoContributorsLayout.setVisibility(GONE);
                        mInfoContributorsLayout.removeAllViews();
                    }

                    final String mInfoCopyrightContent = mInfo.getCopyright();
                    mInfoCopyright.setText(mInfoCopyrightContent);
                    mInfoCopyright.setVisibility(TextUtils.isEmpty(mInfoCopyrightContent) ? GONE : VISIBLE);
                    mInfoCopyrightTitle.setVisibility(TextUtils.isEmpty(mInfoCopyrightContent) ? GONE : VISIBLE);
                    mDialogInfo.setDialogKey(mPath);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(int code, String message) {
                try {
                    if (mDialogInfo.isShowing()) {
                        mInfoDescription.setText(String.format(mContext.getString(R.string.vit_tidal_failed), message));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onDisconnect(int code, String message, String t) {

            }

            @Override
            public void onFinish() {
                mProgress.setVisibility(INVISIBLE);
            }
        }, false, EnumMain.AIRABLE_QOBUZ);
    }

    /**
     * Builds one row per contributor: a grey role label and a white name. Each label is the last
     * role of the contributor's last role list followed by a colon, or empty when there are none.
     * For example, contributors A with [["Composer"]] and B with none give labels "Composer:" and
     * "", and the joined string "Composer:  \n". Every label gets that string as a hint drawn in
     * colour 0, which is fully transparent, so the hint is never visible.
     */
    private void setContributors(Context mContext, List<InfoAirableItem> mContributors, LinearLayout mInfoContributorsLayout, ListenerTidalHomeClick listener) {
        try {
            mInfoContributorsLayout.removeAllViews();
            final StringBuilder roles = new StringBuilder();
            final List<String> titles = new ArrayList<>();
            for (final InfoAirableItem mContributor : mContributors) {
                if (!TextUtils.isEmpty(roles)) {
                    roles.append("\n");
                }
                final List<List<String>> lists = mContributor.getRoles();
                if (null != lists && !lists.isEmpty()) {
                    final List<String> mRoles = lists.get(lists.size() - 1);
                    if (null != mRoles && !mRoles.isEmpty()) {
                        final String role = mRoles.get(mRoles.size() - 1);
                        roles.append(role).append(":  ");
                        titles.add(role + ":");
                    } else {
                        titles.add("");
                    }
                } else {
                    titles.add("");
                }
            }
            final int mTop = ToolSize.getSize(3);
            for (int i = 0; i < mContributors.size(); i++) {
                final InfoAirableItem mContributor = mContributors.get(i);
                final LinearLayout mLayout = new LinearLayout(mContext);

                final TextView mBegin = new TextView(mContext);
                mBegin.setPadding(0, mTop, 0, 0);
                mBegin.setEllipsize(TextUtils.TruncateAt.END);
                mBegin.setLines(1);
                mBegin.setSingleLine();
                mBegin.setTextSize(12);
                mBegin.setText(titles.get(i));
                mBegin.setTextColor(ContextCompat.getColor(mContext, R.color.vGreyAA));
                mBegin.setHintTextColor(0);
                mBegin.setHint(roles);
                final TextView mEnd = new TextView(mContext);
                mEnd.setPadding(0, mTop, 0, 0);
                mEnd.setTextSize(12);
                mEnd.setText(mContributor.getTitle());
                mEnd.setTextColor(ContextCompat.getColor(mContext, R.color.vWhite));
                mLayout.addView(mBegin);
                mLayout.addView(mEnd);
                mInfoContributorsLayout.addView(mLayout);
            }
        } catch (Exception ignored) {
        }
    }

    /***********外接USBDAC和内置DAC切换部分***********/
    public void showAudioDialog() {
        // Output selection popup, one at a time and full screen. Device pictures depend on the
        // stored device model. The USB option shows the attached device name and an expandable
        // details block, or a no-device text. The starting selection follows dacCheck, tapping an
        // option only switches the explanation panel, and the apply button sends the choice
        // through audioChange.
        if (null != dialogAudio && dialogAudio.isShowing()) {
            return;
        }
        dialogAudio = new VolumeDialog(mContext);
        dialogAudio.show();
        Window mWindow = dialogAudio.getWindow();
        if (null == mWindow) {
            dialogAudio.cancel();
            return;
        }
        WindowManager.LayoutParams mLa = mWindow.getAttributes();
        mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLa.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mLa);
        mWindow.setGravity(Gravity.TOP);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_settings_audio);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
        if (null != infoDevice) {
            boolean isN = infoDevice.isM1N();
            ImageView mDecDevice = mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_3);
            ImageView mUSBDevice = mWindow.findViewById(R.id.vit_settings_audio_layout1_m1t_0);
            if (infoDevice.isMU()) {
                ((TextView) mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text0)).setText(R.string.vit_settings_audio_msg00_mu);
                ((TextView) mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_0_text1)).setText(R.string.vit_settings_audio_msg01);
                ((ImageView) mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_2)).setImageResource(R.mipmap.vit_about_55_mu);
                mDecDevice.setImageResource(R.mipmap.vit_settings_audio_device_dac_mu);
                mUSBDevice.setImageResource(R.mipmap.vit_settings_audio_device_usb_mu);
            } else if (infoDevice.isM1T()) {
                mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_0).setVisibility(GONE);
                ((TextView) mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_1)).setText("1");
                ((ImageView) mWindow.findViewById(R.id.vit_settings_audio_layout0_m1t_2)).setImageResource(R.mipmap.vit_settings_audio_device_m1t);
                mDecDevice.setImageResource(isN ? R.mipmap.vit_settings_audio_device_dac_m1t_n : R.mipmap.vit_settings_audio_device_dac_m1t);
                mUSBDevice.setImageResource(isN ? R.mipmap.vit_settings_audio_device_usb_m1t_n : R.mipmap.vit_settings_audio_device_usb_m1t);
            } else {
                mDecDevice.setImageResource(isN ? R.mipmap.vit_settings_audio_device_dac_m1_n : R.mipmap.vit_settings_audio_device_dac_m1);
                mUSBDevice.setImageResource(isN ? R.mipmap.vit_settings_audio_device_usb_m1_n : R.mipmap.vit_settings_audio_device_usb_m1);
            }
        }

        RadioGroup mRG = mWindow.findViewById(R.id.vit_settings_audio_radio);
        RadioButton mRB0 = mWindow.findViewById(R.id.vit_settings_audio_radio0);
        RadioButton mRB1 = mWindow.findViewById(R.id.vit_settings_audio_radio1);
        final TextView mTip = mWindow.findViewById(R.id.vit_settings_audio_status);
        final View mClose = mWindow.findViewById(R.id.vit_settings_audio_close);
        final View mAutoClose = mWindow.findViewById(R.id.vit_dialog_settings_auto_close);

        final View mView0 = mWindow.findViewById(R.id.vit_settings_audio_layout0);
        final View mView1 = mWindow.findViewById(R.id.vit_settings_audio_layout1);

        final CheckBox mDetails = mWindow.findViewById(R.id.vit_settings_audio_details);
        final View mDetailsLayout = mWindow.findViewById(R.id.vit_settings_audio_details_layout);

        if (null == dacDetails) {
            mRB1.setText(Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, R.string.vit_settings_audio_no_usb));
            mDetails.setVisibility(GONE);
            mDetailsLayout.setVisibility(GONE);
        } else {
            mRB1.setText(Tool.stringFormat(mContext, R.string.vit_settings_audio_radio1, dacDetails.getName()));
            mDetails.setVisibility(VISIBLE);
            mDetails.setChecked(false);
            mDetailsLayout.setVisibility(GONE);

            mDetails.setOnCheckedChangeListener((compoundButton, b) -> mDetailsLayout.setVisibility(b ? VISIBLE : GONE));

            TextView mDetailsName = mWindow.findViewById(R.id.vit_settings_audio_details_name);
            TextView mDetailsVendor = mWindow.findViewById(R.id.vit_settings_audio_details_vendor);
            TextView mDetailsProduct = mWindow.findViewById(R.id.vit_settings_audio_details_product);
            TextView mDetailsVendorId = mWindow.findViewById(R.id.vit_settings_audio_details_vendor_id);
            TextView mDetailsProductId = mWindow.findViewById(R.id.vit_settings_audio_details_product_id);
            TextView mDetailsSerial = mWindow.findViewById(R.id.vit_settings_audio_details_serial);
            mDetailsName.setText(dacDetails.getName());
            mDetailsVendor.setText(dacDetails.getVendor_name());
            mDetailsProduct.setText(dacDetails.getProduct_name());
            mDetailsVendorId.setText(dacDetails.getVendor_id());
            mDetailsProductId.setText(dacDetails.getProduct_id());
            mDetailsSerial.setText(dacDetails.getSerial());
        }
        if (1 == dacCheck) {
            mRG.check(R.id.vit_settings_audio_radio1);
            mView0.setVisibility(GONE);
            mView1.setVisibility(VISIBLE);
        } else {
            mRG.check(R.id.vit_settings_audio_radio0);
            mView0.setVisibility(VISIBLE);
            mView1.setVisibility(GONE);
        }
        mRB0.setOnClickListener(v -> {
            mView0.setVisibility(VISIBLE);
            mView1.setVisibility(GONE);
            mTip.setVisibility(INVISIBLE);
        });
        mRB1.setOnClickListener(v -> {
            mView0.setVisibility(GONE);
            mView1.setVisibility(VISIBLE);
            mTip.setVisibility(INVISIBLE);
        });
        mClose.setOnClickListener(v -> {
            boolean isUSB = mRG.getCheckedRadioButtonId() == mRB1.getId();
            audioChange(isUSB, dialogAudio, mRB0, mRB1, mTip, mClose);
        });
        mAutoClose.setOnClickListener(v -> dialogAudio.cancel());
    }

    /**
     * Sends the chosen output to the device. While the request runs, both options and the apply
     * button are disabled and the popup cannot be cancelled. A status of 0 stores the new dacCheck
     * and fetches settings again so the labels follow; other statuses and errors show a failure
     * text.
     */
    private void audioChange(final boolean isUSB, final Dialog mAlertDialog, final View mRB0, final View mRB1, final TextView mTip, final View mClose) {
        final String dac = isUSB ? "usbdac" : "m1";
        AppMap mAppMap = new AppMap();
        mAppMap.put("dac_manage", "in_use_set");
        mAppMap.put("dac", dac);
        Http.getInfoLong(mAppMap, new AppCallback<JsonManage>() {
            @Override
            public void onSuccess(JsonManage object) {
                if (0 == object.getStatus()) {
                    dacCheck = isUSB ? 1 : 0;
                    mTip.setText(R.string.vit_settings_audio_success);
                    getVolumeInfo();// 获取状态信息
                } else {
                    String mContent = Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, object.getMessage());
                    mTip.setText(mContent);
                }
            }

            @Override
            public void onError(int code, String message) {
                String mContent = Tool.stringFormatInt(mContext, R.string.vit_settings_audio_failed, code);
                mTip.setText(mContent);
            }

            @Override
            public void onStart() {
                setViewEnable(false);
                mTip.setVisibility(VISIBLE);
                mTip.setText(R.string.vit_settings_audio_ing);
            }

            @Override
            public void onFinish() {
                setViewEnable(true);
            }

            private void setViewEnable(boolean isEnable) {
                mRB0.setEnabled(isEnable);
                mRB1.setEnabled(isEnable);
                mClose.setEnabled(isEnable);
                mAlertDialog.setCancelable(isEnable);
                mAlertDialog.setCanceledOnTouchOutside(isEnable);
            }
        });
    }

    /**
     * Stores the station even outside radio mode, because onNewStatusReady uses it later for the
     * format text. In radio mode the texts are updated and the current track object receives the
     * station format and logo; with the newer radio handling the queue button appears only for
     * more than one entry, and the favourite state is checked unless the station belongs to the
     * user's own list.
     */
    public void radioInfoSet(InfoRadio info) {
        radioNow = info;
        if (!isRadioPlay()) return;
        final String artist = info.getNameTrans1(mContext);
        final String name = info.getName();
        final String album = info.getNameTrans2();
        mHeadArtist.setText(artist);
        mHeadName.setText(name);
        mHeadAlbum.setText(album);
        mTrackArtist.setText(artist);
        mTrackArtistRadio.setText(artist);
        mTrackName.setText(name);
        mTrackAlbum.setText(album);

        MPDTrack mTrack = mLastTrack;
        if (null == mTrack) {
            mTrack = new MPDTrack(info.getId());
        }

        if (ToolSave.isNewRadio(mContext)) {
            mBtnQueueRadio.setVisibility(1 < mTrack.getQueueLength() ? VISIBLE : INVISIBLE);
            if (EnumRadio.MyRadio.name().equals(info.getId1())) {
                mFavoriteRadio.setVisibility(INVISIBLE);
            } else {
                mFavoriteRadio.setVisibility(VISIBLE);
                radioCollectVerify(info);
            }
        }

        mTrack.setFormatShow(info.getMt(mContext));

        mTrack.setCover(info.getLogo());
        showHttpCover(mTrack);
    }

    /**
     * Syncs the favourite icon when the change concerns the station on screen in radio mode;
     * changes for other stations are ignored.
     */
    public void radioChangeCollect(String radioId, boolean isCollect) {
        if (null == radioNow || !isRadioPlay()) return;
        if (!TextUtils.equals(radioId, radioNow.getId())) {
            return;
        }
        radioNow.setCollect(isCollect);
        mFavoriteRadio.setImageResource(isCollect ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_sony_collect_my);
    }

    /**
     * Reads the favourite state of a station. The button is disabled during the request, and the
     * answer is dropped if the station on screen has changed.
     */
    protected void radioCollectVerify(InfoRadio info) {
        final AppMap mAppMap = new AppMap();
        mAppMap.put("shoutcast", "collect_verify");

        final String radioId = info.getId();
        mAppMap.put("radio_id", radioId);
        Http.getRadioInfo(mAppMap, true, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                mFavoriteRadio.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFavoriteRadio.setEnabled(true);
            }

            @Override
            public void onSuccess(JsonRadio object) {
                if (null == radioNow || !TextUtils.equals(radioId, radioNow.getId())) {
                    return;
                }
                boolean isCollect = object.isCollect();
                radioNow.setCollect(isCollect);
                mFavoriteRadio.setImageResource(isCollect ? R.mipmap.vit_music_big_favorite_on : R.mipmap.vit_sony_collect_my);
            }

            @Override
            public void onDisconnect(int code, String message, String t) {

            }
        });
    }

    /**
     * Toggles a station favourite. If the state is still unknown, the first tap only fetches it.
     * Otherwise delete or insert is sent with the station data, and on success the stored state
     * and icon flip and the status listener is told about the station.
     */
    protected void radioCollectInsertOrDelete(InfoRadio info) {
        if (null == info) return;
        final Boolean isCollect = info.getCollect();
        if (null == isCollect) {
            radioCollectVerify(info);
            return;
        }
        final AppMap mAppMap = new AppMap();
        mAppMap.put("shoutcast", isCollect ? "collect_delete" : "collect_insert");

        final String radioId = info.getId();
        mAppMap.put("radio_id", radioId);
        mAppMap.put("base_m3u", info.getBaseM3u());
        mAppMap.put("station_info", info.getStationInfo());
        Http.getRadioInfo(mAppMap, false, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                mFavoriteRadio.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mFavoriteRadio.setEnabled(true);
            }

            @Override
            public void onSuccess(JsonRadio object) {
                if (null == radioNow || !TextUtils.equals(radioId, radioNow.getId())) {
                    return;
                }
                radioNow.setCollect(!isCollect);

                mFavoriteRadio.setImageResource(isCollect ? R.mipmap.vit_sony_collect_my : R.mipmap.vit_music_big_favorite_on);

                if (null != mStatusListener) {
                    mStatusListener.onRadioChanged(radioNow);
                }
            }

            @Override
            public void onDisconnect(int code, String message, String t) {

            }
        });
    }

    /**
     * Result of the queue query from updateMPDCurrentTrack. If the first entry is a connected
     * stream and the current track still has an empty path, the track is marked with that source
     * and shown again. Other results, and a collected view, do nothing.
     */
    private static class PlaylistFetchResponseHandler extends MPDResponseFileList {

        WeakReference<VitMusicView> mView;

        public PlaylistFetchResponseHandler(final VitMusicView v) {
            mView = new WeakReference<>(v);
        }

        @Override
        public void handleTracks(List<MPDFileEntry> resultList, int numEntries, int returnedOffset, int maxResults, String listTxt) {
            try {
                if (null != resultList && !resultList.isEmpty()) {
                    MPDFileEntry file = resultList.get(0);
                    VitMusicView mView;
                    if (null == (mView = this.mView.get())) return;

                    final MPDTrack mTrack = mView.mLastTrack;
                    if (null != mTrack && TextUtils.isEmpty(mTrack.getPath()) && file instanceof MPDTrack) {
                        if (MPDSource.TIDAL_CONNECT == ((MPDTrack) file).getMusicSource()) {
                            mTrack.setMusicSource(MPDSource.TIDAL_CONNECT);
                            mView.updateMPDCurrentTrack(mTrack);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Outside radio mode, or while playing, the button just toggles pause through MPD. A stopped
     * radio is started over HTTP instead.
     */
    private void btnPlay(View v) {
        if (!isRadioPlay() || MPDCurrentStatus.MPD_PLAYBACK_STATE.MPD_PLAYING == mLastStatus.getPlaybackState()) {
            MPDCommandHandler.togglePause();
            return;
        }
        btnPlayRadio(v, -1);
    }

    /**
     * A non-negative index plays that radio queue entry, -1 plays the current station. The tapped
     * view is disabled while the request runs, and a lost connection is reported like any other
     * error as a toast.
     */
    private void btnPlayRadio(View v, int index) {
        final AppMap mAppMap = new AppMap();
        if (0 <= index) {
            mAppMap.put("shoutcast", "play_queue");
            mAppMap.put("index", index);
        } else {
            mAppMap.put("shoutcast", "play");
        }
        Http.getRadioInfo(mAppMap, false, new AppCallback<JsonRadio>() {
            @Override
            public void onStart() {
                v.setEnabled(false);
            }

            @Override
            public void onFinish() {
                v.setEnabled(true);
            }

            @Override
            public void onError(int code, String message) {
                String failed = mContext.getString(R.string.vit_hra_track_play_failed);
                failed = String.format(failed, message);
                ToolDialog.showToast(mContext, failed);
            }

            @Override
            public void onSuccess(JsonRadio object) {
            }

            @Override
            public void onDisconnect(int code, String message, String t) {
                onError(code, message);
            }
        });
    }

    /**
     * A null album or a missing loader shows the default cover. Albums requested by another loader
     * are ignored by comparing the stored code with this loader's hash, and matching albums are
     * fetched and delivered through CoverReceiverClass.
     */
    @Override
    public void newAlbumImage(MPDAlbum mpdAlbum) {
        if (null == mCoverLoader || null == mpdAlbum) {
            L.d("=== 图片 大播放器显示默认图 [mCoverLoader为空] " + (null == mCoverLoader) + " [album为空] " + (null == mpdAlbum));
            showDefaultCover();
        } else {
            if (mpdAlbum.getCoverLoaderCode() != mCoverLoader.hashCode()) return;
            mCoverLoader.getVitImage(mpdAlbum);
        }
    }

    /**
     * Non-cancelable dialog opened when a status reports the terminate flag; it closes on the
     * server's confirmation or when a later status clears the flag.
     */
    private void showAmazonErrorDialog() {
        if (null != mDialogError && mDialogError.isShowing()) {
            return;
        }
        mDialogError = new VolumeDialog(mContext);
        mDialogError.setCancelable(false);
        mDialogError.setCanceledOnTouchOutside(false);
        mDialogError.show();
        final Window mWindow = mDialogError.getWindow();
        if (null == mWindow) {
            mDialogError.cancel();
            return;
        }
        final WindowManager.LayoutParams mLa = mWindow.getAttributes();
        mLa.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLa.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mLa);
        mWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        mWindow.setContentView(R.layout.vit_dialog_amazon_error_play);
        mWindow.setGravity(Gravity.CENTER);

        final TextView mHint = mWindow.findViewById(R.id.vit_dialog_error_hint);
        final View mBtnYes = mWindow.findViewById(R.id.vit_dialog_error_btn);
        final View mBtnNo = mWindow.findViewById(R.id.vit_dialog_error_btn1);

        mBtnYes.setOnClickListener(v -> setAmazonTerminate("CANCEL", mHint, mBtnYes, mBtnNo));
        mBtnNo.setOnClickListener(v -> setAmazonTerminate("CONTINUE", mHint, mBtnYes, mBtnNo));
    }

    /**
     * Sends the user's answer: the first button sends "CANCEL" and the second "CONTINUE". Both
     * buttons are disabled while the request runs; errors are shown in the hint and success closes
     * the dialog.
     */
    private void setAmazonTerminate(final String value, final TextView mHint, final View mBtnYes, final View mBtnNo) {
        final AppMap mAppMap = new AppMap();
        mAppMap.put("terminate", value);
        Http.getAmazonInfo("python/amazon_device/terminate", mAppMap, new HraCallback<JsonHraBase>() {
            @Override
            public void onStart() {
                mHint.setText(null);
                mBtnYes.setEnabled(false);
                mBtnNo.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mBtnYes.setEnabled(true);
                mBtnNo.setEnabled(true);
            }

            @Override
            public void onError(int code, String message) {
                final String mst = String.format(mContext.getString(R.string.vit_hra_track_failed), message);
                mHint.setText(mst);
            }

            @Override
            public void onSuccess(JsonHraBase object) {
                mDialogError.cancel();
            }
        });
    }

    /**
     * Modes 1 to 3 show the stream header and main layout with a logo per mode (2 and 3 have their
     * own, 1 uses the remaining one) and hide header progress. Every other mode restores the local
     * layouts, with header progress hidden only in radio mode. Returns true for modes 1 to 3.
     */
    private boolean changeMusicModeView() {
        boolean isMusicMode = false;
        if (0 < mMusicMode && 4 > mMusicMode) {
            mHeaderL2.setVisibility(VISIBLE);
            mHeaderL1.setVisibility(GONE);
            mHeadProgress.setVisibility(INVISIBLE);
            mMainL2.setVisibility(VISIBLE);
            mMainL1.setVisibility(GONE);
            isMusicMode = true;
            if (2 == mMusicMode) {
                mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_airplay2);
                mStreamMainLogo.setImageResource(R.mipmap.vit_airplay2);
            } else if (3 == mMusicMode) {
                mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_roon_bridge);
                mStreamMainLogo.setImageResource(R.mipmap.vit_roon_bridge);
            } else {
                mStreamHeaderLogo.setImageResource(R.mipmap.vit_music_spotify_connect);
                mStreamMainLogo.setImageResource(R.mipmap.vit_spotify_connect);
            }
        } else {
            mHeaderL2.setVisibility(GONE);
            mHeaderL1.setVisibility(VISIBLE);
            if (isRadioPlay()) {
                mHeadProgress.setVisibility(INVISIBLE);
            } else {
                mHeadProgress.setVisibility(VISIBLE);
            }
            mMainL2.setVisibility(GONE);
            mMainL1.setVisibility(VISIBLE);
        }
        return isMusicMode;
    }
}
