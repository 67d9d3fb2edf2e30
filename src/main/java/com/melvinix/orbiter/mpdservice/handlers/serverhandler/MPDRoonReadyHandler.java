/*
 * Runs a single handler on its own HandlerThread that exchanges JSON over UDP on port 12346 with
 * the device IP taken from ToolSave. Static methods such as roonPlay wrap an action in an
 * MPDRoonReadyHandlerAction and post it through sendMsg; handleMessage then starts status polling,
 * stops it, or sends a one-shot command. Polling sends a status request, waits up to one second
 * for a reply, parses it with Gson into MPDRoonReady, caches it in mLastRoon and passes it to
 * every registered listener, and a java.util.Timer repeats this every second on its own thread. A
 * ReentrantLock makes the handler thread and the timer thread take turns on the socket, which is
 * reopened and closed for each request.
 */
package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusRoonReadyHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDRoonReady;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Polls the RoonReady status over UDP and forwards it to the registered status listeners.
 */
public class MPDRoonReadyHandler extends MPDGenericHandler {

    // --- SINGLETON ---
    private static MPDRoonReadyHandler mHandlerSingleton = null;

    /**
     * Kept static so sendMsg can check this thread's state and replace it together with the
     * singleton.
     */
    private static HandlerThread mHandlerThread = null;

    private static final String THREAD_NAME = "MPDRoonReadyHandler";

    /**
     * The class lock ensures only one thread and handler are created; HandlerThread.getLooper
     * waits until the new thread has prepared its looper.
     */
    public static MPDRoonReadyHandler getHandler() {
        synchronized (MPDRoonReadyHandler.class) {
            if (mHandlerSingleton == null) {
                mHandlerThread = new HandlerThread(THREAD_NAME);
                mHandlerThread.start();
                mHandlerSingleton = new MPDRoonReadyHandler(mHandlerThread.getLooper());
            }
            return mHandlerSingleton;
        }
    }

    /**
     * Holds the parent through a WeakReference, so this listener, once registered with
     * MPDInterface, does not by itself keep the handler reachable.
     */
    private static class ConnectionStateListener extends MPDConnectionStateChangeHandler {

        WeakReference<MPDRoonReadyHandler> mParent;

        public ConnectionStateListener(MPDRoonReadyHandler parent, Looper looper) {
            super(looper);
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void onConnected() {
            MPDRoonReadyHandler parent = mParent.get();
            if (parent != null) {
                parent.onConnected();
            }
        }

        @Override
        public void onDisconnected() {
            MPDRoonReadyHandler parent = mParent.get();
            if (parent != null) {
                parent.onDisconnected();
            }
        }

        /**
         * Only connect and disconnect events affect this handler.
         */
        @Override
        public void onChangedPlaylist() { /* unused */ }

        @Override
        public void onChangedDatabase() { /* unused */ }
    }

    // --- CONSTANTS ---
    private final int ROON_PORT = 12346;
    /**
     * Milliseconds, used for both the first delay and the repeat period of the polling timer.
     */
    private static final int INTERPOLATE_INTERVAL = 1000;

    // --- VARIABLES ---

    private String mHostname;

    /**
     * Last status read. getRoonInfo extrapolates from it on a receive timeout, and onDisconnected
     * clears it.
     */
    private MPDRoonReady mLastRoon;

    /**
     * getRoonInfo and sendCommand each rebuild it through socketInit and close it when done.
     */
    private DatagramSocket mRoonReadySocket;

    /**
     * The handler thread (commands and resynchronizeState) and the timer thread (InterpolateTask)
     * both use mRoonReadySocket, so every use happens under this lock.
     */
    private final ReentrantLock mSocketLock = new ReentrantLock();

    /**
     * Null while polling is stopped; it is read and cleared under the mInterpolateTimer monitor.
     */
    private InterpolateTask mInterpolateTask;

    /**
     * Its background thread runs InterpolateTask, so getRoonInfo and distributeNewStatus also run
     * there, not only on the handler thread.
     */
    private final Timer mInterpolateTimer = new Timer();

    private final ArrayList<MPDStatusRoonReadyHandler> mStatusListeners = new ArrayList<MPDStatusRoonReadyHandler>();

    private final ConnectionStateListener mConnectionStateListener;

    // --- CONSTRUCTOR / DESTRUCTOR ---
    private MPDRoonReadyHandler(Looper looper) {
        super(looper);

        // sendMsg unregisters this listener when it replaces the singleton, so the old handler
        // stops receiving connection events.
        mConnectionStateListener = new ConnectionStateListener(this, looper);
        MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);

        // Any failure here is swallowed; if no device info is stored, mHostname stays null until
        // onConnected sets it.
        try {
            socketInit();

            InfoDevices infoDevices = ToolSave.getInfoDevice();
            if (infoDevices != null) {
                mHostname = infoDevices.getIp();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Socket初始化
     */
    private void socketInit() {
        try {

            socketClose();
            // Created unbound so that setReuseAddress takes effect, because it must be set before
            // bind.
            mRoonReadySocket = new DatagramSocket(null);
            // Makes receive throw SocketTimeoutException after 1000 ms, which getRoonInfo handles
            // as "no reply".
            mRoonReadySocket.setSoTimeout(1000);
            mRoonReadySocket.setReuseAddress(true);
            mRoonReadySocket.bind(new InetSocketAddress(ROON_PORT));

        } catch (Exception ex) {
            // After a failure the field is null, so the send in getRoonInfo or sendCommand throws
            // and ends up in that method's catch block.
            if (mRoonReadySocket != null) {
                mRoonReadySocket.close();
                mRoonReadySocket = null;
            }

            L.e("===MPD=== RoonReady\u7684Socket\u521d\u59cb\u5316\u5931\u8d25");
        }
    }

    /**
     * 关闭Socket
     */
    private void socketClose() {
        // Only closes the socket and leaves the field set; the next socketInit replaces the closed
        // instance.
        if (mRoonReadySocket != null) {
            mRoonReadySocket.close();
        }
    }

    // --- METHODS ---

    @Override
    public void handleMessage(Message msg) {
        // The superclass handles the message first; after that, only messages that carry an
        // MPDRoonReadyHandlerAction are processed.
        super.handleMessage(msg);

        if (!(msg.obj instanceof MPDRoonReadyHandlerAction)) {
            return;
        }

        MPDRoonReadyHandlerAction action_obj = (MPDRoonReadyHandlerAction) msg.obj;

        MPDRoonReadyHandlerAction.NET_HANDLER_ACTION action = action_obj.getAction();

        try {
            // STATUS_START fetches the status once right away and then restarts the timer;
            // STATUS_STOP only cancels the timer.
            if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_START) {
                resynchronizeState();

            } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_STOP) {
                stopInterpolation();

            } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_SEEK) {
                // The seek value is added as a bare number; for example, roonSeek(90) produces
                // {"active": "seek",  "value": 90}.
                String command = "{\"active\": \"seek\"," +
                        "  \"value\": " + action_obj.getIntExtra(MPDRoonReadyHandlerAction.NET_HANDLER_EXTRA_INT.EXTRA_SEEK_TIME) + "}";
                sendCommand(command);
            } else {
                // Every action reaching this branch has a name in getActionName; an unmapped one would
                // send "null" as the command.
                String command = "{\"active\": \"" + getActionName(action) + "\"}";
                sendCommand(command);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the transport actions to the command word sent in the JSON. STATUS_START, STATUS_STOP
     * and SEEK fall through to null.
     */
    private static String getActionName(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION action) {
        if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PLAY) {
            return "play";
        } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PAUSE) {
            return "pause";
        } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PREVIOUS) {
            return "prev";
        } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_NEXT) {
            return "next";
        } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_SHUFFLE) {
            return "toggleshuffle";
        } else if (action == MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_LOOP) {
            return "toggleloop";
        } else {
            return null;
        }
    }

    /**
     * cancel stops future runs of the task, but a run already in progress finishes and still
     * delivers its status.
     */
    private void stopInterpolation() {
        synchronized (mInterpolateTimer) {
            if (mInterpolateTask != null) {
                mInterpolateTask.cancel();
                mInterpolateTask = null;
            }
        }
    }

    /**
     * Public and callable from any thread. It blocks the caller for a full UDP round trip, up to
     * the one-second receive timeout.
     */
    public void resynchronizeState() {
        L.d("===MPD=== \u5f00\u59cb\u8bf7\u6c42 Roon Ready");

        //We first stop the interpolation to get the real stats
        stopInterpolation();

        //Now we get the real state from the server
        MPDRoonReady status = getRoonInfo();
        // Cached before it is sent to listeners, so a timeout on the next poll can extrapolate
        // from it.
        mLastRoon = status;

        distributeNewStatus(status);

        //Start with the interpolation again
        startInterpolation();
    }

    /**
     * 获取Roon信息
     *
     * @return 查询到的状态；超时时返回上一次的状态
     */
    private MPDRoonReady getRoonInfo() {


        // Stays null when the reply is not parsed or a non-timeout error occurs; listeners then
        // receive null.
        MPDRoonReady status = null;

        mSocketLock.lock();
        try {
            // 先初始化
            socketInit();

            // The same text is compared against the reply below to detect a reply that only
            // repeats the request.
            byte[] outData = "{\"active\": \"status\"}".getBytes();

            InetAddress inetAddress = InetAddress.getByName(mHostname);

            DatagramPacket outPacket = new DatagramPacket(outData, outData.length, inetAddress, ROON_PORT);
            mRoonReadySocket.send(outPacket);

            mRoonReadySocket.setBroadcast(true);

            // 65507 bytes is the largest UDP payload over IPv4, so any single datagram fits.
            byte[] inData = new byte[65507];

            InetAddress inetAddress2 = InetAddress.getByName(mHostname);

            DatagramPacket inPacket = new DatagramPacket(inData, inData.length, inetAddress2, ROON_PORT);
            // The address and port set on the packet are overwritten with the sender's when
            // receive returns.
            mRoonReadySocket.receive(inPacket);

            String inStr = new String(inPacket.getData(), 0, inPacket.getLength());

            // A reply identical to the request is not parsed and leaves status null.
            if (!"{\"active\": \"status\"}".equals(inStr)) {
                status = new Gson().fromJson(inStr, MPDRoonReady.class);
            }

            socketClose();

        } catch (SocketTimeoutException ste) {

            // On timeout the cached object itself is changed and returned. For example, a playing
            // status at seek 41 comes back at seek 42 with notify mode 2; with no cache, null is
            // returned.
            if (mLastRoon != null) {//如果是播放模式，则进度+1s
                if (mLastRoon.isPlaying()) {
                    mLastRoon.setSeek(mLastRoon.getSeek() + 1);
                }
                mLastRoon.setNotifyMode(2);
                socketClose();
                return mLastRoon;

            } else {
                socketClose();
            }

        } catch (Exception ex) {
            L.e("===MPD=== RoonReady\u4fe1\u606f\u67e5\u8be2\u5931\u8d25===", ex);
            socketClose();
        } finally {
            // Unlocking in finally keeps one thread's exception from blocking the other thread's
            // next socket use.
            mSocketLock.unlock();
        }

        return status;
    }

    /**
     * 发送命令
     *
     * @param command 命令
     */
    private void sendCommand(String command) {
        // Same lock as getRoonInfo, so a command never reopens the socket while a poll is waiting
        // on receive.
        mSocketLock.lock();
        try {
            socketInit();

            byte[] outData = command.getBytes();

            InetAddress inetAddress = InetAddress.getByName(mHostname);

            DatagramPacket outPacket = new DatagramPacket(outData, outData.length, inetAddress, ROON_PORT);
            mRoonReadySocket.send(outPacket);

            mRoonReadySocket.setBroadcast(true);

            socketClose();

        } catch (Exception e) {
            L.e("===MPD=== RoonReady\u547d\u4ee4=== \u53d1\u9001\u5931\u8d25 ", e);
            socketClose();
        } finally {
            mSocketLock.unlock();
        }
    }

    /**
     * These static helpers only post a message; the UDP work then runs on the handler thread, not
     * on the caller's thread.
     */
    public static void roonStatusStart() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_START);
        sendMsg(action);
    }

    public static void roonStatusStop() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_STOP);
        sendMsg(action);
    }

    public static void roonPlay() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PLAY);
        sendMsg(action);
    }

    public static void roonPause() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PAUSE);
        sendMsg(action);
    }

    public static void roonPrevious() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_PREVIOUS);
        sendMsg(action);
    }

    public static void roonNext() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_NEXT);
        sendMsg(action);
    }

    public static void roonToggleShuffle() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_SHUFFLE);
        sendMsg(action);
    }

    public static void roonToggleLoop() {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_LOOP);
        sendMsg(action);
    }

    /**
     * The int is boxed into the EXTRA_SEEK_TIME extra, which handleMessage reads back to build the
     * seek JSON.
     */
    public static void roonSeek(int seektime) {
        MPDRoonReadyHandlerAction action = new MPDRoonReadyHandlerAction(MPDRoonReadyHandlerAction.NET_HANDLER_ACTION.ACTION_SEEK);
        action.setIntExtras(MPDRoonReadyHandlerAction.NET_HANDLER_EXTRA_INT.EXTRA_SEEK_TIME, seektime);
        sendMsg(action);
    }

    /**
     * Start the timer that polls the status every second.
     */
    private synchronized void startInterpolation() {
        // Cancels any earlier task first, so no more than one task stays scheduled at a time.
        stopInterpolation();

        mInterpolateTask = new InterpolateTask();
        // The first run is 1000 ms from now. Timer.schedule with a period is fixed-delay, so a run
        // that waits on a receive timeout pushes the next run back.
        mInterpolateTimer.schedule(mInterpolateTask, INTERPOLATE_INTERVAL, INTERPOLATE_INTERVAL);
    }

    /**
     * Queries the status every second and sends it to the listeners.
     */
    private class InterpolateTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread. mLastRoon is written here without the socket lock or any
            // other lock.
            MPDRoonReady status = getRoonInfo();
            mLastRoon = status;
            distributeNewStatus(status);
        }
    }

    /**
     * Register a new status listener. It will be notified whenever there is a new status.
     *
     * @param statusListener the single status listener.
     */
    public void registerStatusListener(MPDStatusRoonReadyHandler statusListener) {
        // Duplicates are not checked, so a listener added twice is notified twice, and remove
        // drops only one of its entries.
        if (statusListener != null) {
            synchronized (mStatusListeners) {
                mStatusListeners.add(statusListener);
            }
        }
    }

    /**
     * Unregister the status listener.
     *
     * @param aStatusListener the status listener to be removed.
     */
    public void unregisterStatusListener(MPDStatusRoonReadyHandler aStatusListener) {
        if (aStatusListener != null) {
            synchronized (mStatusListeners) {
                mStatusListeners.remove(aStatusListener);
            }
        }
    }

    /**
     * Send the new status to all status listeners.
     *
     * @param status the new status.
     */
    private void distributeNewStatus(MPDRoonReady status) {
        // Listeners are called on whichever thread fetched the status (handler or timer) while the
        // list monitor is held, so registering from another thread waits until delivery ends.
        synchronized (mStatusListeners) {
            for (MPDStatusRoonReadyHandler statusListener : mStatusListeners) {
                statusListener.newRoonReadyStatusReady(status);
            }
        }
    }

    /**
     * If no device info is stored, the previous host is kept.
     */
    private void onConnected() {
        InfoDevices infoDevices = ToolSave.getInfoDevice();
        if (infoDevices == null) {
            return;
        }
        mHostname = infoDevices.getIp();
    }

    /**
     * Clearing the cache makes the next receive timeout return null instead of extrapolating from
     * a stale status.
     */
    private void onDisconnected() {
        mLastRoon = null;
        synchronized (this) {
            stopInterpolation();
        }

    }

    private static boolean sendMsg(MPDRoonReadyHandlerAction action) {
        // Takes a Message from the Android pool; the handler recycles it after dispatch.
        Message msg = Message.obtain();

        if (msg == null) {
            return false;
        }

        msg.obj = action;

        MPDRoonReadyHandler handler = MPDRoonReadyHandler.getHandler();
        // If the handler thread is found BLOCKED, it is quit and a new thread and singleton are
        // built; the old one's timer, socket and connection listener are released, the new one
        // takes over the status listeners and polling, and the message then goes to it.
        if (mHandlerThread.getState().equals(Thread.State.BLOCKED)) {
            MPDRoonReadyHandler old = handler;
            handler.mInterpolateTimer.cancel();
            old.socketClose();
            MPDInterface.mInstance.removeMPDConnectionStateChangeListener(old.mConnectionStateListener);
            mHandlerThread.quit();
            mHandlerSingleton = null;
            handler = getHandler();
            synchronized (old.mStatusListeners) {
                handler.mStatusListeners.addAll(old.mStatusListeners);
            }
            if (old.mInterpolateTask != null) {
                handler.startInterpolation();
            }
        }
        // Handler.sendMessage returns false if the looper has already quit.
        return handler.sendMessage(msg);
    }

}
