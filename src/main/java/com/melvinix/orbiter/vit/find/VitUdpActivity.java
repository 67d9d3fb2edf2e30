/*
 * Discovers devices on the local network by repeatedly broadcasting two encrypted probe strings
 * over UDP and decoding the encrypted replies into InfoDevices records, which are kept in a map
 * keyed by MAC. Subclasses read that map through queryDevices, which once a second passes the
 * fresh entries, and any entry matching a MAC, to a listener on the UI thread. socketStart
 * rebuilds the socket and its send and receive threads when the activity starts or a network
 * becomes available, and socketStop tears them down on stop or loss of Wi-Fi. toMainActivity
 * routes a chosen device: one family goes to VitPlayerActivity through a result launcher, another
 * first runs an HTTP lookup, and the rest are saved and opened directly.
 */
package com.melvinix.orbiter.vit.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.application.views.VolumeFullDialog;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.VitHttpActivity;
import com.melvinix.orbiter.vit.VitPlayerActivity;
import com.melvinix.orbiter.vit.http.AppHttp;
import com.melvinix.orbiter.vit.http.AppInterface;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.http.callback.SonyCallback;
import com.melvinix.orbiter.vit.http.colver.SonyColver;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.sony.info.InfoSonyBody;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 通过局域网UDP广播发现设备的基础页面。
 */
public class VitUdpActivity extends VitHttpActivity {

    /**
     * Keyed by the MAC carried in each reply. The receive thread, resetIP threads and the
     * queryDevices thread all touch this map, so every access holds its monitor. Each reply
     * replaces an entry whole. This class never removes entries; queryDevices filters out stale
     * ones by their time stamp instead.
     */
    private final HashMap<String, InfoDevices> mapDevices = new HashMap<>();
    /**
     * Stays true until wifiChangedHave runs once; until then availableChange ignores every
     * callback.
     */
    private boolean isFirst = true;
    /**
     * True between onStart and onStop. It decides whether losing Wi-Fi navigates away and whether
     * a failed socket start is retried.
     */
    private boolean isCurrentActivity = true;
    protected static final String KEY_DEVICES = "vit_devices";
    private Thread threadQueryDevices;
    private DatagramSocket socket;
    private Thread threadSend;
    private Thread threadReceive;
    /**
     * Set only in onDestroy; it ends the queryDevices loop and cancels pending socket retries.
     */
    private boolean isDestroy;
    /**
     * Loop flag for the send and receive threads. socketStop clears it first so both threads leave
     * their loops at the next check.
     */
    private boolean isActive;
    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VitApplication.setIsShowCarUI(false);
        // A result of RESULT_OK finishes this screen. Result code 88 with data carries a device
        // parcel under "device" and opens the main screen directly. Any other result, including a
        // cancel, passes the saved device to reconnectDevice, which does nothing in this class
        // unless a subclass overrides it.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();
            if (Activity.RESULT_OK == resultCode) {
                finish();
                return;
            }
            Intent data = result.getData();
            L.d("=== UDPActivity onActivityResult  resultCode: " + resultCode);
            if (88 == resultCode && null != data) {
                InfoDevices extra = data.getParcelableExtra("device");
                toMain(extra);
            } else {
                reconnectDevice(ToolSave.getInfoDevice(mContext));
            }
        });
        // Back exits the whole app through exitApp instead of just closing this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitApp();
            }
        });
    }

    @Override
    protected void availableChange(Network network) {
        L.d("===VitUdpActivity availableChange===");
        if (isFirst) {
            return;
        }
        if (null != network) {
            socketStart(network);
        } else {
            wifiChangedListener(false);
        }
    }

    @Override
    protected void wifiChangedLost() {
        if (isCurrentActivity) {
            L.d("===网络变化 没网络 跳页面===");
            toWifiActivity();
        }
        L.d("===网络变化 没网络===");
        socketStop();
    }

    @Override
    protected void wifiChangedHave(Network network) {
        L.d("===网络变化 有网络===");
        isFirst = false;
        socketStart(network);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isCurrentActivity = true;
        if (null == socket) {
            socketStart(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrentActivity = false;
        socketStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    /**
     * UDP查询设备【IP】
     *
     * @param mac      要匹配的设备MAC
     * @param listener 监听
     */
    protected void queryDevices(String mac, UdpDevicesListener listener) {
        threadQueryDevices = new Thread(() -> {
            while (!isDestroy) {
                try {
                    ArrayList<InfoDevices> list = new ArrayList<>();
                    // Cutoff for freshness. For example, at now = 100000 ms the cutoff is 40000
                    // ms, so an entry stamped 39999 is left out and one stamped 40000 is kept.
                    long time = System.currentTimeMillis() - 60 * 1000;//当前时间前一分钟
                    HashMap<String, InfoDevices> snapshot;
                    synchronized (mapDevices) {
                        snapshot = new HashMap<>(mapDevices);
                    }
                    for (String s : snapshot.keySet()) {
                        InfoDevices infoDevices = snapshot.get(s);

                        if (infoDevices != null && infoDevices.getTime() >= time) {
                            list.add(infoDevices);
                            //对比MAC
                            if ((TextUtils.equals(mac, infoDevices.getMac()) || TextUtils.equals(mac, infoDevices.getMac_wifi())) && infoDevices.getState() == 0) {
                                runOnUiThread(() -> listener.matchDevice(infoDevices));
                            }
                        }
                    }
                    runOnUiThread(() -> listener.receiveList(list));
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadQueryDevices.start();
    }

    /**
     * The order matters. Clearing isActive stops the loops. Closing the socket makes a blocked
     * receive throw so its thread reaches the loop check, and nulling the field makes the threads'
     * `current == socket` test fail. Lock release errors are swallowed so the socket is still
     * closed.
     */
    private void socketStop() {
        L.e("===socketStop===");
        isActive = false;
        try {
            if (null != wifiLock) {
                wifiLock.release();
                wifiLock = null;
            }
            if (null != multicastLock) {
                multicastLock.release();
                multicastLock = null;
            }
        } catch (Exception ignored) {
        }
        if (null != threadSend) {
            threadSend.interrupt();
        }
        if (null != threadReceive) {
            threadReceive.interrupt();
        }
        if (null != threadQueryDevices) {
            threadQueryDevices.interrupt();
        }
        if (null != socket) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Always tears down the previous socket first, so repeated calls never leave two sockets or
     * two pairs of threads. The socket is created unbound so that options such as address reuse
     * can be set before the bind.
     */
    protected void socketStart(Network network) {
        try {
            socketStop();
            phoneBroadcastList.clear();

            socket = new DatagramSocket(null);

            // With no network given, the current Wi-Fi network is looked up. If binding to it
            // fails, the socket falls back to default routing instead of aborting.
            if (null == network) {
                network = NetworkUtils.isWifiConnect();
            }
            if (null != network) {
                try {
                    network.bindSocket(socket);
                } catch (IOException ignored) {
                }
            }

            // A receive blocks at most 5 s before throwing a timeout, which the receive loop
            // catches before re-checking isActive.
            socket.setSoTimeout(5000);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            // Listens on every local interface. The same BROADCAST_PORT is the destination of the
            // probes, so the send and receive sides share one port.
            socket.bind(new InetSocketAddress("0.0.0.0", BROADCAST_PORT));

            try {
                // The high-performance Wi-Fi lock keeps the radio awake. Android drops incoming
                // broadcast and multicast packets unless a MulticastLock is held, and this one is
                // not reference-counted, so a single release in socketStop frees it. The
                // reflective power-save call is best effort, and any failure in this block is
                // ignored without stopping discovery.
                @SuppressLint("WifiManagerLeak") WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "UDP:BroadcastLock");
                wifiLock.acquire();

                multicastLock = wifiManager.createMulticastLock("multicast.test");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();

                //PowerSaveMode
                Method method = wifiManager.getClass().getMethod("setWifiPowerSaveMode", int.class);
                method.invoke(wifiManager, 0);
            } catch (Exception ignored) {
            }

            isActive = true;
            // The same probe text is encrypted with two different keys. The receive side tries the
            // same two keys in the same order to tell the reply kinds apart.
            String encodedFirst = AES.encryptToBase64("THUNDER_IP_FOUND", "YOUR_UDP_KEY_1");
            String encodedLast = AES.encryptToBase64("THUNDER_IP_FOUND", "YOUR_UDP_KEY_2");
            L.d("===开始UDP任务===");
            sendPacket(encodedFirst, encodedLast);
            receivePacket();
        } catch (SocketException e) {
            L.e("==========UDP初始出错==========", e);
            new Handler().postDelayed(() -> {
                if (isDestroy || !isCurrentActivity) {
                    return;
                }
                socketStart(null);
            }, 1000);
        }
    }

    /***
     * 发送UDP广播
     */
    private void sendPacket(String stringOrbiter, String stringThunder) {
        final DatagramSocket current = socket;
        threadSend = new Thread(() -> {
            while (isActive && current == socket) {
                try {
                    if (null != socket) {
                        // The target is re-resolved every cycle from the "orbiter.broadcast"
                        // system property, falling back to BROADCAST_IP, so a change to the
                        // property takes effect at the next send.
                        InetAddress address = InetAddress.getByName(System.getProperty("orbiter.broadcast", BROADCAST_IP));

                        byte[] data1 = stringOrbiter.getBytes();
                        DatagramPacket packet = new DatagramPacket(data1, data1.length, address, BROADCAST_PORT);
                        socket.send(packet);

                        byte[] data2 = stringThunder.getBytes();
                        packet = new DatagramPacket(data2, data2.length, address, BROADCAST_PORT);
                        socket.send(packet);
                    }
                    // Two probes go out every 2 s. An interrupt from socketStop during this sleep
                    // throws, is caught and logged, and the loop then finds isActive false and
                    // ends.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("UDP发送出错", e);
                }
            }
        });
        threadSend.start();
    }

    /**
     * 接收UDP消息
     */
    private void receivePacket() {
        //UDP数据接收（另开一个线程）
        final DatagramSocket current = socket;
        threadReceive = new Thread(() -> {
            while (isActive && current == socket) {
                try {
                    if (null == socket) {
                        break;
                    }
                    // Replies longer than 1024 bytes are cut off. The address and port passed to
                    // this packet are replaced by the sender's when receive fills it.
                    byte[] buffer = new byte[1024];
                    InetAddress address = InetAddress.getByName("255.255.255.255");
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, BROADCAST_PORT);
                    socket.receive(packet);

                    byte[] data = packet.getData();
                    int length = packet.getLength();
                    String stringData = new String(data, 0, length);
                    UdpDevices udpDevices = AES.decryptFromBase64(stringData, "YOUR_UDP_KEY_1");
                    boolean isZ1 = false;
                    if (null == udpDevices) {
                        udpDevices = AES.decryptFromBase64(stringData, "YOUR_UDP_KEY_2");
                        isZ1 = true;
                    }
                    if (null == udpDevices) {
                        continue;
                    }
                    // The stored IP is the address the datagram actually came from, not the IP the
                    // reply reports about itself.
                    String hostAddress = packet.getAddress().getHostAddress();

                    InfoDevices infoDevices = new InfoDevices();
                    infoDevices.setIp(hostAddress);
                    infoDevices.setSerial(udpDevices.getSerial());
                    String mac = udpDevices.getMac();
                    infoDevices.setMac(mac);
                    infoDevices.setMac_wifi(udpDevices.getMac_wifi());
                    // For second-key replies the model comes from flags checked in a fixed order:
                    // h05, then Z1-PLUS, then Z1-C, and Z1 when none is set. The same value fills
                    // both mode and model.
                    if (isZ1) {
                        String model;
                        if (udpDevices.isH05()) {
                            model = "h05";
                        } else if (udpDevices.isZ1Plus()) {
                            model = "Z1-PLUS";
                        } else if (udpDevices.isZ1C()) {
                            model = "Z1-C";
                        } else {
                            model = "Z1";
                        }
                        infoDevices.setMode(model);
                        infoDevices.setModel(model);
                    } else {
                        infoDevices.setMode(udpDevices.getMode());
                        infoDevices.setModel(udpDevices.getModel());
                    }
                    infoDevices.setName(udpDevices.getNodename());
                    infoDevices.setModelCode(udpDevices.getModel_code());
                    infoDevices.setVersion(udpDevices.getVersion());
                    infoDevices.setTime(System.currentTimeMillis());

                    //是否是AP
                    String ip = udpDevices.getIp(), ipWifi = udpDevices.getIp_wifi(), broadcast = udpDevices.getBroadcast(), broadcastWifi = udpDevices.getBroadcast_wifi();
                    boolean isAp = (TextUtils.equals(ipWifi, hostAddress)
                            && TextUtils.equals(System.getProperty("orbiter.hotspot", "192.168.100.1"), ipWifi))
                            && (TextUtils.equals("192.168.100.255", broadcastWifi)
                            || TextUtils.equals("0.0.0.0", broadcastWifi));
                    infoDevices.setShowAp(isAp);
                    boolean isBroadcast;
                    if (TextUtils.equals(ipWifi, hostAddress) || !TextUtils.isEmpty(ip) && !TextUtils.equals(hostAddress, ip)) {
                        isBroadcast = true;//来源是设备WiFi地址，或有线IP不是来源地址时，不再比对广播地址
                    } else {
                        // socketStart clears the list, so after a network change it is filled
                        // again by the first reply that needs it.
                        if (phoneBroadcastList.isEmpty()) {
                            refreshPhoneBroadcast();
                        }
                        isBroadcast = phoneBroadcastList.contains(broadcast);
                    }

                    //是否已经存在
                    InfoDevices infoDevicesOld;
                    synchronized (mapDevices) {
                        infoDevicesOld = mapDevices.get(mac);
                    }

                    // A new device gets 0 on a broadcast match and 1 otherwise. For a known device
                    // a match always sets 0, which also clears a reset. A miss keeps 2 if a
                    // resetIP is pending and gives 1 otherwise. Example: after resetIP sets 2,
                    // off-subnet replies keep 2 until one matches.
                    if (null == infoDevicesOld) {
                        infoDevices.setState(isBroadcast ? 0 : 1);
                    } else {
                        int state = infoDevicesOld.getState();
                        infoDevices.setState(!isBroadcast ? (2 == state ? 2 : 1) : 0);
                    }

                    synchronized (mapDevices) {
                        mapDevices.put(mac, infoDevices);
                    }
                } catch (Exception e) {
                    Log.d("udp_find", "===UDP接收出错===", e);
                }
            }
        });
        threadReceive.start();
    }

    /**
     * 通过UDP重置设备IP
     *
     * @param infoDevices 设备信息
     */
    protected void resetIP(InfoDevices infoDevices) {
        new Thread(() -> {
            try {
                if (null == socket) {
                    L.e("_UDP_重置时发现_广播关闭了_");
                    return;
                }
                String mac = infoDevices.getMac();
                infoDevices.setState(2);
                infoDevices.setTime(System.currentTimeMillis());
                synchronized (mapDevices) {
                    mapDevices.put(mac, infoDevices);
                }
                String keyString = "YOUR_UDP_KEY_2";
                if (!infoDevices.isZ1Series()) {
                    keyString = "YOUR_UDP_KEY_1";
                }
                String encode = AES.encryptToBase64("THUNDER_IP_RESET:" + mac, keyString);
                byte[] data = encode.getBytes();
                InetAddress address = InetAddress.getByName(System.getProperty("orbiter.broadcast", BROADCAST_IP));
                DatagramPacket packet = new DatagramPacket(data, data.length, address, BROADCAST_PORT);
                socket.send(packet);
            } catch (Exception e) {
                L.e("UDP resetIP 发送出错", e);
            }
        }).start();
    }

    /**
     * Routing order: isZ1Series is checked before isShowSony, and only devices with neither flag
     * are opened directly.
     */
    protected void toMainActivity(InfoDevices infoDevices) {
        if (infoDevices.isZ1Series()) {
            checkZ1(infoDevices.getIp(), infoDevices.getMac(), infoDevices.getModel());
        } else if (infoDevices.isShowSony()) {
            checkSony(infoDevices);
        } else {
            toMain(infoDevices);
        }
    }

    /**
     * Saves the device before opening the screen chosen by getMainClass, and finishes so that back
     * does not return to discovery.
     */
    private void toMain(InfoDevices infoDevices) {
        ToolSave.putInfoDevice(infoDevices, true);
        Intent intent = new Intent(mContext, getMainClass(infoDevices));
        L.e("地址" + infoDevices.getIp());
        startActivity(intent);
        finish();
    }

    /**
     * Goes through the result launcher so the player's result lands in the handler set up in
     * onCreate, where code 88 with a "device" extra opens the main screen. Any exception is
     * swallowed, leaving the user on this screen. The zero transitions turn off the switch
     * animation.
     */
    protected void checkZ1(String ip, String mac, String model) {
        try {
            Intent intent = new Intent(mContext, VitPlayerActivity.class);
            intent.putExtra("ip", ip);
            intent.putExtra("mac", mac);
            intent.putExtra("model", model);
            intent.putExtra("requestCode", 88);
            activityResultLauncher.launch(intent);
            overridePendingTransition(0, 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * 查询设备IP是否属于中国，再进入主页
     *
     * @param infoDevices 设备信息
     */
    protected void checkSony(InfoDevices infoDevices) {
        try {
            SonyColver colver = new SonyColver(new SonyCallback() {
                @Override
                public void onSuccess(InfoSonyBody infoSonyBody) {
                    L.d("=== IP判断 是否中国：" + infoSonyBody.isCN());
                    infoDevices.setCN(infoSonyBody.isCN());
                    toMain(infoDevices);
                }

                @Override
                public void onError(int code, String error) {
                    L.d("=== IP判断 错误 code:" + code + " msg: " + error);
                    toMain(infoDevices);
                }

                @Override
                public void onStart() {
                    if (VitUdpActivity.this instanceof VitReconnectActivity) {
                        return;
                    }
                    loadingShow();
                }

                @Override
                public void onFinish() {
                    loadingCancel();
                }
            }, false);

            AppHttp.getInstance()
                    .getRetrofit(infoDevices.getIp() + ":6599")
                    .create(AppInterface.class)
                    .getStreamInfo("python/sonyselect/ip/info", new AppMap())
                    .enqueue(colver);
        } catch (Exception ignored) {
            toMain(infoDevices);
        }
    }

    /**
     * Moves the view vertically between -5 and +5 pixels. The cycle interpolator packs counts
     * oscillations into each 1000 ms run and the run repeats forever, so shakeAnimation(2) shakes
     * twice per second until the animation is cleared.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 0, -5, 5);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 显示WiFi连接教程
     *
     * @param deviceType 设备类型（6: SL1P，7: M1C，其它: SL1）
     */
    public void showGuideWifiDialog(int deviceType) {
        Dialog dialog = new VolumeFullDialog(mContext);
        dialog.show();
        Window window = dialog.getWindow();
        if (null == window) {
            dialog.cancel();
            return;
        }
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lay.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
        window.setContentView(R.layout.vit_dialog_gudie_wifi);

        ImageView scopeImage = window.findViewById(R.id.vit_guide_wifi_scope_image);
        ImageView pilotLampImage = window.findViewById(R.id.vit_guide_wifi_pilot_lamp_image);
        ImageView settingsImage = window.findViewById(R.id.vit_guide_wifi_settings_image);
        TextView settingsTitle = window.findViewById(R.id.vit_guide_wifi_settings_title);
        TextView settingsConnect = window.findViewById(R.id.vit_guide_wifi_settings_connect);

        String name;
        if (6 == deviceType) {//sl1p
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_sl1p);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_sl1p);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_sl1p);
            name = mContext.getString(R.string.vit_devices_guide_device_sl1p);
        } else if (7 == deviceType) {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_m1c);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_m1c);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_m1c);
            name = mContext.getString(R.string.vit_devices_guide_device_m1c);
        } else {
            scopeImage.setImageResource(R.mipmap.vit_guide_wifi_scope_sl1);
            pilotLampImage.setImageResource(R.mipmap.vit_guide_wifi_pilot_lamp_sl1);
            settingsImage.setImageResource(R.mipmap.vit_guide_wifi_settings_sl1);
            name = mContext.getString(R.string.vit_devices_guide_device_sl1);
        }
        View scopeArrow = window.findViewById(R.id.vit_guide_wifi_scope_arrow);
        scopeArrow.setAnimation(shakeAnimation(2));
        // The device name chosen above is filled into the format strings, so both texts name the
        // same device type.
        settingsTitle.setText(String.format(getString(R.string.vit_guide_wifi_settings_title), name));
        settingsConnect.setText(String.format(getString(R.string.vit_guide_wifi_settings_connect), name));

        View scopeLayout = window.findViewById(R.id.vit_guide_wifi_scope_layout);
        View pilotLampLayout = window.findViewById(R.id.vit_guide_wifi_pilot_lamp_layout);
        View settingsLayout = window.findViewById(R.id.vit_guide_wifi_settings_layout);

        View scopeBtn = window.findViewById(R.id.vit_guide_wifi_scope_btn);
        scopeBtn.setOnClickListener(v -> {
            scopeLayout.setVisibility(View.INVISIBLE);
            // The arrow's shake is dropped when the first step is left, and the back handler
            // attaches a new one on return.
            scopeArrow.setAnimation(null);
            pilotLampLayout.setVisibility(View.VISIBLE);
        });
        View pilotLampBtn = window.findViewById(R.id.vit_guide_wifi_pilot_lamp_btn);
        pilotLampBtn.setOnClickListener(v -> {
            pilotLampLayout.setVisibility(View.INVISIBLE);
            settingsLayout.setVisibility(View.VISIBLE);
        });
        View settingsBtn = window.findViewById(R.id.vit_guide_wifi_settings_btn);
        settingsBtn.setOnClickListener(v -> {
            // Opening the system Wi-Fi settings also closes the guide, so returning to the app
            // does not show it again.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            dialog.cancel();
        });

        View back = window.findViewById(R.id.vit_guide_wifi_back);
        back.setOnClickListener(v -> {
            if (settingsLayout.getVisibility() == View.VISIBLE) {
                pilotLampLayout.setVisibility(View.VISIBLE);
                settingsLayout.setVisibility(View.INVISIBLE);
                return;
            }
            if (pilotLampLayout.getVisibility() == View.VISIBLE) {
                scopeArrow.setAnimation(shakeAnimation(2));
                scopeLayout.setVisibility(View.VISIBLE);
                pilotLampLayout.setVisibility(View.INVISIBLE);
                return;
            }
            dialog.cancel();
        });
        View closed = window.findViewById(R.id.vit_guide_wifi_closed);
        closed.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * 显示连接教程
     */
    protected void showGuideDialog() {
        // Uses the shared launcher, so the guide's result goes through the same handler: RESULT_OK
        // finishes this screen and other results reach reconnectDevice.
        Intent intent = new Intent(mContext, VitGuideActivity.class);
        activityResultLauncher.launch(intent);
    }


    /**
     * Empty hook, called by the result handler for results that are neither RESULT_OK nor 88 with
     * data.
     */
    protected void reconnectDevice(InfoDevices infoDevices) {

    }

    /**
     * remoteConnection makes this dialog non-cancellable while a request is in flight and restores
     * it when the request ends.
     */
    private Dialog dialogGuid;

    @SuppressLint("DefaultLocale")
    private void remoteConnection(EditText editText, TextView textError, View imageBack, View cancelButton) {
        inputHide(editText);
        //检查IP地址
        String strIP = editText.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(strIP)) {
            return;
        }


        Pattern compile = Pattern.compile("^([0-9]{1,3}[.]){3}[0-9]{1,3}$");
        Matcher matcher = compile.matcher(strIP);
        if (!matcher.matches()) {
            textError.setText(R.string.vit_devices_guide_ip);
            return;
        }

        String[] split = strIP.split("\\.");
        for (String string : split) {
            if (Tool.getInt(string) > 255) {
                textError.setText(R.string.vit_devices_guide_ip);
                return;
            }
        }
        textError.setText(R.string.vit_devices_guide_connecting);

        Retrofit retrofit = AppHttp.getInstance().getRetrofit(strIP);
        if (null == retrofit) {
            textError.setText(String.format(getString(R.string.vit_devices_guide_failed), strIP, "retrofit is null"));
            return;
        }
        editText.setEnabled(false);
        cancelButton.setEnabled(false);
        imageBack.setEnabled(false);
        dialogGuid.setCancelable(false);
        dialogGuid.setCanceledOnTouchOutside(false);

        AppMap map = new AppMap();
        map.put("device_manage", "about");

        Http.remoteConnection(retrofit.create(AppInterface.class).getInfo(map), new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                // -99 restores the controls and clears the error text before routing.
                remoteConnection(-99, null);
                if (jsonAbout.isZ1()) {
                    checkZ1(strIP, jsonAbout.getMac(), jsonAbout.getModel());
                    return;
                }
                String brand = jsonAbout.getBrand();
                // Replies with any of these three brand names, compared without case, are rejected
                // through onError with code 2024, which shows that code as the failure message.
                if ("MISSION".equalsIgnoreCase(brand)
                        || "LEAK".equalsIgnoreCase(brand)
                        || "Trustream".equalsIgnoreCase(brand)) {
                    onError(2024, "");
                    return;
                }
                InfoDevices infoDevices = jsonAbout.getInfoDevice(strIP);
                toMainActivity(infoDevices);
            }

            @Override
            public void onError(int code, String msg) {
                // Error code 5 still opens the player, with the typed IP and a null MAC and model.
                if (5 == code) {
                    checkZ1(strIP, null, null);
                    remoteConnection(-99, null);
                    return;
                }
                remoteConnection(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String str) {
                remoteConnection(code, msg);
            }

            // -99 means success: the text is set to null and the controls are re-enabled.
            // Otherwise code 2017 keeps the tail from the last ": ", including that separator, so
            // "connect failed: timeout" becomes ": timeout". Codes up to 2000, or an empty or null
            // message, show only the number. Other codes show the message unchanged.
            private void remoteConnection(int code, String msg) {
                try {
                    String string = null;
                    if (-99 != code) {
                        String trim = editText.getText().toString().trim();
                        String str = String.valueOf(code);
                        if (null != msg && !TextUtils.isEmpty(msg)) {
                            if (2017 == code) {
                                int i = msg.lastIndexOf(": ");
                                if (i > 0) {
                                    msg = msg.substring(i);
                                }
                            } else if (code <= 2000) {
                                msg = str;
                            }
                        } else {
                            msg = str;
                        }
                        string = String.format(getString(R.string.vit_devices_guide_failed), trim, msg);
                    }
                    textError.setText(string);
                    editText.setEnabled(true);
                    cancelButton.setEnabled(true);
                    imageBack.setEnabled(true);
                    dialogGuid.setCancelable(true);
                    dialogGuid.setCanceledOnTouchOutside(true);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * AP连接
     */
    protected void wifiConnect() {
        // Queries the about endpoint at the hotspot address. On success the reply is flagged as an
        // AP connection and passed to HttpConnectSuccess. Errors and disconnects do nothing, so a
        // failure leaves the screen unchanged.
        Retrofit retrofit = AppHttp.getInstance().getRetrofit(System.getProperty("orbiter.hotspot", "192.168.100.1"));
        if (null == retrofit) {
            return;
        }
        AppMap map = new AppMap();
        map.put("device_manage", "about");
        Call<String> info = retrofit.create(AppInterface.class).getInfo(map);
        L.e("=HTTP= 连接AP时，15秒内找不到设备，通过IP 192.168.100.1，直接进入设备");
        Http.remoteConnection(info, new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout jsonAbout) {
                jsonAbout.setApConnect(true);
                HttpConnectSuccess(jsonAbout, System.getProperty("orbiter.hotspot", "192.168.100.1"));
            }

            @Override
            public void onDisconnect(int code, String msg, String result) {
                onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Builds a remote device from the about reply and routes it through toMainActivity. The name
     * is set only when the reply has one. The model is reduced to a family by prefix, and the
     * order matters: SL1P-JP is checked before SL1P and SL1P before SL1, so "SL1P-JP2" gives
     * SL1P-JP and "SL1X" gives SL1. Z1-C needs an exact, case-insensitive match, and anything
     * unmatched or empty becomes M1. Always returns true.
     */
    private boolean HttpConnectSuccess(JsonAbout obj, String ip) {
        InfoDevices infoDevices = new InfoDevices();
        infoDevices.setRemote(true);
        String device_name = obj.getDevice_name();
        if (!TextUtils.isEmpty(device_name)) {
            infoDevices.setName(device_name);
        }
        infoDevices.setIp(ip);
        infoDevices.setSerial(obj.getSerial_number());
        infoDevices.setMac(obj.getMac());
        infoDevices.setMac_wifi(obj.getMac_wlan());
        infoDevices.setModelCode(obj.getModelCode());
        infoDevices.setVersion(obj.getVersions_local());
        String model = obj.getModel();
        if (!TextUtils.isEmpty(model) && model.startsWith("TruStream")) {
            infoDevices.setModel("TruStream");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("778S")) {
            infoDevices.setModel("778S");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("No1-Movement")) {
            infoDevices.setModel("No1-Movement");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("H10")) {
            infoDevices.setModel("H10");
        } else if ("Z1-C".equalsIgnoreCase(model)) {
            infoDevices.setModel("Z1-C");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("M1T")) {
            infoDevices.setModel("M1T");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("M1W")) {
            infoDevices.setModel("M1W");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("M1C")) {
            infoDevices.setModel("M1C");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("MU")) {
            infoDevices.setModel("MU");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("SL1P-JP")) {
            infoDevices.setModel("SL1P-JP");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("SL1P")) {
            infoDevices.setModel("SL1P");
        } else if (!TextUtils.isEmpty(model) && model.startsWith("SL1")) {
            infoDevices.setModel("SL1");
        } else {
            infoDevices.setModel("M1");
        }
        infoDevices.setMenuFromWeb(true);
        infoDevices.setApConnect(obj.isApConnect());
        toMainActivity(infoDevices);
        return true;
    }
}
