package com.velbefen.nongjinbao.view.activity;

public class IntegralRuleActivity extends BaseWebActivity {
    @Override
    protected String getPageTitle() {
        return "积分规则";
    }
}
