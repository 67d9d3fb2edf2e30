/*
 * Holds pagination for a Qobuz listing: a next link and a page block. The page block has a url
 * template containing a replace token, plus a values list of page numbers. The helpers substitute
 * one of those values into the template to build a page url.
 */
package com.melvinix.orbiter.vit.info.airable_qobuz;

import android.text.TextUtils;

import com.melvinix.orbiter.vit.tools.Tool;

import java.util.List;

public class InfoQobuzContentPagination {
    private String next;
    private InfoTidalHomeContentPaginationPages pages;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public InfoTidalHomeContentPaginationPages getPages() {
        if (null == pages) {
            return new InfoTidalHomeContentPaginationPages();
        }
        return pages;
    }

    public void setPages(InfoTidalHomeContentPaginationPages pages) {
        this.pages = pages;
    }

    public static class InfoTidalHomeContentPaginationPages {
        private String current;
        private String url;
        private String replace;
        private List<String> values;


        /**
         * Needs a url, a token and at least two values, and uses the second value, not the current
         * field. Every occurrence of the token is replaced: with url "list?page=N", replace "N"
         * and values ["1","2","9"], it returns "list?page=2".
         */
        public String getCurrentUrl() {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(replace) && null != values && values.size() > 1) {
                String currentStr = values.get(1);
                return url.replace(replace, currentStr);
            }
            return null;
        }

        /**
         * Fills the same template with the last value, giving "list?page=9" for the example above;
         * fewer than two values gives null.
         */
        public String getEndUrl() {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(replace) && null != values && values.size() > 1) {
                String endStr = values.get(values.size() - 1);
                return url.replace(replace, endStr);
            }
            return null;
        }

        /**
         * Passes the last value to Tool.getInt, and returns 0 when there are fewer than two
         * values.
         */
        public int getEndPage() {
            if (null != values && values.size() > 1) {
                String endStr = values.get(values.size() - 1);
                return Tool.getInt(endStr);
            }
            return 0;
        }


        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getReplace() {
            return replace;
        }

        public void setReplace(String replace) {
            this.replace = replace;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
