/*
 * Shows and changes the time settings served through Http requests that carry a "time_manage"
 * action. While the fragment is started, a status read repeats every minute, and user actions send
 * commands for automatic or manual mode, date, time or time zone. Every request goes through
 * getStatus. Its callback disables the controls while the request runs, shows a progress or result
 * message that hides itself five seconds later, and copies the returned mode, date, time and zone
 * into the views. Between reads, a one-second runnable advances the last parsed time locally so
 * the shown clock keeps moving.
 */
package com.melvinix.orbiter.vit.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterTimeZone;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.json.JsonTime;
import com.melvinix.orbiter.vit.json.JsonTimeZone;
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

public class VitTimeFragment extends Fragment {

    /**
     * Set in onAttach from the host activity; null when the host does not implement
     * FragmentCallback, so each use checks for null first.
     */
    private FragmentCallback fragmentCallback;
    private Context context;

    /**
     * inflate is kept across view recreation so initView runs only once; progress is looked up on
     * the first finished request and then hidden.
     */
    private View inflate, progress;
    /**
     * isActive is true between onStart and onStop, and runnableData checks it so a read that fires
     * after stop sends nothing; isAuto holds the last mode the server reported and is reapplied
     * after failed commands.
     */
    private boolean isActive, isAuto;
    private TextView mZoneDevice, mDate, mTime, mZone, mStatus;
    private View mAutomatic, mAutomaticBtn, mManual;
    private ImageView mCheckAutomatic, mCheckManual, mDateImage, mTimeImage, mZoneImage;

    /**
     * The same pattern formats the ticking clock and parses the server's date plus time, so both
     * halves must match it or parsing throws.
     */
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat sdf;
    /**
     * Epoch milliseconds of the last parsed server time; 0 means nothing has been parsed yet, and
     * runnableTime then skips the tick.
     */
    private long timeLong;
    /**
     * All three runnables go through this one handler, so removeCallbacks here is what cancels a
     * pending read, tick or status hide.
     */
    private Handler handler;
    private Runnable runnableData, runnableTime, runnableStatus;
    /**
     * Both dialogs are built on first use and then reused; onDestroy dismisses whichever exists.
     */
    private Dialog timeDialog, dialogZone;
    /**
     * Wheels for hour index, minute, second and AM/PM, kept as fields so each reopen can
     * reposition them.
     */
    private WheelView timeDialog0, timeDialog1, timeDialog2, timeDialog3;

    private AdapterTimeZone zoneAdapter;
    /**
     * The last fetched zone list; when it is null or empty, reopening the zone dialog fetches it
     * again.
     */
    private ArrayList<String> mZoneList;
    private RecyclerView mZoneRecycler;
    private LinearLayoutManager mZoneManager;
    private SwipeRefreshLayout mSwipe;

    /**
     * The last date, time and zone from the server; strDate seeds the date picker and strZone is
     * looked up in moveToZonePosition.
     */
    private String strDate, strTime, strZone;

    public VitTimeFragment() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        handler = new Handler();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException ignored) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the title each time the fragment resumes, so the host shows it again after
        // returning from another screen.
        if (fragmentCallback != null) fragmentCallback.setupTitle(getString(R.string.vit_menu_time), true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every view creation, because the callbacks and dialogs below use it for
        // colors and windows.
        context = getActivity();
        // Reuses the first inflated view, so listeners and runnables are created only once per
        // fragment instance.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_time, container, false);
            // The isActive check stops a read queued just before onStop from running while the
            // fragment is stopped.
            runnableData = () -> {if (isActive) getStatus(StatusType.STATUS);};
            runnableTime = new Runnable() {
                public void run() {
                    // Ticks only after a server time was parsed; until then the texts keep
                    // whatever getStatus set.
                    if (0 != timeLong) {
                        try {
                            // Adds one second per run, so the clock drifts only until the next
                            // read resets timeLong.
                            timeLong = timeLong + 1000;
                            Date curDate = new Date(timeLong);
                            // Format output such as "yyyy-MM-dd HH:mm:ss" splits on the single
                            // space into a date part and a time part.
                            String[] vTimeData = sdf.format(curDate).split(" ");
                            mDate.setText(vTimeData[0]);
                            mTime.setText(vTimeData[1]);
                        } catch (Exception e) {e.printStackTrace();}
                    }
                    // Reposts itself even when timeLong is 0, so the tick starts once the first
                    // reply arrives; onStop removes it.
                    handler.postDelayed(this, 1000);
                }
            };
            // Hides the result message; scheduled five seconds after a command's reply.
            runnableStatus = () -> mStatus.setVisibility(View.INVISIBLE);
            initView();
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets isActive before reading so the poll chain started by this read keeps running;
        // onStop cancels both the read and the tick.
        isActive = true;
        getStatus(StatusType.STATUS);
        handler.post(runnableTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
        handler.removeCallbacks(runnableData);
        handler.removeCallbacks(runnableTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still on screen so it does not outlive the fragment that owns it.
        if (timeDialog != null) timeDialog.dismiss();
        if (dialogZone != null) dialogZone.dismiss();
    }

    private void initView() {
        mSwipe = inflate.findViewById(R.id.vit_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        // Pull to refresh sends a read; onFinish stops the spinner.
        mSwipe.setOnRefreshListener(() -> getStatus(StatusType.STATUS));

        mAutomatic = inflate.findViewById(R.id.vit_time_automatic);
        // Sends this device's default time zone id along with the switch to automatic mode.
        mAutomatic.setOnClickListener(v -> {
            TimeZone tz = TimeZone.getDefault();
            L.e("时区" + tz);
            getStatus(StatusType.AUTOMATIC, tz.getID());
        });
        mCheckAutomatic = inflate.findViewById(R.id.vit_time_automatic_check);
        mAutomaticBtn = inflate.findViewById(R.id.vit_time_automatic_btn);
        // The sync button also sends the device zone id, but with the "set_auto_update" action
        // instead of "set_auto".
        inflate.findViewById(R.id.vit_time_automatic_btn).setOnClickListener(v -> {
            TimeZone tz = TimeZone.getDefault();
            getStatus(StatusType.AUTO, tz.getID());
        });
        mManual = inflate.findViewById(R.id.vit_time_manual);
        mManual.setOnClickListener(v -> getStatus(StatusType.MANUAL));
        mCheckManual = inflate.findViewById(R.id.vit_time_manual_check);
        mDate = inflate.findViewById(R.id.vit_time_date_text);
        mDateImage = inflate.findViewById(R.id.vit_time_date_image);
        mDateImage.setOnClickListener(v -> btnDate());
        mTime = inflate.findViewById(R.id.vit_time_time_text);
        mTimeImage = inflate.findViewById(R.id.vit_time_time_image);
        mTimeImage.setOnClickListener(v -> btnTime());
        mZone = inflate.findViewById(R.id.vit_time_timezone_text);
        mZoneImage = inflate.findViewById(R.id.vit_time_timezone_image);
        // Both the zone text and its icon open the same zone dialog.
        mZone.setOnClickListener(v -> btnZone());
        mZoneImage.setOnClickListener(v -> btnZone());
        mZoneDevice = inflate.findViewById(R.id.vit_time_timezone_device);
        // Sets the server zone to this device's default zone id; success and failure use their own
        // zone_device messages.
        mZoneDevice.setOnClickListener(v -> {
            TimeZone tz = TimeZone.getDefault();
            getStatus(StatusType.ZONE_DEVICE, tz.getID());
        });
        mStatus = inflate.findViewById(R.id.vit_time_status);
    }

    /**
     * Read and manual commands need no value, so null is passed on.
     */
    private void getStatus(StatusType type) {getStatus(type, null);}

    /**
     * The type picks the action key and the optional value key sent; the same type later picks the
     * progress, success or failure message.
     */
    private void getStatus(final StatusType type, String value) {
        // Only one poll may be pending: every request drops the queued one, and each finished
        // request queues the next 60 s later.
        handler.removeCallbacks(runnableData);
        AppMap mMap = new AppMap();
        switch (type) {
            case STATUS:
                mMap.put("time_manage", "get_status");
                break;
            case AUTOMATIC:
                mMap.put("time_manage", "set_auto");//自动 手动
                mMap.put("zone_id", value);
                break;
            case AUTO:
                mMap.put("time_manage", "set_auto_update");//自动 手动
                mMap.put("zone_id", value);
                break;
            case MANUAL:
                mMap.put("time_manage", "set_manual");//自动 手动
                break;
            case DATE:
                mMap.put("time_manage", "set_date");//日期
                mMap.put("date_value", value);
                break;
            case TIME:
                mMap.put("time_manage", "set_time");//时间
                mMap.put("time_value", value);
                break;
            case ZONE:
            case ZONE_DEVICE:
                mMap.put("time_manage", "set_zone");//时区
                mMap.put("zone_id", value);
                break;
        }
        // Built per request, so each callback knows which type it serves; onStart and the message
        // logic run only for commands, never for plain reads.
        AppCallback appBack = new AppCallback<JsonTime>() {
            @SuppressLint("ResourceType")
            @Override
            public void onSuccess(JsonTime time) {
                // A plain read skips the message handling and only refreshes the views and the
                // next poll.
                if (type != StatusType.STATUS) {
                    int status = time.getStatus();
                    // Schedules the message hide; onFinish cancels and reschedules it, so it fires
                    // five seconds after the request ends.
                    handler.postDelayed(runnableStatus, 5 * 1000);
                    if (status != 0) {
                        @StringRes int ints = R.string.vit_time_zone_device_failed;
                        // Chooses the failure text by type. For example, AUTOMATIC with status 2
                        // falls to default and gets vit_time_status_failed, while with status 4 it
                        // keeps the initial zone-device text.
                        switch (type) {
                            case MANUAL:
                                ints = R.string.vit_time_manual_failed;
                                break;
                            case DATE:
                                ints = R.string.vit_time_date_failed;
                                break;
                            case TIME:
                                ints = R.string.vit_time_time_failed;
                                break;
                            case ZONE:
                                ints = R.string.vit_time_zone_failed;
                                break;
                            case ZONE_DEVICE:
                                break;
                            default:
                                if (4 != status) ints = R.string.vit_time_status_failed;
                                break;
                        }
                        mStatus.setText(ints);
                        mStatus.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        // Restores the controls to the last known mode, because onStart disabled
                        // them all, and returns before the views are refreshed.
                        setViewAuto(isAuto);
                        handler.postDelayed(runnableData, 60 * 1000);
                        return;
                    }
                    @StringRes int ints = R.string.vit_time_status_success;
                    switch (type) {
                        case MANUAL:
                            ints = R.string.vit_time_manual_success;
                            break;
                        case DATE:
                            ints = R.string.vit_time_date_success;
                            break;
                        case TIME:
                            ints = R.string.vit_time_time_success;
                            break;
                        case ZONE:
                            ints = R.string.vit_time_zone_success;
                            break;
                        case ZONE_DEVICE:
                            ints = R.string.vit_time_zone_device_success;
                            break;
                    }
                    mStatus.setText(ints);
                    mStatus.setTextColor(ContextCompat.getColor(context, R.color.vOrange));
                }
                // The reply carries the current mode, date, time and zone, so every successful
                // request refreshes the whole screen.
                isAuto = time.getAuto();
                setViewAuto(isAuto);
                strDate = time.getDate();
                strTime = time.getTime();
                strZone = time.getZone();
                mDate.setText(strDate);
                mTime.setText(strTime);
                mZone.setText(strZone);
                try {
                    // Rebuilds the epoch time from the reply so runnableTime can tick from it; if
                    // parsing fails, timeLong keeps its previous value.
                    Date date = sdf.parse(strDate + " " + strTime);
                    timeLong = date.getTime();
                } catch (Exception e) {e.printStackTrace();}
                handler.postDelayed(runnableData, 60 * 1000);//轮询
            }
            @SuppressLint("ResourceType")
            @Override
            public void onStart() {
                super.onStart();
                // Clears any pending hide so the new progress text stays visible, then locks all
                // controls until the reply arrives.
                if (type != StatusType.STATUS) {
                    handler.removeCallbacks(runnableStatus);
                    @StringRes int ints = R.string.vit_time_status_ing;
                    switch (type) {
                        case MANUAL:
                            ints = R.string.vit_time_manual_ing;
                            break;
                        case DATE:
                            ints = R.string.vit_time_date_ing;
                            break;
                        case TIME:
                            ints = R.string.vit_time_time_ing;
                            break;
                        case ZONE:
                            ints = R.string.vit_time_zone_ing;
                            break;
                        case ZONE_DEVICE:
                            ints = R.string.vit_time_zone_device_ing;
                            break;
                    }
                    mStatus.setText(ints);
                    mStatus.setTextColor(ContextCompat.getColor(context, R.color.vOrange));
                    mStatus.setVisibility(View.VISIBLE);
                    setViewEnable(false);
                }
            }
            @SuppressLint("ResourceType")
            @Override
            public void onFinish() {
                super.onFinish();
                // The progress view is found and hidden once; later calls see a non-null field and
                // skip this step.
                if (progress == null) {
                    progress = inflate.findViewById(R.id.vit_progress);
                    progress.setVisibility(View.GONE);
                }
                if (mSwipe.isRefreshing()) mSwipe.setRefreshing(false);
                // Re-enables the controls by mode after every command, whether it succeeded or
                // failed.
                if (type != StatusType.STATUS) {
                    setViewAuto(isAuto);
                    handler.removeCallbacks(runnableStatus);
                    handler.postDelayed(runnableStatus, 5 * 1000);
                }
                // Drops any read queued by onSuccess and queues one fresh read 60 s out, so at
                // most one poll is pending.
                handler.removeCallbacks(runnableData);
                handler.postDelayed(runnableData, 60 * 1000);
            }
        };
        if (type != StatusType.AUTOMATIC && type != StatusType.AUTO) Http.getInfoLong(mMap, appBack);
        else{
            Http.getInfoLong(mMap, appBack);
        }
    }
    /**
     * In automatic mode the date and time controls and the automatic row are disabled, while the
     * sync button and the manual row stay usable; in manual mode the reverse holds. Zone controls
     * are always enabled here.
     */
    private void setViewAuto(boolean auto) {
        mAutomatic.setEnabled(!auto);
        mCheckAutomatic.setEnabled(true);
        mCheckAutomatic.setImageResource(auto ? R.drawable.vit_check_on : R.drawable.vit_check_off);

        mAutomaticBtn.setEnabled(auto);//同步时间

        mManual.setEnabled(auto);
        mCheckManual.setEnabled(true);
        mCheckManual.setImageResource(auto ? R.drawable.vit_check_off : R.drawable.vit_check_on);

        mDate.setEnabled(!auto);
        mDateImage.setEnabled(!auto);
        mDateImage.setImageResource(auto ? R.mipmap.vit_time_date_off : R.mipmap.vit_time_date_on);

        mTime.setEnabled(!auto);
        mTimeImage.setEnabled(!auto);
        mTimeImage.setImageResource(auto ? R.mipmap.vit_time_time_off : R.mipmap.vit_time_time_on);

        mZone.setEnabled(true);
        mZoneImage.setEnabled(true);
        mZoneImage.setImageResource(R.mipmap.vit_time_zone_on);

        mZoneDevice.setEnabled(true);
    }
    /**
     * Used with false while a command is in flight; setViewAuto is what restores the controls
     * afterwards.
     */
    private void setViewEnable(boolean enable) {
        mAutomatic.setEnabled(enable);
        mCheckAutomatic.setEnabled(enable);

        mAutomaticBtn.setEnabled(enable);//同步时间

        mManual.setEnabled(enable);
        mCheckManual.setEnabled(enable);

        mDateImage.setEnabled(enable);
        mDateImage.setImageResource(enable ? R.mipmap.vit_time_date_on : R.mipmap.vit_time_date_off);

        mTimeImage.setEnabled(enable);
        mTimeImage.setImageResource(enable ? R.mipmap.vit_time_time_on : R.mipmap.vit_time_time_off);

        mZone.setEnabled(enable);
        mZoneImage.setEnabled(enable);
        mZoneImage.setImageResource(enable ? R.mipmap.vit_time_zone_on : R.mipmap.vit_time_zone_off);

        mZoneDevice.setEnabled(enable);
    }

    //★★★★★ dialog ★★★★★
    public void btnDate() {
        int y = 0, m = 0, d = 0;
        try {
            // strDate is expected as year-month-day; a null value or bad format throws and falls
            // back to today.
            String[] cdata = strDate.split("-");
            y = Integer.parseInt(cdata[0]);
            // DatePickerDialog months are 0-based, so a month of "05" becomes 4.
            m = Integer.parseInt(cdata[1]) - 1;
            d = Integer.parseInt(cdata[2]);
        } catch (Exception e) {
            Calendar cd = Calendar.getInstance();
            y = cd.get(Calendar.YEAR);// 年
            m = cd.get(Calendar.MONTH);//月(0-11)
            d = cd.get(Calendar.DAY_OF_MONTH);// 日
        }
        // Builds the value without zero padding; picking month index 4 and day 7 gives
        // "<year>-5-7".
        DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {
            String data = year + "-" + (month + 1) + "-" + dayOfMonth;
            getStatus(StatusType.DATE, data);
        };
        DatePickerDialog dialog = new DatePickerDialog(context, listener, y, m, d);
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMinDate(0);
        datePicker.setMaxDate(2145801600000L);//2037年
        dialog.show();
    }

    /**
     * Converts the shown 24-hour time into wheel positions, with hour index 0 to 11 for 1 to 12,
     * plus an AM or PM index.
     */
    public void btnTime() {
        int year = 0, year1 = 0, year2 = 0, year3 = 0;
        try {
            String[] cTime = mTime.getText().toString().trim().split(":");
            int hour = Integer.parseInt(cTime[0]);
            // For example, hour 0 maps to index 11 with AM (12 AM), hour 12 to index 11 with PM,
            // hour 9 to index 8 with AM, and hour 15 to index 2 with PM.
            if (0 == hour) {
                year = 11;
                year3 = 0;
            }else if (12 == hour) {
                year = 11;
                year3 = 1;
            } else if (hour < 13) {
                year = hour - 1;
                year3 = 0;
            } else {
                year = hour - 13;
                year3 = 1;
            }
            year1 = Integer.parseInt(cTime[1]);
            year2 = Integer.parseInt(cTime[2]);
        } catch (Exception e) {
            Calendar cd = Calendar.getInstance();
            year3 = cd.get(Calendar.AM_PM);// 上下午
            // Calendar.HOUR runs from 0 to 11, so adding 11 modulo 12 maps 0 to 11 (the 12 item)
            // and 3 to 2 (the 3 item).
            year = (cd.get(Calendar.HOUR) + 11) % 12;// 小时
            year1 = cd.get(Calendar.MINUTE);// 分
            year2 = cd.get(Calendar.SECOND);// 秒
        }
        // The wheel dialog is built on first use only; later calls just show it again and
        // reposition the wheels below.
        if (timeDialog == null) {
            //dialog未弹出
            timeDialog = new VolumeDialog(context);
            // The window's size, background and content are set after show().
            timeDialog.show();
            Window window = timeDialog.getWindow();
            LayoutParams params = window.getAttributes();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran); //透明
            window.setContentView(R.layout.vit_dialog_time_time);
            window.setGravity(Gravity.CENTER);
            timeDialog0 = window.findViewById(R.id.vit_dialog_time_time0);
            timeDialog1 = window.findViewById(R.id.vit_dialog_time_time1);
            timeDialog2 = window.findViewById(R.id.vit_dialog_time_time2);
            timeDialog3 = window.findViewById(R.id.vit_dialog_time_time3);

            // These two wheels get empty adapters, so their values are never read.
            WheelView dialog4 = window.findViewById(R.id.vit_dialog_time_time4);
            WheelView dialog5 = window.findViewById(R.id.vit_dialog_time_time5);
            timeDialog0.setAdapter(new NumericWheelAdapter(1, 12));
            timeDialog1.setAdapter(new NumericWheelAdapter(0, 59));
            timeDialog2.setAdapter(new NumericWheelAdapter(0, 59));
            timeDialog3.setCyclic(false);//不循环
            List<String> list1 = new ArrayList<>();
            list1.add("AM");
            list1.add("PM");
            timeDialog3.setAdapter(new ArrayWheelAdapter<>(list1));
            dialog4.setCyclic(false);//不循环
            dialog4.setAdapter(new EmptyAdapter<>());
            dialog5.setCyclic(false);//不循环
            dialog5.setAdapter(new EmptyAdapter<>());

            View btn_ok = window.findViewById(R.id.vit_dialog_time_time_ok);
            View btn_cancel = window.findViewById(R.id.vit_dialog_time_time_cancel);
            btn_ok.setOnClickListener(view -> {
                timeDialog.cancel();
                int yHour = timeDialog0.getCurrentItem();
                int mMinute = timeDialog1.getCurrentItem();
                int dSecond = timeDialog2.getCurrentItem();
                // Reverses the index mapping: AM index 11 gives 0 and index 8 gives 9, while PM
                // index 11 gives 12 and index 2 gives 15, so PM index 2 with minute 5 and second 0
                // sends "15:5:0".
                if (0 == timeDialog3.getCurrentItem()) {
                    if (11 == yHour) yHour = 0;
                    else yHour = yHour + 1;
                } else {
                    if (11 == yHour) yHour = 12;
                    else yHour = yHour + 13;
                }
                String data = yHour + ":" + mMinute + ":" + dSecond;
                getStatus(StatusType.TIME, data);
            });
            btn_cancel.setOnClickListener(view -> timeDialog.cancel());
        } else {timeDialog.show();}//dialog已弹出
        // Runs for both a new dialog and a reused one, so each opening reflects the time currently
        // shown.
        timeDialog0.setCurrentItem(year);
        timeDialog1.setCurrentItem(year1);
        timeDialog2.setCurrentItem(year2);
        timeDialog3.setCurrentItem(year3);
    }

    /**
     * Opens a full-screen zone picker built once; reopening fetches the list again only when the
     * last fetch produced nothing.
     */
    public void btnZone() {
        if (dialogZone == null) {
            //dialog未弹出
            dialogZone = new VolumeDialog(context);
            dialogZone.show();
            Window window = dialogZone.getWindow();
            LayoutParams params = window.getAttributes();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.vitTran); //透明
            window.setContentView(R.layout.vit_dialog_time_zone);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAW_SYSTEM_BAR_BACKGROUNDS);

            // A tap on the outer layout closes the dialog, while setting a listener on the inner
            // panel makes it clickable so taps on it do not pass through.
            window.findViewById(R.id.vit_time_zone_layout).setOnClickListener(v -> dialogZone.cancel());
            window.findViewById(R.id.vit_time_zone_layout1).setOnClickListener(null);

            EditText mEdit = window.findViewById(R.id.vit_time_zone_edit);
            mEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                // Each edit filters the list through the adapter's Filter; zoneAdapter is assigned
                // below, before the dialog can receive typing.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {zoneAdapter.getFilter().filter(s);}//匹配过滤
                @Override
                public void afterTextChanged(Editable s) {}
            });
            // Hides the keyboard on an editor action and returns false so the default handling
            // still runs.
            mEdit.setOnEditorActionListener((v, actionId, event) -> {
                InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null) manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            });
            mZoneRecycler = window.findViewById(R.id.vit_time_zone_recycler);
            mZoneManager = new LinearLayoutManager(context);
            mZoneRecycler.setLayoutManager(mZoneManager);
            // Choosing a zone closes the dialog and sends it as a ZONE command.
            zoneAdapter = new AdapterTimeZone(new AdapterTimeZone.ListenerTimeZoneClick() {
                @Override
                public void itemClick(String result) {
                    dialogZone.cancel();
                    getStatus(StatusType.ZONE, result);
                }
                // A failed load offers a retry that repeats the same fetch.
                @Override
                public void FailedClick() {getZoneData();}
            });
            mZoneRecycler.setAdapter(zoneAdapter);
            getZoneData();
        } else {
            // Covers a previous fetch that failed or returned an empty list.
            if (mZoneList == null || mZoneList.isEmpty()) {getZoneData();}
            if (!dialogZone.isShowing())
                dialogZone.show();
        }
    }
    private void getZoneData() {
        // Resets the adapter before each request, so a retry starts from a fresh state.
        zoneAdapter.refresh();
        Http.getInfoLong("time_manage", "get_zone_list", new AppCallback<JsonTimeZone>() {
            @Override
            public void onSuccess(JsonTimeZone timeZone) {
                mZoneList = timeZone.getZone_list();
                // A null or empty list counts as failure, so the adapter offers retry rather than
                // an empty list.
                if (mZoneList == null || mZoneList.isEmpty()) {
                    zoneAdapter.setFailed();
                    return;
                }
                zoneAdapter.setData(mZoneList);
            }
        });
    }
    /**
     * Scrolls the zone list to strZone; returns without scrolling if the list lacks it (indexOf
     * gives -1).
     */
    public void moveToZonePosition() {
        int position = mZoneList.indexOf(strZone);
        if (position < 0) return;
        int firstItem = mZoneManager.findFirstVisibleItemPosition();
        int lastItem = mZoneManager.findLastVisibleItemPosition();
        // When the target is at or above the first visible row, or below the last,
        // scrollToPosition brings it into view.
        if (position <= firstItem) mZoneRecycler.scrollToPosition(position);
        else if (position <= lastItem) {
            // When the target is visible, scrolling by its child's top moves it to the top edge;
            // for example, with first visible 10 and target 13, child 3's top offset is used.
            int top = mZoneRecycler.getChildAt(position - firstItem).getTop();
            mZoneRecycler.scrollBy(0, top);
        } else mZoneRecycler.scrollToPosition(position);
    }

    /**
     * STATUS is the repeating read; the rest are commands that show progress and result messages,
     * and ZONE and ZONE_DEVICE send the same action with different messages.
     */
    private enum StatusType {
        STATUS,
        AUTOMATIC, AUTO,
        MANUAL,
        DATE,
        TIME,
        ZONE, ZONE_DEVICE
    }
}
