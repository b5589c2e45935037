/*
 * Lists the current user's reservation records and lets each one be cancelled, either inline
 * through the adapter's onCancel callback or by opening JSCancelDtailActivity. Both paths work on
 * the same shared appServices record list that the adapter displays, so every removal is followed
 * by notifyDataSetChanged and an empty-list check. loadData reads the date extras and requests the
 * records. onSuccess routes replies by service path. onActivityResult refreshes the list when the
 * detail screen reports a removal.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.CancelItemListener;
import com.draneza.registrationthree.twoterm.jiangsu.adapter.CancelRegisteredAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 取消预约挂号操作界面
 * <p>展示当前用户所有的预约挂号记录
 * <p>点击单条记录后启动取消预约挂号详情界面{@link JSCancelDtailActivity}
 * <p>该界面依据详情界面返回的结果码更新视图
 */
public class JSCancelListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CancelItemListener {
	
	private static final String logTag = JSCancelListActivity.class.getSimpleName();
	
	/**上下文*/
	private Context context = this;
	/**获取详情请求码*/
	public static final int requestCode = 500;
	
	/**取消预约挂号列表*/
	private ListView listView;
	private LinearLayout contentLayout;
	/**没有任何操作记录时的提示*/
	private TextView emptyView;
	
	/**标题*/
	private View headView;
	/**起始时间*/
	private String start;
	/**结束时间*/
	private String end;
	/**左侧按钮*/
	private Button leftButton;
	/**标题*/
	private TextView titleView;
	/**标题栏*/
	private ActionBar actionBar;
	/**取消预约挂号适配器*/
	private CancelRegisteredAdapter adapter;
	
	/**当前选中项*/
	private int position;
	
    @SuppressLint("InflateParams")
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}
	
	@Override
	public void initViews() {
		this.listView = (ListView) this.findViewById(R.id.lv_record);
		this.emptyView = (TextView) this.findViewById(R.id.tv_no_data);
		this.initHeadView();
	}
	
	@Override
	public void loadData() {
		this.actionBar = this.getSupportActionBar();
    	this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
    	this.actionBar.setDisplayOptions(16);
        this.titleView.setText("操作信息");
        
        this.start = getIntent().getStringExtra("startDate");
        this.end = getIntent().getStringExtra("endDate");
		this.requestPreviewRecords();
	}
	
	@Override
	public void bindListeners() {
		this.listView.setOnItemClickListener(this);
		
		this.leftButton.setOnClickListener(new CancelListCloseListener(this));
	}
	
	/**请求获取预约挂号记录*/
    private void requestPreviewRecords() {
    	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010201"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, ?>) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
		params.add(new BasicNameValuePair("customerId", appServices.customerId));
        // The card number comes from the bank card list entry selected by bankCardIndex.
        params.add(new BasicNameValuePair("cardNo", (String) ((Map<String, ?>) appServices.getBankCards().get(appServices.bankCardIndex)).get("bankCardNo")));
        String service = "/getPreviewRecords.do";
		// The reply is routed in onSuccess by the service "/getPreviewRecords.do".
		this.sendRequestWithCallback(params, this, this.context, service, 1);
	}

    /**请求取消预约挂号*/
    final void requestCancel(int position) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010203"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, ?>) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
		// The reserveCode is read from the shared record list at the given row, so the row must
		// still exist when the request is built.
		params.add(new BasicNameValuePair("reserveCode", (String) ((Map<String, ?>) appServices.getRecords().get(position)).get("reserveCode")));
        params.add(new BasicNameValuePair("cardNo", (String) ((Map<String, ?>) appServices.getBankCards().get(appServices.bankCardIndex)).get("bankCardNo")));
		String service = "/canclePreviewRecord.do";
		this.sendRequestWithCallback(params, this, this.context, service, 1);
	}
    
	/**显示预约挂号操作记录*/
	private void showRecords(Map<String, ?> map) {
		// A missing "list" entry throws here. onSuccess catches that and shows the empty view.
		List<Map<String, Object>> myList = (List<Map<String, Object>>) map.get("list");
		// An empty list shows the empty view but leaves the shared record list as it was.
		if (myList.size() == 0) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		} else {
			// The contents are replaced in place rather than swapped for a new list, so the
			// adapter keeps the same list reference. The adapter is created only on the first
			// load; later loads just notify it.
			appServices.getRecords().clear();
			appServices.getRecords().addAll(myList);
			if (this.adapter == null) {
				this.adapter = new CancelRegisteredAdapter(this.context, appServices.getRecords());
				this.listView.setAdapter(this.adapter);
			} else {
				this.adapter.notifyDataSetChanged();
			}
			if (appServices.getRecords().size() == 0) {
				this.emptyView.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
			}
		}
	}
	
	private void onCancelSuccess() {
    	Toast.makeText(context, "取消预约成功！", Toast.LENGTH_SHORT).show();
    	// The row is removed by the position stored in onCancel. For example, cancelling row 2 of
    	// 3 leaves 2 rows, and the adapter is then told to redraw.
    	appServices.getRecords().remove(this.position);
		this.adapter.notifyDataSetChanged();
		// Removing the last row switches the screen to the empty view.
		if (appServices.getRecords().size() == 0) {
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		}
    }
    
    @Override
    public void onSuccess(Integer statusCode, String service, String response) {
    	super.onSuccess(statusCode, service, response);
    	if (-2 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_net_timeout));
    	} else if (-1 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_data));
    	} else if (-3 == statusCode) {
    		
    	} else if (statusCode == 0) {
    		if (TextUtils.isEmpty(response)) {
    			return;
    		}
    		try {
    			Map<String, Object> map = JsonParser.parse(response);
    			Map<String, ?> head = (Map<String, ?>) map.get("head");
    			String stat = (String) head.get("stat");
    			String result = (String) head.get("result");
    			// This screen uses handleRefreshResponse, whereas the detail screen uses
    			// handleResponse. A true return stops processing.
    			if (appServices.handleRefreshResponse(stat, result, this.context)) {
    				return;
    			}
    			Map<String, ?> myBody = (Map<String, ?>) map.get("body");
    			if ("/getPreviewRecords.do".equals(service)) {
    				// For the records request, stat "01" is shown as having no records instead of
    				// reading the body.
    				if ("01".equals(stat)) {
    					this.emptyView.setVisibility(View.VISIBLE);
    					this.listView.setVisibility(View.GONE);
    				} else {
    					showRecords(myBody);
    				}
    			}
    			if ("/canclePreviewRecord.do".equals(service)) {
    				onCancelSuccess();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			this.emptyView.setVisibility(View.VISIBLE);
				this.listView.setVisibility(View.GONE);
    		}
    	}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// recordIndex must be set before the launch because the detail screen reads the tapped
    	// record through it.
    	appServices.recordIndex = position;
    	Intent intent = new Intent(this.context, JSCancelDtailActivity.class);
    	this.startActivityForResult(intent, requestCode);
	}
    
    @Override
    public void onCancel(int position) {
    	// This is called from the adapter for a row's cancel action. The position is stored for
    	// onCancelSuccess and also passed to the delete listener.
    	this.position = position;
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
		dialog.setMessage("请确认是否取消预约挂号？");
		dialog.setPositiveButton("点错了", new CancelListDismissListener(this));
		dialog.setNegativeButton("确认", new CancelListDeleteListener(this, position)).show();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode == JSCancelListActivity.requestCode) {
    		// Only a result equal to 500, which the detail screen sets after removing the record,
    		// refreshes the adapter. The empty check runs for any result from that request.
    		if (resultCode == JSCancelListActivity.requestCode) {
    			this.adapter.notifyDataSetChanged();
    		}
    		if (appServices.getRecords().size() == 0) {
    			this.emptyView.setVisibility(View.VISIBLE);
    			this.listView.setVisibility(View.GONE);
    		}
    	}
    	super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cancel_list);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
}
