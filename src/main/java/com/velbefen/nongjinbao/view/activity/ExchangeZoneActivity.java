package com.velbefen.nongjinbao.view.activity;

public class ExchangeZoneActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "兑换专区";
    }
}
