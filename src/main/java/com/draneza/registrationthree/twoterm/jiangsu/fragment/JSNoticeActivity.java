/*
 * Shows the user notice screen: the layout fragment_js_notice supplies the body, and this code
 * only installs the shared custom header with its title and wires the header's left button to a
 * NoticeCloseListener built with this activity. onCreate runs initViews, loadData and
 * bindListeners in that order, since the header view must be inflated before loadData places it in
 * the action bar and before its button gets a listener.
 */
package com.draneza.registrationthree.twoterm.jiangsu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * 用户须知
 *
 */
public class JSNoticeActivity extends BaseActivity {

    private static final String TAG = JSNoticeActivity.class.getSimpleName();

    private ActionBar actionBar;
    private View headView;
    private Button leftButton;
    private TextView titleView;

    private TextView noticeView;

    private Context context = this;

    @Override
    public void initViews() {
        headView = View.inflate(context, R.layout.view_head_default, null);
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // 设置标题头
        actionBar = getSupportActionBar();
        // The header fills the action bar, and setting DISPLAY_SHOW_CUSTOM alone clears the other
        // display options so only the custom view shows.
        actionBar.setCustomView(headView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("用户须知");

    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(new NoticeCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_js_notice);

        initViews();
        loadData();
        bindListeners();
    }
}
