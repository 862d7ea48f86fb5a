/*
 * Holds a list of cities, each a name with its id as text; the list is null, not empty, when
 * nothing fills it.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class CityDTO {
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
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
