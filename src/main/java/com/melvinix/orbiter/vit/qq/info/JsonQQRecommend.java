/*
 * Turns a recommend response into a uniform list of JsonQQ sections. initData walks shelf_arr and
 * builds one JsonQQ per shelf, choosing its kind from the shelf's first card, then stores the
 * result in vitList. Until initData or setVitList runs, getVitList returns an empty list. Every
 * playlist or song built this way carries the response's trace id, the same one set on its
 * section.
 */
package com.melvinix.orbiter.vit.qq.info;

import java.util.ArrayList;

public class JsonQQRecommend extends JsonQQBase {
    private ArrayList<InfoQQRecommendHomepage> shelf_arr;
    private ArrayList<InfoQQPlaylist> rc_item_arr;

    private ArrayList<JsonQQ> vitList;

    public ArrayList<InfoQQRecommendHomepage> getShelf_arr() {
        if (null == shelf_arr) {
            return new ArrayList<>();
        }
        return shelf_arr;
    }

    public void setShelf_arr(ArrayList<InfoQQRecommendHomepage> shelf_arr) {
        this.shelf_arr = shelf_arr;
    }

    /**
     * Unlike the other getters, this returns null when the field is unset.
     */
    public ArrayList<InfoQQPlaylist> getRc_item_arr() {
        return rc_item_arr;
    }

    public void setRc_item_arr(ArrayList<InfoQQPlaylist> rc_item_arr) {
        this.rc_item_arr = rc_item_arr;
    }

    /**
     * @return 获取qq音乐分类数组
     */
    public ArrayList<JsonQQ> getVitList() {
        if (null == vitList) {
            return new ArrayList<>();
        }
        return vitList;
    }

    /**
     * 设置分类数组
     *
     * @param vitList
     */
    public void setVitList(ArrayList<JsonQQ> vitList) {
        this.vitList = vitList;
    }

    /**
     * 统一格式
     */
    public void initData() {
        ArrayList<InfoQQRecommendHomepage> shelf_arr = getShelf_arr();
        ArrayList<JsonQQ> qqs = new ArrayList<>();

        // Each shelf yields exactly one section, even with no cards. A shelf with no cards gets
        // only its title and no kind or contents.
        for (InfoQQRecommendHomepage rec : shelf_arr) {
            JsonQQ qq = new JsonQQ();
            qq.setTitle(rec.getTitle());

            ArrayList<InfoQQRecommendHomepageCard> cards = rec.getCard_arr();

            if (null != cards && !cards.isEmpty()) {
                // The first card alone decides the kind for the whole shelf, and the remaining
                // cards are converted the same way whatever their own type. For example, cards
                // typed 500 then 600 all become playlists, while 600 then 500 all become tracks.
                int type = cards.get(0).getType();

                // Only 500 gives a playlist section; any other value, including 0, gives a
                // recommended-track section.
                if (500 == type) {
                    qq.setVitType(EnumQQType.PLAYLIST);
                    qq.setTraceId(getTraceId());

                    ArrayList<InfoQQPlaylist> lists = new ArrayList<>();

                    cards.forEach((card) -> {
                        InfoQQPlaylist list = new InfoQQPlaylist();
                        list.setId(card.getId());
                        list.setName(card.getTitle());
                        list.setCover(card.getCover());
                        list.setPlayTraceId(getTraceId());
                        lists.add(list);
                    });

                    qq.setPlaylists(lists);
                } else {
                    qq.setVitType(EnumQQType.RECOMMEND_TRACK);
                    qq.setTraceId(getTraceId());
                    ArrayList<InfoQQSong> songs = new ArrayList<>();

                    cards.forEach((card) -> {
                        InfoQQSong song = new InfoQQSong();
                        song.setId(card.getId());
                        song.setTitle(card.getTitle());
                        song.setSingerTitle(card.getSubtitle());
                        song.setAlbum_pic(card.getCover());
                        song.setVitParentType(EnumQQType.RECOMMEND_TRACK);
                        song.setPlayTraceId(getTraceId());
                        song.setPlay_from("8");
                        songs.add(song);
                    });

                    qq.setSonglist(songs);
                }
            }

            qqs.add(qq);
        }

        // Replaces any earlier vitList, so calling initData again rebuilds the sections rather
        // than appending to them.
        setVitList(qqs);
    }
}
