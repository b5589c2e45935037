/*
 * Shows the user-notice screen under a custom action-bar header whose left button gets a
 * BJNoticeCloseListener. onCreate sets the layout, then calls initViews, loadData and
 * bindListeners in that order.
 */
package com.draneza.registrationthree.twoterm.beijing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;

/**
 * <p>北京签约-用户须知</p>
 */
public class BJNoticeActivity extends BaseActivity {

    private static final String TAG = BJNoticeActivity.class.getSimpleName();

    /**
     * The activity itself, used as the Context when the header is inflated.
     */
    private Context context = this;

    private ActionBar actionBar;

    private View headView;

    private Button leftButton;

    private TextView titleView;

    private TextView noticeView;

    @Override
    public void initViews() {
        noticeView = (TextView) findViewById(R.id.tv_notice);
    }

    @Override
    public void loadData() {
        // The header is inflated here and not in initViews, so bindListeners needs loadData to
        // have run first, or leftButton is still null.
        headView = View.inflate(context, R.layout.view_head_default, null); // 标题
        leftButton = (Button) headView.findViewById(R.id.btn_left);
        titleView = (TextView) headView.findViewById(R.id.tv_title);

        actionBar = getSupportActionBar();
        actionBar.setCustomView(headView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        // Passing only DISPLAY_SHOW_CUSTOM replaces every other display flag, so only the custom
        // header is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleView.setText("用户须知");

    }

    @Override
    public void bindListeners() {
        leftButton.setOnClickListener(new BJNoticeCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bj_notice);

        initViews();

        loadData();

        bindListeners();
    }

}
