/*
 * Checks a remote device over HTTP by its IP and hands it to the main screen once its player
 * service is usable. onStart sends "device_manage=about" when mac is "noZ1" and
 * "vitos_player=connect" otherwise; the connect reply fills mac, model, sdb, nodeName and
 * playerVersion and sets mStatus, which decides the screen text and what the button does. The
 * button opens the main screen, starts the player, or sends an external deep link that falls back
 * to a store page. Before leaving, toMainActivity asks port 6599 for a region flag unless the
 * model is h05, builds an InfoDevices, and then either saves it and opens MainActivity or returns
 * it with result code 88.
 */
package com.melvinix.orbiter.vit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.http.colver.SonyColver;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonZ1Connect;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.ToolSave;

import retrofit2.Call;
import retrofit2.Retrofit;

public class VitPlayerActivity extends VitBaseActivity
{
    /**
     * Stays null until the first onFinish looks it up and hides it; later onFinish calls see it
     * non-null and do nothing.
     */
    private View mProgress;
    private String ip;
    /**
     * The value "noZ1" selects the about request in onStart; a non-empty mac from the connect
     * reply replaces it.
     */
    private String mac;
    /**
     * "h05" in any letter case skips the region lookup, and an empty value becomes "Z1" when the
     * InfoDevices is built.
     */
    private String model;
    /**
     * True only when the connect reply has both a sata object and an sdb entry inside it.
     */
    private boolean sdb;
    private ImageView mImage;
    private TextView  mMsg;
    private TextView  mHint;
    private TextView  mBtn;
    /**
     * Set to 88 when the device is ready, 1 when the player can be started, 2 when the player
     * needs installing, and 0 after error code 5 (which is also the initial value). The button
     * handler branches on it.
     */
    private int      mStatus;
    private String   nodeName;
    /**
     * Taken from the player entry's message field in the connect reply and stored in InfoDevices.
     */
    private String   playerVersion;
    /**
     * True only when the "source" extra equals "manager"; it makes toMainActivity save the device
     * and open MainActivity instead of returning a result.
     */
    private boolean isSourceManager;
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        L.d("=== VitPlayerActivity onCreate ===");
        setContentView(R.layout.vit_activity_player);
        //---
        showToolbarBack();
        int color = ContextCompat.getColor(this, R.color.vFragmentBg);
        getWindow().setNavigationBarColor(color);
        //---
        Intent intent = getIntent();
        ip = intent.getStringExtra("ip");
        mac = intent.getStringExtra("mac");
        model = intent.getStringExtra("model");
        isSourceManager = TextUtils.equals("manager", intent.getStringExtra("source"));
        mImage = findViewById(R.id.vit_player_image);
        mMsg = findViewById(R.id.vit_player_msg);
        mHint = findViewById(R.id.vit_player_hint);
        mBtn = findViewById(R.id.vit_player_btn);
        // Branch order matters: 88 and 1 return early, and every other status falls through to the
        // external link.
        mBtn.setOnClickListener(v -> {
            if (mStatus == 88){
                toMainActivity();
                return;
            }
            //---
            if (mStatus == 1){
                startPlayer();
                return;
            }
            //---
            String skip = 2 == mStatus ? "player" : "firmware";
            try {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addCategory(Intent.CATEGORY_DEFAULT);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The ip and mac values are inserted into the query without encoding.
                it.setData(Uri.parse("thunder://manager.main?ip=" + ip + "&mac=" + mac + "&skip=" + skip));
                // Restricting the intent to one package makes startActivity throw if that app is
                // absent, which triggers the store fallbacks below.
                it.setPackage("com.melvinix.vitos");
                startActivity(it);
            } catch (Exception e) {
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // First fallback is the market scheme; if no app handles it, the https store
                    // page is tried next, and a failure there is ignored.
                    it.setData(Uri.parse("market://details?id=" + "com.melvinix.vitos"));
                    startActivity(it);
                } catch (Exception e2) {
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.melvinix.vitos"));
                        startActivity(it);
                    } catch (Exception e3) {
                    }
                }
            }
        });
    }
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onStart()
    {
        super.onStart();
        //--- m1
        if ("noZ1".equals(mac)){
            checkM1(ip);
            return;
        }
        //---
        checkZ1(ip);
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    private void checkM1(String ip){
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(ip);
        AppMap map = new AppMap();
        map.put("device_manage", "about");
        Call<String> call = retrofit.create(AppInterface.class).getInfo(map);
        Http.remoteConnection(call, new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout result)
            {
                // The about reply builds the device directly and goes to the InfoDevices overload,
                // skipping the region lookup and the connect-only fields.
                InfoDevices infoDevices = result.getInfoDevice(ip);
                toMainActivity(infoDevices);
            }

            @Override
            public void onError(int code, String msg) {
                // Any request error shows its code and closes the screen.
                Toast.makeText(mContext, "Failed:" + code, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFinish() {
                // The progress view is hidden once when the first request finishes, whether it
                // succeeded or failed.
                if (mProgress == null)
                {
                    mProgress = findViewById(R.id.vit_progress);
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }
    private void checkZ1(String ip){
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(ip);
        AppMap map = new AppMap();
        map.put("vitos_player", "connect");
        Call<String> call = retrofit.create(AppInterface.class).getInfo(map);
        Http.remoteConnection(call, new AppCallback<JsonZ1Connect>(){
            @Override
            public void onSuccess(JsonZ1Connect bean)
            {
                JsonZ1Connect.Player player = bean.getVitos_player();
                String dMac = bean.getMac();
                if (!TextUtils.isEmpty(dMac))
                    mac = dMac;
                // An H05 reply forces the model to "h05"; otherwise a non-empty model from the
                // reply replaces the one passed in the intent.
                if (bean.isH05()) {
                    model = "h05";
                }
                else {
                    String m = bean.getModel();
                    if (!TextUtils.isEmpty(m))
                        model = m;
                }
                sdb = bean.getSata() != null && bean.getSata().getSdb() != null;
                nodeName = bean.getDevice_name();
                //---
                int status = player.getStatus();
                playerVersion = player.getMessage();
                //---
                if (status == 0)
                {
                    mStatus = 88;
                    toMainActivity();
                }
                else if (1 == status)
                {
                    mStatus = 1;
                    mImage.setImageResource(R.mipmap.vit_player_start);
                    mMsg.setText(R.string.vit_player_start_msg);
                    mHint.setText(null);
                    mHint.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    mBtn.setText(R.string.vit_player_start_btn);
                    mBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    mStatus = 2;
                    mImage.setImageResource(R.mipmap.vit_volume_warn);
                    mMsg.setText(R.string.vit_player_install_msg);
                    mHint.setText(R.string.vit_player_install_hint);
                    mHint.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    mBtn.setText(R.string.vit_player_firmware_btn);
                    mBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String msg)
            {
                // Error code 5 is shown as a firmware screen with status 0, whose button sends
                // skip=firmware; any other code shows a toast and closes the screen.
                if (5 == code)
                {
                    mStatus = 0;
                    mImage.setImageResource(R.mipmap.vit_volume_warn);
                    mMsg.setText(R.string.vit_player_firmware_msg);
                    mHint.setText(R.string.vit_player_firmware_hint);
                    mHint.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                    mBtn.setText(R.string.vit_player_firmware_btn);
                    mBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    Toast.makeText(mContext, "Failed:" + code, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFinish()
            {
                if (mProgress == null)
                {
                    mProgress = findViewById(R.id.vit_progress);
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }
    ////////////////////////////////////////////////////////////////////////////
    private void startPlayer()
    {
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(ip);
        AppMap map = new AppMap();
        map.put("vitos_player", "start");
        Call<String> call = retrofit.create(AppInterface.class).getInfo(map);
        mHint.setText(R.string.vit_player_start_ing);
        // The button stays disabled until onFinish, which prevents duplicate start requests.
        mBtn.setEnabled(false);
        Http.remoteConnection(call, new AppCallback<JsonManage>()
        {
            @Override
            public void onSuccess(JsonManage manage) {
                // A reply status of 0 counts as started; any other status or a request error shows
                // the failure hint and leaves status 1, so the user can retry.
                if (manage.getStatus() == 0)
                {
                    mStatus = 88;
                    toMainActivity();
                }
                else {
                    mHint.setText(R.string.vit_player_start_failed);
                }
            }

            @Override
            public void onError(int code, String msg) {
                mHint.setText(R.string.vit_player_start_failed);
            }

            @Override
            public void onFinish() {
                mBtn.setEnabled(true);
            }
        });
    }
    ////////////////////////////////////////////////////////////////////////////
    private void toMainActivity()
    {
        if ("h05".equalsIgnoreCase(model))
        {
            toMainActivity(false);
            return;
        }
        //---
        SonyColver colver = new SonyColver(new SonyCallback()
        {
            @Override
            public void onSuccess(InfoSonyBody bean) {
                L.d("=== IP判断 是否中国：" + bean.isCN());
                // The region flag from the reply is passed on, and a lookup error falls back to
                // false, so navigation continues either way.
                toMainActivity(bean.isCN());
            }

            @Override
            public void onError(int code, String msg) {
                L.d("=== IP判断 错误 code:" + code + " msg: " + msg);
                toMainActivity(false);
            }
        }, false);
        //---
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(ip + ":6599");
        Call<String> call = retrofit.create(AppInterface.class)
                .getStreamInfo("python/sonyselect/ip/info", new AppMap());
        // Runs asynchronously, and one of the two callbacks above completes the navigation.
        call.enqueue(colver);
    }

    private void toMainActivity(boolean isCN)
    {
        InfoDevices infoDevices = new InfoDevices();
        infoDevices.setIp(ip);
        // The mac is stored as both serial and mac.
        infoDevices.setSerial(mac);
        infoDevices.setMac(mac);
        infoDevices.setName(nodeName);
        infoDevices.setRemote(true);
        infoDevices.setSdb(sdb);
        // An empty or null model becomes "Z1", and the same value is set as both model and mode.
        String mode = TextUtils.isEmpty(model) ? "Z1" : model;
        infoDevices.setModel(mode);
        infoDevices.setMode(mode);
        infoDevices.setPlayerVersion(playerVersion);
        infoDevices.setCN(isCN);
        toMainActivity(infoDevices);
    }

    private void toMainActivity(InfoDevices infoDevices)
    {
        if (isSourceManager)
        {
            // In manager mode the device is saved before MainActivity starts.
            ToolSave.putInfoDevice(infoDevices, true);
            startActivity(new Intent(mContext, MainActivity.class));
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("device", infoDevices);
            // Code 88 is the result the caller receives, with the device in the "device" extra.
            setResult(88, intent);
        }
        //---
        finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }
}
