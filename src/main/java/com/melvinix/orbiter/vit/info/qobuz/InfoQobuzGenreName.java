package com.melvinix.orbiter.vit.info.qobuz;

import java.util.List;

/**
 * One entry of assets/qobuz_genres_translate.json: a genre id and its name in each language, in the
 * order of ToolLanguage's language index.
 */
public class InfoQobuzGenreName {
    private String id;
    private List<String> name;

    public String getId() {
        return id;
    }

    /**
     * null when there is no name for that language index.
     */
    public String getName(int index) {
        if (null == name || index < 0 || index >= name.size()) return null;
        return name.get(index);
    }
}
