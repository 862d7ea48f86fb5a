package com.velbefen.nongjinbao.view.activity;

public class InvestDetailWebActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "1".equals(getIntent().getStringExtra("status")) ? "项目详情" : "风险提示";
    }
}
