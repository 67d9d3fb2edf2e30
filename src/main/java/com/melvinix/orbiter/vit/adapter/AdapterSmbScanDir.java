/*
 * Lists the subfolders of one folder on an SMB share and marks which of them are chosen. setData
 * sets the current folder path, adding a trailing slash if it is missing, and sets the chosen
 * paths. Each row joins its name to that folder path to get a full path, which is matched against
 * the chosen list. The add/remove button calls the listener's add or delete, and the move button
 * calls move, each with the row position, the folder path and the name. changeStatus, changeChosen
 * and clearChosen update the chosen list and then rebind.
 */
package com.melvinix.orbiter.vit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.listener.ListenerSmbScanDirClick;

import java.util.ArrayList;

public class AdapterSmbScanDir extends RecyclerView.Adapter<AdapterSmbScanDir.HolderSmbScanDir> {
    private final ListenerSmbScanDirClick mListener;

    private final ArrayList<String> mList = new ArrayList<>();
    private final ArrayList<String> mListChosen = new ArrayList<>();
    private String mPath;
    private boolean mAllDisabled = false;

    public AdapterSmbScanDir(ListenerSmbScanDirClick mListener) {
        this.mListener = mListener;
    }

    /**
     * The path must be normalised because rows build full paths as mPath+name: "/music" becomes
     * "/music/", so entry "a" gives "/music/a". A null listChosen leaves nothing chosen.
     */
    public void setData(final String path, final ArrayList<String> list, final ArrayList<String> listChosen) {
        mAllDisabled = false;

        if (!path.endsWith("/")) {
            mPath = path +"/";
        } else {
            mPath = path;
        }

        mList.clear();
        mList.addAll(list);

        mListChosen.clear();
        if (null!=listChosen) {
            mListChosen.addAll(listChosen);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the full path of the row at position if it is absent, or removes it, then rebinds only
     * that row. Returns the adapter's own chosen list rather than a copy.
     */
    public ArrayList<String> changeStatus(int position, boolean add) {
        String item = mPath + mList.get(position);
        if (add) {
            if (!mListChosen.contains(item)) {
                mListChosen.add(item);
            }
        } else {
            mListChosen.remove(item);
        }
        notifyItemChanged(position);
        return mListChosen;
    }

    public void changeChosen(ArrayList<String> list) {
        mListChosen.clear();
        mListChosen.addAll(list);
        notifyDataSetChanged();
    }

    public void clearChosen() {
        mListChosen.clear();
        notifyDataSetChanged();
    }

    @Override
    public HolderSmbScanDir onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_smb_scan_dir, parent, false);
        return new HolderSmbScanDir(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(HolderSmbScanDir holder, int position) {
        holder.setInfo(mPath, mList.get(position), mListChosen, mAllDisabled);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class HolderSmbScanDir extends RecyclerView.ViewHolder {
        private final TextView textName;
        private final ImageView textBtn0;
        private final View textBtn1;

        private String dir;
        private String mPath;
        private boolean isChosen = false;

        HolderSmbScanDir(View itemView, final ListenerSmbScanDirClick adapter) {
            super(itemView);

            textName = itemView.findViewById(R.id.vit_smb_scan_dir_name);
            textBtn0 = itemView.findViewById(R.id.vit_smb_scan_dir_btn0);
            textBtn1 = itemView.findViewById(R.id.vit_smb_scan_dir_btn1);

            textBtn0.setOnClickListener((v) -> {
                int position = getLayoutPosition();
                // isChosen comes from the last bind, so the same button removes a chosen entry and
                // adds an unchosen one.
                if (isChosen) {
                    adapter.delete(position, mPath, dir);
                } else {
                    adapter.add(position, mPath, dir);
                }
            });
            textBtn1.setOnClickListener((v) -> adapter.move(getLayoutPosition(), mPath, dir));
        }

        void setInfo(String mPath, String dir, ArrayList<String> mListChosen, boolean allDisabled) {
            this.mPath = mPath;
            final String path = mPath+dir;
            this.dir = dir;

            boolean enable = true;
            // With allDisabled set, only the two buttons are disabled; the name, the icon and
            // isChosen keep whatever the last bind left.
            if (allDisabled) {
                textBtn0.setEnabled(false);
                textBtn1.setEnabled(false);
            } else {
                textName.setText(dir);

                // A chosen root or parent folder covers this entry and locks its button
                if (mListChosen.contains("/")) {
                    isChosen = true;
                    enable = false;
                } else if (mListChosen.contains(path)) {
                    isChosen = true;
                } else if (TextUtils.equals("/", mPath)) {
                    isChosen = false;
                } else if (mListChosen.contains(mPath.substring(0, mPath.length()-1))) {
                    isChosen = true;
                    enable = false;
                } else {
                    isChosen = false;
                }
                textBtn0.setImageResource(isChosen ? R.drawable.vit_ic_remove_24 : R.drawable.vit_ic_add_24);
                textBtn0.setEnabled(enable);
                // INVISIBLE rather than GONE hides the move button for chosen entries while
                // keeping its space in the row.
                textBtn1.setVisibility(isChosen ? View.INVISIBLE : View.VISIBLE);
                textBtn1.setEnabled(true);
            }
        }
    }
}
