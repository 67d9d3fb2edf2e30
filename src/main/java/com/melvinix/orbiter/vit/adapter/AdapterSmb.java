/*
 * Lists configured share entries followed by one extra "add" row, and routes clicks to the
 * listener as add, edit, browse or reconnect. Each share row is drawn from its InfoSmb state.
 * State -1 shows a pending "…" with the row and edit button disabled; 0 shows disabled; 1 shows
 * connected with an arrow. Any other state shows a refresh icon together with either a connecting
 * message or a not-connected message and error text. The holder keeps the bound InfoSmb, so its
 * click handlers act on the state last drawn.
 */
package com.melvinix.orbiter.vit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoSmb;
import com.melvinix.orbiter.vit.listener.ListenerSmbClick;

import java.util.ArrayList;

public class AdapterSmb extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<InfoSmb> mList = new ArrayList<>();
    private final ListenerSmbClick mListener;
    private static final int TYPE_BODY = 0;
    private static final int TYPE_ADD = 1;

    public AdapterSmb(ListenerSmbClick listener) {
        mListener = listener;
    }

    public void setData(ArrayList<InfoSmb> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the removed row is animated out; the rows after it shift up and the add row stays last.
     */
    public void removeData(int position){
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void changeData(int position,InfoSmb smb){
        // An out-of-range position makes set throw before notifyItemChanged runs, and the catch
        // leaves both the list and the view unchanged.
        try{
            mList.set(position, smb);
            notifyItemChanged(position);
        }catch (Exception e){

        }

    }

    // The last row is the "add" entry
    @Override
    public int getItemViewType(int position) {
        // With three shares, positions 0 to 2 are body rows and position 3, equal to mList.size(),
        // is the add row.
        return position == mList.size() ? TYPE_ADD:TYPE_BODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (TYPE_ADD == viewType){
            View view = inflater.inflate(R.layout.vit_list_smb_add, parent, false);
            return new HolderAdd(view, mListener);
        }else{
            View view = inflater.inflate(R.layout.vit_list_smb, parent, false);
            return new HolderSmb(view, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add row has nothing to bind, since its holder only wires the toAdd click.
        if (getItemViewType(position) == TYPE_BODY){
            ((HolderSmb) holder).setInfo(mList.get(position));
        }
    }



    @Override
    public int getItemCount() {
        // The count is one more than the share count, so the add row exists even when the list is
        // empty.
        return mList.size() + 1;
    }

    class HolderAdd extends RecyclerView.ViewHolder {
        public HolderAdd(View itemView, ListenerSmbClick listener) {
            super(itemView);
            itemView.setOnClickListener(v -> listener.toAdd());
        }
    }
    class HolderSmb extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private final TextView textMsg;
        private final TextView textStatus;
        private final TextView textError;
        private final ImageView mBtn;
        private final View mEdit;
        private InfoSmb mInfo;
        
        HolderSmb(final View itemView, ListenerSmbClick listener) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.vit_smb_title);
            textMsg = itemView.findViewById(R.id.vit_smb_msg);
            textStatus = itemView.findViewById(R.id.vit_smb_status);
            textError = itemView.findViewById(R.id.vit_smb_error);
            mEdit = itemView.findViewById(R.id.vit_smb_edit);
            mBtn = itemView.findViewById(R.id.vit_smb_btn);

            // The edit callback also receives the address and status texts currently shown on the
            // row.
            mEdit.setOnClickListener(v -> listener.edit(getLayoutPosition(),mInfo, textMsg.getText(), textStatus.getText()));
            itemView.setOnClickListener(v -> {
                // State 0 means disabled and does nothing; 1 opens the share for browsing; any
                // other state asks for a reconnect.
                int state = mInfo.getState();
                if(state ==  0){
                    return;
                }
                if(1 == state){
                    listener.browse(getLayoutPosition(), mInfo);
                }else{
                    listener.reconnect(getLayoutPosition(), mInfo);
                }
            });
        }

        void setInfo(InfoSmb infoSmb){
            mInfo = infoSmb;

            textTitle.setText(mInfo.getShareAndFolder());
            textMsg.setText(mInfo.getIpAndShareAndFolder());

            final Context context = itemView.getContext();

            int state = infoSmb.getState();
            if(-1 == state){
                mBtn.setVisibility(View.INVISIBLE);
            }else if(state == 0){
                mBtn.setVisibility(View.INVISIBLE);
            }else{
                mBtn.setImageResource(1 == state ? R.mipmap.vit_arrow_grey : R.mipmap.vit_smb_refresh);
                mBtn.setVisibility(View.VISIBLE);
            }

            // Only a connected share gets the subdued status color; every other state, including
            // disabled and pending, is shown in red.
            textStatus.setTextColor(
                    ContextCompat.getColor(
                        context, (1 == state) ? R.color.vItemTextSub : R.color.colorRed
                    )
            );
            if(-1 == state){
                mEdit.setVisibility(View.INVISIBLE);
                textStatus.setText("…");
                textError.setVisibility(View.GONE);
                mEdit.setEnabled(false);
                itemView.setEnabled(false);
            }else{
                // Disabled and connected rows return here after setting their status, with the
                // error line hidden; of the two, only a connected row can be clicked.
                if (state == 0 || 1 == state){
                    mEdit.setVisibility(View.VISIBLE);
                    textStatus.setText(0 == state ? R.string.vit_smb_disabled : R.string.vit_smb_connected);
                    textError.setVisibility(View.GONE);
                    mEdit.setEnabled(true);
                    itemView.setEnabled(1 == state);
                    return;
                }
                mEdit.setVisibility(View.VISIBLE);

                String error = infoSmb.getError();
                // An error string of "-1" marks a connection in progress: the status says
                // connecting, the row and the edit button are both disabled, and the error line is
                // INVISIBLE so it still keeps its space.
                if(TextUtils.equals("-1", error)){
                    textStatus.setText(R.string.vit_smb_connecting);
                    textError.setVisibility(View.INVISIBLE);
                    mEdit.setEnabled(false);
                    itemView.setEnabled(false);
                }else{
                    textStatus.setText(R.string.vit_smb_not_connected);

                    // Otherwise the share is not connected; the error message is shown only when
                    // there is one, and the row stays clickable so that a click triggers a
                    // reconnect.
                    if(TextUtils.isEmpty(error)){
                        textError.setVisibility(View.GONE);
                    }else{
                        textError.setText(error);
                        textError.setVisibility(View.VISIBLE);
                    }
                    mEdit.setEnabled(true);
                    itemView.setEnabled(true);
                }
            }

        }
    }



}
