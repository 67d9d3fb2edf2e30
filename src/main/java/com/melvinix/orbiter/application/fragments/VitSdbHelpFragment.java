/*
 * Help screen explaining how to reach the storage over the network from Windows and Mac, with the
 * device IP taken from saved device info. It also shows the storage size and free space from one
 * "storage_manage"/"sdb" request. The view is inflated once and reused; that first pass runs
 * initView, then sdbStatus, then the title setup. MyIm is an ImageSpan that centers an inline icon
 * vertically against the surrounding text.
 */
package com.melvinix.orbiter.application.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.AppCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.json.InfoSdb;
import com.melvinix.orbiter.vit.json.JsonAbout;
import com.melvinix.orbiter.vit.tools.ToolSave;
import com.melvinix.orbiter.vit.view.ProgressView;

import retrofit2.Call;

public class VitSdbHelpFragment extends VitBaseFragment {

    private View mProgress;

    private TextView mSize;
    private TextView mAvailable;
    private ProgressView mPercentage;

    private Call<String> mCallSdb;

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again on every resume, so it is restored when the user comes back to
        // this screen.
        if (fragmentCallback != null) {
            fragmentCallback.setupTitle(getString(R.string.vit_sdb_help), true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a view rebuilt later reuses it and does not repeat the
        // request.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_sdb_help, container, false);
            initView();
            sdbStatus();
            setTitleAndPathCarFirstFragment();
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mCallSdb) {
            mCallSdb.cancel();
        }
    }

    /**
     * Finds the views and fills the help texts. If no device info is saved, it returns before any
     * help text is filled and leaves the layout's own text in place.
     */
    private void initView() {
        mProgress = findViewById(R.id.vit_progress);

        mSize = findViewById(R.id.vit_sdb_help_size);
        mAvailable = findViewById(R.id.vit_sdb_help_available);
        mPercentage = findViewById(R.id.vit_sdb_help_percentage);

        final InfoDevices info = ToolSave.getInfoDevice(mContext);
        if (null == info) {
            return;
        }
        final String ip = info.getIp();

        final TextView mai_storage_help_windows0 = findViewById(R.id.vit_main_storage_help_windows0);
        mai_storage_help_windows0.setText(R.string.vit_sdb_help_31);
        // A one-character string carries the image span; the span draws the icon in place of that
        // character.
        final MyIm spanImg0 = new MyIm(mContext, R.mipmap.vit_storage_windows);
        final SpannableString span0 = new SpannableString("0");
        span0.setSpan(spanImg0, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mai_storage_help_windows0.append(span0);
        mai_storage_help_windows0.append(getString(R.string.vit_sdb_help_311));

        final TextView mai_storage_help_windows1 = findViewById(R.id.vit_main_storage_help_windows1);
        mai_storage_help_windows1.setText(String.format(getString(R.string.vit_sdb_help_32), "\\\\" + ip + "\\"));

        final TextView mai_storage_help_mac0 = findViewById(R.id.vit_main_storage_help_mac0);
        mai_storage_help_mac0.setText(R.string.vit_sdb_help_41);
        final MyIm spanImg1 = new MyIm(mContext, R.mipmap.vit_storage_mac);
        final SpannableString span1 = new SpannableString("0");
        span1.setSpan(spanImg1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mai_storage_help_mac0.append(span1);
        mai_storage_help_mac0.append(getString(R.string.vit_sdb_help_411));

        final TextView mai_storage_help_mac1 = findViewById(R.id.vit_main_storage_help_mac1);
        mai_storage_help_mac1.setText(String.format(getString(R.string.vit_sdb_help_42), ip));
    }

    /**
     * Makes a single request with no polling. Errors are ignored, and onFinish hides the spinner
     * in every case.
     */
    private void sdbStatus() {
        if (null != mCallSdb) {
            mCallSdb.cancel();
        }

        mCallSdb = Http.getInfoLong("storage_manage", "sdb", new AppCallback<JsonAbout>() {
            @Override
            public void onSuccess(JsonAbout json) {
                final InfoSdb sdb = json.getSdb();
                // Without an sdb object, the size, available and percentage views are left
                // unchanged.
                if (null != sdb) {
                    mSize.setText(String.format(getString(R.string.vit_sdb_help_size), sdb.getSizeStr()));
                    mAvailable.setText(String.format(getString(R.string.vit_sdb_help_available), sdb.getFsavailStr()));
                    mPercentage.setVisibility(View.VISIBLE);
                    mPercentage.setProgress(sdb.getFsavailRatio());
                }
            }

            @Override
            public void onError(int error_code, @Nullable String error) {
            }

            @Override
            public void onFinish() {
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows an image span centered on the text line instead of sitting on the baseline.
     */
    public static class MyIm extends ImageSpan {
        public MyIm(Context context, int resourcesId) {
            super(context, resourcesId);
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // Width is the drawable's right bound. When metrics are requested, the line is sized
            // so the image straddles the text's middle. For a font 40 tall and a drawable 60 tall:
            // centerY 10, halfY 30, so ascent and top are -40, and bottom and descent are 20.
            Rect rect = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmMetricsInt = paint.getFontMetricsInt();
                int fontHeight = fmMetricsInt.bottom - fmMetricsInt.top;
                int drHeight = rect.bottom - rect.top;
                int centerY = fontHeight / 4;
                int halfY = drHeight / 2;
                int bottom = halfY - centerY;
                fm.ascent = -(halfY + centerY);
                fm.top = fm.ascent;
                fm.bottom = bottom;
                fm.descent = bottom;
            }
            return rect.right;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Drawable mDrawable = getDrawable();
            // save/restore keeps the translation from affecting anything drawn after the span.
            canvas.save();
            // Centers the drawable in the line box. With top 0, bottom 80 and a drawable 60 tall,
            // transY is 10.
            int transY = (bottom - top - mDrawable.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

}
