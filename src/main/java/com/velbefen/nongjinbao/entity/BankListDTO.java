/*
 * Holds a message and a list of banks, each with a value and a name.
 */
package com.velbefen.nongjinbao.entity;

import java.util.List;

public class BankListDTO {
    private String msg;
    private List<BanklistsBean> banklists;

    public String getMsg() {
        return msg;
    }

    public List<BanklistsBean> getBanklists() {
        return banklists;
    }

    /**
     * One bank entry, with the value and the name kept as separate texts.
     */
    public static class BanklistsBean {
        private String value;
        private String name;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }
}
