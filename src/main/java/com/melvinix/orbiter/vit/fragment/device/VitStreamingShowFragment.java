/*
 * Lists the streaming services the saved device supports and records, per device MAC, which of
 * them are shown. Each toggle in the list adds or removes that service's enum name in a saved set,
 * writes the set back through ToolSave and forwards the click to an optional listener. The host
 * can add entries later through addSony and addStreaming, which pass straight to the adapter and
 * do nothing before the list is built.
 */
package com.melvinix.orbiter.vit.fragment.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainCarBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.adapter.device.AdapterStreamingShow;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.listener.ListenerVitItemClick;
import com.melvinix.orbiter.vit.tools.EnumStreaming;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 云服务显示
 */
public class VitStreamingShowFragment extends VitBaseFragment {

  private AdapterStreamingShow mAdapter;
  /**
   * Taken from the "showBack" argument in onCreate; stays false when no arguments are set.
   */
  private boolean mShowBack;

  private ListenerVitItemClick<EnumStreaming> mListener;

  public void setListener(ListenerVitItemClick<EnumStreaming> listener) {
    this.mListener = listener;
  }

  /**
   * The black flag is stored under the "showBack" key, and the listener goes into a field rather
   * than the arguments.
   */
  public static VitStreamingShowFragment newInstance(boolean black, ListenerVitItemClick<EnumStreaming> listener) {
    VitStreamingShowFragment fragment = new VitStreamingShowFragment();
    fragment.setListener(listener);
    Bundle args = new Bundle();
    args.putBoolean("showBack", black);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if(null != args){
      mShowBack = args.getBoolean("showBack");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if(null != fragmentCallback){
      fragmentCallback.setupTitle(getString(R.string.vit_streaming_service_setting_vc_title), mShowBack);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if(null == inflate){
      inflate = inflater.inflate(R.layout.vit_fragment_streaming_show, container, false);
      initView();
      setTitleAndPathCarFirstFragment();
    }
    return inflate;
  }

  private void initView() {
    InfoDevices infoDevice = ToolSave.getInfoDevice(mContext);
    // With no saved device no adapter is made, so the list stays empty and addSony and
    // addStreaming do nothing.
    if (null == infoDevice) return;

    ArrayList<EnumStreaming> streamingShow = infoDevice.getStreamingShow();

    if (getActivity() instanceof MainCarBaseActivity) {
      // Inside MainCarBaseActivity the RADIO entry is removed from the list before it reaches the
      // adapter.
      streamingShow.remove(EnumStreaming.RADIO);
    }

    // The saved set holds enum names of shown services for this MAC; an empty set is used when
    // nothing is saved.
    Set<String> menu = ToolSave.getMenuShow(mContext, infoDevice.getMac());

    if (null == menu) {
      menu = new HashSet<>();
    }

    // The click lambda needs an effectively final reference; it is the same set object given to
    // the adapter.
    final Set<String> finalMenu = menu;

    RecyclerView recyclerView = inflate.findViewById(R.id.vit_devices_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new AdapterStreamingShow(streamingShow, menu, (int position, EnumStreaming streaming) -> {
      // Adds or removes the enum name according to isShow, then saves the whole set for this MAC.
      if (streaming.isShow()) {
        finalMenu.add(streaming.name());
      } else {
        finalMenu.remove(streaming.name());
      }
      ToolSave.setMenuShow(mContext, infoDevice.getMac(), finalMenu);

      if (null != mListener) {
        // Position -1 means no service is left shown: turning off the only shown service at row 2
        // sends -1, not 2.
        mListener.itemClick(finalMenu.isEmpty() ? -1 : position, streaming);
      }
    });
    recyclerView.setAdapter(mAdapter);
  }

  /**
   * Forwards to the adapter; does nothing until initView has built it.
   */
  public void addSony(){
    if(null != mAdapter){
      mAdapter.addSony();
    }
  }

  public void addStreaming(EnumStreaming streaming, boolean last, EnumStreaming addAfter, boolean addTop){
    if(null != mAdapter){
      mAdapter.addStreaming(streaming, last, addAfter, addTop);
    }
  }
}
