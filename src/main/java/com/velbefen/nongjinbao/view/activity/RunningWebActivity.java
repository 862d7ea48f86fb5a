package com.velbefen.nongjinbao.view.activity;

public class RunningWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "运营报告";
    }
}
