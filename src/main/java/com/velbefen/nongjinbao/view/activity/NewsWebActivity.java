package com.velbefen.nongjinbao.view.activity;

public class NewsWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "平台公告";
    }
}
