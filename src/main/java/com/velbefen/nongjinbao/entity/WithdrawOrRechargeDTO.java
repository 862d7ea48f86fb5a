package com.velbefen.nongjinbao.entity;

import java.util.List;

public class WithdrawOrRechargeDTO {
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

        public static class ListBean {
            private String total;
            private String addtime;
            private String status;

            public String getTotal() {
                return total;
            }

            public String getAddtime() {
                return addtime;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
