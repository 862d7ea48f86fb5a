/*
 * Holds a list of areas, each a name with its id as text; the list is null, not empty, when
 * nothing fills it.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class AreaDTO {
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public static class AreaBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
