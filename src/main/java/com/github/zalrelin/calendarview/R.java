package com.github.zalrelin.calendarview;

public final class R {
    public static final class attr {
        public static final int cv_dateFormatPattern = 0x7f0300bc;
        public static final int cv_dayBackground = 0x7f0300bd;
        public static final int cv_isChangeDateStatus = 0x7f0300be;
        public static final int cv_selectDayBackground = 0x7f0300bf;
        public static final int cv_selectTextColor = 0x7f0300c0;
        public static final int cv_selectTextSize = 0x7f0300c1;
        public static final int cv_textColor = 0x7f0300c2;
        public static final int cv_textSize = 0x7f0300c3;
        public static final int wv_textColor = 0x7f030361;
        public static final int wv_textSize = 0x7f030362;
    }

    public static final class styleable {
        public static final int CalendarView_cv_dateFormatPattern = 0;
        public static final int CalendarView_cv_dayBackground = 1;
        public static final int CalendarView_cv_isChangeDateStatus = 2;
        public static final int CalendarView_cv_selectDayBackground = 3;
        public static final int CalendarView_cv_selectTextColor = 4;
        public static final int CalendarView_cv_selectTextSize = 5;
        public static final int CalendarView_cv_textColor = 6;
        public static final int CalendarView_cv_textSize = 7;
        public static final int CalendarView_dateDividerColor = 8;
        public static final int CalendarView_dateDividerSize = 9;
        public static final int CalendarView_imgLastMonth = 10;
        public static final int CalendarView_imgNextMonth = 11;
        public static final int CalendarView_language = 12;
        public static final int CalendarView_monthBackground = 13;
        public static final int CalendarView_titleColor = 14;
        public static final int CalendarView_titleLayout = 15;
        public static final int CalendarView_weekBackground = 16;
        public static final int CalendarView_weekColor = 17;
        public static final int WeekView_wv_textColor = 0;
        public static final int WeekView_wv_textSize = 1;
        public static final int[] CalendarView = {
                0x7f0300bc, 0x7f0300bd, 0x7f0300be, 0x7f0300bf,
                0x7f0300c0, 0x7f0300c1, 0x7f0300c2, 0x7f0300c3,
                0x7f0300c4, 0x7f0300c5, 0x7f03011c, 0x7f03011d,
                0x7f03012f, 0x7f030191, 0x7f030324, 0x7f030326,
                0x7f030352, 0x7f030353
        };
        public static final int[] WeekView = {
                0x7f030361, 0x7f030362
        };
    }
}
