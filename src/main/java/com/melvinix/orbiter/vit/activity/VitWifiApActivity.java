/*
 * Pairs the phone with one media device over Wi-Fi: it shows the device passed in the launching
 * intent, can join a given Wi-Fi network, then finds the device on the LAN by UDP broadcast.
 * changeWifi checks location permission, then wifiConnectAction joins the network; on Android Q
 * and later the result arrives through the shared network callback's LiveData and reaches
 * availableChange. socketStartByWifi opens one broadcast socket that a sender thread and a
 * receiver thread share, with the isActive flag and thread interrupts as the stop signal. When the
 * receiver sees a reply whose MAC matches mMac, toMain saves that device and opens MainActivity.
 */
package com.melvinix.orbiter.vit.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.activities.MainActivity;
import com.melvinix.orbiter.application.utils.NetworkUtils;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.VitBaseActivity;
import com.melvinix.orbiter.vit.find.AES;
import com.melvinix.orbiter.vit.find.UdpDevices;
import com.melvinix.orbiter.vit.fragment.device.VitWifiFragment;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class VitWifiApActivity extends VitBaseActivity {

    /**
     * While true, network-available events start the UDP search and onStart restarts it;
     * wifiChanged ignores network changes while it is set.
     */
    private boolean isConnectIng;

    private VitWifiFragment mFragment;

    /**
     * Each start replaces these thread references; socketStop interrupts whichever threads are
     * stored at that moment.
     */
    private Thread threadSend;
    private Thread threadQueryDevices;

    private Thread threadReceive;
    /**
     * Shared by both worker threads; socketStop sets it to null, which also ends the receive loop.
     */
    private DatagramSocket socket;
    private String mIp;
    /**
     * MAC of the target device, taken from the intent; a broadcast reply is accepted only if its
     * wired or Wi-Fi MAC equals this value.
     */
    private String mMac;


    public void setConnectIng(final boolean connectIng) {
        isConnectIng = connectIng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vit_activity_wifi_ap);
        showToolbarBack();
        initView();
        // The shared callback is also the one passed to requestNetwork on Q and later, so a
        // network granted for the requested SSID comes back here.
        VitApplication.networkCallback.getLiveAvailable().observe(this, new Observer<Network>() {
            @Override
            public void onChanged(Network network) {
                availableChange(network);
            }
        });
        VitApplication.networkCallback.getLiveNetworkChange().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                wifiChanged();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the search after onStop closed it, but only if a connection attempt is still
        // marked and no socket exists yet.
        if (isConnectIng && (socket == null)) {
            socketStartByWifi(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops broadcasting and listening whenever the activity is not visible.
        socketStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wifiChanged();
    }

    private void wifiChanged() {
        // Returns at once while a connection attempt is running; otherwise, when isWifiConnect
        // finds no network, control passes to the base class's wifiChangedLost.
        if (isConnectIng) {
            return;
        }
        Network wifiNetwork = NetworkUtils.isWifiConnect();
        if (wifiNetwork != null) {
            if (isConnectIng) {
                socketStartByWifi(wifiNetwork);
            }
        } else {
            if (isConnectIng) {
                socketStop();
            } else {
                L.d("= ==跳转没网络提示页面===");
                wifiChangedLost();
            }
        }
    }

    private void availableChange(Network network) {
        // A non-null network starts a socket bound to it, but only during a connection attempt; a
        // null value falls back to the normal Wi-Fi check.
        if (network != null) {
            if (isConnectIng) {
                socketStartByWifi(network);
            }
        } else {
            wifiChanged();
        }
    }

    /* 初始化界面 给 mIp 和 mMac 赋值 */
    private void initView() {
        Intent intent = getIntent();
        // The device info is read from an extra keyed by this class's full name; if it is missing,
        // mIp and mMac stay null and the fragment is still created with them.
        InfoDevices infoDevices = intent.getParcelableExtra(VitWifiApActivity.class.getName());
        if (infoDevices != null) {
            mIp = infoDevices.getIp();
            mMac = infoDevices.getMac();
            TextView textView = findViewById(R.id.vit_wifi_ap_text);
            textView.setText(infoDevices.getModel());
            ImageView imageView = findViewById(R.id.vit_wifi_ap_image);
            // Picks the device image from the first model check that matches, so the order matters
            // wherever two checks could both be true.
            if (infoDevices.isSL1P_JP()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1p_jp);
            } else if (infoDevices.isSL1P()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1p);
            } else if ( infoDevices.isSL1()) {
                imageView.setImageResource(R.mipmap.vit_about_55_sl1);
            } else if (infoDevices.isM1C()) {
                imageView.setImageResource(R.mipmap.vit_about_55_m1c);
            } else if (infoDevices.isOdmH02()) {
                imageView.setImageResource(R.mipmap.vit_about_55_h02);
            } else if (infoDevices.isMU()) {
                imageView.setImageResource(R.mipmap.vit_about_55_mu);
            } else if (infoDevices.isM1T() || infoDevices.isM1W()) {
                imageView.setImageResource(R.mipmap.vit_about_55_m1t);
            } else if (infoDevices.isZ1()){
                imageView.setImageResource(R.mipmap.vit_about_55_z1);
            } else if (infoDevices.isZ1Plus()) {
                imageView.setImageResource(R.mipmap.vit_about_55_z1p);
            } else if (infoDevices.isZ1C()) {
                imageView.setImageResource(R.mipmap.vit_about_55_z1c);
            } else if (infoDevices.isOdmH10()){
                imageView.setImageResource(R.mipmap.vit_about_55_h10);
                textView.setText("Acme Media Player");
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The fragment receives the same IP and MAC read above, so it has to be created after that
        // block.
        mFragment = VitWifiFragment.newInstance(mIp, mMac);
        transaction.add(R.id.fragment_container, mFragment);
        transaction.commit();
    }


    /*广播IP集合*/
    protected ArrayList<String> phoneBroadcastList = new ArrayList<>();

    /**
     * 刷新广播IP集合
     */
    private void refreshPhoneBroadcast() {
        ArrayList<String> newList = getPhoneBroadcastList();
        // An empty result keeps the previous list rather than clearing it.
        if (!newList.isEmpty()) {
            phoneBroadcastList.clear();
            phoneBroadcastList.addAll(newList);
        }
    }


    /**
     * 停止Server
     */
    public void socketStop() {
        L.e("===socketStop===");
        // Cleared first so both worker loops exit at their next check, even when an interrupt has
        // not reached them yet.
        isActive = false;

        try {
            // Lock release errors are swallowed so the threads and the socket are still shut down.
            if (wifiLock != null) {
                wifiLock.release();
                wifiLock = null;
            }
            if (multicastLock != null) {
                multicastLock.release();
                multicastLock = null;
            }
        } catch (Exception ignored) {
        }


        if (threadSend != null) {
            threadSend.interrupt();
        }
        if (threadReceive != null) {
            threadReceive.interrupt();
        }
        if (threadQueryDevices != null) {
            threadQueryDevices.interrupt();
        }
        if (socket != null) {
            // Closing the socket also makes a receive call that is blocked in the receiver thread
            // fail with an exception, so that thread sees isActive as false and ends.
            socket.close();
            socket = null;
        }
    }


    /**
     * 开始 发包/收包 启动(Wifi网络启动)
     */
    public void socketStartByWifi(Network wifiNetwork) {
        try {
            // Always tears down any previous socket and threads first, so at most one socket is
            // bound to the port.
            socketStop();
            refreshPhoneBroadcast();
            // Created unbound so it can be attached to the Wi-Fi network before bind; without
            // this, traffic could go out over another network, such as mobile data.
            socket = new DatagramSocket(null);
            try {
                if (wifiNetwork == null) {
                    wifiNetwork = NetworkUtils.isWifiConnect();
                }
                if (wifiNetwork != null) {
                    wifiNetwork.bindSocket(socket);
                }
            } catch (IOException ignore) {
            }
            // The five-second timeout makes a blocked receive return regularly, so the receiver
            // thread rechecks isActive and its interrupt flag.
            socket.setSoTimeout(5000);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            // Binds to all local addresses on the shared port; address reuse lets a new socket
            // bind while an old one on that port is still closing.
            socket.bind(new InetSocketAddress("0.0.0.0", BROADCAST_PORT));

            try {
                // Keeps Wi-Fi at full performance and lets broadcast packets through. The hidden
                // power-save method is called by reflection, and if anything here fails the search
                // still starts without these locks.
                WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifimanager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "UDP:BroadcastLock");
                wifiLock.acquire();
                multicastLock = wifimanager.createMulticastLock("multicast.test");
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
                Method method = wifimanager.getClass().getMethod("setWifiPowerSaveMode", int.class);
                method.invoke(wifimanager, 0);
            } catch (Exception ignore) {
            }

            // Must be set before the threads start, because each loop exits as soon as it reads
            // false.
            isActive = true;
            L.d("===开始UDP任务===");
            sendPacket();
            receivePacketByWifi();
        } catch (SocketException e) {
            L.e("==========UDP初始出错==========", e);
            socketStop();
            // On a socket error it retries once after one second, unless a socket was opened in
            // the meantime or the activity is no longer at least STARTED.
            new Handler().postDelayed(() -> {
                if (socket != null || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }
                socketStartByWifi(null);
            }, 1000);
        }
    }


    private void sendPacket() {

        //需要发送的信息

        final String PROBE = "THUNDER_IP_FOUND";
        // The same probe is encrypted with two different keys so that devices using either key can
        // recognize it; both texts are computed once, before the loop.
        String M1G = AES.encryptToBase64(PROBE, "m1gelpi" + '@' + "12365478");
        String ALT = AES.encryptToBase64(PROBE, "thunder" + '@' + "12365478");

        threadSend = new Thread(() -> {
            while (isActive && !Thread.currentThread().isInterrupted()) {
                try {
                    if (socket != null) {
                        // The target address can be overridden by a system property; otherwise
                        // BROADCAST_IP is used, and it is resolved again on each pass.
                        InetAddress address = InetAddress.getByName(System.getProperty("orbiter.broadcast", BROADCAST_IP));
                        DatagramPacket pack = new DatagramPacket(M1G.getBytes(), M1G.getBytes().length, address, BROADCAST_PORT);
                        socket.send(pack);
                        DatagramPacket pack2 = new DatagramPacket(ALT.getBytes(), ALT.getBytes().length, address, BROADCAST_PORT);
                        socket.send(pack2);
                    }
                    // Sends both probes every two seconds. An interrupt during the sleep ends the
                    // loop, while other send errors are only logged.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    L.e("UDP发送出错", e);
                    if (e instanceof InterruptedException) {
                        break;
                    }
                }
            }
        });
        threadSend.start();
    }


    private void receivePacketByWifi() {

        threadReceive = new Thread(() -> {
            while (isActive && !Thread.currentThread().isInterrupted()) {
                try {
                    if (socket != null) {
                        // A buffer of 1 << 10, that is 1024 bytes, is allocated for each packet,
                        // so a longer datagram is cut off at that size.
                        byte[] data = new byte[1 << 10];
                        InetAddress address = InetAddress.getByName("255.255.255.255");
                        DatagramPacket packet = new DatagramPacket(data, data.length, address, BROADCAST_PORT);
                        // receive overwrites the packet's address with the sender's, so the
                        // address given above does not filter anything.
                        socket.receive(packet);
                        byte[] ss = packet.getData();

                        boolean isAltKey = false;

                        // Only the first packet.getLength() bytes are decoded. The first key is
                        // tried first, and the second key only when that returns null; isAltKey
                        // records which key worked.
                        UdpDevices udpDevices = AES.decryptFromBase64(new String(ss, 0, packet.getLength()), "m1gelpi" + '@' + "12365478");
                        if (udpDevices == null) {
                            udpDevices = AES.decryptFromBase64(new String(packet.getData(), 0, packet.getLength()), "thunder" + '@' + "12365478");
                            isAltKey = true;
                        }
                        if (udpDevices == null) {
                            continue;
                        }

                        final String macAddress = udpDevices.getMac();
                        final String macWifi = udpDevices.getMac_wifi();

                        // A match on either the wired or the Wi-Fi MAC accepts the reply; replies
                        // from other devices fall through and the loop keeps listening.
                        if (TextUtils.equals(mMac, macAddress) || TextUtils.equals(mMac, macWifi)) {
                            InfoDevices infoDevices = new InfoDevices();

                            final String ipWifi = udpDevices.getIp_wifi();
                            final String ipAddress = packet.getAddress().getHostAddress();

                            L.v("===查找到的地址===" + ipAddress + "   " + ipWifi);
                            if (TextUtils.isEmpty(ipWifi) || ipWifi.equalsIgnoreCase(ipAddress)) {
                                infoDevices.setIp(ipAddress);
                            } else {
                                infoDevices.setIp(ipWifi);
                            }
                            infoDevices.setSerial(udpDevices.getSerial());
                            infoDevices.setMac(macAddress);
                            infoDevices.setMac_wifi(macWifi);

                            if (!isAltKey) {
                                infoDevices.setMode(udpDevices.getMode());
                                infoDevices.setModel(udpDevices.getModel());
                            } else {
                                // Replies decoded with the second key fill mode and model from the
                                // device's flags, checked in this order, with "Z1" when no flag
                                // matches.
                                String model;
                                if (udpDevices.isH05()) {
                                    model = "h05";
                                } else if (udpDevices.isZ1Plus()) {
                                    model = "Z1-PLUS";
                                } else if (udpDevices.isZ1C()){
                                    model = "Z1-C";
                                } else {
                                    model = "Z1";
                                }
                                infoDevices.setMode(model);
                                infoDevices.setModel(model);
                            }
                            infoDevices.setName(udpDevices.getNodename());
                            infoDevices.setModelCode(udpDevices.getModel_code());
                            infoDevices.setVersion(udpDevices.getVersion());
                            toMain(infoDevices);
                            // Stops after the first matching device, so only one result ever
                            // reaches toMain.
                            break;
                        }
                    } else {
                        // no socket any more: stop receiving
                        break;
                    }
                } catch (Exception e) {
                    // Receive timeouts land here too; they are logged and the loop goes on until
                    // isActive is cleared or the thread is interrupted.
                    Log.d("thunder", "===UDP接收出错===", e);
                }
            }
        });
        threadReceive.start();
    }

    /**
     * Runs on the receiver thread. Any failure in the fragment's success call is ignored so the
     * device is still saved and MainActivity still opens.
     */
    private void toMain(InfoDevices infoDevices) {
        try {
            mFragment.setSucceed();
        } catch (Exception ignore) {
        }
        setResult(RESULT_OK);
        // The matched device is saved through ToolSave before the switch to MainActivity.
        ToolSave.putInfoDevice(infoDevices, true);
        Intent intent = new Intent(mContext, MainActivity.class);
        L.v("跳转首页===地址" + infoDevices.getIp());
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the teardown that onStop already does; a second call finds null locks and null
        // socket and only interrupts the threads again.
        socketStop();
    }


    /*Wifi信息*/
    private String wifiName, wifiPassword;

    /**
     * Keeps the SSID and password in fields so the permission callback can use them later. The
     * connection starts at once only if neither location permission is granted yet.
     */
    public void changeWifi(String wifiName, String wifiPassword) {
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request code 2022 must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 2022);
            L.d("=== 定位 === 需要申请权限");
            return;
        }
        changeWifiAction();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.d("=== 定位 === 权限回调");
        if (2022 == requestCode) {
            // Accepts either the fine or the coarse grant; it checks the first two results, in the
            // same order as the request.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                changeWifiAction();
            } else {
                L.d("=== 定位 === 拒绝授权定位权限");
            }
        }
    }

    private void changeWifiAction() {
        wifiConnectAction(wifiName, wifiPassword);
    }

    private int findExistingNetworkId(WifiManager wifiManager, String ssid) {
        // getConfiguredNetworks may return null; in that case, or when nothing matches, the method
        // returns -1.
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        L.v("===获取信息===对象是空的===" + (existingConfigs == null));
        if (existingConfigs != null) {
            L.v("===获取信息===列表是空的===" + existingConfigs.isEmpty());
            for (WifiConfiguration existingConfig : existingConfigs) {
                L.v("===当前的wifi===" + existingConfig.SSID);
                if (existingConfig.SSID == null) {
                    continue;
                }
                // Saved SSIDs are stored in quotes, so MyNet is compared as "MyNet" with the quote
                // marks included.
                if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;

    private int addWifiConfig(WifiManager wifiManager, String ssid, String password) {
        int networkId = findExistingNetworkId(wifiManager, ssid);
        // A network that is already saved is reused, so no duplicate configuration is added.
        if (networkId != -1) {
            L.e("===已存在，直接返回网络ID===" + networkId);
            return networkId;
        }
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        // An empty or null password makes an open network; otherwise WPA-PSK is set for both WPA
        // and RSN, with the key in quotes.
        if (TextUtils.isEmpty(password)) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }
        networkId = wifiManager.addNetwork(wifiConfig);
        L.e("===保存配置===" + networkId);
        // addNetwork returns -1 on failure, and the configuration is saved only on success.
        if (networkId != -1) {
            wifiManager.saveConfiguration();
        }
        return networkId;
    }

    private void wifiConnectAction(String ssid, String password) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // getSSID returns the name in quotes when it is known, so "MyNet" is stripped to MyNet
        // before comparing with the plain target name.
        String currentSsid = wifiManager.getConnectionInfo().getSSID();
        if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
            currentSsid = currentSsid.substring(1, currentSsid.length() - 1);
        }
        L.v("===当前wifi===" + currentSsid + "===目标wifi===" + ssid);
        // Already on the target network, so nothing is done and no search is started here.
        if (TextUtils.equals(currentSsid, ssid)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
            builder.setSsid(ssid);
            // An empty password leaves the network open; otherwise a WPA2 passphrase is set.
            if (!TextUtils.isEmpty(password)) {
                builder.setWpa2Passphrase(password);
            }
            WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(wifiNetworkSpecifier)
                    .build();
            // The old socket is closed first because it is bound to the previous network; the new
            // one is opened in availableChange once the callback reports the granted network.
            socketStop();
            L.d("===网络连接开始===");
            // This call does not block; the outcome arrives later through the shared network
            // callback.
            VitApplication.connectivityManager.requestNetwork(request, VitApplication.networkCallback);
            L.d("===网络连接等待结果===");
        } else {

            // Older releases use a saved configuration, and on failure it returns -1, which leads
            // to the toast below.
            int networkId = addWifiConfig(wifiManager, ssid, password);

            L.d("===网络连接开始===。" + networkId);
            if (networkId != -1) {
                socketStop();
                // Disconnect, enable the target alone, save, then reconnect moves the phone to the
                // target network; the enable call with true also disables the other saved
                // networks.
                wifiManager.disconnect();
                wifiManager.enableNetwork(networkId, true);
                wifiManager.saveConfiguration();
                wifiManager.reconnect();
                L.d("===网络连接等待结果===。");
            } else {
                Toast.makeText(this, "Connection failed. Network configuration cannot be added.", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
