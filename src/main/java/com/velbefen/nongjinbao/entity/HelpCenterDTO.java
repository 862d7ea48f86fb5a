/*
 * Holds one page of help items, with the page count as text.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class HelpCenterDTO {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private String pages;
        private List<ListBean> list;

        public String getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each row takes every field of NewsDTO.PlatformnNewsBean and adds none of its own.
         */
        public static class ListBean extends NewsDTO.PlatformnNewsBean {
        }
    }
}
