package com.velbefen.nongjinbao.view.activity;

public class RedRuleActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "使用规则";
    }
}
