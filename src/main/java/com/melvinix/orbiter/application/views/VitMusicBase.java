/*
 * A FrameLayout base holding the state that music views share: the context, the last MPD status
 * and track, a queue view, the fold state and the music mode. Subclasses read this state and use
 * the helper checks for radio playback and the landscape car layout.
 */
package com.melvinix.orbiter.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.vit.tools.Tool;

/**
 *  Music主界面需要的数据
 *
 */
public class VitMusicBase extends FrameLayout {

    protected final Context mContext;
    protected MPDCurrentStatus mLastStatus;
    protected VitQueueView mViewPlaylist;
    protected VitViewMusic.VIEW_STATUS mStatus = VitViewMusic.VIEW_STATUS.FOLD;
    protected MPDTrack mLastTrack;

    /**
     * Starts at -1 until a subclass sets a mode, and isRadioPlay compares it with
     * MPDTrack.playAppRadio.
     */
    protected int mMusicMode = -1;

    public VitMusicBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A fresh status object keeps mLastStatus non-null before the first real status arrives.
        mLastStatus = new MPDCurrentStatus();
        mContext = context;
    }

    public VitMusicBase(Context context) {
        // Every constructor chains down to the four-argument one, so mLastStatus and mContext are
        // always set.
        this(context, null);
    }

    public VitMusicBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicBase(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    protected boolean isRadioPlay() {
        return MPDTrack.playAppRadio == mMusicMode;
    }

    protected boolean isShowCarLandUI() {
        // Both must hold: the application flag and a current landscape orientation.
        return VitApplication.isShowCarLandUI() && Tool.isLandscape(mContext);
    }

}
