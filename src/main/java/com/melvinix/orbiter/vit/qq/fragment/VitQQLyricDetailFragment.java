/*
 * Shows the lyrics of one song. newInstance packs the song's id, title and singer names into the
 * arguments, and onCreate reads them back. initView fills in the title and artist and sets a retry
 * button on the progress view. initData asks "/custom/get/lyric" for the song id, strips the time
 * tags from each line with parseLyric and writes the remaining text into one text view, one line
 * per entry.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.InfoQQSong;
import com.melvinix.orbiter.vit.qq.info.JsonQQLyric;

import java.util.ArrayList;

public class VitQQLyricDetailFragment extends VitQQTrackBaseFragment {
    private String mDetailId;
    private String mTitle, mSinger;
    private TextView mTextLyric;

    public VitQQLyricDetailFragment() {

    }

    public static VitQQLyricDetailFragment newInstance(InfoQQSong info) {
        VitQQLyricDetailFragment fragment = new VitQQLyricDetailFragment();
        Bundle args = new Bundle();
        args.putString("ARG_DETAIL_ID", info.getId());
        args.putString("ARG_DETAIL_MID", info.getMid());
        args.putString("ARG_TITLE", info.getTitle());
        // The singer names travel under the "ARG_URL" key, and onCreate reads them into mSinger.
        args.putString("ARG_URL", info.getSingerTitles());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            mTitle = argsBundle.getString("ARG_TITLE");
            mSinger = argsBundle.getString("ARG_URL");
            mDetailId = argsBundle.getString("ARG_DETAIL_ID");
        }
    }

    @Override
    protected void initData() {
        // Any earlier request is cancelled first, so a retry never leaves two responses writing
        // into the same view.
        if (null != mCallData) {
            mCallData.cancel();
        }

        AppMapQQ params = new AppMapQQ();
        params.put("song_id", mDetailId);
        mCallData = getInfo("/custom/get/lyric", params, new QobuzCallback<JsonQQLyric>() {

            @Override
            public void onSuccess(JsonQQLyric data) {
                String lyric = data.getSong_lyric();
                // The text is cleared before appending, so that a retry replaces the lyrics
                // instead of adding a second copy below them.
                mTextLyric.setText("");
                ArrayList<String> lyricList = parseLyric(lyric);
                for (int i = 0; i < lyricList.size(); i++) {
                    mTextLyric.append(lyricList.get(i) + "\n");
                }
            }

            @Override
            public void onError(int code, String error) {
                mProgress.showFailedQQ(code, error);
            }

            @Override
            public void onFinish() {
                mProgress.hideLayoutNoFailed();
            }
        });
    }

    /**
     * Keeps only lines that start with "[" and have "]" at index 9, and drops that ten-character
     * prefix. For example, "[00:12.34]Hello" becomes "Hello", while "[offset:0]" also matches that
     * shape and is skipped explicitly. Lines with other tags or no tag are dropped.
     */
    private ArrayList<String> parseLyric(String src) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String[] lyrics = src.split("\\n");
            for (String lyric : lyrics) {
                if (!"[offset:0]".equals(lyric) && lyric.indexOf("[") == 0 &&
                        lyric.indexOf("]") == 9) {
                    list.add(lyric.substring(10));
                }
            }
        } catch (Exception e) {
            // If parsing throws, the whole source is returned as a single entry.
            list.add(src);
        }
        return list;
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_progress);
        mProgress.setImageResource(R.mipmap.vit_qq_login);
        // The retry shows the spinner again and re-runs the whole lyric request.
        mProgress.setFailedBtnClickListener(view -> {
            mProgress.showProgress();
            initData();
        });

        TextView tvTitle = findViewById(R.id.vit_title);
        TextView tvArtist = findViewById(R.id.vit_artist);

        tvTitle.setText(mTitle);
        tvArtist.setText(mSinger);

        mTextLyric = findViewById(R.id.vit_text);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_lyric_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qq), true);
    }
}
