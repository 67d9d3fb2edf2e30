/*
 * Bridges the app to a network player over UDP: each control request is posted as a message to a
 * singleton handler on its own thread, which builds a small JSON command and sends it to the saved
 * device's IP on port 12349. Starting status sends a "status" request, waits up to one second for
 * a JSON reply parsed with Gson, hands the result to registered listeners, then repeats that poll
 * every second from a Timer thread. Every exchange opens a fresh socket and closes it afterwards
 * under a shared lock, so polls and commands never use the socket at the same time. Connection
 * events from the shared protocol interface refresh the target IP or stop polling.
 */
package com.melvinix.orbiter.mpdservice.handlers.serverhandler;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.melvinix.orbiter.mpdservice.handlers.MPDConnectionStateChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusQobuzConnectHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDQobuzConnect;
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

public class MPDQobuzConnectHandler extends MPDGenericHandler {
  /**
   * Used both as the local bind port and as the destination port of every packet.
   */
  private final int QOBUZ_CONNECT_PORT = 12349;
	private static final int INTERPOLATE_INTERVAL = 1000;
	private static final String THREAD_NAME = "MPDQobuzConnectHandler";
  // 单例 不允许外面实例化
	private static MPDQobuzConnectHandler mHandlerSingleton;
	private static HandlerThread mHandlerThread;
	/**
	 * Runs InterpolateTask on its own thread, separate from the handler thread, which is why
	 * socket access goes through mSocketLock.
	 */
	private final Timer mInterpolateTimer;
	private InterpolateTask mInterpolateTask;
	/**
	 * Latest polled status; a poll that times out advances and returns this object instead of a
	 * fresh reply.
	 */
	private MPDQobuzConnect mLastStatus;
  private DatagramSocket mSocket;
  /**
   * Serialises getQobuzConnectInfo and sendCommand, because each one replaces and closes mSocket.
   */
  private final ReentrantLock mSocketLock = new ReentrantLock();
	private String mHostname;
	private final ArrayList<MPDStatusQobuzConnectHandler> mStatusListeners;
	private final ConnectionStateListener mConnectionStateListener;

	/**
	 * Each tick polls once and pushes the result, possibly null, to listeners; it stores it in
	 * mLastStatus so the next timeout can build on it.
	 */
	private class InterpolateTask extends TimerTask {
		@Override
		public void run() {
			mLastStatus = getQobuzConnectInfo();
			distributeNewStatus(mLastStatus);
		}
	}

	/**
	 * Holds the parent only through a WeakReference, so the registration kept by the protocol
	 * interface does not by itself keep the handler reachable; database and playlist changes are
	 * ignored.
	 */
	private static class ConnectionStateListener extends MPDConnectionStateChangeHandler {
		WeakReference<MPDQobuzConnectHandler> mParent;

		public ConnectionStateListener(MPDQobuzConnectHandler parent, Looper looper) {
			super(looper);
			mParent = new WeakReference<>(parent);
		}

		@Override
		public void onChangedDatabase() {

		}

		@Override
		public void onChangedPlaylist() {

		}

		@Override
		public void onConnected() {
			mParent.get().onConnected();
		}

		@Override
		public void onDisconnected() {
			mParent.get().onDisconnected();
		}
	}

	/**
	 * Private so that instances come only from getHandler, with the looper of the dedicated
	 * thread.
	 */
	private MPDQobuzConnectHandler(Looper looper) {
		super(looper);
		mInterpolateTimer = new Timer();
		mStatusListeners = new ArrayList<MPDStatusQobuzConnectHandler>();
		mConnectionStateListener = new ConnectionStateListener(this, looper);
		MPDInterface.mInstance.addMPDConnectionStateChangeListener(mConnectionStateListener);
    // Any failure here is swallowed, so mHostname can stay unset until onConnected supplies an IP.
    try {
      socketInit();// 连接机器
      InfoDevices infoDevice =  ToolSave.getInfoDevice();
      if(infoDevice != null) {
        mHostname = infoDevice.getIp();
      }
    } catch (Exception e) {

    }
	}

  /* 建立连接 */
  private void socketInit() {
    try {
      socketClose();
      // Created unbound so that the reuse-address option is set before bind; otherwise a fresh
      // socket on the same fixed port each time could fail to bind.
      mSocket = new DatagramSocket(null);
      // Makes receive throw SocketTimeoutException after one second, which getQobuzConnectInfo
      // treats as "no reply".
      mSocket.setSoTimeout(1000);
      mSocket.setReuseAddress(true);
      mSocket.bind(new InetSocketAddress(QOBUZ_CONNECT_PORT));
    } catch (Exception error) {
      // On failure the field is nulled, so the following send throws and is caught by the caller's
      // catch.
      if (mSocket != null) {
        mSocket.close();
        mSocket = null;
      }
      L.e("===MPD=== QobuzConnect的Socket初始化失败",error);
    }
  }
  /* 断开连接 */
  private void socketClose() {
    if (mSocket != null) {
      mSocket.close();
    }
  }

	/**
	 * Lazily starts the handler thread on first use; synchronized so that concurrent first callers
	 * share one instance.
	 */
	public synchronized static MPDQobuzConnectHandler getHandler() {
		if (mHandlerSingleton == null) {
			mHandlerThread = new HandlerThread(THREAD_NAME);
			mHandlerThread.start();
			mHandlerSingleton = new MPDQobuzConnectHandler(mHandlerThread.getLooper());
		}
		return mHandlerSingleton;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages whose obj is not an action are ignored, and any exception while handling one is
		// swallowed.
		if (msg.obj instanceof MPDQobuzConnectHandlerAction) {
			final MPDQobuzConnectHandlerAction comp = (MPDQobuzConnectHandlerAction) msg.obj;
			final MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION action = comp.getAction();
			try {
				if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_START) {
					resynchronizeState();
				} else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_STOP) {
					stopInterpolation();
				} else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_SEEK) {
          // The seek time is multiplied by 1000, so the value becomes milliseconds,
          // e.g. 42 becomes 42000.
          String command ="{\"active\": \"seek\",  \"value\": "+  (comp.getIntExtra(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_INT.EXTRA_SEEK_TIME) * 1000L) +"}";
          sendCommand(command);
        }else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_SHUFFLE) {
          // The value sent is the opposite of the flag passed in: onOff true sends "off", false
          // sends "on".
          String mode ="{\"active\": \"toggleshuffle\",  \"value\": \""+  (comp.getBooleanExtra(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_RANDOM)  ? "off" : "on")+"\"}";
          sendCommand(mode);
        }else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_LOOP) {
          // Chooses the next loop mode from the current flags: repeat false gives "all"; repeat
          // true with single false gives "one"; both true gives "off".
          String repeat =!comp.getBooleanExtra(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_REPEAT)   ? "all" : (!comp.getBooleanExtra(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_SINGLE)  ? "one" : "off");
          String mode ="{\"active\": \"toggleloop\",  \"value\": \""+  repeat +"\"}";
          sendCommand(mode);
        } else {
          // Play, pause, previous and next differ only in the command name, so they share one JSON
          // shape without a value field.
          String funcName = "";
          if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PLAY) {
            funcName = "play";
          } else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PAUSE) {
            funcName = "pause";
          } else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PREVIOUS) {
            funcName = "prev";
          } else if (action == MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_NEXT) {
            funcName = "next";
          }
          String mode ="{\"active\": \""+ funcName + "\"}";
          sendCommand(mode);
				}
			} catch (Exception e) { }
		}
	}

	private  void  stopInterpolation() {
		// Locks on the timer object, so cancelling cannot interleave with another cancel of the
		// same task.
		synchronized (mInterpolateTimer) {
			if (mInterpolateTask != null) {
				mInterpolateTask.cancel();
				mInterpolateTask = null;
			}
		}
	}

	/**
	 * Polls once at once on the calling thread, pushes that result, then starts the one-second
	 * repeat; an earlier task is cancelled first so only one poll loop runs.
	 */
	public void resynchronizeState() {
		//开始请求
    L.e("===MPD=== 开始请求 Qobuz Connect ");
		stopInterpolation();
		mLastStatus = getQobuzConnectInfo();
    L.e("===MPD=== 开始请求 Qobuz Connect ");
		distributeNewStatus(mLastStatus);
		//开启自更新
		startInterpolation();
	}
	/* 获取 Qobuz Connect 信息  */
	private MPDQobuzConnect getQobuzConnectInfo() {
    MPDQobuzConnect status = null;
    mSocketLock.lock();
    try {
      socketInit();
      byte[] sendData = "{\"active\": \"status\"}".getBytes();
      //向服务器端发送数据
      InetAddress ip = InetAddress.getByName(mHostname);
      DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, ip, QOBUZ_CONNECT_PORT);
      mSocket.send(sendPacket);
      mSocket.setBroadcast(true);
      // 获取信息
      byte[] receiveData = new byte[65507];
      InetAddress ip2 = InetAddress.getByName(mHostname);
      DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length, ip2, QOBUZ_CONNECT_PORT);
      // 获取信息 超时时间1s
      mSocket.receive(receivePacket);
      String resultData = new String(receivePacket.getData(),0,receivePacket.getLength());
      status = new Gson().fromJson(resultData, MPDQobuzConnect.class);
      socketClose();
    } catch ( SocketTimeoutException err) {
			L.e("===MPD=== QobuzConnect信息查询超时===");
      if(mLastStatus != null ) {
        if ( mLastStatus.isPlaying() ) {
          mLastStatus.setPosition(mLastStatus.getPosition()+1);
        }
        mLastStatus.setNotifyMode(2);
        socketClose();
        return mLastStatus;
      }
      socketClose();
    } catch (Exception error) {
      L.e("===MPD=== QobuzConnect信息查询失败===", error);
      socketClose();
    } finally {
      mSocketLock.unlock();
    }
    return status;
  }

  /* 发送命令 */
  private void sendCommand(String mode) {
    mSocketLock.lock();
    try {
      socketInit();
      byte[] sendData = mode.getBytes();
      //向服务器端发送数据
      InetAddress ip = InetAddress.getByName(mHostname);
      DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, ip, QOBUZ_CONNECT_PORT);
      mSocket.send(sendPacket);
      mSocket.setBroadcast(true);
      socketClose();
    } catch (Exception err) {
			L.e("===MPD=== QobuzConnect命令=== 发送失败 ", err);
      socketClose();
    } finally {
      mSocketLock.unlock();
    }
  }

	// 更新
	static public void qobuzStatusStart() {
		// Each static helper only posts an action; the network work then runs on the handler
		// thread through handleMessage.
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_START));
	}

	// 关闭
	static public void qobuzStatusStop() {
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_STATUS_STOP));
	}

	//播放
	static public void qobuzPlay() {
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PLAY));
	}

	//暂停
	static public void qobuzPause() {
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PAUSE));
	}

	//上一首
	static public void qobuzPrevious() {
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_PREVIOUS));
	}

	//下一首
	static public void qobuzNext() {
		sendMsg(new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_NEXT));
	}

	//随机播放
	static public void qobuzToggleShuffle(boolean onOff) {
		MPDQobuzConnectHandlerAction comp = new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_SHUFFLE);
		comp.setBooleanExtras(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_RANDOM, onOff);
		sendMsg(comp);
	}

	//循环播放
	static public void qobuzToggleLoop(boolean repeat, boolean single) {
		MPDQobuzConnectHandlerAction comp = new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_TOGGLE_LOOP);
		comp.setBooleanExtras(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_REPEAT, repeat);
		comp.setBooleanExtras(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_BOOLEAN.EXTRA_SINGLE, single);
		sendMsg(comp);
	}

	//播放时间
	static public void qobuzSeek(int seekTime) {
		MPDQobuzConnectHandlerAction comp = new MPDQobuzConnectHandlerAction(MPDQobuzConnectHandlerAction.NET_HANDLER_ACTION.ACTION_SEEK);
		comp.setIntExtras(MPDQobuzConnectHandlerAction.NET_HANDLER_EXTRA_INT.EXTRA_SEEK_TIME, seekTime);
		sendMsg(comp);
	}

	/**
	 * Synchronized on the instance, the same monitor onDisconnected holds while stopping, so start
	 * and stop do not interleave.
	 */
	private synchronized void startInterpolation() {
		stopInterpolation();
		mInterpolateTask = new InterpolateTask();
		// First poll after one second and then one per second, in addition to the immediate poll
		// in resynchronizeState.
		mInterpolateTimer.schedule(mInterpolateTask, INTERPOLATE_INTERVAL, INTERPOLATE_INTERVAL);
	}

	public void registerStatusListener(MPDStatusQobuzConnectHandler handler) {
		if (handler != null) {
			synchronized (mStatusListeners) {
				// Duplicates are not checked: a handler added twice is notified twice, and one
				// unregister removes only one entry.
				mStatusListeners.add(handler);
			}
		}
	}

	public void unregisterStatusListener(MPDStatusQobuzConnectHandler handler) {
		if (handler != null) {
			synchronized (mStatusListeners) {
				mStatusListeners.remove(handler);
			}
		}
	}

	private void distributeNewStatus(MPDQobuzConnect status) {
		synchronized (mStatusListeners) {
			// Listeners run on the caller's thread, the timer thread or the handler thread, while
			// the list lock is held.
			for (MPDStatusQobuzConnectHandler statusHandler : mStatusListeners) {
				statusHandler.newQobuzConnectStatusReady(status);
			}
		}
	}

	private static boolean sendMsg(MPDQobuzConnectHandlerAction comp) {
		Message msg = Message.obtain();
		// Reports false without posting anything when no Message could be obtained.
		if (msg == null) {
			return false;
		}
		msg.obj = comp;
		MPDQobuzConnectHandler handler = getHandler();
		// If the handler thread is reported BLOCKED, it is quit and a new singleton is built. The
		// old one's timer, socket and connection listener are released, and the new instance
		// registers its own connection listener and takes over the status listeners and polling.
		if (mHandlerThread.getState().equals(Thread.State.BLOCKED)) {
			MPDQobuzConnectHandler old = handler;
			old.mInterpolateTimer.cancel();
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
		// Returns whether the message was queued, not whether the command reached the device.
		return handler.sendMessage(msg);
	}

	/**
	 * Refreshes the target IP from the saved device info; when none is saved the previous host is
	 * kept.
	 */
	private void onConnected() {
    InfoDevices infoDevice =  ToolSave.getInfoDevice();
    if(infoDevice == null) return ;
    mHostname = infoDevice.getIp();
	}

	private void onDisconnected() {
		// Clearing the last status means a later poll timeout yields null rather than stale data;
		// polling resumes only after another resynchronizeState.
		mLastStatus =  null;
		synchronized (this) {
			stopInterpolation();
		}
	}
}
