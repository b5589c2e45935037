/*
 * Shows the details of one reservation record chosen on the list screen and lets the user cancel
 * it. onCreate runs initViews, loadData and bindListeners in that order. loadData picks the record
 * from the shared appServices record list by recordIndex and asks the server for its details.
 * onSuccess routes each reply by its service path. A detail reply fills the detail field and the
 * views. A cancel reply removes the record from the shared list, sets the result code the list
 * screen checks, and closes the screen.
 */
package com.draneza.registrationthree.twoterm.jiangsu.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 取消预约挂号详情界面
 * <p>请求服务器获取当前选中预约记录的详细信息，并可取消该预约
 * <p>取消成功后从全局记录中移除该记录，设置结果码并关闭界面
 */
public class JSCancelDtailActivity extends BaseActivity implements View.OnClickListener {
	
	private static final String logTag = JSCancelDtailActivity.class.getSimpleName();
	
	/**上下文*/
	private Context context = this;
	
	/**验证码*/
	private TextView verifyCodeView;
	/**就诊人*/
	private TextView patientView;
	/**账户*/
	private TextView accountView;
	/**日期*/
	private TextView dateView;
	/**时间*/
	private TextView timeView;
	/**医院*/
	private TextView hospitalView;
	/**科室*/
	private TextView departmentView;
	/**医生*/
	private TextView doctorView;
	/**类型*/
	private TextView typeView;
	/**号别*/
	private TextView numberView;
	/**取消挂号按钮*/
	private Button confirmButton;
	
	/**标题*/
	private View headView;
	
	/**左侧按钮*/
	private Button leftButton;
	
	/**标题*/
	private TextView titleView;
	/**标题栏*/
	private ActionBar actionBar;
	/**当前取消预约记录*/
	private Map<String, Object> record;
	/**取消预约详细记录*/
	private Map<String, Object> detail;
	
    /**
     * Inflated with a null root because the action bar hosts this view later. It must run before
     * loadData, which installs headView, and before bindListeners, which uses leftButton.
     */
    @SuppressLint("InflateParams")
	private void initHeadView() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}
	
	@Override
	public void initViews() {
		// These lookups only work after setContentView in onCreate, because findViewById searches
		// the content layout set there.
		this.verifyCodeView = (TextView) this.findViewById(R.id.tv_verification_code);
		this.patientView = (TextView) this.findViewById(R.id.tv_patient);
		this.accountView = (TextView) this.findViewById(R.id.tv_account);
		this.dateView = (TextView) this.findViewById(R.id.tv_date);
		this.timeView = (TextView) this.findViewById(R.id.tv_time);
		this.hospitalView = (TextView) this.findViewById(R.id.tv_hosptial);
		this.departmentView = (TextView) this.findViewById(R.id.tv_department);
		this.doctorView = (TextView) this.findViewById(R.id.tv_doctor);
		this.typeView = (TextView) this.findViewById(R.id.tv_type);
		this.numberView = (TextView) this.findViewById(R.id.tv_no);
		this.confirmButton = (Button) this.findViewById(R.id.btn);
		
		this.initHeadView();
	}
	
	@Override
	public void loadData() {
		this.actionBar = this.getSupportActionBar();
    	// The two -1 values are MATCH_PARENT, so the custom head view fills the action bar width
    	// and height.
    	this.actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
    	this.actionBar.setDisplayOptions(16);
        this.titleView.setText(R.string.operator_detail);
        this.patientView.setText(appServices.custName);
		// recordIndex is set by the list screen just before it starts this one. It must still
		// index a live entry in the shared record list.
		this.record = (Map<String, Object>) appServices.getRecords().get(appServices.recordIndex);
		
		// 请求获取取消预约详细信息
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("txnId", "1PRE010202"));
        params.add(new BasicNameValuePair("userId", appServices.getUserId()));
        params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
        params.add(new BasicNameValuePair("csp", appServices.getCsp()));
        params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, ?>) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
        // The record must carry a reserveCode. The hospital is taken from the hospital list by
        // hospitalIndex.
        params.add(new BasicNameValuePair("reserveCode", (String) this.record.get("reserveCode")));
        String service = "/getRecordDetail.do";
		// The reply arrives in onSuccess with the service "/getRecordDetail.do", which is how it
		// is told apart from the cancel reply.
		this.sendRequestWithCallback(params, this, this.context, service, 1);
	}
	
	@Override
	public void bindListeners() {
		this.confirmButton.setOnClickListener(this);
		
		this.leftButton.setOnClickListener(new CancelDetailCloseListener(this));
	}
	
    @Override
    public void onClick(View v) {
		// v is not inspected because only confirmButton is registered. The dismiss action sits on
		// the positive button and the "确认" action on the negative one.
		AlertDialog.Builder confirm = new AlertDialog.Builder(this.context);
		confirm.setMessage("请确认是否取消预约挂号？");
		confirm.setPositiveButton("点错了", new CancelDetailDismissListener(this));
		confirm.setNegativeButton("确认", new CancelDetailConfirmListener(this)).show();
	}
    
    /**显示取消预约记录*/
    private void showDetail(Map<String, ?> detail) {
	    // Every value is cast to String. A non-String value throws here, and because this runs
	    // inside onSuccess's try block the exception is only printed and the views stay partly
	    // filled.
	    this.verifyCodeView.setText((String) detail.get("verifyCode"));
	    this.accountView.setText(CardNumberMasker.mask((String) detail.get("patientAccount")));
	    // Date and time are joined with a single space into dateView.
	    this.dateView.setText(((String) detail.get("scheduleDate")) + " " + (String) detail.get("scheduleTime"));
	    this.hospitalView.setText((String) detail.get("hospitalName"));
	    this.departmentView.setText((String) detail.get("departmentName"));
		// A missing or empty doctorName is shown as "暂无".
		this.doctorView.setText(TextUtils.isEmpty((String) detail.get("doctorName")) ? "暂无" : (String) detail.get("doctorName"));
		// Only the exact string "1" shows 专科号; any other value, including null, shows 专家号.
		this.typeView.setText("1".equals((String) detail.get("type")) ? "专科号" : "专家号");
		this.numberView.setText((String) detail.get("scheduleId"));
	}
    
    /**请求取消预约挂号*/
    final void requestCancel() {
		// The reserveCode comes from detail, so the detail reply must already have been stored.
		// Until then detail is null.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010203"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("hospitalId", (String) ((Map<String, ?>) appServices.getHospitalList().get(appServices.hospitalIndex)).get("hospitalId")));
		params.add(new BasicNameValuePair("csp", appServices.getCsp()));
		params.add(new BasicNameValuePair("reserveCode", (String) this.detail.get("reserveCode")));
        // The card number comes from the bank card list entry selected by bankCardIndex.
        params.add(new BasicNameValuePair("cardNo", (String) ((Map<String, ?>) appServices.getBankCards().get(appServices.bankCardIndex)).get("bankCardNo")));
        String service = "/canclePreviewRecord.do";
		this.sendRequestWithCallback(params, this, this.context, service, 1);
	}
    
    private void onCancelSuccess() {
    	Toast.makeText(context, "取消预约成功！", Toast.LENGTH_SHORT).show();
    	// The record is removed from the shared list by recordIndex, so the list screen's adapter
    	// no longer sees it when this screen returns.
    	appServices.getRecords().remove(appServices.recordIndex);
		// 删除成功返回值
		this.setResult(JSCancelListActivity.requestCode);
		this.finish();
    }
    
    @Override
    public void onSuccess(Integer statusCode, String service, String response){
    	// The base class handling runs first, before any status-specific handling here.
    	super.onSuccess(statusCode, service, response);
    	if (-2 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_net_timeout));
    	} else if (-1 == statusCode) {
    		DialogUtils.showAlert(this.context, this.getResources().getString(R.string.exception_data));
    	} else if (-3 == statusCode) {
    		
    	} else if (statusCode == 0) {
    		// A success status with an empty body is silently ignored.
    		if (TextUtils.isEmpty(response)) {
    			return;
    		}
    		try {
    			Map<String, Object> map = JsonParser.parse(response);
    			Map<String, ?> head = (Map<String, ?>) map.get("head");
    			String stat = (String) head.get("stat");
    			String result = (String) head.get("result");
    			// A true return means the head status was already dealt with, so the body is not
    			// read.
    			if (appServices.handleResponse(stat, result, this.context)) {
    				return;
    			}
    			Map<String, ?> myBody = (Map<String, ?>) map.get("body");
    			// detail is replaced by the body of any successful reply, including the cancel
    			// reply.
    			this.detail = (Map<String, Object>) myBody;
    			// The service path decides which branch runs. The two checks are independent.
    			if ("/getRecordDetail.do".equals(service)) {
    				showDetail(this.detail);
    			}
    			if ("/canclePreviewRecord.do".equals(service)) {
    				onCancelSuccess();
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content layout must be set before initViews looks up views, and the views must exist
		// before loadData writes text into them.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_js_cancel_detail);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
}
