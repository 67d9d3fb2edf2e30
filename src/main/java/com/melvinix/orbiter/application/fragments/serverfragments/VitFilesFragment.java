/*
 * Shows one folder of the MPD server's file tree as a list, with a title, a breadcrumb popup and
 * per-row play menus. onCreateView reads the path from the arguments, then initData restarts
 * loader -1 for the folder listing. onLoadFinished merges that result into mList and the adapter,
 * and for directory rows it starts more loaders whose id is the row index, to fetch counts and
 * cover images. mList is shared by the loader results, the scroll listener and fileAction, so row
 * positions and loader ids must stay aligned with it. Playback choices go to MPDQueryHandler, and
 * a status listener registered between onResume and onPause follows database updates and the
 * playing track.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.loaders.VitFilesLoader;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.MPDStatusChangeHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDCurrentStatus;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesData;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.tools.L;
import com.melvinix.orbiter.vit.adapter.AdapterFiles;
import com.melvinix.orbiter.vit.adapter.AdapterFilesPath;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.JsonFileDetails;
import com.melvinix.orbiter.vit.listener.ListenerFilesClick;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class VitFilesFragment extends VitFilesBaseFragment {
	public static final String TAG = "VitFilesFragment";

	public static final String EXTRA_BEFORE_PARENT = "before_parent";
	public static final String EXTRA_FILENAME_SHOW = "filenameShow";
	public static final String EXTRA_SHOW_PARENT = "show_parent";
	public static final String EXTRA_CUE = "VIT_IS_CUE";
	public static final String EXTRA_TRACK_PATH = "track_path";
	public static final String EXTRA_TRACK_RANGE = "track_range";
	public static final String EXTRA_SOURCE = "source";
	/**
	 * Preference key holding the default file operation; its values 0, 1 and 2 are the same codes
	 * fileAction takes as its type.
	 */
	private static final String FILE_DEFAULT_OPERATE = "fileDefaultOperate";

	public static final String SDB_FOLDER = "Data Disk";
	public static final String NAS_FOLDER = "nas/";
	public static final String USB_FOLDER = "usb/";

	public View updateIng;
	private SwipeRefreshLayout mSwipe;
	private AdapterFiles mAdapter;
	private LinearLayoutManager mLayoutManager;

	/**
	 * True when this folder is opened as a cue playlist, which changes both the loader request and
	 * how fileAction queues tracks.
	 */
	private boolean isCue;
	/**
	 * Path actually sent to loader -1; for cue folders it may be the charset-specific name built
	 * by path2PathCue, and it falls back to mPath when that name gives nothing.
	 */
	private String mPathCue;
	private Bitmap mBitmap = null;
	private ServerStatusListener mStateListener;
	private String mTrackPath;
	private String mRange;
	private String mShowParent;
	private String mBeforeParent;
	private String mSource;
	private Call<String> callPath;
	/**
	 * Rows as shown by the adapter, including a leading VitFilesHead when one is added, so an
	 * index here is both an adapter position and a detail loader id.
	 */
	private final List<MPDFileEntry> mList = new ArrayList<>();
	/**
	 * Counts automatic database updates made when the listing comes back empty; 0 allows one
	 * update, and a swipe refresh resets it.
	 */
	private int reloadSum = 0;
	private RecyclerView mRecycler;
	private Dialog pathPopup;
	private Toast toast;

	@Override
	public void onResume() {
		super.onResume();
		// Under the Data Disk tree the back arrow is hidden only at the Data Disk root itself, so
		// "Data Disk" hides it and "Data Disk/Music" shows it.
		if (!TextUtils.isEmpty(mPath) && mPath.startsWith(SDB_FOLDER)) {
			fragmentCallback.setupTitle(R.string.vit_menu_sdb);
			fragmentCallback.setupTitleBack(SDB_FOLDER.equalsIgnoreCase(mPath) ? View.GONE : View.VISIBLE);
		} else {
			fragmentCallback.setupTitleBack(View.VISIBLE);
		}
		// Registered here and removed in onPause, so status callbacks reach the fragment only
		// while it is resumed.
		MPDStateMonitoringHandler.getHandler().registerStatusListener(mStateListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		MPDStateMonitoringHandler.getHandler().unregisterStatusListener(mStateListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the file-details request that onCreateView starts for playlist sources.
		if (callPath != null)
			callPath.cancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Falls back to EXTRA_FILENAME_SHOW's companion "filename" for the real path;
			// mPathShow is the display path and copies mPath when empty.
			mPath = bundle.getString("filename");
			mPathShow = bundle.getString(EXTRA_FILENAME_SHOW);
			isCue = bundle.getBoolean(EXTRA_CUE);
			if (TextUtils.isEmpty(mPathShow)) {
				mPathShow = mPath;
			}
			mTrackPath = bundle.getString(EXTRA_TRACK_PATH);
			mRange = bundle.getString(EXTRA_TRACK_RANGE);
			mBitmap = bundle.getParcelable("file_bitmap");
			mSource = bundle.getString(EXTRA_SOURCE);

			// Under Data Disk the parent values are fixed so the title drops the "Data Disk/"
			// prefix; other trees take them from the arguments.
			if (mPath.startsWith(SDB_FOLDER)) {
				mShowParent = "";
				mBeforeParent = SDB_FOLDER + "/";
			} else {
				mShowParent = bundle.getString(EXTRA_SHOW_PARENT);
				mBeforeParent = bundle.getString(EXTRA_BEFORE_PARENT);
			}
		}

		if (null == mPath) {
			mPath = "/";
		}
		if (null == mPathShow) {
			mPathShow = "/";
		}

		// The view is inflated and wired only once; when the fragment returns from the back stack
		// the same view and loaded list are returned unchanged.
		if (null == inflate) {
			inflate = inflater.inflate(R.layout.vit_fragment_files, container, false);
			mStateListener = new ServerStatusListener(VitFilesFragment.this);
			initView();
			initData();

			// For playlist sources the parent labels come from the server's file details, so the
			// title is set after the reply; onFinish sets it as well, with whatever parent values
			// are present by then.
			if (TextUtils.equals(mSource, "playlist")) {
				AppMap map = new AppMap();
				map.put("mpd_manage", "file_details");
				map.put("path", mPath);
				callPath = Http.getInfo(map, new AppCallback<JsonFileDetails>() {
					@Override
					public void onSuccess(JsonFileDetails it) {
						mShowParent = it.getShowParent(context);
						mBeforeParent = it.getBeforePath();
						setTitleAndPath();
					}

					@Override
					public void onFinish() {
						setTitleAndPath();
					}
				});
			} else {
				setTitleAndPath();
			}
		}
		return inflate;
	}

	private void initView() {
		updateIng = inflate.findViewById(R.id.vit_update_ing);
		inflate.findViewById(R.id.vit_update).setOnClickListener(v -> {
			updateIng.setVisibility(View.VISIBLE);
			// Starts a server database update scoped to this path with a "#" prefix; the spinner
			// shown here is hidden by changeUpdate when a status reports no update running.
			MPDQueryHandler.updateDatabase("#" + mPath);
		});
		// Reads the last known status only when connected, so the update spinner matches a scan
		// already in progress.
		if (MPDInterface.mInstance.isConnected()) {
			changeUpdate(MPDStateMonitoringHandler.getHandler().getLastStatus().isUpdating());
		}

		mSwipe = inflate.findViewById(R.id.vit_swipe);
		mSwipe.setColorSchemeResources(R.color.vOrange);
		mSwipe.setOnRefreshListener(() -> {
			// Resetting the counter lets an empty result trigger one more automatic database
			// update.
			reloadSum = 0;
			initData();
		});

		mRecycler = inflate.findViewById(R.id.vit_files_recycler);
		mLayoutManager = new LinearLayoutManager(context);
		mRecycler.setLayoutManager(mLayoutManager);
		mAdapter = new AdapterFiles(mTrackPath, mRange, isCue ? AdapterFiles.FILE_TYPE.PLAYLIST_CUE : AdapterFiles.FILE_TYPE.FILE, new ListenerFilesClick() {
			@Override
			public void dirClick(int position, MPDDirectory item) {
				item.setShowParent(mShowParent);
				item.setBeforeParent(mBeforeParent);
				fragmentCallback.openPath(item);
			}

			@Override
			public void fileClick(int position, String path, int type) {
				fileAction(position, path, 0);
			}

			@Override
			public void trackClick(int position, MPDTrack track, int type) {
				String path = track.getPath();
				// Type 0 always plays at once; for other types the behaviour depends on the
				// connected device.
				if (type == 0) {
					fileAction(position, path, 0);
				} else {
					InfoDevices infoDevices = ToolSave.getInfoDevice(context);
					// Devices with the Z1 search flag, or a version above 1000.0379, get the track
					// menu for long presses, while older ones use the stored default operation or
					// the three-option dialog.
					if ((infoDevices != null && infoDevices.isZ1Series() && infoDevices.isZ1ShowSearch())
							|| (infoDevices != null && infoDevices.getVersionDouble() > 1000.0379)) {
						if (1 == type) {
							fileAction(position, path, 0);
						} else {
							showMenuTrack(isCue ? MPD_TRACK_TYPE.CUE : MPD_TRACK_TYPE.FILE, track, null, position);
						}
					} else {
						if (1 == type) {
							SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
							int fileDefaultOperate = sharedPref.getInt(FILE_DEFAULT_OPERATE, 0);
							fileAction(position, path, fileDefaultOperate);
						} else {
							showMenuDialog(position, path);
						}
					}
				}
			}

			@Override
			public void headClick(boolean show) {
				mAdapter.ShowAlbumDetails(show);
			}
		});
		mRecycler.addOnScrollListener(recyclerScrollListener);
		mRecycler.setAdapter(mAdapter);
	}

	private void showPathPopup() {
		// The popup is built on first use and kept, so later taps only show it again with the
		// breadcrumbs of the first build.
		if (pathPopup == null) {
			View popupView = getLayoutInflater().inflate(R.layout.vit_popup_files_path, null);
			int screenWidth = ToolSize.getScreenWidth();
			int screenHeight = mSwipe.getHeight();
			pathPopup = new VolumeDialog(context);
			pathPopup.show();
			Window window = pathPopup.getWindow();
			window.setGravity(Gravity.TOP);
			int[] location = new int[2];
			mSwipe.getLocationOnScreen(location);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			layoutParams.width = screenWidth;
			layoutParams.height = screenHeight;
			// Places the dialog's top edge at the list's top; the status bar height is subtracted
			// because the window's y offset is measured below it.
			layoutParams.y = location[1] - ToolSize.getStatusHeight();
			window.setAttributes(layoutParams);
			window.setContentView(popupView);
			window.setBackgroundDrawableResource(R.drawable.vitTran);

			popupView.findViewById(R.id.vit_files_path_empty).setOnClickListener(v -> pathPopup.dismiss());
			popupView.findViewById(R.id.vit_files_path_image).setOnClickListener(v -> {
				pathPopup.dismiss();
				FragmentActivity activity = getActivity();
				if (null == activity) {
					return;
				}
				// The home icon clears the whole back stack, leaving only the fragment below the
				// first entry.
				activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			});
			RecyclerView pathRecycler = popupView.findViewById(R.id.vit_files_path_recycler);
			boolean isSdb = mPath.startsWith(SDB_FOLDER);
			String[] paths = mPath.split("/");
			String[] pathsShow = mPathShow.split("/");
			if (paths.length < 1) {
				return;
			}
			pathRecycler.setLayoutManager(new LinearLayoutManager(context));
			pathRecycler.setAdapter(new AdapterFilesPath(isSdb, mShowParent, pathsShow, (position, path) -> {
				pathPopup.dismiss();
				// A position of paths.length + 2 only closes the popup without navigating.
				if (position == paths.length + 2) {
					return;
				}
				FragmentActivity activity = getActivity();
				if (null == activity) {
					return;
				}
				StringBuilder sb = new StringBuilder();
				// Rebuilds the back stack name for the chosen crumb from the first position + 2
				// segments; for mPath "usb/Music/Rock" and position 0 this gives "VitFilesFragment
				// usb/Music".
				for (int i = 0; i < position + 2; i++) {
					if (i == 0) {
						sb.append(VitFilesFragment.TAG + " ");
					} else {
						sb.append('/');
					}
					sb.append(paths[i]);
				}
				String pathShow = sb.toString();

				FragmentManager fm = activity.getSupportFragmentManager();
				int backStackCount = fm.getBackStackEntryCount();
				// If a back stack entry has that name, popping with flag 0 keeps that entry, so
				// its folder is shown again; otherwise everything is cleared and the folder is
				// opened afresh.
				for (int i = 0; i < backStackCount; i++) {
					if (TextUtils.equals(fm.getBackStackEntryAt(i).getName(), pathShow)) {
						fm.popBackStack(pathShow, 0);
						return;
					}
				}
				fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// strip the "VitFilesFragment " back stack prefix
				MPDDirectory item = new MPDDirectory(pathShow.substring(17));
				item.setShowParent(mShowParent);
				item.setBeforeParent(mBeforeParent);
				fragmentCallback.openPath(item);
			}));
		} else {
			pathPopup.show();
		}
	}

	private void setTitleAndPath() {
		View titleView = inflate.findViewById(R.id.vit_files_title_layout);
		titleView.setVisibility(View.VISIBLE);
		mPathText = inflate.findViewById(R.id.vit_files_title);
		String pathShow = mPathShow;
		// Only paths under usb/, nas/ or Data Disk are rewritten and get the breadcrumb popup; any
		// other path is shown as it is.
		if (!TextUtils.isEmpty(pathShow) && (pathShow.startsWith(USB_FOLDER)
				|| pathShow.startsWith(NAS_FOLDER) || pathShow.startsWith(SDB_FOLDER))) {
			if (!TextUtils.isEmpty(mBeforeParent)) {
				// The Data Disk root shows an empty title, since onResume already sets the Data
				// Disk title text.
				if (SDB_FOLDER.equalsIgnoreCase(pathShow)) {
					mPathText.setText(null);
				} else {
					// mBeforeParent and mShowParent are quoted so they are matched and inserted
					// literally.
					mPathText.setText(pathShow.replaceFirst(Pattern.quote(mBeforeParent), Matcher.quoteReplacement(mShowParent)));
				}
			} else {
				// Without a parent label the first four characters are dropped, so "usb/Music"
				// shows as "Music".
				mPathText.setText(pathShow.substring(4));
			}
			titleView.setOnClickListener(v -> showPathPopup());
		} else {
			mPathText.setText(pathShow);
		}
	}

	private void showMenuDialog(int position, String path) {
		Dialog dialog = new VolumeDialog(context);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.drawable.vitTran);

		window.setContentView(R.layout.vit_dialog_files_file);
		TextView textView0 = window.findViewById(R.id.vit_files_file_dialog0);
		TextView textView1 = window.findViewById(R.id.vit_files_file_dialog1);
		TextView textView2 = window.findViewById(R.id.vit_files_file_dialog2);
		LinearLayout ll1 = window.findViewById(R.id.ll1);
		LinearLayout ll2 = window.findViewById(R.id.ll2);
		LinearLayout ll3 = window.findViewById(R.id.ll3);
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		int fileDefaultOperate = sharedPref.getInt(FILE_DEFAULT_OPERATE, 0);
		// Marks the current default option with an extra label; any stored value other than 1 or 2
		// marks option 0.
		switch (fileDefaultOperate) {
			case 1:
				textView1.append(context.getString(R.string.vit_files_file_dialog_default));
				break;
			case 2:
				textView2.append(context.getString(R.string.vit_files_file_dialog_default));
				break;
			case 0:
			default:
				textView0.append(context.getString(R.string.vit_files_file_dialog_default));
				break;
		}
		CheckBox checkBox = window.findViewById(R.id.vit_files_file_dialog_check);
		// Each option runs its action first, then dialogDismiss stores it as the new default if
		// the box is checked.
		ll1.setOnClickListener(v -> {
			fileAction(position, path, 0);
			dialogDismiss(checkBox, fileDefaultOperate, dialog, 0);
		});
		ll2.setOnClickListener(v -> {
			fileAction(position, path, 1);
			dialogDismiss(checkBox, fileDefaultOperate, dialog, 1);
		});
		ll3.setOnClickListener(v -> {
			fileAction(position, path, 2);
			dialogDismiss(checkBox, fileDefaultOperate, dialog, 2);
		});
	}

	private void dialogDismiss(CheckBox checkBox, int fileDefaultOperate, Dialog dialog, int operate) {
		if (checkBox.isChecked()) {
			// Writes only when the choice differs from the stored default, then always closes the
			// dialog.
			if (operate != fileDefaultOperate) {
				PreferenceManager.getDefaultSharedPreferences(context)
						.edit()
						.putInt(FILE_DEFAULT_OPERATE, operate)
						.apply();
			}
		}
		dialog.dismiss();
	}

	/** 播放位置 第一个是 1 地址 放入播放列表的路径 */
	@Override
	protected void fileAction(int position, String filePath, int type) {
		//0立即播放自己，1接续播放自己，2追加到播放列表
		switch (type) {
			case 0:
				// Cue folders are queued by the server from the playlist path, with the row
				// position shifted down by one and the row count passed as well.
				if (isCue) {
					MPDQueryHandler.playPlaylist(TextUtils.isEmpty(mPathCue) ? mPath : mPathCue, position - 1, mList.size());
				} else {
					// Plays the chosen file, then queues the tracks after it and then the tracks
					// before it, so the queue wraps around the folder; with tracks at rows 1 to 4
					// and position 2, the order is 2, 3, 4, 1.
					MPDQueryHandler.queueClear();
					MPDQueryHandler.playSong(filePath);
					for (int i = position + 1; i < mList.size(); i++) {
						MPDFileEntry file = mList.get(i);
						if (file instanceof MPDTrack) {
							MPDQueryHandler.queueAddUrl(file.getPath());
						}
					}
					for (int i = 0; i < Math.min(position, mList.size()); i++) {
						MPDFileEntry file = mList.get(i);
						if (file instanceof MPDTrack) {
							MPDQueryHandler.queueAddUrl(file.getPath());
						}
					}
				}
				break;
			case 1:
				if (isCue) {
					MPDQueryHandler.queueAddCueUrl(TextUtils.isEmpty(mPathCue) ? mPath : mPathCue, position - 1, true);
				} else
					MPDQueryHandler.queueAddNextUrl(filePath);
				break;
			case 2:
				if (isCue) {
					MPDQueryHandler.queueAddCueUrl(TextUtils.isEmpty(mPathCue) ? mPath : mPathCue, position - 1, false);
				} else
					MPDQueryHandler.queueAddUrl(filePath);
				break;
		}
	}

	@Override
	protected void showImage(Bitmap bitmap, int position, String name, String path) {
		try {
			// Position -1 is the album head row; its image is applied without the checks below.
			if (-1 == position) {
				mAdapter.changeLoadDirImage(position, bitmap, path);
				return;
			}
			MPDFileEntry file = mList.get(position);
			Boolean isLoadImage = file.isLoadImage();
			String imagePath = file.getImagePath();
			// isLoadImage is three-state: null means not requested, true means waiting and false
			// means applied.
			if (isLoadImage != null && isLoadImage) {//在已经得到 dir 的时候进行赋值
				// The image must match the path recorded when it was requested, so a result for an
				// entry that has since been replaced is dropped.
				if (TextUtils.equals(path, imagePath)) {
					file.setLoadImage(false);//防止下次又一次更新
					mAdapter.changeLoadDirImage(position, bitmap, path);
				}
			}
		} catch (Exception ignored) {
		}
	}

	public void onChangedDatabase() {
		initData();
	}

	private String path2PathCue(String pathShow) {
		try {
			String appCharset = VitApplication.getAppCharset();
			// For the three listed charsets a dot is put before the last path segment and a
			// charset suffix is appended, so "usb/Album/Disc" under GB2312-80 becomes
			// "usb/Album/.Disc.GB18030.cue"; any other charset returns the path unchanged.
			if ("GB2312-80".equals(appCharset)) {
				// With no "/" the index is -1 and the dot goes at the start, so "Disc" becomes
				// ".Disc.GB18030.cue".
				int indexOfSeparatorChar = pathShow.lastIndexOf("/");
				StringBuilder sb = new StringBuilder(pathShow);
				pathShow = sb.insert(indexOfSeparatorChar + 1, '.').toString() + ".GB18030.cue";
			} else if ("Shift_JIS".equals(appCharset)) {
				int indexOfSeparatorChar = pathShow.lastIndexOf("/");
				StringBuilder sb = new StringBuilder(pathShow);
				pathShow = sb.insert(indexOfSeparatorChar + 1, '.').toString() + ".SHIFT-JIS.cue";
			} else if ("BIG5".equals(appCharset)) {
				int indexOfSeparatorChar = pathShow.lastIndexOf("/");
				StringBuilder sb = new StringBuilder(pathShow);
				pathShow = sb.insert(indexOfSeparatorChar + 1, '.').toString() + ".BIG5.cue";
			}
		} catch (Exception ignored) {
		}
		return pathShow;
	}

	@Override
	protected void initData() {
		mPathCue = mPath;
		if (isCue) {
			mPathCue = path2PathCue(mPath);
		}

		final Bundle args = new Bundle();
		args.putString("filename", mPathCue);
		args.putBoolean(EXTRA_CUE, isCue);
		// Loader id -1 marks the folder listing itself; ids from 0 upwards are row indexes used by
		// getData for per-row details.
		LoaderManager.getInstance(this).restartLoader(-1, args, VitFilesFragment.this);
	}

	private void getData(int loadId, String path, boolean playlist) {
		final Bundle args = new Bundle();
		args.putString("filename", path);
		args.putBoolean(EXTRA_CUE, playlist);
		// restartLoader replaces any running request with the same id, so a row has at most one
		// detail load at a time.
		LoaderManager.getInstance(this).restartLoader(loadId, args, VitFilesFragment.this);
	}

	@NonNull
	@Override
	public Loader<VitFilesData> onCreateLoader(int id, Bundle args) {
		String path = args.getString("filename");
		boolean cue = args.getBoolean(EXTRA_CUE);
		return new VitFilesLoader(getActivity(), id, path, cue);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<VitFilesData> loader, VitFilesData data) {
		super.onLoadFinished(loader, data);
		int loadId = loader.getId();
		// Each loader is destroyed once delivered, so a later restart with the same id always
		// starts a fresh load.
		LoaderManager.getInstance(this).destroyLoader(loadId);
		if (null == data) {
			hideProgress();
			return;
		}
		if (-1 == loadId) {
			List<MPDFileEntry> dataList = data.getList();
			if (null == dataList || dataList.isEmpty()) {
				// When the charset-specific cue name gave nothing, the listing is retried once
				// with the plain path, since mPathCue then equals mPath.
				if (isCue && !TextUtils.equals(mPath, mPathCue) && TextUtils.equals(mPathCue, data.getPath())) {
					mPathCue = mPath;
					getData(-1, mPathCue, isCue);
					return;
				}

				// The first empty result asks the server to rescan this path and waits for
				// onChangedDatabase; a later empty result shows the error message, reusing one
				// Toast.
				if (reloadSum == 0) {
					reloadSum = 1;
					MPDQueryHandler.updateDatabase("#" + mPath);
				} else {
					String errorMsg = data.getErrorMsg();
					if (!TextUtils.isEmpty(errorMsg)) {
						if (null == toast) {
							toast = Toast.makeText(context, String.format(getString(R.string.vit_files_failed), errorMsg), Toast.LENGTH_SHORT);
						} else {
							toast.setText(String.format(getString(R.string.vit_files_failed), errorMsg));
						}
						toast.show();
					}
				}
			}
			// A folder with no subdirectories is treated as an album and gets a head row in front
			// of its tracks.
			boolean isAlbumHead = data.getSumDir() == 0;
			mList.clear();
			MPDFileEntry last = null;
			if (null != dataList) {
				ArrayList<MPDFileEntry> mAdapterItem = mAdapter.getItemList();
				if (!mAdapterItem.isEmpty()) {
					if (isAlbumHead) {
						last = mAdapterItem.get(0);
					}
					// Entries already shown are reused by path so their loaded images and details
					// survive a reload; directory flags are reset to null so their details and
					// images are requested again.
					for (int i = 0; i < dataList.size(); i++) {
						MPDFileEntry source = dataList.get(i);
						for (int j = 0; j < mAdapterItem.size(); j++) {
							MPDFileEntry target = mAdapterItem.get(j);
							if (source.equalsPath(target)) {
								if (target instanceof MPDDirectory) {
									MPDDirectory directory = (MPDDirectory) target;
									directory.setLoadDetails(null);
									directory.setLoadImage(null);
								}
								dataList.set(i, target);
								break;
							}
						}
					}
				}
				mList.addAll(dataList);
			}
			if (isAlbumHead && !mList.isEmpty()) {
				VitFilesHead files = new VitFilesHead(isCue, mList);
				// An equal earlier head row is kept with its state; otherwise a new head gets the
				// bitmap passed in the arguments.
				if (files.equals(last)) {
					mList.add(0, last);
				} else {
					files.setBitmap(mBitmap);
					mList.add(0, files);
				}
			}
			mAdapter.setData(mList, isAlbumHead);

			hideProgress();
			if (mList.isEmpty()) {
				return;
			}
			// Albums load the head image; other folders request details for the first 20 rows,
			// indexes 0 to 19, before any scrolling.
			if (isAlbumHead) {
				getImage(-1, mList.get(0));
			} else {
				getDataRecycler(0, 19);
			}
		} else {
			// A detail result is dropped when its row no longer exists, is not a directory, or
			// holds a different path than either form that was requested.
			if (loadId >= mList.size()) {
				return;
			}
			MPDFileEntry entry = mList.get(loadId);
			if (!(entry instanceof MPDDirectory)) {
				return;
			}
			MPDDirectory file = (MPDDirectory) entry;
			if (!TextUtils.equals(data.getPath(), file.getPath()) && !TextUtils.equals(data.getPath(), path2PathCue(file.getPath()))) {
				return;
			}
			if (data.getErrorCode() != 0) {
				// A failed playlist row is requested again with its plain path and as a playlist.
				if (file.isPlaylist()) {
					getData(loadId, file.getPath(), true);
				}
				return;
			}
			List<MPDFileEntry> dataList = data.getList();
			// The first detail result also starts the image request, using the first child's path
			// or a fixed file name inside the folder as the image key.
			if (file.isLoadImage() == null) {
				file.setLoadImage(true);
				String imagePath;
				if (null != dataList && dataList.size() > 0) {
					imagePath = dataList.get(0).getPath();
				} else {
					imagePath = data.getPath() + "/vitos.wannoo";
				}
				file.setImagePath(imagePath);
				L.e("============= 文件夹 " + file.getPath() + "   " + imagePath);
				getImage(loadId, file.getPath(), imagePath);
			}
			// For playlist rows the title becomes the album tag of the first track.
			if (file.isPlaylist()) {
				if (null != dataList && dataList.size() > 0) {
					MPDFileEntry track = dataList.get(0);
					if (track instanceof MPDTrack) {
						String trackAlbum = ((MPDTrack) track).getTrackAlbumUtf8();
						mAdapter.changePlaylistTitle(loadId, trackAlbum);
					}
				}
			}
			Boolean isLoadDetails = file.isLoadDetails();
			// Counts are applied once, while the row is still marked as waiting; the flag then
			// becomes false.
			if (isLoadDetails != null && isLoadDetails) {
				file.setLoadDetails(false);
				int sumDir = data.getSumDir();
				mAdapter.changeLoadDirDetails(loadId, sumDir, data.getSumFile());
			}
		}
	}

	private void hideProgress() {
		mSwipe.setRefreshing(false);
		// The progress view is looked up and hidden only on the first call; later calls only stop
		// the swipe spinner.
		if (null == progress) {
			progress = inflate.findViewById(R.id.vit_progress);
			progress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoaderReset(@NonNull Loader<VitFilesData> loader) {
		super.onLoaderReset(loader);
	}

	private final RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					// When scrolling stops, details are requested for the rows now on screen.
					int startPosition = mLayoutManager.findFirstVisibleItemPosition();
					int endPosition = mLayoutManager.findLastVisibleItemPosition();
					if (startPosition < 0 || mList.isEmpty() || mList.size() <= startPosition) {
						return;
					}
					getDataRecycler(startPosition, endPosition);
					break;
				default:
					break;
			}
		}
	};

	private void getDataRecycler(int startPosition, int endPosition) {
		// The end is inclusive and clamped to the list size, so (0, 19) over 5 rows visits indexes
		// 0 to 4.
		for (int i = startPosition, s = Math.min(mList.size(), endPosition + 1); i < s; i++) {
			MPDFileEntry entry = mList.get(i);
			if (entry instanceof MPDDirectory) {
				MPDDirectory file = (MPDDirectory) entry;
				// Setting the flag before the request means each directory is asked for at most
				// once until a reload resets it.
				if (file.isLoadDetails() == null) {
					file.setLoadDetails(true);
					String pathCue = file.getPath();
					boolean isCue = file.isPlaylist();
					if (isCue) {
						pathCue = path2PathCue(pathCue);
					}
					getData(i, pathCue, isCue);
				}
			}
		}
	}

	public void changeUpdate(boolean state) {
		if (null != updateIng) {
			// INVISIBLE keeps the spinner's space in the layout, so the header does not shift when
			// an update starts or ends.
			updateIng.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private static class ServerStatusListener extends MPDStatusChangeHandler {
		/**
		 * A weak reference, so the handler does not keep the fragment alive; if it has been
		 * cleared, the call throws and the catch absorbs it.
		 */
		private final WeakReference<VitFilesFragment> mFragment;

		public ServerStatusListener(VitFilesFragment fragment) {
			mFragment = new WeakReference<>(fragment);
		}

		@Override
		protected void onNewStatusReady(MPDCurrentStatus status) {
			VitFilesFragment fragment;
			try {
				fragment = mFragment.get();
				fragment.changeUpdate(status.isUpdating());
			} catch (Exception ignored) {
			}
		}

		@Override
		protected void onNewTrackReady(MPDTrack track) {
			VitFilesFragment fragment;
			try {
				fragment = mFragment.get();
				// A null track clears the highlighted path and range; the adapter is updated only
				// when either value changes.
				String path = track == null ? "" : track.getPath();
				String range = track == null ? "" : track.getRange();
				if (!(TextUtils.equals(fragment.mTrackPath, path) && TextUtils.equals(fragment.mRange, range))) {
					fragment.mTrackPath = path;
					fragment.mRange = range;
					fragment.mAdapter.setTrackPath(path, range);
				}
			} catch (Exception ignored) {
			}
		}
	}

}
