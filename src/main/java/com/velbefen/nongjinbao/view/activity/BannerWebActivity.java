package com.velbefen.nongjinbao.view.activity;

public class BannerWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "活动详情";
    }
}
