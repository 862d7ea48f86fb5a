package com.velbefen.nongjinbao.entity;

import java.util.List;

public class ToIndexDTO {
    private String countTotalOreders;
    private String countTotalTurnover;
    private String countTotalRunTime;
    private String countTotalIncome;
    private String aboutUs;
    private String riskControlSystem;
    private String creditStrength;
    private String depositoryBank;
    private String newbieGuide;
    private String registrationAgreement;
    private String contactUs;
    private String dailySign;
    private String companyProfile;
    private PlatformnNews1Bean platformnNews1;
    private PlatformnNews2Bean platformnNews2;
    private List<BannersBean> banners;

    public String getCountTotalOreders() {
        return countTotalOreders;
    }

    public String getCountTotalTurnover() {
        return countTotalTurnover;
    }

    public String getCountTotalRunTime() {
        return countTotalRunTime;
    }

    public String getCountTotalIncome() {
        return countTotalIncome;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public String getRiskControlSystem() {
        return riskControlSystem;
    }

    public String getCreditStrength() {
        return creditStrength;
    }

    public String getDepositoryBank() {
        return depositoryBank;
    }

    public String getNewbieGuide() {
        return newbieGuide;
    }

    public String getRegistrationAgreement() {
        return registrationAgreement;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getDailySign() {
        return dailySign;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public PlatformnNews1Bean getPlatformnNews1() {
        return platformnNews1;
    }

    public PlatformnNews2Bean getPlatformnNews2() {
        return platformnNews2;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class PlatformnNews1Bean extends NewsDTO.PlatformnNewsBean {
    }

    public static class PlatformnNews2Bean extends NewsDTO.PlatformnNewsBean {
    }

    public static class BannersBean {
        private String url;
        private String ppt_url;

        public String getUrl() {
            return url;
        }

        public String getPpt_url() {
            return ppt_url;
        }
    }
}
