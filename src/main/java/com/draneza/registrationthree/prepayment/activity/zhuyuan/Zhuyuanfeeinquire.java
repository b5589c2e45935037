/*
 * onCreate builds a header with a back button and a filter button, then loadData filters the
 * stored item list by date once. It either binds the result to a PrescriptionAdapter or shows the
 * empty-state text. Filtering runs only in loadData, so the startDate and queryDate values in
 * appServices are read once per onCreate. The back button and filter button each get their own
 * listener, holding this activity.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.prepayment.adapter.PrescriptionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the fee items the expense query stored with appServices.setItemList whose operDate lies in
 * the range kept in appServices (startDate to queryDate). When there are no items, tv_zhanwu is
 * shown instead of the list.
 */
public class Zhuyuanfeeinquire extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 标题栏
     */

    private TextView titleText;
    private ActionBar actionBar;
    private View headerView;
    private Button backButton;
    private  ListView listView;
    private Button filterButton;
    private PrescriptionAdapter adapter;
    private TextView emptyText;
    private List<Map<String, Object>> items;
    private Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3_zhuyuan_feeinquire);
        initViews();
        loadData();
        bindListeners();
    }
    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        headerView = View.inflate(context, R.layout.view_head_default, null);
        backButton = (Button) headerView.findViewById(R.id.btn_left);
        filterButton = (Button) headerView.findViewById(R.id.btn_right);
        titleText = (TextView) headerView.findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list_zhuyuanfee);
        emptyText = (TextView) findViewById(R.id.tv_zhanwu);
    }
    @Override
    public void loadData() {

        actionBar = getSupportActionBar();
        actionBar.setCustomView(headerView, new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleText.setText("住院清单明细");
        // The shared header's right button becomes the filter control on this screen.
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setBackgroundResource(R.drawable.btn_select_shaixuan);
        filterButton.setText("筛选");
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) filterButton.getLayoutParams();
        // Layout param sizes are in pixels, so the button is 50 by 50 px with 10 px side margins;
        // the existing params object is edited in place.
        layoutParams.height=50;
        layoutParams.width=50;
        layoutParams.setMargins(10,0,10,0);
        // The filtered list is kept in items so that other members of the class can reach it.
        items = itemsInRange(appServices.getItemList());
        // An empty filtered list hides the list view and shows the empty-state text in its place.
        if (items.size() > 0) {
            showItems(items);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }
    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(new ZhuyuanfeeinquireCloseListener(this));
        filterButton.setOnClickListener(new ZhuyuanfeeinquireFilterListener(this));

    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
    /**
     * startDate and queryDate are in the filter screen's yyyyMMd form; a null queryDate (no filter
     * yet) leaves the range open at the end.
     */
    private List<Map<String, Object>> itemsInRange(List<Map<String, Object>> all) {
        // Same pattern as ZhuyuanActivity's queryDateFormat, which writes startDate.
        SimpleDateFormat rangeFormat = new SimpleDateFormat("yyyyMMd", Locale.CHINA);
        List<Map<String, Object>> inRange = new ArrayList<Map<String, Object>>();
        try {
            Date from = rangeFormat.parse(appServices.startDate);
            Date to = appServices.queryDate == null ? null : rangeFormat.parse((String) appServices.queryDate);
            for (Map<String, Object> item : all) {
                // Each operDate is read with the adapter's input pattern, which may differ from
                // the range pattern.
                Date day = PrescriptionAdapter.inputDateFormat.parse((String) item.get("operDate"));
                // Both ends are inclusive: an item on the from day is kept, and with a to bound
                // only items after that day are dropped.
                if (!day.before(from) && (to == null || !day.after(to))) {
                    inRange.add(item);
                }
            }
        } catch (ParseException e) {
            // Any unparseable bound or operDate discards the partial result and returns the whole
            // list unfiltered.
            e.printStackTrace();
            return all;
        }
        return inRange;
    }
    /**
     * Builds a fresh adapter on every call, replacing any adapter the list had.
     */
    private void showItems(List<Map<String, Object>> items) {
        adapter = new PrescriptionAdapter(this, items);
        listView.setAdapter(adapter);
    }
}
