/*
 * Feeds a RecyclerView that shows one playlist as a header row followed by its tracks, so adapter
 * position 0 is the header and track i sits at adapter position i + 1. The header model holds the
 * playlist name, cover path and bitmap, track count and total duration. setDataThread works out
 * count and duration off the main thread, then swaps the list and refreshes on the main looper.
 * Image loaders push bitmaps into tracks and the header through setTrackImage and changeImage,
 * while itemMove, setNowPlaying and setMultipleAll change order, highlight and selection.
 */
package com.melvinix.orbiter.vit.adapter.file;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitPlaylistFragment;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDFileEntry;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitFilesHead;
import com.melvinix.orbiter.vit.adapter.file.listener.ListenerTrackClick;
import com.melvinix.orbiter.vit.adapter.file.listener.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterPlaylist extends AdapterMultiple<MPDTrack,RecyclerView.ViewHolder> {
    /**
     * Header model bound to row 0; each header bind also hands it to the fragment.
     */
    private final VitFilesHead mHead;
    private final ListenerTrackClick mListener;
    private final OnStartDragListener mDragStartListener;
    /**
     * May be null; onBindViewHolder checks it before passing header info on.
     */
    private VitPlaylistFragment mFragment;
    /**
     * Track last given to setNowPlaying; every track row gets it when bound so that row can mark
     * the playing one.
     */
    private MPDTrack nowPlaying;
    private boolean mIsCarUI;

    public AdapterPlaylist(VitPlaylistFragment fragment, boolean isCarUI, String path, String imagePath, Bitmap bitmap, ListenerTrackClick listener, OnStartDragListener dragStartListener){
        mFragment = fragment;
        mIsCarUI = isCarUI;
        mHead = new VitFilesHead(path);
        mHead.setImagePath(imagePath);
        mHead.setBitmap(bitmap);
        mListener = listener;
        mDragStartListener = dragStartListener;
    }

    private final static int TYPE_FILE = 0;
    /**
     * TYPE_HEAD is 1 and TYPE_FILE is 0; getItemViewType returns TYPE_HEAD only for position 0.
     */
    private final static int TYPE_HEAD = TYPE_FILE+1;
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEAD;
        }
        return TYPE_FILE;
    }

    /**
     * The scan runs on a new thread, but mList is replaced only inside the main-looper post, so
     * the list the RecyclerView reads changes on the UI thread; okList gets mList after the swap.
     */
    public void setDataThread(List<MPDTrack> data, final Response.Listener<List<MPDTrack>> okList){
        new Thread(() -> {
            try {

                if(data != null && !data.isEmpty()){
                    // An identical list returns here, before the post, so neither okList nor a
                    // refresh happens.
                    if (mList.equals(data)) {
                        return;
                    }
                    // Snapshot of the old list, used to carry the load-image flag, bitmap and
                    // selection flag onto new track objects with the same path, so a reload keeps
                    // loaded artwork and selections; each new track searches it linearly.
                    final ArrayList<MPDTrack> dataList = new ArrayList<>(mList);
                    int allTime = 0;
                    for(int i=0;i<data.size();i++) {
                        MPDTrack track = data.get(i);
                        // Duration is the plain sum of getLength over the new tracks, e.g. lengths
                        // 180 and 240 give 420.
                        allTime+=track.getLength();

                        for(int ii=0;ii<dataList.size();ii++){
                            MPDTrack backTrack = dataList.get(ii);

                            if(track.equalsPath(backTrack)){
                                track.setLoadImage(backTrack.isLoadImage());
                                track.setBitmap(backTrack.getBitmap());
                                track.setMultiple(backTrack.isMultiple());
                                break;
                            }
                        }
                    }
                    mHead.setCount(data.size());
                    mHead.setDuration(allTime);
                }else{
                    // Null or empty data clears the header cover, count and duration but keeps the
                    // playlist name.
                    mHead.setImagePath(null);
                    mHead.setBitmap(null);
                    mHead.setCount(0);
                    mHead.setDuration(0);
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    mList.clear();
                    if(data != null) {
                        mList.addAll(data);
                    }
                    // While selection mode is on, the listener gets itemClick(-1, null) after the
                    // swap.
                    if(mShowMultiple) {
                        mListener.itemClick(-1, null);
                    }

                    okList.onResponse(mList);
                    notifyDataSetChanged();
                });
            } catch (Exception ignored) {
            }
        }).start();
    }

    public void changeName(String playlist){
        // Renames only the header; notifyItemChanged(0) rebinds row 0.
        mHead.setPath(playlist);
        notifyItemChanged(0);
    }

    /**
     * position is the track's list index, not its adapter position, so the row refreshed is
     * position + 1; path guards against stale results, since the bitmap is applied only if the
     * track at that index still has that path.
     */
    public void setTrackImage(Bitmap bitmap, int position, String path){
        try {
            // The first track also feeds the header cover, so index 0 updates the header first and
            // then the track itself.
            if (position == 0) {
                setTrackImageFirst(bitmap, path);
            }
            MPDTrack track = mList.get(position);
            if (TextUtils.equals(track.getPath(), path)) {
                final Bitmap trackBitmap = track.getBitmap();
                // Skips the update when the same bitmap object is already set, or when both are
                // non-null with equal width and height; a null bitmap still replaces a non-null
                // one.
                if (bitmap != trackBitmap) {
                    if (bitmap != null && trackBitmap != null) {
                        if (bitmap.getHeight() == trackBitmap.getHeight() &&
                                bitmap.getWidth() == trackBitmap.getWidth()) {
                            return;
                        }
                    }
                    track.setLoadImage(false);
                    track.setBitmap(bitmap);
                    notifyItemChanged(position + 1);
                }
            }
        }catch (Exception ignored){
        }
    }

    /**
     * Same duplicate check as setTrackImage, applied to the header; a different path replaces the
     * header path and bitmap without comparing, and any change rebinds row 0.
     */
    private void setTrackImageFirst(Bitmap bitmap, String path){
        try {
            if (mHead != null) {
                if (TextUtils.equals(mHead.getImagePath(), path)) {
                    final Bitmap trackBitmap = mHead.getBitmap();
                    if (bitmap != trackBitmap) {
                        if (bitmap != null && trackBitmap != null) {
                            if (bitmap.getHeight() == trackBitmap.getHeight() &&
                                    bitmap.getWidth() == trackBitmap.getWidth()) {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    mHead.setImagePath(path);
                }
                mHead.setBitmap(bitmap);
                notifyItemChanged(0);
            }
        }catch (Exception ignored){
        }
    }

    /**
     * Copies the first track's cover path and bitmap to the header; on an empty list get(0) throws
     * and the exception is swallowed, leaving the header unchanged.
     */
    public void changeImage(){
        try {
            if (mHead != null) {
                String path = mList.get(0).getImagePath();
                Bitmap bitmap = mList.get(0).getBitmap();
                mHead.setImagePath(path);
                mHead.setBitmap(bitmap);
                notifyItemChanged(0);
            }
        }catch (Exception ignored){
        }
    }

    /**
     * posFrom and posTo are adapter positions, so the list index is position - 1. Moving down
     * swaps neighbours one step at a time: posFrom 1, posTo 3 swaps (0,1) then (1,2), taking list
     * item 0 to index 2. Moving up, posFrom 3, posTo 1 swaps (2,1) then (1,0). Equal positions
     * swap nothing but still report a move.
     */
    public void itemMove(int posFrom, int posTo){
        if(posFrom < posTo) {
            for (int i = posFrom; i < posTo; i++) {
                Collections.swap(mList,i-1,i);
            }
        } else {
            for (int i = posFrom; i > posTo; i--) {
                Collections.swap(mList,i-1,i-2);
            }
        }
        notifyItemMoved(posFrom, posTo);
    }

    public void setNowPlaying(MPDTrack obj){
        // Redraws every row, since both the old and the new playing rows can change; skipped only
        // when a track is already set and isNowPlaying matches obj.
        if(nowPlaying==null || obj == null || !nowPlaying.isNowPlaying(obj)){
            this.nowPlaying=obj;
            notifyDataSetChanged();
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if(TYPE_HEAD == viewType){
            view = inflater.inflate(R.layout.vit_list_playlist_head, parent, false);
            return new HolderPlaylistHead(view, mIsCarUI, mListener);
        }
        view = inflater.inflate(R.layout.vit_list_playlist_track, parent, false);
        return new HolderPlaylistTrack(view, mListener, mDragStartListener);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(TYPE_HEAD == type){
            ((HolderPlaylistHead)holder).setInfo(mHead);
            // The fragment gets the header on every header bind, so it stays in step with count,
            // duration and cover.
            if(mFragment!=null){
                mFragment.setAdapterHeadInfo(mHead);
            }
        }else{
            ((HolderPlaylistTrack)holder).setInfo(mList.get(position-1),mShowMultiple,nowPlaying);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty playlist still shows it.
        return mList.size()+1;
    }

    @Override
    public int setMultipleAll(boolean multiple) {
        int multipleCount=0;
        int size = mList.size();
        for(int i=0;i<size;i++){
            MPDFileEntry entry = mList.get(i);
            if(multiple!=entry.isMultiple()){
                entry.setMultiple(multiple);
                notifyItemChanged(i+1);
            }
        }

        if(multiple) multipleCount = size;

        return multipleCount;
    }

}
