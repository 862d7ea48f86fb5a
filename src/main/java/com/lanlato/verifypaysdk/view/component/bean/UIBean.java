/*
 * Plain public fields for the H5 page's UI parameters; nested types group a dialog's options, its
 * two actions and the header buttons with their style.
 */
package com.lanlato.verifypaysdk.view.component.bean;

/** UI module parameters (and Extend's). */
public class UIBean {
    public String content;
    public String background_color;
    public String splitline_color;
    public String target;
    public String view;
    public String sw;
    public String rmdata;
    public String code;
    public String message;
    public Options options;
    /**
     * leftBtn, rightBtn, headMain and headSub share the Button shape: title, icon, action and font
     * style.
     */
    public Button leftBtn;
    public Button rightBtn;
    public Button headMain;
    public Button headSub;

    public static class Options {
        public String title;
        /** Toast duration in ms. */
        public int duration;
        /**
         * confirmBtn and cancelBtn carry only a title and an action name.
         */
        public Action confirmBtn;
        public Action cancelBtn;
    }

    public static class Action {
        public String title;
        public String action;
    }

    public static class Button {
        public String title;
        public String icon;
        public String action;
        public Style style;
    }

    public static class Style {
        public String font_color;
        public String font_size;
    }
}
