/*
 * Collects and submits bank card details, with bank, province, city and district chosen from
 * server-fed pickers. At startup the bank list (code 6) and provinces (code 7) are requested.
 * Picking a province requests its cities (code 8), and picking a city requests its districts (code
 * 9). The handler fills the string lists the pickers show and the maps that turn a shown label
 * back into the value to send. provinceId and cityId carry each choice to the next request, and
 * bindCardCheck uses the maps to reject labels with no entry before bankCardSave (code 10) is
 * sent.
 */
package com.velbefen.nongjinbao.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.velbefen.nongjinbao.R;
import com.velbefen.nongjinbao.base.BaseActivity;
import com.velbefen.nongjinbao.conpoment.utils.BankcardCheckUtils;
import com.velbefen.nongjinbao.conpoment.utils.IToast;
import com.velbefen.nongjinbao.conpoment.utils.PhoneFormatCheckUtils;
import com.velbefen.nongjinbao.entity.AreaDTO;
import com.velbefen.nongjinbao.entity.BankCardSaveDTO;
import com.velbefen.nongjinbao.entity.BankListDTO;
import com.velbefen.nongjinbao.entity.CityDTO;
import com.velbefen.nongjinbao.entity.ProvinceDTO;
import com.velbefen.nongjinbao.request.Api;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindCardActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_righttext)
    TextView mTvRighttext;
    @BindView(R.id.rl_actionbar)
    RelativeLayout mRlActionbar;
    @BindView(R.id.ll_bindcard)
    LinearLayout mLlBindcard;
    @BindView(R.id.tv_choose_bank)
    TextView mTvChooseBank;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_province)
    TextView mTvProvince;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.et_bank_number)
    EditText mEtBankNumber;
    @BindView(R.id.et_branch)
    EditText mEtBranch;
    @BindView(R.id.et_bank_phone)
    EditText mEtBankPhone;
    @BindView(R.id.et_bank_name)
    EditText mEtBankName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.ll_choose_area)
    LinearLayout mLlChooseArea;
    @BindView(R.id.btn_bind_card)
    Button mBtnBindCard;
    private Api mApi;
    private Activity mActivity;
    private OptionsPickerView bankOptions;
    private OptionsPickerView provinceOptions;
    private OptionsPickerView cityOptions;
    private OptionsPickerView areaOptions;

    /**
     * Picker items in the order the server returned them, filled by the handler and read by the
     * pickers' select listeners by index.
     */
    private List<String> bankList;
    private List<String> provinceList;
    private List<String> cityList;
    private List<String> areaList;
    /**
     * bankMap maps a bank's value to its name. The other three maps turn a shown place name into
     * its id.
     */
    private Map<String, String> bankMap;
    private Map<String, String> provinceMap;
    private Map<String, String> cityMap;
    private Map<String, String> countryMap;
    private Map areaMap;

    /**
     * Set by the province picker and read by getCity. While it still holds the initial empty
     * string, the city picker is refused.
     */
    private String provinceId = "";
    /**
     * Set by the city picker and read by getArea. While it still holds the initial empty string,
     * the district picker is refused.
     */
    private String cityId = "";
    private String countryId = "";
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == -1) {
                return;
            }
            switch (msg.what) {
                // The bank list is appended to; the picker shows each bank's value, and bankMap
                // keeps the value-to-name pairing used on submit.
                case 6:
                    try {
                        BankListDTO bankListDTO = mGson.fromJson(msg.obj.toString(), BankListDTO.class);
                        // An empty or missing bank list leaves the picker empty and shows the server
                        // message instead.
                        if (bankListDTO.getBanklists() != null && bankListDTO.getBanklists().size() > 0) {
                            for (BankListDTO.BanklistsBean bankBean : bankListDTO.getBanklists()) {
                                bankMap.put(bankBean.getValue(), bankBean.getName());
                                bankList.add(bankBean.getValue());
                            }
                        } else {
                            IToast.show(bankListDTO.getMsg());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case 7:
                    // The list is cleared before refilling so a repeated response replaces it; map
                    // entries with the same name are overwritten.
                    provinceList.clear();
                    try {
                        ProvinceDTO provinceDTO = mGson.fromJson(msg.obj.toString(), ProvinceDTO.class);
                        for (ProvinceDTO.ProvinceBean province : provinceDTO.getProvince()) {
                            provinceMap.put(province.getName(), province.getId());
                            provinceList.add(province.getName());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case 8:
                    // Cleared so that after choosing another province only the new province's
                    // cities are listed.
                    cityList.clear();
                    try {
                        CityDTO cityDTO = mGson.fromJson(msg.obj.toString(), CityDTO.class);
                        for (CityDTO.CityBean city : cityDTO.getCity()) {
                            cityMap.put(city.getName(), city.getId());
                            cityList.add(city.getName());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case 9:
                    // Cleared so that after choosing another city only that city's districts are
                    // listed. Their ids go into countryMap.
                    areaList.clear();
                    try {
                        AreaDTO areaDTO = mGson.fromJson(msg.obj.toString(), AreaDTO.class);
                        for (AreaDTO.AreaBean area : areaDTO.getArea()) {
                            countryMap.put(area.getName(), area.getId());
                            areaList.add(area.getName());
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
                case 10:
                    try {
                        // The server's message is always shown; only status "1" closes the screen.
                        BankCardSaveDTO bankCardSaveDTO = mGson.fromJson(msg.obj.toString(), BankCardSaveDTO.class);
                        IToast.show(bankCardSaveDTO.getMsg());
                        if (bankCardSaveDTO.getStatus().equals("1")) {
                            finish();
                        }
                        break;
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initViews() {
        mActivity = this;
        mApi = new Api(handler, this);
        ImmersionBar.with(this).titleBar(R.id.rl_actionbar).statusBarDarkFont(true).init();
        mTvTitle.setText("绑定银行卡");
        // Lists and maps are created before any request is sent, so the handler always has
        // containers to fill.
        bankList = new ArrayList<>();
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        bankMap = new HashMap<>(16);
        provinceMap = new HashMap<>(16);
        cityMap = new HashMap<>(16);
        countryMap = new HashMap<>(16);
        // Only banks and provinces load up front; cities and districts wait for a parent choice.
        getBankList();
        getProvince();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. Each picked label must
     * map to a non-empty value: after a new province is chosen, cityMap is cleared and the city
     * label is set to "市", which has no entry, so the check fails at the city step. The card
     * number and phone must also pass BankcardCheckUtils and PhoneFormatCheckUtils.
     */
    private boolean bindCardCheck() {
        boolean checkBindCard = true;
        if (TextUtils.isEmpty(bankMap.get(mTvChooseBank.getText().toString()))) {
            IToast.show("请选择银行!");
            checkBindCard = false;
        } else if (TextUtils.isEmpty(provinceMap.get(mTvProvince.getText().toString()))) {
            IToast.show("请选择省市区!");
            checkBindCard = false;
        } else if (TextUtils.isEmpty(cityMap.get(mTvCity.getText().toString()))) {
            IToast.show("请选择省市区!");
            checkBindCard = false;
        } else if (TextUtils.isEmpty(countryMap.get(mTvCountry.getText().toString()))) {
            IToast.show("请选择省市区!");
            checkBindCard = false;
        } else if (mEtBankNumber.getText().toString().isEmpty()) {
            IToast.show("银行卡号不能为空!");
            checkBindCard = false;
        } else if (!BankcardCheckUtils.checkBankCard(mEtBankNumber.getText().toString())) {
            IToast.show("请输入正确的银行卡号!");
            checkBindCard = false;
        } else if (mEtBranch.getText().toString().isEmpty()) {
            IToast.show("请输入银行支行!");
            checkBindCard = false;
        } else if (mEtBankPhone.getText().toString().isEmpty()) {
            IToast.show("请输入银行预留手机号!");
            checkBindCard = false;
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(mEtBankPhone.getText().toString())) {
            IToast.show("请输入正确的手机号!");
            checkBindCard = false;
        } else if (mEtBankName.getText().toString().isEmpty()) {
            IToast.show("请输入开户名!");
            checkBindCard = false;
        } else if (mEtPassword.getText().toString().isEmpty()) {
            IToast.show("交易密码不能为空!");
            checkBindCard = false;
        }
        return checkBindCard;
    }

    private void getBankList() {
        // The user id is the one stored under "userid" in SPUtils at sign-in.
        mApi.toBankCard(6, String.valueOf(SPUtils.getInstance().getString("userid")));
    }

    private void getProvince() {
        mApi.provinceList(7);
    }

    private void getCity() {
        // provinceId has just been set by the province picker's select listener.
        mApi.cityList(8, provinceId);
    }

    private void getArea() {
        mApi.areaList(9, cityId);
    }


    private void showBankPV() {
        // A new picker is built on every open over the current bankList, so it shows whatever the
        // handler has filled so far.
        bankOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list (not loaded yet) has nothing to pick.
                if (bankList.isEmpty()) {
                    return;
                }
                String selected = bankList.get(options1);
                mTvChooseBank.setText(selected);
            }
        }).build();
        bankOptions.setPicker(bankList);
        bankOptions.show();
    }

    private void showProvincePV() {
        provinceOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list (not loaded yet) has nothing to pick.
                if (provinceList.isEmpty()) {
                    return;
                }
                String selected = provinceList.get(options1);
                String text = mTvProvince.getText().toString();
                // Picking a different province resets the city and district labels to their
                // placeholders and drops the old cities. That makes bindCardCheck reject them until
                // they are picked again.
                if (!selected.equals(text)) {
                    mTvCity.setText("市");
                    mTvCountry.setText("区");
                    cityList.clear();
                    cityMap.clear();
                }
                mTvProvince.setText(selected);
                // The id comes from provinceMap. Cities are requested on every pick, even when the
                // same province is chosen again.
                provinceId = provinceMap.get(selected);
                getCity();
            }
        }).build();
        provinceOptions.setPicker(provinceList);
        provinceOptions.show();
    }

    private void showCityPV() {
        cityOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list (not loaded yet) has nothing to pick.
                if (cityList.isEmpty()) {
                    return;
                }
                String selected = cityList.get(options1);
                String text = mTvCity.getText().toString();
                // Picking a different city resets only the district label and drops the old
                // districts. The province stays.
                if (!selected.equals(text)) {
                    mTvCountry.setText("区");
                    areaList.clear();
                    countryMap.clear();
                }
                mTvCity.setText(selected);
                // The id comes from cityMap. Districts are requested on every pick, even when the
                // same city is chosen again.
                cityId = cityMap.get(selected);
                getArea();
            }
        }).build();
        cityOptions.setPicker(cityList);
        cityOptions.show();
    }

    private void showAreaPV() {
        areaOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list (not loaded yet) has nothing to pick.
                if (areaList.isEmpty()) {
                    return;
                }
                String selected = areaList.get(options1);
                // The district label is what bindCardCheck and the submit look up in countryMap.
                mTvCountry.setText(selected);
            }
        }).build();
        areaOptions.setPicker(areaList);
        areaOptions.show();
    }

    @OnClick({R.id.iv_back, R.id.ll_bindcard, R.id.tv_country, R.id.tv_province, R.id.tv_city, R.id.btn_bind_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_bindcard:
                hideSoftInput();
                showBankPV();
                break;
            case R.id.tv_country:
                hideSoftInput();
                // The district picker opens only after a city has set cityId.
                if (cityId == "") {
                    IToast.show("请先选择市");
                } else {
                    showAreaPV();
                }
                break;
            case R.id.tv_province:
                hideSoftInput();
                showProvincePV();
                break;
            case R.id.tv_city:
                hideSoftInput();
                // The city picker opens only after a province has set provinceId.
                if (provinceId == "") {
                    IToast.show("请先选择省");
                } else {
                    showCityPV();
                }
                break;
            case R.id.btn_bind_card:
                if (bindCardCheck()) {
                    // Sends the user id, trade password, the bank name looked up from the chosen
                    // value, then the province, city and district ids, followed by branch, card
                    // number, reserved phone and account name. Code 10 is the handler's save case.
                    mApi.bankCardSave(10, String.valueOf(SPUtils.getInstance().getString("userid")), mEtPassword.getText().toString(),
                            bankMap.get(mTvChooseBank.getText().toString()),
                            provinceMap.get(mTvProvince.getText().toString()),
                            cityMap.get(mTvCity.getText().toString()),
                            countryMap.get(mTvCountry.getText().toString()),
                            mEtBranch.getText().toString(),
                            mEtBankNumber.getText().toString(),
                            mEtBankPhone.getText().toString(),
                            mEtBankName.getText().toString());
                }
                break;
        }
    }

    /**
     * Closes the soft keyboard so it does not cover the picker about to open.
     */
    public void hideSoftInput() {
        KeyboardUtils.hideSoftInput(this);
    }
}
