package com.velbefen.nongjinbao.view.activity;

public class IndexNoticeWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }
}
