/*
 * Lists the NAS shares reported by the server's samba_manage/used_list request and lets the user
 * enable, disable, reconnect, remove, browse or add a share. onCreateView inflates and binds views
 * once, onStart reloads the list every time the fragment becomes visible, and onDestroy cancels a
 * pending list request. Each row action sends its own samba_manage request with the share's ip,
 * share and folder, and on success calls initData so the list reflects the server's state.
 * callData tracks only the list request; the per-share action requests are not stored and cannot
 * be cancelled here.
 */
package com.melvinix.orbiter.vit.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDStateMonitoringHandler;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;
import com.melvinix.orbiter.vit.activity.VitSmbActivity;
import com.melvinix.orbiter.vit.adapter.AdapterSmb;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoSmb;
import com.melvinix.orbiter.vit.json.JsonManage;
import com.melvinix.orbiter.vit.json.JsonSmb;
import com.melvinix.orbiter.vit.json.JsonSmbDir;
import com.melvinix.orbiter.vit.listener.ListenerSmbClick;
import com.melvinix.orbiter.vit.view.VitProgressView;

import java.util.ArrayList;

import retrofit2.Call;

public class VitSmbFragment  extends VitMpdBaseFragment{

    /**
     * Pending list request. initData cancels and replaces it, and onDestroy cancels it. The action
     * requests started from the dialogs never go through this field.
     */
    private Call<String> callData;
    /**
     * Created in initView and used by every callback below, so the list callbacks depend on
     * initView having run first.
     */
    private AdapterSmb mAdapter;
    /**
     * Bound in initView. Besides driving the refresh spinner, a null value tells the delayed
     * repeat in initData that the views were never bound.
     */
    private SwipeRefreshLayout mSwipe;
    @Override
    public void onResume() {
        super.onResume();
        // fragmentCallback may be null. The title is set only when a callback is present.
        if (this.fragmentCallback != null){
            this.fragmentCallback.setupTitle(R.string.vit_menu_smb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in inflate, so when the view is recreated the same tree is
        // returned and initView and setTitleAndPathCarFirstFragment are not run a second time.
        if (this.inflate == null){
            this.inflate = inflater.inflate(R.layout.vit_fragment_smb,container,false);
            initView();
            setTitleAndPathCarFirstFragment();
        }
        return this.inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading here rather than in onCreateView also refreshes the list after returning from
        // VitSmbActivity, which toAdd starts.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending list request keeps its callbacks from touching this fragment's
        // views after destruction.
        if (this.callData !=null){
            this.callData.cancel();
        }
    }


    //region 获取数据

    private void initData() {
        // Cancelling before reassigning keeps at most one list request outstanding, for example
        // when a swipe refresh starts while an earlier load is still running.
        if ( this.callData != null ){
            this.callData.cancel();
        }
        this.callData = Http.getInfoLong("samba_manage", "used_list", new AppCallback<JsonSmb>(){
            @Override
            public void onSuccess(JsonSmb jsonSmb) {
                try {
                    int status = jsonSmb.getStatus();
                    // A non-zero status is sent to onError, so server-side failures are shown the
                    // same way as transport failures.
                    if ( status != 0 ){
                        this.onError( status,jsonSmb.getMessage() );
                        return;
                    }
                    ArrayList<InfoSmb> infoSmbs = jsonSmb.getUsed_list();
                    mAdapter.setData(infoSmbs);
                    mProgress.hideLayout();
                    // While the reply has isBootRun set, the list is requested again after 1000
                    // ms. Each reply schedules at most one repeat, and initData cancels any
                    // request still pending, so only one poll chain runs at a time. The repeat is
                    // skipped if the views were never bound or the fragment is no longer added.
                    if (jsonSmb.isBootRun()){
                        new Handler().postDelayed(() -> {
                            if (VitSmbFragment.this.mSwipe == null || !VitSmbFragment.this.isAdded()) return;
                            initData();
                        }, 1000);
                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onFinish() {
                try {
                    // Clears the pull-to-refresh spinner that the swipe gesture started. When the
                    // load came from onStart or the retry button, the spinner is not refreshing
                    // and nothing changes.
                    if (VitSmbFragment.this.mSwipe.isRefreshing()){
                        VitSmbFragment.this.mSwipe.setRefreshing(false);
                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onError(int status, String msg) {
                try {
                    // While the full-page progress layout is still showing (first load or retry),
                    // the failure appears inside it with its retry button. Once the list has been
                    // shown, the base class's failedShow is used instead, so the existing rows
                    // stay visible.
                    if (VitSmbFragment.this.mProgress.isShowProgress()){
                        VitSmbFragment.this.mProgress.showFailed(status,msg);
                    }else{
                        VitSmbFragment.this.failedShow(status,msg);
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public void onDisconnect(int status, String msg, String url) {
                // A disconnect is handled exactly like an error. The url is not used.
                this.onError(status,msg);
            }
        });
    }

    //endregion

    //region 绑定View
    private void initView() {
        this.mProgress = (VitProgressView) findViewById(R.id.vit_progress);
        // The retry button on the failure layout re-runs the same list request.
        this.mProgress.setFailedBtnClickListener( v -> initData() );

        this.updateIng = inflate.findViewById(R.id.vit_update_ing);
        View mUpdate = inflate.findViewById(R.id.vit_update);
        // Shows the updating indicator and asks MPD to rescan the "#nas" path.
        mUpdate.setOnClickListener(v -> {
            this.updateIng.setVisibility(View.VISIBLE);
            MPDQueryHandler.updateDatabase( "#nas" );
        });
        // The last MPD status is read only while connected. When it is, the updating indicator
        // starts in the right state if a scan is already running.
        if (MPDInterface.mInstance.isConnected()){
            this.changeUpdate(MPDStateMonitoringHandler.getHandler().getLastStatus().isUpdating());
        }


        this.mSwipe = inflate.findViewById(R.id.vit_smb_swipe);
        this.mSwipe.setColorSchemeResources(R.color.colorAccent);
        // Pulling down re-runs initData. The resulting onFinish stops the spinner.
        this.mSwipe.setOnRefreshListener(this::initData);
        RecyclerView recycler = inflate.findViewById(R.id.vit_smb_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The adapter is assigned to mAdapter in the same expression that installs it. Its
        // listener carries the row actions: edit, reconnect, browse and toAdd.
        recycler.setAdapter( this.mAdapter = new AdapterSmb(new ListenerSmbClick() {
            @Override
            public void edit(final int position, final InfoSmb info, final CharSequence fileSystem, final CharSequence onlyHour) {
                // Builds the per-share dialog: full width, content height, centered, transparent
                // background. It shows the share's file system and status text that the adapter
                // passes in.
                final Dialog dialogEdit = new VolumeDialog(VitSmbFragment.this.mContext);
                dialogEdit.show();
                Window dialogEditWindow = dialogEdit.getWindow();
                WindowManager.LayoutParams dialogEditLp = dialogEditWindow.getAttributes();
                dialogEditLp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogEditLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogEditWindow.setAttributes(dialogEditLp);
                dialogEditWindow.setBackgroundDrawableResource(R.drawable.vitTran);
                dialogEditWindow.setContentView(R.layout.vit_dialog_smb_edit);
                dialogEditWindow.setGravity( Gravity.CENTER );

                TextView textEditSmb = dialogEditWindow.findViewById(R.id.vit_dialog_smb_edit_msg);
                TextView textEditStatus = dialogEditWindow.findViewById(R.id.vit_dialog_smb_edit_status);
                textEditSmb.setText( VitSmbFragment.this.getString(R.string.vit_smb_smb) + fileSystem );
                textEditStatus.setText( VitSmbFragment.this.getString(R.string.vit_smb_status) + onlyHour );

                //region Button
                View btnEditRemove = dialogEditWindow.findViewById(R.id.vit_dialog_smb_remove);
                View.OnClickListener onRemoveClick = v -> {
                    VitSmbFragment.this.showDialogRemove(position,info, fileSystem, onlyHour,dialogEdit);
                };
                btnEditRemove.setOnClickListener( onRemoveClick );
                TextView btnEditConnect = dialogEditWindow.findViewById(R.id.vit_dialog_smb_connect);
                View btnEditCancel = dialogEditWindow.findViewById(R.id.vit_dialog_smb_cancel);
                // State 0 gives the enable label, and any other state gives disable.
                // btnEnableOrDisable makes the same check to choose enable_nas or disable_nas, so
                // the label always matches the request sent.
                btnEditConnect.setText( info.getState() == 0 ? R.string.vit_smb_enable : R.string.vit_smb_disable );
                View.OnClickListener onEnableOrDisableClick = v -> {
                    btnEnableOrDisable(info, dialogEdit, btnEditRemove,btnEditConnect,btnEditCancel);
                };
                btnEditConnect.setOnClickListener(onEnableOrDisableClick);
                btnEditCancel.setOnClickListener(v -> {
                    dialogEdit.dismiss();
                });
                //endregion

            }

            // Sends enable_nas or disable_nas for the share and locks the edit dialog until the
            // reply arrives.
            private void btnEnableOrDisable(final InfoSmb info, final Dialog dialogEdit,
                                            final View btnRemove, final TextView btnConnect, final View btnCancel){
                AppMap params = new AppMap();
                params.put("samba_manage", info.getState() == 0 ? "enable_nas" : "disable_nas" );
                params.put("ip", info.getIp() );
                params.put("share", info.getShare() );
                params.put("folder", info.getFolder() );
                Http.getInfoLong( params, new AppCallback<JsonSmbDir>(){
                    @Override
                    public void onStart() {
                        // Locks the dialog and disables all three buttons for the request's
                        // duration, so the user cannot submit twice or close it mid-request.
                        // onFinish undoes this.
                        dialogEdit.setCancelable(false);
                        dialogEdit.setCanceledOnTouchOutside(false);
                        btnRemove.setEnabled(false);
                        btnConnect.setEnabled(false);
                        btnCancel.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(JsonSmbDir jsonSmbDir) {
                        // Replies that arrive after the fragment is detached are dropped, so no
                        // dialog or resource is touched without a host.
                        if (!VitSmbFragment.this.isAdded()) return;
                        int status = jsonSmbDir.getStatus();
                        // On success the dialog closes and the list reloads with the new state. On
                        // failure a toast shows the server message and the dialog stays open for
                        // another try.
                        if (status == 0 ){
                            dialogEdit.dismiss();
                            initData();
                        }else{
                            Toast.makeText(VitSmbFragment.this.mContext,
                                    "设置失败" + jsonSmbDir.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!VitSmbFragment.this.isAdded()) return;
                        dialogEdit.setCancelable(true);
                        dialogEdit.setCanceledOnTouchOutside(true);
                        btnRemove.setEnabled(true);
                        btnConnect.setEnabled(true);
                        btnCancel.setEnabled(true);
                    }

                });
            }

            @Override
            public void reconnect(final int position, final InfoSmb info) {
                AppMap params = new AppMap();
                params.put("samba_manage","reconnect_nas");
                final String ip = info.getIp();
                final String share = info.getShare();
                params.put("ip", ip);
                params.put("share", share);
                params.put("folder", info.getFolder());
                params.put("state", info.getState());
                Http.getInfoLong(params, new AppCallback<JsonManage>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Before the reply arrives, the item's error is set to "-1" and its row is
                        // redrawn.
                        info.setError("-1");
                        mAdapter.changeData(position,info);
                    }

                    @Override
                    public void onSuccess(JsonManage jsonManage) {
                        if (!VitSmbFragment.this.isAdded()) return;
                        if ( jsonManage.getStatus() == 0 ){
                            // On success the row is marked state "1" with no error and redrawn at
                            // once. initData then reloads the full list from the server.
                            info.setState("1");
                            info.setError(null);
                            mAdapter.changeData(position,info);
                            initData();
                        }else{
                            // On failure, the message code, ip and share are wrapped in a
                            // JsonSmbDir only so getMountError can turn the code into text. Its
                            // smbDir is unset, so getMountError falls back to the share name.
                            JsonSmbDir smbDir = new JsonSmbDir();
                            smbDir.setMessage(jsonManage.getMessage());
                            smbDir.setIp(ip);
                            smbDir.setShare(share);
                            info.setError( VitSmbFragment.this.getMountError(smbDir) );
                            mAdapter.changeData(position,info);

                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        try {
                            if (VitSmbFragment.this.isAdded()){
                                // A transport failure puts vit_smb_reconnect_failed, formatted
                                // with the numeric status, into the row. The isAdded check guards
                                // getString, which needs an attached fragment.
                                info.setError( String.format( VitSmbFragment.this.getString(R.string.vit_smb_reconnect_failed), String.valueOf( status ) ) );
                                mAdapter.changeData(position,info);
                            }
                        } catch (Exception ignored) {}
                    }

                });
            }

            @Override
            public void browse(int position, InfoSmb info) {
                if (VitSmbFragment.this.fragmentCallback != null){
                    MPDDirectory dir = new MPDDirectory( info.getPath() );
                    dir.setShowParent(info.getShareAndFolder());
                    dir.setBeforeParent(info.getPath());
                    VitSmbFragment.this.fragmentCallback.openPath(dir);
                }
            }

            @Override
            public void toAdd() {
                // Opens VitSmbActivity to add a share. When the user returns, onStart reloads the
                // list, so new shares appear.
                VitSmbFragment.this.startActivity( new Intent(VitSmbFragment.this.mContext, VitSmbActivity.class ) );
            }
        }));
    }


    //endregion

    //region 方法
    private String getMountError( JsonSmbDir info ){
        // Maps the server's message code to a localized string. Codes 101 to 107 return fixed
        // texts, and codes 301 to 307 are formatted with the code plus, for some, the ip or
        // directory. Example: message "306" with no smbDir and share "music" returns
        // samba_error_msg_306 formatted with "306" and "music".
        String message = info.getMessage();
        String smbDir = info.getSmbDir();
        if (TextUtils.isEmpty(smbDir)) smbDir = info.getShare();
        String smbInfo = info.getSmbInfo();
        if (TextUtils.equals("101", message)) return getString(R.string.samba_error_msg_101);
        if (TextUtils.equals("103", message)) return getString(R.string.samba_error_msg_103);
        if (TextUtils.equals("105", message)) return getString(R.string.samba_error_msg_105);
        if (TextUtils.equals("106", message)) return getString(R.string.samba_error_msg_106);
        if (TextUtils.equals("107", message)) return getString(R.string.samba_error_msg_107);
        if (TextUtils.equals("301", message)) return String.format(getString(R.string.samba_error_msg_301), message);
        if (TextUtils.equals("302", message)) return String.format(getString(R.string.samba_error_msg_302), message,info.getIp());
        if (TextUtils.equals("303", message)) return String.format(getString(R.string.samba_error_msg_303), message);
        if (TextUtils.equals("304", message)) return String.format(getString(R.string.samba_error_msg_304), message);
        if (TextUtils.equals("305", message)) return String.format(getString(R.string.samba_error_msg_305), message);
        if (TextUtils.equals("306", message)) return String.format(getString(R.string.samba_error_msg_306), message,smbDir);
        if (TextUtils.equals("307", message)) return String.format(getString(R.string.samba_error_msg_307), message,smbDir);

        // Code "300" gets its own text only when smbInfo is non-empty. Otherwise it falls through
        // with any unknown code, such as "999", to vit_smb_reconnect_failed formatted with that
        // code.
        if (TextUtils.equals("300", message) && !TextUtils.isEmpty(smbInfo) ) return String.format(getString(R.string.samba_error_msg_other), smbInfo);
        return String.format(getString(R.string.vit_smb_reconnect_failed), message);
    }

    private void showDialogRemove( final int position, final InfoSmb info,final CharSequence fileSystem,
                                   final CharSequence onlyHour,final Dialog dialogEdit){
        // Opens a confirmation dialog on top of the edit dialog. dialogEdit is passed in so that
        // both can be closed after a successful removal.
        final Dialog dialogRemove = new VolumeDialog(this.mContext);
        dialogRemove.show();
        Window dialogRemoveWindow = dialogRemove.getWindow();
        WindowManager.LayoutParams dialogRemoveLp = dialogRemoveWindow.getAttributes();
        dialogRemoveLp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogRemoveLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogRemoveWindow.setAttributes(dialogRemoveLp);
        dialogRemoveWindow.setBackgroundDrawableResource(R.drawable.vitTran);
        dialogRemoveWindow.setContentView(R.layout.vit_dialog_smb_edit_remove);
        dialogRemoveWindow.setGravity( Gravity.CENTER );
        TextView textSmb = dialogRemoveWindow.findViewById(R.id.vit_dialog_smb_remove_msg);
        final TextView textRemoveStatus = dialogRemoveWindow.findViewById(R.id.vit_dialog_smb_remove_status);
        textSmb.setText( this.getString(R.string.vit_smb_smb) + fileSystem );
        textRemoveStatus.setText( this.getString(R.string.vit_smb_status) + onlyHour );

        final TextView textRemoveError = dialogRemoveWindow.findViewById(R.id.vit_dialog_smb_remove_error);
        View btnRemove = dialogRemoveWindow.findViewById(R.id.vit_dialog_smb_remove_remove);
        final View btnCancel = dialogRemoveWindow.findViewById(R.id.vit_dialog_smb_remove_cancel);
        btnRemove.setOnClickListener(v -> {
            AppMap params = new AppMap();
            params.put("samba_manage", "remove_nas");
            params.put("ip", info.getIp());
            params.put("share", info.getShare());
            params.put("folder", info.getFolder());
            Http.getInfoLong( params, new AppCallback<JsonManage>(){
                @Override
                public void onStart() {
                    // While the remove request runs, the dialog is locked and both buttons are
                    // disabled. The status line shows the disconnecting text and any earlier error
                    // is hidden.
                    dialogRemove.setCancelable(false);
                    dialogRemove.setCanceledOnTouchOutside(false);
                    btnRemove.setEnabled(false);
                    btnCancel.setEnabled(false);
                    textRemoveStatus.setText(R.string.vit_smb_disconnect_ing);
                    textRemoveError.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(JsonManage jsonManage) {
                    if (!VitSmbFragment.this.isAdded()) return;
                    if (jsonManage.getStatus() == 0 ){
                        // The row is removed locally at once, then initData reloads from the
                        // server, and both dialogs close.
                        mAdapter.removeData(position);
                        initData();
                        dialogRemove.dismiss();
                        dialogEdit.dismiss();
                    }else{
                        // On failure the original status text returns and the server message
                        // appears under it. The dialog stays open so the user can retry or cancel.
                        textRemoveStatus.setText( VitSmbFragment.this.getString(R.string.vit_smb_status) + onlyHour );
                        textRemoveError.setVisibility(View.VISIBLE);
                        textRemoveError.setText(String.format(VitSmbFragment.this.getString(R.string.vit_smb_remove_failed), jsonManage.getMessage()));
                    }
                }

                @Override
                public void onFinish() {
                    if (!VitSmbFragment.this.isAdded()) return;
                    dialogRemove.setCancelable(true);
                    dialogRemove.setCanceledOnTouchOutside(true);
                    btnRemove.setEnabled(true);
                    btnCancel.setEnabled(true);
                }

            });
        });
        // Cancel closes only the confirmation dialog and leaves the edit dialog open beneath it.
        btnCancel.setOnClickListener(v -> {
            dialogRemove.dismiss();
        });
    }

    //endregion

}
