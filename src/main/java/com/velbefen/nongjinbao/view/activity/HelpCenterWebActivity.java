package com.velbefen.nongjinbao.view.activity;

public class HelpCenterWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "帮助中心";
    }
}
