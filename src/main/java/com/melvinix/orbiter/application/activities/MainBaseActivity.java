/*
 * Runs UDP discovery of devices on the local Wi-Fi, and switches the phone to a chosen Wi-Fi
 * network, on top of the parent activity. Two modes share one socket on port 8888, a sender thread
 * and a receiver thread. socketStart fills othersDevicesMap while isShowOtherDevice is set.
 * socketStartByWifi, used while isWifiConnecting is set, waits for the saved device to answer
 * after a network switch. changeWifi checks location permission, then wifiConnectAction requests
 * the target network, and the network callbacks (availableChange, wifiChangedHave,
 * wifiChangedLost) restart or stop the socket. Each start first calls socketStop, which releases
 * the locks, interrupts the threads and closes the shared socket.
 */
package com.melvinix.orbiter.application.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.application.fragments.VitSdbHelpFragment;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.mpdservice.ConnectionManager;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.find.UdpDevices;
import com.melvinix.orbiter.vit.fragment.device.VitWifiBaseFragment;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;

public abstract class MainBaseActivity extends MainLicenseActivity implements FragmentCallback {
    /**
     * Devices found by discovery, keyed by MAC. The receive thread writes it only inside a
     * synchronized block on the map itself, and a later reply from the same MAC replaces the
     * earlier entry.
     */
    protected final HashMap<String, InfoDevices> othersDevicesMap = new HashMap<>();
    /**
     * Volatile because it is replaced on the caller's thread while the sender and receiver threads
     * read it. It is null after socketStop, which the receive loops treat as the signal to end.
     */
    protected volatile DatagramSocket socket;
    /**
     * Optional label that the receive thread updates, through runOnUiThread, when the saved device
     * reports a new name.
     */
    protected TextView othersName;
    // 正在重启固件。
    private boolean isFirmwareReboot;
    /**
     * Not started in this class, but socketStop still interrupts it and clears it together with
     * the other two threads.
     */
    protected Thread threadQueryDevices;
    private Thread threadSend;
    private Thread threadReceive;
    protected boolean isDrawerOpened = true;
    /**
     * Gate for discovery mode: the sender and receivePacket loops run only while it, or for the
     * sender isWifiConnecting, is true, and the retry after a socket failure only fires while it
     * is set.
     */
    protected volatile boolean isShowOtherDevice = false;
    /**
     * Held only while a socket is open; socketStop releases both locks and sets them to null.
     */
    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Target credentials stored by changeWifi so they are still available after the permission
     * dialog returns to onRequestPermissionsResult.
     */
    private String wifiName;
    private String wifiPassword;
    /**
     * Volatile because the background threads read it as the loop condition for Wi-Fi switch mode.
     */
    private volatile boolean isWifiConnecting;

    /**
     * Only a false-to-true change posts the reset, so repeated true calls do not add more timers.
     * The flag then clears itself on mHeartbeatHandler after 300000 ms, five minutes, even if it
     * is never set false.
     */
    public void setFirmwareReboot(boolean firmwareReboot) {
        if (firmwareReboot && !this.isFirmwareReboot) {
            mHeartbeatHandler.postDelayed(() -> isFirmwareReboot = false, 300000L);
        }
        this.isFirmwareReboot = firmwareReboot;
    }

    public void setWifiConnecting(boolean wifiConnecting) {
        this.isWifiConnecting = wifiConnecting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the ConnectionManager singleton to connect with a null profile as soon as the
        // activity is created.
        ConnectionManager.getInstance(mContext).connectProfile(null, mContext);
    }

    /**
     * Returns whatever fragment currently occupies fragment_container, or null when the container
     * is empty.
     */
    public Fragment getNowFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Clears the membership state on the music view, then passes false to the user-info hook,
     * which is empty here and left for subclasses.
     */
    public void changeQQUserInfoNull() {
        mMusicView.setThunderVipNull();
        changeQQUserInfo(false);
    }

    public void changeQQUserInfoByMember() {
        mMusicView.getThunderVipByHttp();
    }

    /**
     * Empty hook; subclasses decide what showing or hiding user info means. The other empty
     * methods below are hooks in the same way.
     */
    public void changeQQUserInfo(boolean isShow) {

    }

    public void setSdbCode(int sdbCode) {
    }

    public void openSdb() {
    }

    /**
     * The help page slides in from the end edge and out toward the start edge. Both edges are
     * resolved to absolute gravity from the layout direction, so they mirror in right-to-left
     * layouts.
     */
    public void openSdbHelp() {
        Fragment fragment = new VitSdbHelpFragment();

        fragment.setEnterTransition(new Slide(GravityCompat.getAbsoluteGravity(
                GravityCompat.END,
                getResources().getConfiguration().getLayoutDirection())));
        fragment.setExitTransition(new Slide(GravityCompat.getAbsoluteGravity(
                GravityCompat.START,
                getResources().getConfiguration().getLayoutDirection())));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Because of the back stack entry, keyed by the fragment's toString, Back undoes the
        // replace and restores the previous fragment.
        transaction.addToBackStack(fragment.toString());
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public void showAudioInDialog() {
        mMusicView.showAudioInDialog();
    }

    public void showAudioDialog() {
        mMusicView.showAudioDialog();
    }

    public void replaceFragmentTidalConnect() {
    }

    /**
     * titleStyle picks the title style: 1 plain, 2 search, 3 string with the extra flag. Any other
     * value leaves the title unchanged.
     */
    @Override
    public void setupTitle(int title, int titleStyle) {
        if (1 == titleStyle) {
            setupTitle(title);
        } else if (2 == titleStyle) {
            setupTitleSearch(title, false, null, true);
        } else if (3 == titleStyle) {
            // Style 3 resolves the resource id to a string first, because that overload takes text
            // plus a flag.
            setupTitle(getString(title), true);
        }
    }

    @Override
    public void availableChange(Network network) {
        // A non-null network matters only during a Wi-Fi switch, where it restarts switch-mode
        // discovery bound to that network. A null network is handled like a Wi-Fi loss.
        if (network != null) {
            if (isWifiConnecting) {
                socketStartByWifi(network);
            }
        } else {
            wifiChangedListener(false);
        }
    }

    @Override
    protected void wifiChangedHave(Network network) {
        // The parent handles the change first. A new socket is opened only if one of the two modes
        // is active.
        super.wifiChangedHave(network);
        if (isShowOtherDevice || isWifiConnecting) {
            socketStart(network);
        }
    }

    @Override
    protected void wifiChangedLost() {
        // During a switch, losing the old network is expected, so the parent's no-network prompt
        // is skipped. The socket is stopped in both cases because it is bound to the lost network.
        if (!isWifiConnecting) {
            L.d("===GenericActivity 调整无网络提示===");
            super.wifiChangedLost();
        }

        socketStop();
    }

    public void changeWifi(String name, String password) {
        // Stored before the permission check so that the deferred call from
        // onRequestPermissionsResult uses the same values.
        wifiName = name;
        wifiPassword = password;

        // 检查位置权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Requested only when both fine and coarse location are missing; either one is enough
            // to continue. Request code 2022 is matched again in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2022);
            L.d("=== 定位 === 需要申请权限");

            return;
        }

        changeWifiAction();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        L.d("=== 定位 === 权限回调");

        // Only code 2022 continues the switch; any other request code is left to the parent.
        if (2022 == requestCode) {
            // The switch goes ahead when either requested permission is granted. Otherwise it
            // is logged and dropped.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                changeWifiAction();
            } else {
                L.d("=== 定位 === 拒绝授权定位权限");
            }
        }
    }

    /**
     * Uses the last values stored by changeWifi; before the first changeWifi call both are null.
     */
    public void changeWifiAction() {
        wifiConnectAction(wifiName, wifiPassword);
    }

    /**
     * 查找指定 WiFi 的网络 ID
     */
    private int findExistingNetworkId(WifiManager wifiManager, String ssid) {
        // Returns the id of the first saved configuration whose SSID matches, or -1 when the list
        // is null or nothing matches. -1 is the same value addNetwork returns on failure.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        L.v("===获取信息===对象是空的===" + (configuredNetworks == null));
        if (configuredNetworks != null) {
            L.v("===获取信息===列表是空的===" + configuredNetworks.isEmpty());
            for (WifiConfiguration config : configuredNetworks) {
                L.v("===当前的wifi===" + config.SSID);
                // Saved configurations keep the SSID in double quotes, so the plain name is
                // wrapped before comparing; for example, Home matches the stored value "Home" with
                // quotes.
                if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * 添加 WiFi 配置
     */
    @SuppressLint("MissingPermission")
    @SuppressWarnings("deprecation")
    private int addWifiConfig(@NonNull WifiManager wifiManager, String ssid, String pwd) {
        // 判断网络是否已经存在
        int existingNetworkId = findExistingNetworkId(wifiManager, ssid);
        // An existing entry is returned as it is, so its stored password is not replaced by pwd.
        if (existingNetworkId != -1) {
            L.e("===已存在，直接返回网络ID===" + existingNetworkId);
            return existingNetworkId;
        }

        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        // A null or empty password gives an open network. Otherwise WPA-PSK with both the WPA and
        // RSN protocols, so WPA and WPA2 access points both accept it. The quotes mark the key as
        // an ASCII passphrase rather than hex.
        if (TextUtils.isEmpty(pwd)) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfig.preSharedKey = "\"" + pwd + "\"";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }

        // 添加网络
        int netId = wifiManager.addNetwork(wifiConfig);
        L.e("===保存配置===" + netId);
        // The configuration is saved only when addNetwork accepted it.
        if (netId != -1) {
            // 保存配置
            wifiManager.saveConfiguration();
        }
        return netId;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    private void wifiConnectAction(String targetSid, String password) {
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 获取当前手机的WiFi
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The reported SSID is quoted when it is readable text, so the quotes are stripped before
        // comparing with the plain target. If the phone is already on the target, the method
        // returns without touching the socket.
        String currentSsid = wifiInfo.getSSID();
        // 去掉双引号
        if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
            currentSsid = currentSsid.substring(1, currentSsid.length() - 1);
        }
        L.v("===当前wifi===" + currentSsid + "===目标wifi===" + targetSid);
        if (TextUtils.equals(currentSsid, targetSid)) {
            return;
        }

        // On Android 10 and later the app requests a network described by a specifier instead of
        // adding a system configuration. The passphrase is set only when it is non-empty;
        // otherwise the request is for an open network. The result arrives asynchronously at
        // VitApplication.networkCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 构建 WifiNetworkSpecifier
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(targetSid);
            if (!TextUtils.isEmpty(password)) {
                builder.setWpa2Passphrase(password);
            }
            WifiNetworkSpecifier specifier = builder.build();

            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier)
                    .build();
            // 初始化
            socketStop();

            // 请求连接
            L.d("===网络连接开始===");
            VitApplication.connectivityManager.requestNetwork(request, VitApplication.networkCallback);
            L.d("===网络连接等待结果===");
        } else {
            // 添加或更新网络配置
            int netId = addWifiConfig(wifiManager, targetSid, password);
            L.d("===网络连接开始===。" + netId);
            // 如果网络配置添加成功
            if (netId != -1) {
                // 初始化
                socketStop();

                // 断开当前连接
                wifiManager.disconnect();
                // 连接到新的网络
                wifiManager.enableNetwork(netId, true);
                // 保存配置
                wifiManager.saveConfiguration();
                // 重新连接
                wifiManager.reconnect();

                L.d("===网络连接等待结果===。");
            } else {
                // 如果添加网络配置失败，显示错误消息
                Toast.makeText(this, "Connection failed. Network configuration cannot be added.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 停止 Socket。
     */
    protected void socketStop() {
        // Releases the locks first and ignores any error there, so the threads and the socket are
        // still cleaned up. Every member is null-checked, so repeated calls are harmless.
        try {
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
            if (multicastLock != null) {
                multicastLock.release();
                multicastLock = null;
            }
        } catch (Exception ignore) {
        }

        if (threadSend != null) {
            threadSend.interrupt();
            threadSend = null;
        }
        // Interrupting does not unblock a pending receive. Closing the socket below does: the
        // receive throws, and the loop then sees the interrupt flag or a null socket and ends.
        if (threadReceive != null) {
            threadReceive.interrupt();
            threadReceive = null;
        }
        if (threadQueryDevices != null) {
            threadQueryDevices.interrupt();
            threadQueryDevices = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * UDP其他设备查找。
     *
     * @param network null值，需要获取WiFi对象，并且绑定。
     */
    protected void socketStart(Network network) {
        try {
            // Stops first so that only one socket holds port 8888. refreshPhoneBroadcast updates
            // phoneBroadcastList, which receivePacket uses to filter replies.
            socketStop();
            refreshPhoneBroadcast();

            // 非绑定结果发射UDP
            socket = new DatagramSocket(null);
            // With a null argument, the current Wi-Fi network is looked up. If binding fails, the
            // error is ignored and the socket uses the default route.
            if (network == null) {
                network = NetworkUtils.isWifiConnect();
            }
            if (network != null) {
                try {
                    network.bindSocket(socket);
                } catch (IOException ignore) {
                }
            }
            // With this timeout, receive throws every 5 seconds when no packet arrives. The
            // receive loop catches it and rechecks its flags, so a cleared flag ends the thread
            // within about 5 seconds.
            socket.setSoTimeout(5000);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            // Listens on all interfaces on the same port that the probes are sent to.
            socket.bind(new InetSocketAddress("0.0.0.0", 8888));

            // 锁
            try {
                // The Wi-Fi lock keeps the radio at full performance and the multicast lock lets
                // broadcast packets reach the app. Because the multicast lock is not reference
                // counted, one release frees it. The power-save call goes through reflection, and
                // any failure is ignored so discovery goes on without it.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                //noinspection all
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "UDP:BroadcastLock");
                wifiLock.acquire();

                multicastLock = wifiManager.createMulticastLock("multicast.test");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();

                Method method = wifiManager.getClass().getMethod("setWifiPowerSaveMode", int.class);
                method.invoke(wifiManager, 0);
            } catch (Exception ignore) {
            }

            // 发送搜索数据
            sendPacket(AES.encryptToBase64("THUNDER_IP_FOUND", "<AES_KEY_1>"), AES.encryptToBase64("THUNDER_IP_FOUND", "<AES_KEY_2>"));
            // 启动接收线程
            receivePacket();
        } catch (SocketException e) {
            // Most often the port is still in use. Retries once a second while discovery is still
            // wanted, each time with a null network so the current Wi-Fi is looked up again.
            L.e("===othersSocket初始化失败===", e);
            new Handler().postDelayed(() -> {
                if (!isShowOtherDevice) {
                    return;
                }
                socketStart(null);
            }, 1000);
        }
    }

    /**
     * UDP音响查找。
     *
     * @param network null值，需要获取WiFi对象，并且绑定。
     */
    public void socketStartByWifi(Network network) {
        // Same setup as socketStart. The differences are that replies go to receivePacketByWifi
        // and the retry is gated by isWifiConnecting.
        try {
            socketStop();
            refreshPhoneBroadcast();

            // 非绑定结果发射UDP
            socket = new DatagramSocket(null);
            if (network == null) {
                network = NetworkUtils.isWifiConnect();
            }
            if (network != null) {
                try {
                    network.bindSocket(socket);
                } catch (IOException ignore) {
                }
            }
            socket.setSoTimeout(5000);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            socket.bind(new InetSocketAddress("0.0.0.0", 8888));

            // 锁
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                //noinspection all
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "UDP:BroadcastLock");
                wifiLock.acquire();

                multicastLock = wifiManager.createMulticastLock("multicast.test");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();

                Method method = wifiManager.getClass().getMethod("setWifiPowerSaveMode", int.class);
                method.invoke(wifiManager, 0);
            } catch (Exception ignore) {
            }

            // 发送搜索数据
            sendPacket(AES.encryptToBase64("THUNDER_IP_FOUND", "<AES_KEY_1>"), AES.encryptToBase64("THUNDER_IP_FOUND", "<AES_KEY_2>"));
            // 启动接收线程
            receivePacketByWifi();
        } catch (SocketException e) {
            L.e("===othersSocket初始化失败===", e);
            new Handler().postDelayed(() -> {
                if (!isWifiConnecting) {
                    return;
                }
                socketStartByWifi(null);
            }, 1000);
        }
    }

    /**
     * Broadcasts both probes every 2000 ms while either mode flag is set; for example, 10 seconds
     * gives about 5 rounds, or 10 packets. An interrupt during the sleep ends the thread, while
     * send errors are logged and the loop continues.
     */
    private void sendPacket(String sendDataStr, String sendDataStr1) {
        threadSend = new Thread(() -> {
            while ((isShowOtherDevice || isWifiConnecting) && !Thread.currentThread().isInterrupted()) {
                try {
                    if (socket != null) {
                        // Resolved on every round, so the orbiter.broadcast system property, when
                        // set, overrides BROADCAST_IP.
                        String broadcast = System.getProperty("orbiter.broadcast", BROADCAST_IP);
                        InetAddress inetAddress = InetAddress.getByName(broadcast);
                        byte[] sendData = sendDataStr.getBytes();
                        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, inetAddress, 8888);
                        socket.send(sendPacket);

                        byte[] sendData1 = sendDataStr1.getBytes();
                        DatagramPacket sendPacket1 = new DatagramPacket(sendData1, sendData1.length, inetAddress, 8888);
                        socket.send(sendPacket1);
                    }

                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    L.e("侧滑菜单设备查找UDP发送出错", e);
                }
            }
        });
        threadSend.start();
    }

    private void receivePacket() {
        threadReceive = new Thread(() -> {
            // The saved device's MAC and name are read once, when the thread starts.
            String mac = "", name = "";
            InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
            if (infoDevices != null) {
                mac = infoDevices.getMac();
                name = infoDevices.getName();
            }

            while (isShowOtherDevice && !Thread.currentThread().isInterrupted()) {
                try {
                    if (socket != null) {
                        // Datagrams longer than 1024 bytes are cut off; getLength gives the part
                        // that was actually received.
                        byte[] receiveData = new byte[1024];
                        // 发射是255.255.255.255，接收也需要255.255.255.255
                        InetAddress inetAddress = InetAddress.getByName("255.255.255.255");
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length, inetAddress, 8888);
                        socket.receive(receivePacket);

                        // 获取发送方的地址
                        // 输出音箱列表
                        boolean isH05 = false;
                        // Tries the first key, then the second. A reply that only the second key
                        // can read is marked isH05, and its model comes from the reply's flags
                        // rather than its model fields. A reply that neither key can read is
                        // skipped.
                        UdpDevices bean = AES.decryptFromBase64(new String(receivePacket.getData(), 0, receivePacket.getLength()), "<AES_KEY_1>");
                        if (bean == null) {
                            bean = AES.decryptFromBase64(new String(receivePacket.getData(), 0, receivePacket.getLength()), "<AES_KEY_2>");
                            isH05 = true;
                        }
                        if (bean == null) {
                            continue;
                        }

                        String ip = receivePacket.getAddress().getHostAddress();

                        InfoDevices newInfoDevices = new InfoDevices();
                        newInfoDevices.setIp(ip);
                        newInfoDevices.setSerial(bean.getSerial());
                        String newMac = bean.getMac();
                        newInfoDevices.setMac(newMac);
                        newInfoDevices.setMac_wifi(bean.getMac_wifi());

                        // The first true flag wins, in the order h05, Z1-PLUS, Z1-C; Z1 is the
                        // default.
                        if (isH05) {
                            String model;
                            if (bean.isH05()) {
                                model = "h05";
                            } else if (bean.isZ1Plus()) {
                                model = "Z1-PLUS";
                            } else if (bean.isZ1C()) {
                                model = "Z1-C";
                            } else {
                                model = "Z1";
                            }
                            newInfoDevices.setMode(model);
                            newInfoDevices.setModel(model);
                        } else {
                            newInfoDevices.setMode(bean.getMode());
                            newInfoDevices.setModel(bean.getModel());
                        }
                        String newName = bean.getNodename();
                        newInfoDevices.setName(newName);
                        newInfoDevices.setModelCode(bean.getModel_code());
                        newInfoDevices.setVersion(bean.getVersion());
                        newInfoDevices.setTime(System.currentTimeMillis());

                        // 自己，UDP控制返回的数据
                        if (TextUtils.equals(newMac, mac)) {
                            // 名字有更改
                            if (!TextUtils.equals(newName, name)) {
                                newInfoDevices.setState(0);
                                ToolSave.putInfoDevice(newInfoDevices, true);
                                // 更改显示名字
                                runOnUiThread(() -> {
                                    if (othersName != null) {
                                        othersName.setText(newName);
                                    }
                                });
                            }

                            continue;
                        }

                        String deviceIp = bean.getIp();
                        String ipWifi = bean.getIp_wifi();
                        String newBroadcast = bean.getBroadcast();
                        String newBroadcastWifi = bean.getBroadcast_wifi();
                        // 如果Ap模式：IP地址是192.168.100.1；无WiFi和广播有效值。
                        boolean showAp = TextUtils.equals(ipWifi, ip) && TextUtils.equals(System.getProperty("orbiter.hotspot", "192.168.100.1"), ipWifi) && (TextUtils.equals("192.168.100.255", newBroadcastWifi) || TextUtils.equals("0.0.0.0", newBroadcastWifi));
                        newInfoDevices.setShowAp(showAp);
                        // 广播一致
                        boolean isSameNetwork;
                        if (!TextUtils.equals(ipWifi, ip) && (TextUtils.isEmpty(deviceIp) || TextUtils.equals(ip, deviceIp))) {
                            isSameNetwork = phoneBroadcastList.contains(newBroadcast);
                            if (!isSameNetwork) {
                                // 排除：广播地址不在手机列表里面的设备。
                                continue;
                            }
                        } else {
                            isSameNetwork = true;
                        }

                        synchronized (othersDevicesMap) {
                            // An earlier entry only lends its state; all other fields come from
                            // the newest reply, which also stamps the current time.
                            InfoDevices infoDevicesHas = othersDevicesMap.get(newMac);
                            if (infoDevicesHas != null) {
                                int state = infoDevicesHas.getState();
                                newInfoDevices.setState(isSameNetwork ? 0 : (2 == state ? 2 : 1));
                            } else {
                                // 具体的手机广播一致，具体是音响同网络
                                // 有，无具体状态
                                newInfoDevices.setState(!isSameNetwork ? 1 : 0);
                            }

                            // 有，无所谓，使用最新的数据。无，直接新增数据。
                            othersDevicesMap.put(newMac, newInfoDevices);
                        }
                    } else {
                        // Socket 已关闭，结束接收线程
                        break;
                    }
                } catch (Exception e) {
                    // Timeouts and decode failures land here. The loop logs them and goes on to
                    // check its flags again.
                    Log.d("thunder", "===UDP接收出错===", e);
                }
            }
        });
        threadReceive.start();
    }

    private void receivePacketByWifi() {
        threadReceive = new Thread(() -> {
            String mac = "";
            InfoDevices infoDevices = ToolSave.getInfoDevice(mContext);
            if (infoDevices != null) {
                mac = infoDevices.getMac();
            }

            // Runs until the saved device answers on the new network, the switch flag clears, or
            // socketStop ends it.
            while (isWifiConnecting && !Thread.currentThread().isInterrupted()) {
                try {
                    if (socket != null) {
                        byte[] receiveData = new byte[1024];
                        // 发射是255.255.255.255，接收也需要255.255.255.255
                        InetAddress inetAddress = InetAddress.getByName("255.255.255.255");
                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length, inetAddress, 8888);
                        socket.receive(receivePacket);

                        // 获取发送方的地址
                        // 输出音箱列表
                        UdpDevices bean = AES.decryptFromBase64(new String(receivePacket.getData(), 0, receivePacket.getLength()), "<AES_KEY_1>");
                        if (bean == null) {
                            bean = AES.decryptFromBase64(new String(receivePacket.getData(), 0, receivePacket.getLength()), "<AES_KEY_2>");
                        }
                        if (bean == null) {
                            continue;
                        }

                        // Either of the saved device's MACs matches, whether the wired or the
                        // Wi-Fi one. The current fragment is told of success, if it is a Wi-Fi
                        // setup page, and then removeInfoAndToDeviceActivity continues the flow.
                        if (TextUtils.equals(mac, bean.getMac()) || TextUtils.equals(mac, bean.getMac_wifi())) {
                            try {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                if (fragment instanceof VitWifiBaseFragment) {
                                    ((VitWifiBaseFragment) fragment).setSucceed();
                                }
                            } catch (Exception ignore) {
                            }

                            removeInfoAndToDeviceActivity();
                            // 找到目标设备，结束接收线程
                            break;
                        }
                    } else {
                        // Socket 已关闭，结束接收线程
                        break;
                    }
                } catch (Exception e) {
                    Log.d("thunder", "===UDP接收出错===", e);
                }
            }
        });
        threadReceive.start();
    }
}
