package com.melvinix.orbiter.vit.adapter.hra;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.vit.info.InfoHraGenre;
import com.melvinix.orbiter.vit.listener.ListenerHraGenresClick;
import com.melvinix.orbiter.vit.tools.ToolLanguage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows genre tiles whose names are translated from a bundled JSON asset and whose images come
 * from a URL built from a prefix, an optional parent title and the genre title. The owner sets the
 * parent title and genres together through setData, and may change the prefix with setImagePrefix.
 * Each bind translates the title, stores the translation on the genre, and forwards taps with the
 * bound genre.
 */
public class AdapterHraGenres extends RecyclerView.Adapter<AdapterHraGenres.HolderHraGenres> {
    private final List<InfoHraGenre> mList = new ArrayList<>();
    private final ListenerHraGenresClick mListener;
    /**
     * Raw JSON text read once in the constructor and parsed again on every translateName call.
     */
    public final String hra_genres_translate;
    /**
     * Index into each translation array; -1 turns translation off and leaves titles as they are.
     */
    private final int hra_genres_language;
    private String mParentTitle;

    /**
     * Only the start of each image URL; setImagePrefix may replace it.
     */
    private String imagePrefix = "http://media.example/static/files/saos.hra/";
    public AdapterHraGenres(Context context , ListenerHraGenresClick l) {
        this.mListener = l;
        this.hra_genres_translate = VitApplication.readAssets(context,"hra_genres_translate.json");
        hra_genres_language = getHraHomeLanguage(context);
    }

    private int getHraHomeLanguage(Context context){
        return ToolLanguage.getLanguageCheck(context);
    }

    public void setData(String parentTitle,List<InfoHraGenre> list){
        this.mParentTitle = parentTitle;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setImagePrefix(String prefix){
        // Empty or unchanged prefixes are ignored; rows already bound keep their images until
        // bound again, since nothing is notified here.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.equals(imagePrefix,prefix)) {
            imagePrefix = prefix;
        }
    }
    @NonNull
    @Override
    public HolderHraGenres onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vit_list_hra_genres,parent,false);
        return new HolderHraGenres(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderHraGenres holder, int position) {
        holder.setInfo(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Inner rather than static so binds can read the adapter's parent title, prefix and
     * translation settings.
     */
    class HolderHraGenres extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView image;
        private InfoHraGenre mInfo;
        HolderHraGenres(View itemView, ListenerHraGenresClick listener) {
            super(itemView);
            name = itemView.findViewById(R.id.vit_item_tidal_title);
            image = itemView.findViewById(R.id.vit_item_tidal_image);
            itemView.setOnClickListener(v -> {
                if(listener != null) listener.itemClick(getLayoutPosition(),mInfo);
            });
        }
        void setInfo(InfoHraGenre info){
            this.mInfo = info;
            String title = this.mInfo.getTitle();
            String s = translateName(title);
            // Writes the translation back onto the genre, so whoever receives it in itemClick can
            // read the shown name.
            mInfo.setTranslateTitle(s);
            name.setText(s);
            String url;
            // Without a parent the genre is its own folder: title Jazz gives prefix +
            // Jazz/Jazz.jpg; with parent Jazz and title Bebop it gives prefix + Jazz/Bebop.jpg.
            if (TextUtils.isEmpty(mParentTitle)){
                url = imagePrefix + title + "/" + title + ".jpg";
            }else {
                url =imagePrefix + mParentTitle + "/"+ title +".jpg";
            }
            Glide.with(image.getContext()).load(url)
                    .placeholder(R.drawable.vit_hra_default).error(R.drawable.vit_hra_default_failed).into(image);
        }
        // 传入需判断的大写字符串得到其对应的国际化后的字符串
        private String translateName(String title) {
            // Expects an array of objects, each mapping an exact title to an array of names by
            // language; the first object holding the title wins, and any JSON error, such as a
            // missing language index, falls back to the raw title.
            if (hra_genres_language != -1) {
                try {
                    JSONArray jsonArray = new JSONArray(hra_genres_translate);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has(title)){
                            return jsonObject.getJSONArray(title).getString(hra_genres_language);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return title;
        }
    }
}
