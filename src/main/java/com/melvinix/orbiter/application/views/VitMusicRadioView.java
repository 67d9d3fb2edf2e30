/*
 * A compound RelativeLayout that inflates a radio-station panel, fills its name, message and
 * volume-type labels, and hands clicks on its redirection, pause and settings buttons to one
 * listener held in a static field. registerListerner must have been called before any of those
 * buttons is tapped, because onClick calls the listener directly. setInfo(RadioList) stores the
 * list that each click passes on, while setInfo(InfoRadioStation) only updates the labels and the
 * last station and keeps whatever list was stored before.
 */
package com.melvinix.orbiter.application.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.utils.LogUtil;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.RadioList;
import com.melvinix.orbiter.vit.info.InfoRadioStation;

public class VitMusicRadioView extends RelativeLayout implements View.OnClickListener {
    private final Context mContext;


    TextView namePrimaryTv;
    TextView nameSecoundTv;
    TextView nameCurrentTv;
    TextView radioMsgTv;
    ImageView redirectionImage;
    ImageView pauseImage;
    TextView mVolumeType;
    ImageView settingsImage;

    private InfoRadioStation mLastInfo;
    private RadioList mRadioList;

    /**
     * Static, so the most recent registration serves every instance of this view at once.
     */
    private static OnClickListerner mOnClickListerner;

    public static void registerListerner(OnClickListerner onClickListerner) {
        mOnClickListerner = onClickListerner;
    }

    public VitMusicRadioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitMusicRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs exactly once per instance whichever
     * constructor the inflater uses.
     */
    public VitMusicRadioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(R.layout.vit_view_music_radio_main, this, true);
        findViewById(R.id.vit_music_radio_redirection).setOnClickListener(this);
        pauseImage = findViewById(R.id.vit_music_radio_pause);
        pauseImage.setOnClickListener(this);
        findViewById(R.id.vit_music_radio_settings).setOnClickListener(this);

        namePrimaryTv = findViewById(R.id.vit_music_radio_main_name_primary);
        nameSecoundTv = findViewById(R.id.vit_music_radio_main_name_secound);
        nameCurrentTv = findViewById(R.id.vit_music_radio_main_name_current);
        mVolumeType = findViewById(R.id.vit_music_volume_type);
        radioMsgTv = findViewById(R.id.vit_music_radio_message);

        final View coverLayout = findViewById(R.id.vit_music_cover_layout);
        // Posting defers the sizing until after layout, when real width and height exist; if both
        // still read zero, the min != 0 check leaves the params untouched.
        coverLayout.post(() -> {
            int max = coverLayout.getHeight();
            int min = coverLayout.getWidth();
            min = Math.min(max, min);
            LogUtil.d("min:" + min);
            if (min != 0) {
                ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
                // The box takes the shorter side as width and two thirds of it as height, e.g. 300
                // wide by 450 high gives min 300, so 300 wide by 200 high.
                layoutParams.height = min * 2 / 3;
                layoutParams.width = min;
                coverLayout.setLayoutParams(layoutParams);
                coverLayout.requestLayout();
            }
        });
    }

    public void setInfo(InfoRadioStation station) {
        LogUtil.d("station:" + station);
        namePrimaryTv.setText(station.getNameTrans1());
        nameSecoundTv.setText(station.getNameTrans2());
        nameCurrentTv.setText(station.getNameTranslate());
        this.mLastInfo = station;
    }

    /**
     * The playing station drives the labels, and the whole list is kept so onClick can pass it to
     * the listener.
     */
    public void setInfo(RadioList radioList) {
        final InfoRadioStation station = radioList.getRadioStationPlaying();
        LogUtil.d("station:" + station);
        namePrimaryTv.setText(station.getNameTrans1());
        nameSecoundTv.setText(station.getNameTrans2());
        nameCurrentTv.setText(station.getNameTranslate());
        this.mRadioList = radioList;
        this.mLastInfo = station;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    public void setPlaying(int image) {
        pauseImage.setImageResource(image);
    }

    public void setText(String text) {
        radioMsgTv.setText(text);
    }

    public void setVolumeType(int textRes) {
        // Zero means no string resource, so the text is cleared rather than passing 0 to
        // setText(int), which would look it up as a resource id.
        if (textRes == 0) {
            mVolumeType.setText(null);
        } else {
            mVolumeType.setText(textRes);
        }
    }

    /**
     * 点击事件方法
     *
     * @param view 当前点击的按钮
     */
    @Override
    public void onClick(View view) {
        // The clicked view is passed so the listener can tell the three buttons apart by id;
        // mRadioList is still null if only setInfo(InfoRadioStation) has run.
        mOnClickListerner.onClickView(view, mRadioList);
    }

    interface OnClickListerner {
        void onClickView(View layout, RadioList radioList);
    }

}
