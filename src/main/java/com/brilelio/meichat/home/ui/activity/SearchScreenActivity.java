/*
 * Advanced search form that collects a user ID, an age range, a region and a marital-status
 * choice, then opens SearchResultActivity with them as Intent extras. The age and region pickers
 * build two-level lists, the first off the UI thread and the second through GlobalTask. Both show
 * their lists in a PopupView and store the pick in the age and address fields. The search and
 * reset buttons read those fields. Both stay null until something is picked, which the search
 * button uses to detect an empty form.
 */
package com.brilelio.meichat.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.brilelio.meichat.R;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.common.share.ThreadManager;
import com.brilelio.meichat.home.entity.CityBean;
import com.brilelio.meichat.personal.model.GlobalBean;
import com.brilelio.meichat.personal.model.GlobalTask;
import com.brilelio.meichat.personal.ui.widget.PopupView;
import com.brilelio.meichat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 高级搜索
 */

public class SearchScreenActivity extends MichatBaseActivity {

    @BindView(R.id.edit_user_id)
    EditText editUserId;
    @BindView(R.id.clear_edit_view)
    View clearEditView;
    @BindView(R.id.tv_select_age)
    TextView tvSelectAge;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.radio_marital_status)
    RadioGroup radioMaritalStatus;
    @BindView(R.id.radio_marital_status_item1)
    RadioButton radioMaritalStatusItem1;
    @BindView(R.id.radio_marital_status_item2)
    RadioButton radioMaritalStatusItem2;
    @BindView(R.id.radio_marital_status_item3)
    RadioButton radioMaritalStatusItem3;



    /**
     * null means no age chosen; after a pick it holds the lower and upper bound joined by a colon,
     * such as "25:30".
     */
    private String age = null;
    /**
     * null means no region chosen; otherwise the first- and second-level names separated by a
     * space.
     */
    private String address = null;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_screen;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        //延时弹出软键盘
        ThreadManager.postDelayed(() -> {
            if (editUserId != null) {
                KeyboardUtils.showSoftInput(editUserId);
            }
        }, 400);
        clearEditView.setVisibility(View.GONE);
        editUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the user ID field has text.
                if (editUserId.length() == 0) {
                    clearEditView.setVisibility(View.GONE);
                } else {
                    clearEditView.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @OnClick({R.id.btn_back, R.id.item_select_address, R.id.radio_marital_status, R.id.tv_reset, R.id.tv_search, R.id.click_view, R.id.clear_edit_view, R.id.item_select_age})
    public void onViewClicked(View view) {
        // Every click on these views hides the soft keyboard first.
        KeyboardUtils.hideSoftInput(view);

        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.click_view:
                finish();
                // Passing 0 for both animations closes the screen without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.tv_search:

                int checkID = radioMaritalStatus.getCheckedRadioButtonId();
                // At least one criterion is required: a non-empty user ID, a picked age, a picked
                // region or a checked status. RadioGroup returns -1 when nothing is checked.
                if (editUserId.length() == 0 && age == null && address == null && checkID == -1) {
                    ToastUtil.showShortToastCenter("请选择搜索条件");
                    return;
                }
                String married = "";
                // Maps the checked button to the married value: item1 to "2", item2 to "1", item3
                // to "3"; with nothing checked it stays empty.
                if (checkID != -1) {
                    if (checkID == radioMaritalStatusItem1.getId()) {
                        married = "2";
                    } else if (checkID == radioMaritalStatusItem2.getId()) {
                        married = "1";

                    } else if (checkID == radioMaritalStatusItem3.getId()) {
                        married = "3";

                    }
                }
                Intent intent = new Intent(this, SearchResultActivity.class);
                // Only userid, age, address and married are put. The result screen turns any
                // missing or null extra, including an unpicked age or address, into an empty
                // string.
                intent.putExtra("userid", editUserId.getText().toString());
                intent.putExtra("age", age);
                intent.putExtra("address", address);
                intent.putExtra("married", married);
                startActivity(intent);
                break;
            case R.id.clear_edit_view:
                editUserId.setText("");
                break;
            case R.id.item_select_age:
                //选择年龄
                selectAge();


                break;
            case R.id.item_select_address:
                //选择地区
                selectAddress();
                break;
            case R.id.tv_reset:
                // Reset returns every criterion to its unset state, with age and address back to
                // null, so the empty-form check treats them as not chosen.
                radioMaritalStatus.clearCheck();
                age = null;
                address = null;
                tvSelectAddress.setText("选择地区");
                tvSelectAge.setText("选择年龄");
                editUserId.setText("");
                break;
        }
    }

    //选择年龄
    private void selectAge() {
        // Cancelable loading dialog shown while the age lists are built; it is dismissed on the UI
        // thread just before the popup opens.
        final ProgressDialog dialog = ProgressDialog.show(SearchScreenActivity.this, null, getResources().getString(R.string.loading), true, true);
        ThreadManager.getShortPool().execute(() -> {
            List<String> ages = new ArrayList<>();
            HashMap<String, List<String>> map = new HashMap<>();
            // The first level lists 18 to 60, giving 43 keys. Each age maps to the ages from
            // itself up to 60, so the upper bound can never be below the lower one; "58岁" maps to
            // 58, 59 and 60. The loop's local age shadows the field only inside the loop.
            for (int i = 18; i <= 60; i++) {
                String age = i + "岁";
                ages.add(age);
                List<String> strings = new ArrayList<>();
                for (int j = i; j <= 60; j++) {
                    strings.add(j + "岁");
                }
                map.put(age, strings);
            }
            // The popup is shown on the UI thread, so the lists built on the short pool are handed
            // over here.
            ThreadManager.runOnUiThread(() -> {
                dialog.dismiss();

                PopupView popupView = new PopupView();
                popupView.showWindow(SearchScreenActivity.this, ages, map, (firstTitle, secondTitle) -> {
                    String formatAge;
                    // Equal bounds show a single age; otherwise a range is shown. For example,
                    // picking 25岁 and 30岁 displays "25岁 - 30岁".
                    if (firstTitle.equals(secondTitle)) {
                        formatAge = firstTitle;
                    } else {
                        formatAge = firstTitle + " - " + secondTitle;
                    }

                    tvSelectAge.setText(formatAge);
                    // This assigns the field, not the loop variable. The suffix is stripped, so
                    // 25岁 to 30岁 becomes "25:30", and equal bounds still give both, such as
                    // "18:18".
                    age = (firstTitle + ":" + secondTitle).replace("岁", "");
                });

            });
        });
    }


    //选择地区
    @SuppressLint("StaticFieldLeak")
    private void selectAddress() {
        final ProgressDialog dialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading), true, true);
        GlobalTask task = new GlobalTask(this) {
            @Override
            protected void onPostExecute(GlobalBean globalBean) {
                // Each entry of getCityBean becomes a first-level item mapped to its city names.
                // After them, "海外" is appended last, mapped to every country name from getEarth.
                dialog.dismiss();
                PopupView popupView = new PopupView();
                //国外数据
                List<GlobalBean.EarthBean.CountryBean> country = globalBean.getEarth().getCountry();
                HashMap<String, List<String>> map = new HashMap<>();
                List<String> firstList = new ArrayList<>();
                for (int i = 0; i < globalBean.getCityBean().size(); i++) {
                    CityBean cityBean = globalBean.getCityBean().get(i);
                    List<String> secondList = new ArrayList<>();
                    for (int j = 0; j < cityBean.getCities().size(); j++) {
                        secondList.add(cityBean.getCities().get(j).getAreaName());
                    }
                    firstList.add(cityBean.getAreaName());
                    map.put(cityBean.getAreaName(), secondList);
                }
                List<String> countries = new ArrayList<>();
                for (int i = 0; i < country.size(); i++) {
                    countries.add(country.get(i).get_$CountryName71());
                }
                map.put("海外", countries);
                firstList.add("海外");
                popupView.showWindow(SearchScreenActivity.this, firstList, map, (firstTitle, secondTitle) -> {
                    // Stored as first and second level joined by a space; an overseas pick gives
                    // "海外 " followed by the country name. The same text becomes the label.
                    SearchScreenActivity.this.address = firstTitle + " " + secondTitle;
                    tvSelectAddress.setText(SearchScreenActivity.this.address);
                });
            }
        };
        // Starts the task; the popup is built only when onPostExecute receives the loaded
        // GlobalBean.
        task.execute();
    }


}
