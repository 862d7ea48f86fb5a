package com.velbefen.nongjinbao.view.activity;

public class HotExchangeZoneActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "热兑专区";
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("hot_url");
    }
}
