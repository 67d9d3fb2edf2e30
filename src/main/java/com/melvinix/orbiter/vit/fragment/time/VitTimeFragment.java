/*
 * Shows and edits a remote device's clock through Http.getInfoLong requests that carry a
 * "time_manage" command, and keeps a local one-second ticker between server replies. onStart sends
 * a silent status query and starts the ticker, and onStop removes both the poll and the ticker.
 * Each reply updates the shared fields timeLong, isAuto, strDate, strTime and strZone, which the
 * ticker, setViewAuto and the dialogs then read. The date picker, the 12-hour wheel dialog and the
 * searchable zone list all end in a set request through getStatus. The time and zone dialogs are
 * built on first use and reused afterwards.
 */
package com.melvinix.orbiter.vit.fragment.time;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterTimeZone;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonTime;
import com.melvinix.orbiter.vit.json.JsonTimeZone;
import com.melvinix.orbiter.vit.view.VitProgressView;
import com.melvinix.orbiter.vit.view.contrarywind.WheelView;
import com.melvinix.orbiter.vit.view.contrarywind.adapter.ArrayWheelAdapter;
import com.melvinix.orbiter.vit.view.contrarywind.adapter.EmptyAdapter;
import com.melvinix.orbiter.vit.view.contrarywind.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VitTimeFragment extends VitBaseFragment {


    /**
     * One pattern serves both ways: the ticker formats timeLong with it, and a reply's date and
     * time, joined by a space, are parsed with it, so the server strings must match "yyyy-MM-dd"
     * and "HH:mm:ss".
     */
    private final SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Every runnable below is posted to this one handler, so onStop can remove them by reference.
     */
    private final Handler handler=new Handler();
    /**
     * Epoch milliseconds of the device clock from the last parsed reply; 0 means nothing has been
     * parsed yet, and the ticker then leaves the text alone.
     */
    private long timeLong;
    /**
     * isActive is true between onStart and onStop and gates the poll; isAuto is the last mode the
     * server reported and is used to restore the controls when a set request fails.
     */
    private boolean isActive,isAuto;
    /**
     * Last strings the server returned; strDate seeds the date picker and strZone is looked up by
     * moveToZonePosition.
     */
    private String strDate,strTime,strZone;

    private SwipeRefreshLayout mSwipe;
    private View mAutomatic,mAutomaticBtn,mManual,mLayoutAutomatic,mLayoutManual;
    private ImageView mCheckAutomatic,mCheckManual,mTimeImage,mZoneImage,mDateImage;
    private TextView mStatus,mDate,mTime,mZone,mZoneDevice,mDate0,mTime0;

    /**
     * Built on the first click and kept, so later clicks only re-show them; the four wheels are
     * fields so that btnTime can reposition them on every open and the OK listener can read them.
     */
    private Dialog timeDialog,dialogZone;
    private WheelView timeDialog0,timeDialog1,timeDialog2,timeDialog3;

    private RecyclerView mZoneRecycler;
    /**
     * Null until a zone list has loaded; a null or empty list makes btnZone reload it when the
     * dialog is reopened.
     */
    private ArrayList<String> mZoneList;
    private LinearLayoutManager mZoneManager;
    private AdapterTimeZone zoneAdapter;
    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback!=null) fragmentCallback.setupTitle(getString(R.string.vit_menu_time),true);
    }

    /** -----------------------------------------------------------------------------------------------
     *  开启和关闭
     * ----------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflaterFragment, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in inflate, so initView and the title setup run only on the
        // first onCreateView, and later calls return the same view.
        if (null == inflate){
            inflate = inflaterFragment.inflate(R.layout.vit_fragment_time, container, false);

            initView();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the first query so that polls queued by its reply are allowed to run.
        isActive=true;
        getStatus(VitTimeType.STATUS);
        // Starts the one-second ticker, which keeps rescheduling itself until onStop removes it.
        handler.post(runnableTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive=false;
        // Pending poll and ticker are dropped, so no requests or text updates run while the
        // fragment is stopped.
        handler.removeCallbacks(runnableData);
        handler.removeCallbacks(runnableTime);
    }



    /** -----------------------------------------------------------------------------------------------
     *  初始化
     * ----------------------------------------------------------------------------------------------*/
    private void initView(){
        mProgress=(VitProgressView) findViewById(R.id.vit_progress);//【进度条控件】
        // The retry button on the progress view repeats the silent status query.
        mProgress.setFailedBtnClickListener(v->getStatus(VitTimeType.STATUS));

        mSwipe=inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.colorAccent);
        mSwipe.setOnRefreshListener(()->getStatus(VitTimeType.STATUS));

        // 自动
        mAutomatic=inflate.findViewById(R.id.vit_time_automatic);
        // Switching to automatic sends this phone's default time zone ID as zone_id along with
        // set_auto.
        mAutomatic.setOnClickListener(v -> {
            TimeZone timeZone = TimeZone.getDefault();
            L.e("时区"+timeZone);
            getStatus(VitTimeType.AUTOMATIC,timeZone.getID());
        });

        mCheckAutomatic=inflate.findViewById(R.id.vit_time_automatic_check);
        mAutomaticBtn=inflate.findViewById(R.id.vit_time_automatic_btn);
        // The refresh button in automatic mode also sends the phone's zone ID, but with the
        // set_auto_update command.
        inflate.findViewById(R.id.vit_time_automatic_btn).setOnClickListener(v -> {
            TimeZone timeZone = TimeZone.getDefault();
            getStatus(VitTimeType.AUTO_BTN,timeZone.getID());
        });

        // 手动
        mManual=inflate.findViewById(R.id.vit_time_manual);
        mManual.setOnClickListener(v -> getStatus(VitTimeType.MANUAL));
        mCheckManual=inflate.findViewById(R.id.vit_time_manual_check);
        // 日期
        mDate=inflate.findViewById(R.id.vit_time_date_text);
        mDateImage=inflate.findViewById(R.id.vit_time_date_image);
        mDateImage.setOnClickListener(v -> btnDate());
        // 时间
        mTime=inflate.findViewById(R.id.vit_time_time_text);
        mTimeImage=inflate.findViewById(R.id.vit_time_time_image);
        mTimeImage.setOnClickListener(v -> btnTime());
        // 时区
        mZone=inflate.findViewById(R.id.vit_time_timezone_text);
        mZoneImage=inflate.findViewById(R.id.vit_time_timezone_image);
        mZone.setOnClickListener(v->btnZone());
        mZoneImage.setOnClickListener(v->btnZone());
        // 同步
        mZoneDevice=inflate.findViewById(R.id.vit_time_timezone_device);
        // Syncing takes the phone's zone and sends the same set_zone command as picking from the
        // list; only the status messages differ.
        mZoneDevice.setOnClickListener(v -> {
            TimeZone timeZone = TimeZone.getDefault();
            getStatus(VitTimeType.ZONE_DEVICE,timeZone.getID());
        });

        // 状态
        mStatus=inflate.findViewById(R.id.vit_time_status);

        // 自动和手动两个布局，显示和隐藏用到
        mLayoutAutomatic=findViewById(R.id.vit_time_automatic_layout);
        mLayoutManual=findViewById(R.id.vit_time_manual_layout);
        mDate0=inflate.findViewById(R.id.vit_time_date_text0);
        mTime0=inflate.findViewById(R.id.vit_time_time_text0);
    }

    /**
     * Queued 60 s after each reply; the isActive check stops a late run after onStop from sending
     * a query.
     */
    private final Runnable runnableData=()-> {
        if (isActive){
            getStatus(VitTimeType.STATUS);
        }
    };

    private final Runnable runnableTime=new Runnable() {
        @Override
        public void run() {
            // Adds one second per tick to the last known time, e.g. 12:00:59 becomes 12:01:00;
            // each successful reply replaces timeLong, so the display is re-based on the server
            // about once a minute.
            if (0!=timeLong){
                try {
                    long  compositeTime =timeLong + 1000;   // 每过一秒加一秒
                    timeLong=compositeTime;
                    Date date =new Date(compositeTime);
                    // The formatted string has one space, so index 0 is the date part and index 1
                    // the time part.
                    String[] dateAndTime=sdf.format(date).split(" ");
                    mDate.setText(dateAndTime[0]);
                    mTime.setText(dateAndTime[1]);

                    if (mDate0!=null) mDate0.setText(dateAndTime[0]);
                    if (mTime0!=null) mTime0.setText(dateAndTime[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rescheduled outside the check, so the ticker keeps running while timeLong is still 0
            // and starts showing time once a reply is parsed.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Hides the status line; onSuccess posts it 5 s after a set request's reply, and onStart of
     * the next request removes it.
     */
    private final Runnable runnableStatus=()->mStatus.setVisibility(View.INVISIBLE);



    /** -----------------------------------------------------------------------------------------------
     *  数据更新
     * ----------------------------------------------------------------------------------------------*/
    private void getStatus(VitTimeType type){
        // Used for STATUS and MANUAL, whose cases read no value.
        getStatus(type,null);
    }
    /**
     * zoneId is a generic value: it goes out as zone_id, date_value or time_value, depending on
     * the case below.
     */
    private void getStatus(VitTimeType type, String zoneId){
        // Only one 60 s poll is kept pending. Any request cancels the queued one, and onSuccess or
        // a failed status code queues a new one. onError queues one only after a set request, so a
        // failed status query resumes polling only through swipe refresh or the retry button.
        handler.removeCallbacks(runnableData);

        AppMap map = new AppMap();
        // Each type maps to one command; the two zone types share set_zone and differ only in the
        // messages shown.
        switch (type){
            case STATUS:
                map.put("time_manage", "get_status");
                break;
            case AUTOMATIC:
                map.put("time_manage", "set_auto");
                map.put("zone_id", zoneId);
                break;
            case AUTO_BTN:
                map.put("time_manage", "set_auto_update");
                map.put("zone_id", zoneId);
                break;
            case MANUAL:
                map.put("time_manage", "set_manual");
                break;
            case DATE:
                map.put("time_manage", "set_date");
                map.put("date_value", zoneId);
                break;
            case TIME:
                map.put("time_manage", "set_time");
                map.put("time_value", zoneId);
                break;
            case ZONE:
            case ZONE_DEVICE:
                map.put("time_manage", "set_zone");
                map.put("zone_id", zoneId);
                break;
            default:
                break;
        }

        AppCallback<JsonTime> callback = new AppCallback<JsonTime>() {

            @Override
            public void onStart() {
                super.onStart();
                // 状态查询时不显示状态信息，其它情况显示状态信息并改变界面可触碰状态
                if (type!=VitTimeType.STATUS){
                    handler.removeCallbacks(runnableStatus);

                    // AUTOMATIC and AUTO_BTN have no case below and keep this generic message.
                    int status=R.string.vit_time_status_ing;

                    switch (type){
                        case MANUAL:
                            status=R.string.vit_time_manual_ing;
                            break;
                        case DATE:
                            status=R.string.vit_time_date_ing;
                            break;
                        case TIME:
                            status=R.string.vit_time_time_ing;
                            break;
                        case ZONE:
                            status=R.string.vit_time_zone_ing;
                            break;
                        case ZONE_DEVICE:
                            status=R.string.vit_time_zone_device_ing;
                            break;
                    }

                    mStatus.setText(status);
                    mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
                    mStatus.setVisibility(View.VISIBLE);
                    // Controls stay disabled until the reply. setViewAuto in onSuccess or onError
                    // is what re-enables them.
                    setViewEnable(false);
                }
            }

            @Override
            public void onSuccess(JsonTime jsonPojo) {
                int failedCode;
                if (type!=VitTimeType.STATUS){
                    // For set requests the reply's status field decides the outcome: 0 is success
                    // and any other value is failure.
                    failedCode=jsonPojo.getStatus();
                    // Posted for both outcomes, so the result message stays visible for 5 s.
                    handler.postDelayed(runnableStatus,5000);
                    if (0!=failedCode){
                        int status=R.string.vit_time_status_failed;
                        switch (type){
                            case MANUAL:
                                status=R.string.vit_time_manual_failed;
                                break;
                            case DATE:
                                status=R.string.vit_time_date_failed;
                                break;
                            case TIME:
                                status=R.string.vit_time_time_failed;
                                break;
                            case ZONE:
                                status=R.string.vit_time_zone_failed;
                                break;
                            case ZONE_DEVICE:
                                status=R.string.vit_time_zone_device_failed;
                                break;
                            // Reached by AUTOMATIC and AUTO_BTN, which otherwise get the generic
                            // failure message.
                            default:
                                // 状态码4时提示同步时区失败
                                if (4==failedCode) status=R.string.vit_time_zone_device_failed;
                                break;
                        }

                        mStatus.setText(status);
                        mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorRed));
                        // On failure the controls go back to the last known mode and the poll is
                        // re-queued; returning here leaves the date, time and zone fields as they
                        // were.
                        setViewAuto(isAuto);
                        handler.postDelayed(runnableData,60000);
                        return;
                    }else {
                        int status=R.string.vit_time_status_success;
                        switch (type){
                            case MANUAL:
                                status=R.string.vit_time_manual_success;
                                break;
                            case DATE:
                                status=R.string.vit_time_date_success;
                                break;
                            case TIME:
                                status=R.string.vit_time_time_success;
                                break;
                            case ZONE:
                                status=R.string.vit_time_zone_success;
                                break;
                            case ZONE_DEVICE:
                                status=R.string.vit_time_zone_device_success;
                                break;
                        }

                        mStatus.setText(status);
                        mStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
                    }
                }else {
                    // A status query has no status code to check; its success just removes the
                    // loading layout.
                    failedCode=0;
                    mProgress.hideLayout();
                }

                // Both a status reply and a successful set reply carry the full state, so mode,
                // date, time and zone are all refreshed from it.
                isAuto=jsonPojo.getAuto();
                setViewAuto(isAuto);

                strDate=jsonPojo.getDate();
                strTime=jsonPojo.getTime();
                strZone=jsonPojo.getZone();
                mDate.setText(strDate);
                mTime.setText(strTime);
                mZone.setText(strZone);

                if (mDate0!=null) mDate0.setText(strDate);
                if (mTime0!=null) mTime0.setText(strTime);

                // If parsing fails, timeLong keeps its previous value and the ticker continues
                // from there; before any parse has worked it stays 0, and the ticker leaves the
                // text alone.
                try {
                    Date date = sdf.parse(strDate + " " + strTime);
                    timeLong = date.getTime();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Queues the next status query 60 s after this reply.
                handler.postDelayed(runnableData,60000);
            }

            @Override
            public void onFinish() {
                // Stops the swipe spinner whatever the outcome of the request.
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
            }

            @Override
            public void onError(int code, String message) {
                // 根据当前界面判断，如果正在显示进度条则显示进度条弹窗，如果没有显示则使用无网络界面
                if (mProgress.isShowProgress()){
                    mProgress.showFailed(code,message);
                }else {
                    failedShow(code,message);
                }
                // Only set requests locked the controls in onStart, so only they need the mode
                // restored and the poll re-queued here.
                if (type!=VitTimeType.STATUS){
                    setViewAuto(isAuto);
                    handler.postDelayed(runnableData,60000);
                }
            }

            @Override
            public void onDisconnect(int code, String message, String url) {
                // A lost connection is reported and handled exactly like an error.
                onError(code,message);
            }
        };

        if (type==VitTimeType.AUTOMATIC ||type==VitTimeType.AUTO_BTN){
            Http.getInfoLong(map,callback);
        }else {
            Http.getInfoLong(map,callback);
        }
    }

    /**
     * In automatic mode the automatic row is disabled because it is already chosen, its refresh
     * button and the manual row are enabled, and date and time editing is disabled; manual mode is
     * the reverse. Zone controls are enabled in both modes, and the two mode layouts swap
     * visibility.
     */
    private void setViewAuto(boolean isAuto){

        mAutomatic.setEnabled(!isAuto);
        mCheckAutomatic.setEnabled(true);
        mCheckAutomatic.setImageResource(isAuto?R.drawable.vit_check_on:R.drawable.vit_check_off);
        mAutomaticBtn.setEnabled(isAuto);

        mManual.setEnabled(isAuto);
        mCheckManual.setEnabled(true);
        mCheckManual.setImageResource(isAuto?R.drawable.vit_check_off:R.drawable.vit_check_on);

        mDate.setEnabled(!isAuto);
        mDateImage.setEnabled(!isAuto);
        mDateImage.setImageResource(isAuto?R.mipmap.vit_time_date_off:R.mipmap.vit_time_date_on);
        mTime.setEnabled(!isAuto);
        mTimeImage.setEnabled(!isAuto);
        mTimeImage.setImageResource(isAuto?R.mipmap.vit_time_time_off:R.mipmap.vit_time_time_on);
        mZone.setEnabled(true);
        mZoneImage.setEnabled(true);
        mZoneImage.setImageResource(R.mipmap.vit_time_zone_on);
        mZoneDevice.setEnabled(true);

        // 两个布局判空再设置显示和隐藏
        if (mLayoutAutomatic!=null) mLayoutAutomatic.setVisibility(isAuto?View.VISIBLE:View.GONE);
        if (mLayoutManual!=null) mLayoutManual.setVisibility(isAuto?View.GONE:View.VISIBLE);
    }

    /**
     * Called with false when a set request starts; setViewAuto then sets each control back for the
     * reported mode. The date and time text views are not changed here.
     */
    private void setViewEnable(boolean isEnable){

        mAutomatic.setEnabled(isEnable);
        mCheckAutomatic.setEnabled(isEnable);
        mAutomaticBtn.setEnabled(isEnable);

        mManual.setEnabled(isEnable);
        mCheckManual.setEnabled(isEnable);

        mDateImage.setEnabled(isEnable);
        mDateImage.setImageResource(isEnable?R.mipmap.vit_time_date_on:R.mipmap.vit_time_date_off);
        mTimeImage.setEnabled(isEnable);
        mTimeImage.setImageResource(isEnable?R.mipmap.vit_time_time_on:R.mipmap.vit_time_time_off);
        mZone.setEnabled(isEnable);
        mZoneImage.setEnabled(isEnable);
        mZoneImage.setImageResource(isEnable?R.mipmap.vit_time_zone_on:R.mipmap.vit_time_zone_off);
        mZoneDevice.setEnabled(isEnable);
    }



    /** -----------------------------------------------------------------------------------------------
     *  按钮点击
     * ----------------------------------------------------------------------------------------------*/
    public void btnDate(){
        // Seeds the picker from the last reported date; DatePicker months are zero-based, so a
        // month part of "03" becomes 2. A null or malformed strDate throws, and the catch falls
        // back to today.
        int dateYear,dateMonth,dateDay;
        try {
            String[] s = strDate.split("-");
            dateYear=Integer.parseInt(s[0]);
            dateMonth=Integer.parseInt(s[1])-1;
            dateDay=Integer.parseInt(s[2]);
        }catch (Exception e){
            Calendar calendar = Calendar.getInstance();
            dateYear =calendar.get(Calendar.YEAR);
            dateMonth =calendar.get(Calendar.MONTH);
            dateDay =calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog mDatePickerDialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
            // The month goes back to one-based and nothing is zero-padded, e.g. picker month 2 and
            // day 5 give "year-3-5".
            String timeStamp = year + "-" +(month+1)  + "-" + dayOfMonth;
            getStatus(VitTimeType.DATE,timeStamp);
        },dateYear,dateMonth,dateDay);
        DatePicker datePicker = mDatePickerDialog.getDatePicker();
        // Lower bound is the epoch start; the upper bound is a fixed timestamp in milliseconds.
        datePicker.setMinDate(0L);
        datePicker.setMaxDate(2145801600000L);

        mDatePickerDialog.show();
    }

    public void btnTime(){
        // Wheel indices, in order: hour index, minute, second, and AM/PM index (0 AM, 1 PM).
        int[] timeArrays = new int[4];

        int hour,pm;
        int minute;
        int second;
        try {
            // Reads the ticking text, not strTime, so the wheels open on the time currently shown.
            // Hour index i stands for 12-hour value i+1: 0 gives index 11 AM, 12 gives index 11
            // PM, 1 to 11 give hour-1 AM, and 13 to 23 give hour-13 PM, so 15 becomes index 2 PM.
            String[] s = mTime.getText().toString().trim().split(":");
            hour=Integer.parseInt(s[0]);
            if (0==hour){
                hour=11;
                pm=0;
            }else if (12==hour){
                hour=11;
                pm=1;
            }else if (hour<12){
                hour=hour-1;
                pm=0;
            }else {
                hour=hour-13;
                pm=1;
            }
            minute=Integer.parseInt(s[1]);
            second=Integer.parseInt(s[2]);
        }catch (Exception e){
            // Calendar.HOUR runs 0 to 11, with 0 meaning 12, so (h+11)%12 maps 0 to 11 and 3 to 2;
            // AM_PM is already 0 or 1, matching the AM/PM wheel.
            Calendar calendar = Calendar.getInstance();
            pm= calendar.get(Calendar.AM_PM);
            hour= (calendar.get(Calendar.HOUR)+11)%12;
            minute= calendar.get(Calendar.MINUTE);
            second= calendar.get(Calendar.SECOND);
        }


        timeArrays[0]= hour;
        timeArrays[1]= minute;
        timeArrays[2]= second;
        timeArrays[3]= pm;

        // The first call builds the dialog and wires its buttons once; later calls only show the
        // existing dialog.
        if (timeDialog==null){
            timeDialog=new VolumeDialog(mContext);
            timeDialog.show();

            Window window = timeDialog.getWindow();
            WindowManager.LayoutParams layoutParams=window.getAttributes();
            layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_time_time);
            window.setGravity(Gravity.CENTER);

            timeDialog0 =window.findViewById(R.id.vit_dialog_time_time0);
            timeDialog1 =window.findViewById(R.id.vit_dialog_time_time1);
            timeDialog2 =window.findViewById(R.id.vit_dialog_time_time2);
            timeDialog3 =window.findViewById(R.id.vit_dialog_time_time3);
            // These two wheels are only given empty adapters and are not kept as fields.
            WheelView timeDialog4 =window.findViewById(R.id.vit_dialog_time_time4);
            WheelView timeDialog5 =window.findViewById(R.id.vit_dialog_time_time5);

            timeDialog0.setAdapter(new NumericWheelAdapter(1,12));
            timeDialog1.setAdapter(new NumericWheelAdapter(0,59));
            timeDialog2.setAdapter(new NumericWheelAdapter(0,59));

            timeDialog3.setCyclic(false);
            List<String> pmList=new ArrayList<>();
            pmList.add("AM");
            pmList.add("PM");
            timeDialog3.setAdapter(new ArrayWheelAdapter<>(pmList));

            timeDialog4.setCyclic(false);
            timeDialog4.setAdapter(new EmptyAdapter<>());

            timeDialog5.setCyclic(false);
            timeDialog5.setAdapter(new EmptyAdapter<>());

            View ok =window.findViewById(R.id.vit_dialog_time_time_ok);
            View cancel =window.findViewById(R.id.vit_dialog_time_time_cancel);
            ok.setOnClickListener(v -> {
                timeDialog.cancel();

                int result0=0;
                int result1=timeDialog0.getCurrentItem();
                int result2=timeDialog1.getCurrentItem();
                int result3=timeDialog2.getCurrentItem();
                int result4=timeDialog3.getCurrentItem();

                // Inverse of the mapping in btnTime: AM index 11 is hour 0, other AM indices are
                // i+1, PM index 11 is 12, and other PM indices are i+13, so index 2 PM gives 15.
                if (0==result4) {
                    if (11==result1){
                        result0=0;
                    }else {
                        result0=result1+1;
                    }
                }else {
                    if (11==result1) {
                        result0=12;
                    }else {
                        result0=result1+13;
                    }
                }

                // Parts are not padded, e.g. "15:4:0".
                String autoTime= result0 + ":" + result2 + ":" +result3;
                getStatus(VitTimeType.TIME,autoTime);
            });
            cancel.setOnClickListener(v -> {
                timeDialog.cancel();
            });
        }else {
            timeDialog.show();
        }

        // Runs on every open, so a reused dialog starts at the time now shown rather than the last
        // choice.
        timeDialog0.setCurrentItem(timeArrays[0]);
        timeDialog1.setCurrentItem(timeArrays[1]);
        timeDialog2.setCurrentItem(timeArrays[2]);
        timeDialog3.setCurrentItem(timeArrays[3]);
    }

    /**
     * The full-screen zone dialog is built once; the outer layout cancels it on a tap, and the
     * search box filters the list as the user types.
     */
    public void btnZone(){
        if (dialogZone==null){
            dialogZone=new VolumeDialog(mContext);
            dialogZone.show();
            Window window = dialogZone.getWindow();

            WindowManager.LayoutParams layoutParams=window.getAttributes();
            layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(R.drawable.vitTran);
            window.setContentView(R.layout.vit_dialog_time_zone);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.findViewById(R.id.vit_time_zone_layout).setOnClickListener(v->{
                dialogZone.cancel();
            });
            // Setting a click listener, even null, makes the inner panel clickable, so taps on it
            // are consumed instead of reaching the outer layout that cancels the dialog.
            window.findViewById(R.id.vit_time_zone_layout1).setOnClickListener(null);

            EditText editText=window.findViewById(R.id.vit_time_zone_edit);

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit refilters the adapter's list with the typed text.
                    zoneAdapter.getFilter().filter(s);
                }
                @Override
                public void afterTextChanged(Editable s) { }
            });

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Closes the soft keyboard on any editor action; returning false leaves the
                    // default handling of the action in place.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            mZoneRecycler =window.findViewById(R.id.vit_time_zone_recycler);
            mZoneManager = new LinearLayoutManager(mContext);
            mZoneRecycler.setLayoutManager(mZoneManager);
            // Picking a zone closes the dialog and sends set_zone with the row's text; the
            // adapter's failed row reloads the list.
            zoneAdapter = new AdapterTimeZone(new AdapterTimeZone.ListenerTimeZoneClick() {
                @Override
                public void itemClick(String strText) {
                    dialogZone.cancel();
                    getStatus(VitTimeType.ZONE,strText);
                }

                @Override
                public void FailedClick() {
                    getZoneData();
                }
            });
            mZoneRecycler.setAdapter(zoneAdapter);

            getZoneData();
        }else {
            // A reopened dialog reloads only when no list has arrived yet or the last one was
            // empty.
            if (null==mZoneList || mZoneList.isEmpty()){
                getZoneData();
            }

            if (!dialogZone.isShowing()){
                dialogZone.show();
            }
        }
    }
    private void getZoneData(){
        // The adapter is refreshed before the request, and a null or empty zone_list puts it into
        // its failed state, which offers a retry.
        zoneAdapter.refresh();
        Http.getInfoLong("time_manage", "get_zone_list", new AppCallback<JsonTimeZone>() {
            @Override
            public void onSuccess(JsonTimeZone jsonPojo) {
                mZoneList =jsonPojo.getZone_list();

                if (null==mZoneList || mZoneList.isEmpty()){
                    zoneAdapter.setFailed();
                }else {
                    zoneAdapter.setData(mZoneList);
                }
            }
        });
    }

    // 列表跳到当前时区的位置上
    public void moveToZonePosition(){
        // Looks up the reported zone in the loaded list; -1, when it is not present, ends the
        // method.
        int topPosition=mZoneList.indexOf(strZone);
        if (topPosition<0) return;
        int first = mZoneManager.findFirstVisibleItemPosition();
        int last = mZoneManager.findLastVisibleItemPosition();

        if( topPosition <= first){
            //目标项在第一个可见项之前，目标项置于顶部
            mZoneRecycler.scrollToPosition(topPosition);
        }else if(topPosition<=last){
            // The target is on screen, so its child index is its offset from the first visible
            // item, e.g. first 10 and target 14 give child 4; scrolling by that child's top moves
            // it to the top.
            int top = mZoneRecycler.getChildAt(topPosition-first).getTop();
            mZoneRecycler.scrollBy(0,top);
        }else{
            //目标项还没有显示，需要向下平移
            mZoneRecycler.scrollToPosition(topPosition);
        }
    }
}
