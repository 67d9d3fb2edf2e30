/*
 * Lyric panel that inflates its layout and fetches a track's QQ lyrics into an LrcView. Close,
 * back and mask clicks are reported to the VitLyricViewListener as id -1, and drags on the lyric
 * are reported as a seek time in seconds. getLyric(trackId) records the id and fetches only when
 * it changes, while getLyric() always issues a request and cancels the previous one.
 * setElapsedTime moves the lyric to the playback position, and a failed load is retried whenever
 * the view becomes visible.
 */
package com.melvinix.orbiter.application.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.http.HttpQQ;
import com.melvinix.orbiter.vit.qq.info.JsonQQLyric;
import com.melvinix.orbiter.vit.view.lrc.LrcView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit2.Call;

/**
 * 显示歌词整个View
 */
public class VitMusicLyric extends FrameLayout {

    /**
     * Gets id -1 for the close-type views and whole seconds for a drag seek.
     */
    private VitLyricViewListener mListener;
    /**
     * Request currently in flight; it is cancelled before a new one is issued.
     */
    private Call<String> mCallData;

    private final Context mContext;
    private LrcView mLyric;

    /**
     * Last id asked for; a repeated id skips the fetch, and an empty id shows the empty-lyric
     * label.
     */
    private String mTrackId;

    public VitMusicLyric(Context context) {
        this(context, null);
    }

    public VitMusicLyric(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicLyric(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VitMusicLyric(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Showing the view again retries only when the LrcView reports that the last load
            // failed.
            if (mLyric.isLoadFailed()) {
                getLyric();
            }
        }
    }

    // 初始化界面
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_music_lyric, this, true);

        View view = findViewById(R.id.vit_music_lyric_closed);
        view.setOnClickListener(view1 -> {
            if (null != mListener) {
                mListener.onViewClick(view1, -1);
            }
        });

        // The back and mask views may be absent from the inflated layout, so they are null-checked
        // before a listener is attached.
        view = findViewById(R.id.vit_music_lyric_back);
        if (null != view) {
            view.setOnClickListener(view1 -> {
                if (null != mListener) {
                    mListener.onViewClick(view1, -1);
                }
            });
        }

        view = findViewById(R.id.vit_masking);
        if (view != null) {
            view.setOnClickListener(view1 -> {
                if (null != mListener) {
                    mListener.onViewClick(view1, -1);
                }
            });
        }

        mLyric = findViewById(R.id.vit_lyric_view);
        mLyric.setDraggable(true, (view1, time) -> {
            try {
                // A time of -1 from the LrcView triggers a refetch instead of a seek.
                if (-1 == time) {
                    getLyric();
                    return false;
                }
                BigDecimal millis = new BigDecimal(time);
                BigDecimal millisPerSecond = new BigDecimal(1000);
                // Milliseconds are turned into whole seconds, rounded down: 83750 gives 83, which
                // is passed as the click id.
                BigDecimal seconds = millis.divide(millisPerSecond, RoundingMode.DOWN);
                int progressTime = seconds.stripTrailingZeros().intValue();
                if (null != mListener) {
                    mListener.onViewClick(view1, progressTime);
                }
            } catch (Exception e) {
                // 异常不处理
            }
            return false;
        });
    }

    public void setViewListener(VitLyricViewListener listener) {
        mListener = listener;
    }

    public void setElapsedTime(int time) {
        // 需要毫秒
        mLyric.updateTime(time * 1000L);
    }

    public void getLyric(String trackId) {
        // The same id returns early even after a failed load; setVisibility handles that retry
        // instead.
        if (TextUtils.equals(mTrackId, trackId)) {
            return;
        }
        // The id is stored before the empty check, so a second empty id also returns early.
        mTrackId = trackId;
        if (TextUtils.isEmpty(trackId)) {
            mLyric.setLabel(mContext.getString(R.string.vit_qq_lyric_empty));
            return;
        }
        getLyric();
    }

    public void getLyric() {
        if (null != mCallData) {
            mCallData.cancel();
        }
        AppMapQQ param = new AppMapQQ();
        param.put("song_id", mTrackId);
        mCallData = HttpQQ.getInfo("/custom/get/lyric", param, true, new QobuzCallback<JsonQQLyric>() {
            @Override
            public void onSuccess(JsonQQLyric json) {
                String lyric = json.getSong_lyric();
                if (TextUtils.isEmpty(lyric)) {
                    mLyric.setLabel(mContext.getString(R.string.vit_qq_lyric_empty));
                    return;
                }
                // 处理无时间信息的歌词
                if (lyric.startsWith("[00:00:00]") && lyric.indexOf("[", 5) < 0) {
                    mLyric.setLabel(lyric.substring(10));
                    return;
                }
                mLyric.loadLrc(lyric);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                String error = String.format(mContext.getString(R.string.vit_amazon_error), errorCode, errorMsg);
                mLyric.setLabel(error, true);
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg, String url) {
                // Code -1 gets a fixed login-state message, and every disconnect is then shown
                // through onError.
                if (-1 == errorCode) {
                    errorMsg = "登录状态错误";
                }
                onError(errorCode, errorMsg);
            }

            @Override
            public void onStart() {
                mLyric.setLabel(mContext.getString(R.string.vit_dlna_loading));
            }
        });
    }

}
