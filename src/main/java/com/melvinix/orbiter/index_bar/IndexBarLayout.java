/*
 * Shows albums in a pull-to-refresh grid whose rows come from an IndexableAdapter, with a letter
 * bar at the end edge that jumps to a section and an optional centered overlay of the touched
 * letter. The letter bar is rebuilt whenever the adapter reports a full data change or the letter
 * mode changes. setDetails and setImage fill an album row in two steps: the caller loads the first
 * track, passes it to setDetails, loads any cover path it returns, then hands the bitmap to
 * setImage with the same position and album path. Both steps drop results whose row no longer
 * holds that album.
 */
package com.melvinix.orbiter.index_bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.VitAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑的索引列表: 下拉刷新的列表, 分组标题, 右侧的字母栏
 * the albums index list: a pull-to-refresh list with section titles and a letter bar at the side
 * that jumps to a section
 */
public class IndexBarLayout extends FrameLayout {

    /**
     * 列表停止滚动时的回调
     * called when the list stops, with the first and last visible rows
     */
    public interface OnScrollListener {
        void onScroll(int firstVisible, int lastVisible);
    }

    /**
     * The position of a letter in this string is its section order for scrollToLetter; "#" is
     * last, as in the adapter's section sort.
     */
    private static final String ALL_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final SwipeRefreshLayout mSwipe;
    private final RecyclerView mRecycler;
    private final IndexBar mBar;
    /**
     * Stays null until setOverlayStyle_Center, and every use checks for null.
     */
    private TextView mOverlay;
    private IndexableAdapter<VitAlbum> mAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Kept here so that an adapter set later still receives the chosen mode in setAdapter.
     */
    private int mCompareMode = IndexableAdapter.MODE_FAST;
    private boolean isShowAllLetter = true;
    private OnScrollListener mScrollListener;

    public IndexBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndexBarLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mRecycler.setVerticalScrollBarEnabled(false);
        mSwipe = new SwipeRefreshLayout(context);
        mSwipe.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mBar = new IndexBar(context);
        // The bar is 24dp wide, as tall as its letters need, and vertically centered at the end
        // edge over the list.
        addView(mBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state notifies, so the listener gets one call per settled scroll
                // rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyScroll();
                }
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void notifyScroll() {
        // Nothing is reported until setLayoutManager has run, because the visible positions come
        // from the layout manager.
        if (mScrollListener != null && mLayoutManager != null) {
            mScrollListener.onScroll(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
        }
    }

    public SwipeRefreshLayout getSwipe() {
        return mSwipe;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipe.setOnRefreshListener(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        // Replaces any earlier listener; only one is kept.
        mScrollListener = listener;
    }

    /**
     * 排序方式, 见 IndexableAdapter.MODE_*
     * how the entries are sorted, one of IndexableAdapter.MODE_*
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        if (mAdapter != null) {
            // The adapter reads the mode only in setDatas, so the current rows keep their order
            // until the next data set.
            mAdapter.setCompareMode(mode);
        }
    }

    /**
     * 字母栏显示全部字母(true)或只显示有数据的字母(false)
     * the bar shows every letter (true) or only the letters that have entries (false)
     */
    public void showAllLetter(boolean all) {
        isShowAllLetter = all;
        updateBar();
    }

    /**
     * 标题行占满一行
     * title rows take the whole row of the grid
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title spans the whole row, so each section starts on a fresh line; with a span
                // count of 3, a title takes 3 spans and an album takes 1. With no adapter set,
                // every row takes 1.
                return mAdapter != null && mAdapter.getItemViewType(position) == EntityWrapper.TYPE_TITLE ? mLayoutManager.getSpanCount() : 1;
            }
        });
        mRecycler.setLayoutManager(layoutManager);
    }

    /**
     * 点击字母栏时在中间显示所选的字母
     * show the touched letter large in the middle
     */
    public void setOverlayStyle_Center() {
        if (mOverlay != null) {
            // Repeated calls keep the single existing overlay.
            return;
        }
        mOverlay = new TextView(getContext());
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        mOverlay.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xAA333333);
        background.setCornerRadius(dp(8));
        mOverlay.setBackground(background);
        mOverlay.setVisibility(GONE);
        // Added last, so the FrameLayout draws it above the list and the bar.
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setAdapter(IndexableAdapter<VitAlbum> adapter) {
        mAdapter = adapter;
        adapter.setCompareMode(mCompareMode);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // setDatas ends with notifyDataSetChanged, which reaches onChanged;
                // notifyItemChanged from setDetails and setImage does not, so single-row updates
                // leave the bar alone.
                updateBar();
            }
        });
        mRecycler.setAdapter(adapter);
        // Builds the bar for whatever rows the adapter already holds.
        updateBar();
    }

    /**
     * 列表的全部行(包括标题行)
     * every row of the list, titles included
     */
    public ArrayList<EntityWrapper<VitAlbum>> getItems() {
        // This is the adapter's own list, so callers see later changes to it; without an adapter
        // they get a new empty list.
        return mAdapter == null ? new ArrayList<>() : mAdapter.getItems();
    }

    private VitAlbum getAlbum(int position, String path) {
        ArrayList<EntityWrapper<VitAlbum>> items = getItems();
        // Returns null for an out-of-range position, for a title row (its data is null), and for a
        // row now holding another album.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        VitAlbum album = items.get(position).getData();
        // The list may have changed since the request: another album at this row drops the result.
        return album != null && TextUtils.equals(path, album.getPath()) ? album : null;
    }

    /**
     * 用专辑的第一首歌设置专辑的详情
     * fill the album at the row from its first track
     *
     * @return 需要加载的封面路径, 不需要时为null  the cover path to load, null when none is needed
     */
    public String setDetails(int position, String path, List<MPDTrack> tracks) {
        VitAlbum album = getAlbum(position, path);
        if (album == null) {
            return null;
        }
        // No tracks clears the details but leaves any cover in place, and no cover is requested.
        if (tracks == null || tracks.isEmpty()) {
            album.setPublish(null);
            album.setTrackFormat(null);
            album.setArtist(null);
            mAdapter.notifyItemChanged(position);
            return null;
        }
        MPDTrack track = tracks.get(0);
        album.setPublish(track.getDate());
        album.setTrackFormat(track.getFormat());
        album.setArtist(track.getTrackArtistUtf8());
        String imagePath = track.getPath();
        mAdapter.notifyItemChanged(position);
        // A cover is requested only when the path differs or no bitmap has been stored yet.
        if (TextUtils.equals(imagePath, album.getImagePath()) && album.getBitmap() != null) {
            return null;
        }
        // The path is recorded before loading, so a repeat call after setImage stores the bitmap
        // finds both and returns null.
        album.setImagePath(imagePath);
        return imagePath;
    }

    /**
     * 设置专辑的封面
     * set the cover of the album at the row
     */
    public void setImage(int position, String path, String imagePath, Bitmap bitmap) {
        VitAlbum album = getAlbum(position, path);
        if (album == null) {
            return;
        }
        // The path is stored again with the bitmap, so the skip check in setDetails compares
        // against the cover that is actually shown.
        album.setImagePath(imagePath);
        album.setBitmap(bitmap);
        mAdapter.notifyItemChanged(position);
    }

    private void updateBar() {
        List<String> letters = new ArrayList<>();
        if (isShowAllLetter) {
            // All 27 letters stay listed, including letters that have no section.
            for (char c : ALL_LETTERS.toCharArray()) {
                letters.add(String.valueOf(c));
            }
        } else {
            // Only title rows are taken, so the bar lists the existing sections in list order.
            for (EntityWrapper<VitAlbum> item : getItems()) {
                if (item.getItemType() == EntityWrapper.TYPE_TITLE) {
                    letters.add(item.getIndex());
                }
            }
        }
        mBar.setLetters(letters);
    }

    /**
     * 跳到字母的分组, 没有该分组时跳到后面的第一个分组
     * jump to the letter's section, or the first one after it when it has none
     */
    private void scrollToLetter(String letter) {
        if (mLayoutManager == null) {
            return;
        }
        // Bar letters come from ALL_LETTERS or from section titles, which the adapter limits to
        // A-Z and "#", so this index is found.
        int order = ALL_LETTERS.indexOf(letter);
        ArrayList<EntityWrapper<VitAlbum>> items = getItems();
        for (int i = 0; i < items.size(); ++i) {
            EntityWrapper<VitAlbum> item = items.get(i);
            // Takes the first section at or after the letter: with sections A and D, touching "C"
            // (order 2) skips A (0) and stops at D (3); if no section follows, nothing happens.
            if (item.getItemType() == EntityWrapper.TYPE_TITLE && ALL_LETTERS.indexOf(item.getIndex()) >= order) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                // The jump is not a drag or fling, so the listener is told here; posting lets the
                // layout pass place the new rows before the visible positions are read.
                post(this::notifyScroll);
                return;
            }
        }
    }

    /**
     * 侧边字母栏
     * the letter bar at the side
     */
    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A fixed 16dp per letter, used only when measuring.
         */
        private final float mLetterHeight;
        private List<String> mLetters = new ArrayList<>();
        /**
         * -1 means no letter is touched; any other value is the highlighted letter's index.
         */
        private int mSelected = -1;

        IndexBar(Context context) {
            super(context);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mLetterHeight = dp(16);
        }

        void setLetters(List<String> letters) {
            mLetters = letters;
            // The measured height depends on the letter count, so a new layout is needed as well
            // as a redraw.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is 16dp per letter, capped by the space offered: 27 letters at 32px each
            // ask for 864px, and a 700px limit gives 700px with the letters packed closer.
            int height = Math.min((int) (mLetterHeight * mLetters.size()), MeasureSpec.getSize(heightMeasureSpec));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mLetters.isEmpty()) {
                return;
            }
            // Slots come from the actual height, so capped letters still fill the bar evenly.
            float height = (float) getHeight() / mLetters.size();
            for (int i = 0; i < mLetters.size(); ++i) {
                mPaint.setColor(i == mSelected ? 0xFF2196F3 : 0xFF888888);
                // The ascent is negative, so this puts the text's vertical middle at the slot's
                // middle: a slot of 30 with ascent -11 and descent 3 gives a baseline 19 below the
                // slot top.
                float y = height * i + (height - mPaint.ascent() - mPaint.descent()) / 2;
                canvas.drawText(mLetters.get(i), getWidth() / 2f, y, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Maps y to a slot: on a 540px bar with 27 letters, y = 100 gives 100 × 27 /
                    // 540 = 5. A finger dragged past either end gives an index out of range, which
                    // the next line clamps.
                    int index = (int) (event.getY() * mLetters.size() / getHeight());
                    index = Math.max(0, Math.min(mLetters.size() - 1, index));
                    // Moving within one slot neither scrolls again nor redraws.
                    if (index != mSelected) {
                        mSelected = index;
                        String letter = mLetters.get(index);
                        if (mOverlay != null) {
                            mOverlay.setText(letter);
                            mOverlay.setVisibility(VISIBLE);
                        }
                        scrollToLetter(letter);
                        invalidate();
                    }
                    // Consuming DOWN keeps the MOVE and UP events of the same gesture coming to
                    // this view.
                    return true;
                default:
                    // UP, CANCEL and every other action end the selection and hide the overlay.
                    mSelected = -1;
                    if (mOverlay != null) {
                        mOverlay.setVisibility(GONE);
                    }
                    invalidate();
                    return true;
            }
        }
    }
}
