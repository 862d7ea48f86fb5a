/*
 * Holds a status, three text values and a nested IntegralBean whose only field is total_integral.
 */
package com.velbefen.nongjinbao.entity;

public class MyIntegralDTO {
    private String status;
    private String integralExplanation;
    private String url;
    private String hotUrl;
    /**
     * The total sits one level down, so a caller reads getIntegral() and checks it for null first.
     */
    private IntegralBean integral;

    public String getStatus() {
        return status;
    }

    public String getIntegralExplanation() {
        return integralExplanation;
    }

    public String getUrl() {
        return url;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public IntegralBean getIntegral() {
        return integral;
    }

    public static class IntegralBean {
        private String total_integral;

        public String getTotal_integral() {
            return total_integral;
        }
    }
}
