/*
 * Turns a URL into clickable link text. On a click, URLs containing the airable tidal or qobuz
 * path become a new InfoAirableItem, with the span's title and URL, passed to the listener with
 * position −1 and type 0. Any other non-empty URL opens through ToolWeb, and an empty URL does
 * nothing. The link is drawn in the accent colour when a URL is present and in the sub-text colour
 * otherwise.
 */
package com.melvinix.orbiter.vit.adapter.tidal;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerTidalHomeClick;
import com.melvinix.orbiter.vit.tools.ToolWeb;

/**
 *  自定义点击文字 事件
 * */
public class CustomURLSpan extends ClickableSpan {

    private final Context mContext;
    private final String mUrl;
    private final String mTitle;
    private final ListenerTidalHomeClick mListener;
    private final boolean showLine;

    public CustomURLSpan(Context context, String url, String title, ListenerTidalHomeClick listener) {
        // Defaults to no underline.
        this(context, url, title, false, listener);
    }

    public CustomURLSpan(Context context, String url, String title, boolean isUnderlineText, ListenerTidalHomeClick listener) {
        mContext = context;
        mUrl = url;
        mTitle = title;
        showLine = isUnderlineText;
        mListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mUrl.contains(".airable.io/tidal/") || mUrl.contains(".airable.io/qobuz/")) {
            InfoAirableItem item = new InfoAirableItem();
            item.setTitle(mTitle);
            item.setUrl(mUrl);
            mListener.onItemClick(-1, item, 0);
        } else {
            ToolWeb.toWeb(mContext, mUrl);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        int colorId = TextUtils.isEmpty(mUrl) ? R.color.vItemTextSub : R.color.colorAccent;
        ds.setColor(ContextCompat.getColor(mContext, colorId));
        // The underline follows only the constructor flag, replacing whatever the superclass set.
        ds.setUnderlineText(showLine);
    }
}
