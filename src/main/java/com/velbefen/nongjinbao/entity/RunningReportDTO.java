package com.velbefen.nongjinbao.entity;

public class RunningReportDTO {
    private String status;
    private MonthlyOperatingReportBean monthlyOperatingReport;

    public String getStatus() {
        return status;
    }

    public MonthlyOperatingReportBean getMonthlyOperatingReport() {
        return monthlyOperatingReport;
    }

    public static class MonthlyOperatingReportBean {
        private String litpic;
        private String articleurl;

        public String getLitpic() {
            return litpic;
        }

        public String getArticleurl() {
            return articleurl;
        }
    }
}
