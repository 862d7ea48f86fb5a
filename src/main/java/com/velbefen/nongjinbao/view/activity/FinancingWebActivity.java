package com.velbefen.nongjinbao.view.activity;

public class FinancingWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "资讯详情";
    }
}
