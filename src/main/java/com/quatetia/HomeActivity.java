/*
 * Shows a square grid of ten label tabs that the user can toggle, then passes the selected labels
 * to DebugMainActivity, and lets the user type a custom label that replaces the least important
 * slot. Setup runs from initView through setTabWrap: rows are sized from the screen width, each
 * tab is sized and given a click toggle, then ten distinct labels are drawn at random and the
 * newest saved records take over the first slots. The parallel arrays tabNames, tabSelectedSign
 * and tabImportant are all indexed by slot 0 to 9 and hold the state that the click handlers read
 * and change.
 */
package com.quatetia;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelio.meichat.R;
import com.brilelio.meichat.app.MiChatApplication;
import com.brilelio.meichat.common.base.MichatBaseActivity;
import com.brilelio.meichat.utils.DimenUtil;
import com.brilelio.meichat.utils.StatusBarUtil;
import com.brilelio.meichat.utils.ToastUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeActivity extends MichatBaseActivity {
    /**
     * Height of each row of tabWrap as a fraction of the screen width; the four values sum to 1.0,
     * so on a 1080 px screen the rows get 302, 270, 302 and 205 px and about fill the square.
     */
    private static final double[] tabRowHighRadio = {0.28, 0.25, 0.28, 0.19};

    /**
     * Background drawables are indexed by slot, not by label, so slot 0 always uses the first
     * entry whatever label it shows; unselectedTab is the matching set.
     */
    private static final int[] selectedTab = {R.drawable.s5,R.drawable.s2,R.drawable.s3,R.drawable.s1,R.drawable.s7,
            R.drawable.s6,R.drawable.s4,R.drawable.s8,R.drawable.s9,R.drawable.s10};
    private static final int[] unselectedTab = {R.drawable.u5,R.drawable.u2,R.drawable.u3,R.drawable.u1,R.drawable.u7,
            R.drawable.u6,R.drawable.u4,R.drawable.u8,R.drawable.u9,R.drawable.u10};

    /**
     * Being static, this array is shared by every instance of the activity for the life of the
     * process, but setTabAttr and initTab reset each slot on every setup.
     */
    private static final boolean[] tabSelectedSign = new boolean[10];

    /**
     * Pool of 18 labels from which initTab draws the ten shown.
     */
    public static final String[] TABS = {"可爱","开心","疯神榜","复古","内涵","乐天派","古灵精怪","幽默","气质","高冷","活泼","个性","真诚","单纯","热心","内向","外向","有才华"};

    @BindView(R.id.tabWrap) public ViewGroup tabWrap;
    @BindView(R.id.customDefineWrap) public View customDefineWrap;
    @BindView(R.id.tabInput) public EditText tabInput;

    private List<View> tabViewList;
    private List<DebugTabAttrBean> tabAttrBeanList;
    private String TAG = getClass().getSimpleName();
    private String[] tabNames = new String[10];
    private int customTabInsertPos = -1;
    /**
     * Weight per slot that addTab uses to choose which slot to overwrite: 0 when unselected, 1
     * after a plain select, 2 for a slot just filled by addTab.
     */
    private int[] tabImportant = new int[10];

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        MiChatApplication.isLoginHomeActivity = true;

        setImmersive();
        setTabWrap();
    }

    /**
     * Order matters: row heights must be set before setTabAttr reads them, the attribute list must
     * exist before setTabAttr indexes it, and setTabAttr fills tabViewList, which the select and
     * unselect calls in initTab need.
     */
    private void setTabWrap() {
        int size = DimenUtil.getScreenWidth(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabWrap.getLayoutParams();
        lp.width = size;
        lp.height = size;
        tabWrap.setLayoutParams(lp);
        setTabRowHeight(size);
        initTabAttrList();
        setTabAttr();
        initTab();
    }

    private void initTab() {
        int[] a = randomNoRepeat(0,TABS.length,tabNames.length);
        int i = 0;
        for(int pos : a){
            tabNames[i] = TABS[pos];
            setTabUnSelected(i);
            i++;
        }
        // Up to ten saved records, newest first, because orderBy with false sorts by id
        // descending.
        List<DebugRecordBean> beans = new Select().from(DebugRecordBean.class).offset(0).limit(10).orderBy(DebugRecordBean_Table.id,false).queryList();
        for (i = 0; i < 10; i++) {
            if(i<beans.size()) {
                DebugRecordBean bean = beans.get(i);
                // If record i's label already sits in a later slot j, slot j takes slot i's
                // current label so no label shows twice; e.g. if tabNames[4] matches record 0,
                // slot 4 gets slot 0's old label and slot 0 gets the record's label.
                for (int j = i + 1; j < 10; j++) {
                    if (tabNames[j].equals(bean.tabName)) {
                        tabNames[j] = tabNames[i];
                        setTabUnSelected(j);
                    }
                }
                tabNames[i] = bean.tabName;
                setTabSelected(i);
            }
        }
    }

    /**
     * Returns n distinct ints in [min, max) by drawing each one and redrawing it while it equals
     * an earlier one; n must be at most max - min.
     */
    private int[] randomNoRepeat(int min,int max,int n){
        Random random = new Random();
        int[] a = new int[n];
        int gap = max - min;
        for (int i=0;i<a.length;i++){
            a[i] = random.nextInt(gap) + min;
            // on a duplicate, draw the same slot again
            for(int j=0;j<i;j++){
                if (a[i] == a[j]){
                    // Decrementing i lets the outer loop's i++ return to the same index.
                    i--;
                    break;
                }
            }
        }
        return a;
    }

    /**
     * Sets each row's height to its share of size; tabWrap must have at most four children, one
     * per ratio, each with LinearLayout params.
     */
    private void setTabRowHeight(int size) {
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            View view = tabWrap.getChildAt(i);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp1.height = (int) (size * tabRowHighRadio[i]);
            view.setLayoutParams(lp1);
        }
    }

    /**
     * Ten entries, one per slot in order: heightRadio is the tab's side and topMargin its top
     * margin, both as fractions of the tab's row height.
     */
    private void initTabAttrList() {
        tabAttrBeanList = new ArrayList<>();
        DebugTabAttrBean debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.7);
        debugTabAttrBean.setTopMargin(0);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.65);
        debugTabAttrBean.setTopMargin(0.35);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.65);
        debugTabAttrBean.setTopMargin(0.2);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.65);
        debugTabAttrBean.setTopMargin(0.05);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.7);
        debugTabAttrBean.setTopMargin(0.3);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.65);
        debugTabAttrBean.setTopMargin(0.1);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.9);
        debugTabAttrBean.setTopMargin(0.05);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.8);
        debugTabAttrBean.setTopMargin(0.1);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.8);
        debugTabAttrBean.setTopMargin(0.2);
        tabAttrBeanList.add(debugTabAttrBean);
        debugTabAttrBean = new DebugTabAttrBean();
        debugTabAttrBean.setHeightRadio(0.9);
        debugTabAttrBean.setTopMargin(0);
        tabAttrBeanList.add(debugTabAttrBean);
    }


    /**
     * Flattening the rows' children in row order defines slot numbers 0 to 9, so the layout must
     * hold exactly ten tabs to match the ten-entry arrays.
     */
    private void setTabAttr() {
        tabViewList = new ArrayList<>();
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tabWrap.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View tab = (View) row.getChildAt(j);
                tabViewList.add(tab);
            }
        }
        for (int i = 0; i < tabViewList.size(); i++) {
            TextView tab = (TextView) tabViewList.get(i);
            ViewGroup parent = (ViewGroup) tab.getParent();
            ViewGroup.LayoutParams lp = parent.getLayoutParams();
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) tab.getLayoutParams();
            DebugTabAttrBean debugTabAttrBean = tabAttrBeanList.get(i);
            // On a 1080 px screen row 0 is 302 px tall, so slot 0 with ratio 0.7 becomes a 211 by
            // 211 px square.
            lp2.width = (int) (lp.height * debugTabAttrBean.getHeightRadio());
            lp2.height = (int) (lp.height * debugTabAttrBean.getHeightRadio());
            // A zero ratio keeps the margin from the layout file instead of forcing it to 0.
            if (debugTabAttrBean.getTopMargin() != 0) {
                lp2.topMargin = (int) (lp.height * debugTabAttrBean.getTopMargin());
            }
            tab.setLayoutParams(lp2);
            tabImportant[i] = 0;
            setTabUnSelected(i);
            tab.setText(tabNames[i]);
            // The listener needs an effectively final copy of the loop index.
            int finalI = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectedSign[finalI]) {
                        setTabUnSelected(finalI);
                    } else {
                        setTabSelected(finalI);
                    }
                }
            });
        }
    }

    /**
     * Wrapping the weight modulo 3 keeps it in 0 to 2.
     */
    private void setTabSelected(int pos) {
        TextView tab = (TextView) tabViewList.get(pos);
        tab.setBackgroundResource(selectedTab[pos]);
        tab.setText(tabNames[pos]);
        tabSelectedSign[pos] = true;
        tabImportant[pos] += 1;
        tabImportant[pos] %= 3;
    }

    /**
     * Zeroing the weight makes this slot the first one addTab will overwrite.
     */
    private void setTabUnSelected(int pos) {
        TextView tab = (TextView) tabViewList.get(pos);
        tab.setBackgroundResource(unselectedTab[pos]);
        tab.setText(tabNames[pos]);
        tabSelectedSign[pos] = false;
        tabImportant[pos] = 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    /**
     * Selected labels go out in slot order; with none selected only a centered toast is shown.
     */
    @OnClick(R.id.add)
    public void add() {
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < tabSelectedSign.length; i++) {
            if (tabSelectedSign[i])
                temp.add(tabNames[i]);
        }
        String[] a = new String[temp.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = temp.get(i);
        }
        if (a.length <= 0) {
            ToastUtil.showShortToastCenter("请选择至少一个标签");
        } else
            DebugMainActivity.newInstance(this, a);
    }


    /**
     * Empty input is ignored, and a label equal to any current slot label is refused with a toast.
     */
    @OnClick(R.id.addTab)
    public void addTab() {
        String tab = tabInput.getText().toString();
        if (tab.isEmpty()) {
            return;
        }
        for (String str : tabNames) {
            if (str.equals(tab)) {
                showShortToast("该标签已存在，请勿重复添加");
                return;
            }
        }
        // Despite its name, max holds the running minimum weight, starting above any weight; the
        // strict comparison keeps the first such slot, so with weights 1, 0, 0, 2 slot 1 is
        // chosen.
        int max = 100;
        for (int i = 0; i < tabImportant.length; i++) {
            if (max > tabImportant[i]) {
                max = tabImportant[i];
                customTabInsertPos = i;
            }
        }
        tabNames[customTabInsertPos] = tab;
        // Setting 1 here makes the increment in setTabSelected leave the weight at 2, the highest,
        // so custom labels are the last to be replaced.
        tabImportant[customTabInsertPos] = 1;
        setTabSelected(customTabInsertPos);
        customDefineWrap();
        // The saved record puts this label in slot 0 on the next setup, since initTab reads the
        // newest records first.
        DebugRecordBean bean = new DebugRecordBean();
        bean.content = "小主刚刚添加了 #" + tab + " 标签，变得更有趣了呢。";
        bean.tabName = tab;
        bean.timestamp = System.currentTimeMillis();
        bean.save();
    }

    @OnClick(R.id.customDefine)
    public void customDefine() {
        customDefineWrap.setVisibility(View.VISIBLE);
    }

    /**
     * Bound both to the panel and to the cancel button, so tapping either closes the panel and
     * discards the typed text.
     */
    @OnClick({R.id.customDefineWrap,R.id.cancel})
    public void customDefineWrap() {
        customDefineWrap.setVisibility(View.GONE);
        tabInput.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key sends the task to the background
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            // Consuming the back key stops the default handling, which would finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
