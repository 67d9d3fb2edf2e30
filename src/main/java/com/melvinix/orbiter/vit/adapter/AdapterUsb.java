/*
 * Lists USB partitions in two groups: the enabled entries first, then a header row, then the
 * disabled entries, which show only after the header is tapped. Adapter positions map to the lists
 * this way: an enabled entry at its own index, the header at mListEnable.size(), and a disabled
 * entry at index position-size-1. setData also decides whether rows of the e1 model need a serial
 * suffix to tell the devices apart. The listener gets edit taps from the eye icon and browse taps
 * from the row.
 */
package com.melvinix.orbiter.vit.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.InfoUsb;
import com.melvinix.orbiter.vit.listener.ListenerUsbClick;

import java.util.ArrayList;

public class AdapterUsb extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The model name compared with each entry's getModel; it selects the entries checked by the
     * serial test and given a suffix.
     */
    public static final String e1 = "Silent Angel E1";
    private static final int TYPE_BODY = 0;
    private static final int TYPE_PARTITION = 1;

    private final ListenerUsbClick mListener;

    private final ArrayList<InfoUsb> mListEnable = new ArrayList<>();

    private final ArrayList<InfoUsb> mListDisable = new ArrayList<>();
    /**
     * Whether the disabled group is expanded; tapping the header row toggles it.
     */
    private boolean isShowDisable;

    /**
     * Set by setData when e1 entries differ from each other, in which case rows of that model
     * append the last four characters of their serial.
     */
    private boolean showSerial;

    public AdapterUsb(ListenerUsbClick listener) {
        mListener = listener;
    }

    public void setData(ArrayList<InfoUsb> listEnable, ArrayList<InfoUsb> listDisable) {
        showSerial = false;
        String serialLast = null;
        String ptuuidLast = null;
        String pathLast = null;

        // Walks the e1 entries in order, comparing each one to the previously kept values. A
        // difference in serial, ptuuid or mount parent sets showSerial and stops the walk. A
        // comparison is skipped while the kept value is empty. For example, two entries with
        // serials ending 1234 and 5678 set the flag, while two with the same serial, ptuuid and
        // parent do not.
        for (InfoUsb info : listEnable) {
            if (!e1.equals(info.getModel())) {
                continue;
            }

            String serial = info.getSerial();
            String ptuuid = info.getPtuuid();
            String path = info.getMountParent();

            if (!TextUtils.isEmpty(serialLast) && !TextUtils.equals(serialLast, serial)) {
                showSerial = true;
                break;
            } else if (!TextUtils.isEmpty(ptuuidLast) && !TextUtils.equals(ptuuidLast, ptuuid)) {
                showSerial = true;
                break;
            } else if (!TextUtils.isEmpty(pathLast) && !TextUtils.equals(pathLast, path)) {
                showSerial = true;
                break;
            } else {
                serialLast = serial;
                ptuuidLast = ptuuid;
                pathLast = path;
            }
        }

        // The disabled pass continues from the last values kept in the enabled pass, so one e1
        // entry in each list with different serials also sets showSerial.
        if (!showSerial) {
            for (InfoUsb info : listDisable) {
                if (!e1.equals(info.getModel())) {
                    continue;
                }

                String serial = info.getSerial();
                String ptuuid = info.getPtuuid();
                String path = info.getMountParent();

                if (!TextUtils.isEmpty(serialLast) && !TextUtils.equals(serialLast, serial)) {
                    showSerial = true;
                    break;
                } else if (!TextUtils.isEmpty(ptuuidLast) && !TextUtils.equals(ptuuidLast, ptuuid)) {
                    showSerial = true;
                    break;
                } else if (!TextUtils.isEmpty(pathLast) && !TextUtils.equals(pathLast, path)) {
                    showSerial = true;
                    break;
                } else {
                    serialLast = serial;
                    ptuuidLast = ptuuid;
                    pathLast = path;
                }
            }
        }

        mListEnable.clear();
        mListEnable.addAll(listEnable);

        mListDisable.clear();
        mListDisable.addAll(listDisable);
        notifyDataSetChanged();
    }

    /**
     * Takes the adapter position, not the disabled index: with 3 enabled entries the header is at
     * 3, so position 5 maps to disabled index 5-3-1=1.
     */
    public void changeDisableData(int position, InfoUsb info) {
        mListDisable.set(position-mListEnable.size()-1, info);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // When there are no disabled entries, getItemCount stops at mListEnable.size(), so this
        // header position is never bound.
        if (position==mListEnable.size()) {
            return TYPE_PARTITION;
        }

        return TYPE_BODY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        if (TYPE_PARTITION==viewType) {
            view = layoutInflater.inflate(R.layout.vit_list_usb_partition, parent, false);
            viewHolder = new HolderUsbPartition(view);
        } else {
            view = layoutInflater.inflate(R.layout.vit_list_usb, parent, false);
            viewHolder = new HolderUsb(view, mListener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        if (TYPE_PARTITION==itemViewType) {
            ((HolderUsbPartition) holder).setInfo();
        } else {
            final int size = mListEnable.size();
            if (position<size) {
                ((HolderUsb) holder).setInfo(mListEnable.get(position), false, showSerial);
            } else {
                ((HolderUsb) holder).setInfo(mListDisable.get(position-size-1), true, showSerial);
            }
        }
    }

    @Override
    public int getItemCount() {
        int enable = mListEnable.size();
        int disable = mListDisable.size();
        // There is no header when the disabled list is empty. Otherwise the header is always
        // counted and the disabled rows only while expanded: 3 enabled and 2 disabled give 4
        // collapsed or 6 expanded.
        if (0==disable) {
            return enable;
        } else {
            return isShowDisable ? enable+1+disable : enable+1;
        }
    }


    class HolderUsb extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private final TextView textMsg1;
        private final TextView textMsg2;
        private final TextView textStatus;

        private final ImageView mEdit;
        private final View mArrow;

        private boolean isDisable;
        private InfoUsb mInfo;

        HolderUsb(View itemView, final ListenerUsbClick listener) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.vit_usb_title);
            textMsg1 = itemView.findViewById(R.id.vit_usb_msg1);
            textMsg2 = itemView.findViewById(R.id.vit_usb_msg2);
            textStatus = itemView.findViewById(R.id.vit_usb_status);

            mEdit = itemView.findViewById(R.id.vit_usb_edit);
            mArrow = itemView.findViewById(R.id.vit_usb_arrow);

            // The edit callback gets !isDisable, which is true for an enabled entry. The position
            // and info are read at tap time.
            mEdit.setOnClickListener((v) -> listener.edit(getLayoutPosition(), !isDisable, mInfo, v));
            itemView.setOnClickListener((v) -> listener.browse(getLayoutPosition(), mInfo));
        }

        void setInfo(InfoUsb info, boolean isHide, boolean showSerial) {
            String model = info.getModel();

            if (showSerial && TextUtils.equals(e1, model)) {
                String serial = info.getSerial();
                // Keeps at most the last four serial characters, and a shorter serial is used
                // whole. The new model is also written back into the info object.
                model = model +"_"+ serial.substring(Math.max(0, serial.length()-4));
                info.setModel(model);
            }

            mInfo = info;
            isDisable = isHide;
            textTitle.setText(info.getLabel(itemView.getContext()));
            textMsg1.setText(model);
            textMsg2.setText(String.format(itemView.getContext().getString(R.string.vit_usb_partition), info.getIndex(), info.getFssize()));

            mEdit.setImageResource(isDisable ? R.mipmap.vit_usb_eye_on : R.mipmap.vit_usb_eye_off);
            mArrow.setVisibility(isDisable ? View.INVISIBLE : View.VISIBLE);
            // A disabled row does not fire its browse click.
            itemView.setEnabled(!isDisable);

            if (isDisable) {
                // Status 0 hides the text, and -1 shows the in-progress message in the accent
                // colour. Any other value is shown as a failure code in red.
                int status = info.getEnableStatus();
                if (0==status) {
                    textStatus.setVisibility(View.GONE);
                } else if (-1==status) {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
                    textStatus.setText(R.string.vit_usb_show_ing);
                } else {
                    textStatus.setVisibility(View.VISIBLE);
                    textStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorRed));
                    textStatus.setText(String.format(itemView.getContext().getString(R.string.vit_usb_show_apply_failed), status));
                }
            } else {
                textStatus.setVisibility(View.GONE);
            }
        }
    }

    class HolderUsbPartition extends RecyclerView.ViewHolder {

        public HolderUsbPartition(View itemView) {
            super(itemView);

            itemView.setOnClickListener( (view) -> {
                // Flipping the flag changes getItemCount, so the whole list is rebound rather than
                // a single item.
                isShowDisable = !isShowDisable;
                notifyDataSetChanged();
            });
        }

        /**
         * The icon and text follow the expanded state: the remove icon shows while expanded and
         * the add icon while collapsed.
         */
        void setInfo() {
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), isShowDisable ? R.drawable.vit_ic_remove_24 : R.drawable.vit_ic_add_24);
            ((TextView) itemView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            ((TextView) itemView).setText(isShowDisable ? R.string.vit_usb_disable_hide : R.string.vit_usb_disable_show);
        }
    }
}
