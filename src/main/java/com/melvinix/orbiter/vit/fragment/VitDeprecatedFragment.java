/*
 * Shows a notice page for either the Tidal or the Amazon service, chosen by a flag that
 * newInstance derives from an EnumMain value and passes through the arguments. onCreateView
 * inflates the layout once and sets the title text. For Tidal it also swaps the icon and message,
 * and when the saved device info allows it, shows a skip line whose bracketed part is a link that
 * asks MainBaseActivity to open its Tidal Connect page. onResume sets the host title from the same
 * flag.
 */
package com.melvinix.orbiter.vit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.activities.MainBaseActivity;
import com.melvinix.orbiter.application.fragments.file.VitBaseFragment;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.EnumMain;
import com.melvinix.orbiter.vit.tools.ToolSave;

/**
 * Tidal / Amazon: deprecated notice page
 */
public class VitDeprecatedFragment extends VitBaseFragment {

    public static final String BACK_STACK = "VitDeprecatedFragment";

    private boolean isTidal;

    public static VitDeprecatedFragment newInstance(EnumMain main) {
        Bundle args = new Bundle();
        // Only TIDAL_DEPRECATED yields true; any other EnumMain value, including null, selects the
        // Amazon texts.
        args.putBoolean("isTidal", main == EnumMain.TIDAL_DEPRECATED);
        VitDeprecatedFragment fragment = new VitDeprecatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isTidal = bundle.getBoolean("isTidal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = inflater.inflate(
                    R.layout.vit_fragment_deprecated,
                    container, false);
            // The inline title is set only when setTitleAndPathCarFirstFragment returns true and
            // the layout contains that view.
            if (setTitleAndPathCarFirstFragment()) {
                TextView titleTxt = (TextView) findViewById(R.id.vit_car_title);
                if (titleTxt != null) {
                    titleTxt.setText(isTidal ? R.string.vit_menu_tidal : R.string.vit_menu_amazon_deprecated);
                }
            }
            if (isTidal) {
                ImageView icon = inflate.findViewById(R.id.vit_deprecated_image);
                icon.setImageResource(R.mipmap.vit_tidal_icon_login);
                TextView tidal = inflate.findViewById(R.id.vit_deprecated_text);
                tidal.setText(R.string.vit_deprecated_tidal);
                InfoDevices infoDevice = ToolSave.getInfoDevice(getActivity());
                // The skip line stays hidden when no device info is saved or the saved info does
                // not allow Tidal Connect.
                if (infoDevice != null && infoDevice.isShowTidalConnect()) {
                    TextView textView = inflate.findViewById(R.id.vit_deprecated_skip);
                    textView.setVisibility(View.VISIBLE);
                    String text = getString(R.string.vit_deprecated_tidal_skip);
                    SpannableString skipText = new SpannableString(text);
                    // The link covers the text from the first '[' through the first ']'. For
                    // example, in "Use [Connect]" index0 is 4 and index1 is 12, which becomes 13
                    // below so the closing bracket is included.
                    int index0 = text.indexOf("[");
                    int index1 = text.indexOf("]");
                    // With no brackets, or with ']' before '[', the text is shown without a link.
                    if (index1 > index0 && index0 >= 0) {
                        // include the closing bracket in the span
                        index1++;
                        final Context context = textView.getContext();
                        skipText.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                FragmentActivity activity = getActivity();
                                // Only a MainBaseActivity host can open the Tidal Connect page;
                                // with any other host the tap does nothing.
                                if (activity instanceof MainBaseActivity) {
                                    ((MainBaseActivity) activity).replaceFragmentTidalConnect();
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                                ds.setUnderlineText(false);
                            }
                        }, index0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        skipText.setSpan(new ForegroundColorSpan(
                                        ContextCompat.getColor(context, R.color.colorAccent)),
                                index0, index1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(skipText);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(isTidal ? R.string.vit_menu_tidal : R.string.vit_menu_amazon_deprecated);
    }

}
