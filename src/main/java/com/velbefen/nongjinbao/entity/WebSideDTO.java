package com.velbefen.nongjinbao.entity;

import java.util.List;

/** Reply of appWebSide: the sites a new user can register with. */
public class WebSideDTO {
    private List<WebSideBean> webSide;

    public List<WebSideBean> getWebSide() {
        return webSide;
    }

    public static class WebSideBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
