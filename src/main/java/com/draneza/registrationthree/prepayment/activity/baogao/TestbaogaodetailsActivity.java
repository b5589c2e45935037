/*
 * Shows the result items of one lab report from a detail query, and adds or deletes that report in
 * a local report table of favorites. loadData sets fromCollectReport from the Intent's "from"
 * extra before requestDetail, and that flag then picks where the request, the button label and the
 * delete key take their values from. onSuccess lists reportList through ResultAdapter and labels
 * the favorite button, checking the table with isCollected only when the screen was not opened
 * from favorites. addToFavorites and isCollected read appServices.currentReport and
 * currentPatient, which Testbaogao sets before starting this screen.
 */
package com.draneza.registrationthree.prepayment.activity.baogao;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.prepayment.adapter.ResultAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//检验项目大分类点击后的详细项目页
public class TestbaogaodetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private List<Map<String, Object>> reports;
	private ListView reportListView;
	private View headerView;
	private Button backButton;
	private TextView titleView;
	private ActionBar actionBar;
	private ResultAdapter adapter;
	
	private Context context = this;
	// 收藏按钮
	Button favoriteButton;
	// 是否已收藏
	boolean collected = false;
	// 是否从收藏页跳转
	boolean fromCollectReport = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, which Android enforces by
		// throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity3_baogao_details);
		initViews();
		loadData();
		bindListeners();
	}

	private void showReports(List<Map<String, Object>> list) {
		// Each call builds a new adapter, so a repeat response replaces the rows.
		adapter = new ResultAdapter(this, list);
		reportListView.setAdapter(adapter);
	}

	private void requestDetail() {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("txnId", "1GH5002"));
		
		// From favorites, every value comes from Intent extras, and a missing extra is sent as
		// null; otherwise they come from appServices.currentReport and hospitalInfo.
		if (fromCollectReport) {
			Intent intent = getIntent();
			paramList.add(new BasicNameValuePair("sampleNo", intent.getStringExtra("sampleNo")));
			paramList.add(new BasicNameValuePair("csp", intent.getStringExtra("csp")));
			paramList.add(new BasicNameValuePair("agentCode", intent.getStringExtra("agentCode")));
			paramList.add(new BasicNameValuePair("txnCode", intent.getStringExtra("txnCode")));
		} else {
			paramList.add(new BasicNameValuePair("sampleNo", (String) appServices.currentReport.get("sampleNo")));
			paramList.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
			paramList.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
			paramList.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));
		}

		// This is the only request sent here, so onSuccess handles every successful reply as a
		// detail response without checking the URL.
		sendRequestWithCallback(paramList, this, this, "/checkReportDetail_fh.do",  1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Integer type, String url, String responseBody) {
		super.onSuccess(type, url, responseBody);
		// Same handling as in Testbaogao: -2 and -1 show alerts, -3 is ignored, and only 0 parses
		// the body.
		if (-2 == type) {
			// 网络错误
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		}  else if (-1 == type) { 
			//数据异常
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == type) {
		} else if (0 == type) {
			//成功
			if (!TextUtils.isEmpty(responseBody)) {
				// Parsing or cast failures are caught below and only logged, leaving the button
				// text and the list unchanged.
				try {
					Map<String, Object> map = JsonParser.parse(responseBody);
					Map<String, Object> head = (Map<String, Object>) map.get("head");
					
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");						
					boolean isError = appServices.handleResponse(stat, result, context);
					if(isError) {
						return;
					}
					Map<String, Object> body = (Map<String, Object>) map.get("body");
					// reportList holds the rows ResultAdapter shows, each read for itemName,
					// result, unit and reference.
					reports = (List<Map<String, Object>>) body.get("reportList");
					
					// From favorites, the button is labeled for removal without querying the
					// table; otherwise isCollected sets both the label and the collected field.
					if (fromCollectReport) {
						favoriteButton.setText("取消收藏");
					} else {
						collected = isCollected();
						if (collected) {
							favoriteButton.setText("取消收藏");
						} else {
							favoriteButton.setText("收藏");
						}
					}
									
					// The list is shown after the button label, so an exception above stops both.
					showReports(reports);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void initViews() {
		headerView = View.inflate(context, R.layout.view_head_default, null);

		// These lookups use the activity's own layout, not headerView, so the back button, title
		// and right button come from activity3_baogao_details.
		backButton = (Button) findViewById(R.id.btn_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		favoriteButton = (Button) findViewById(R.id.btn_right);
		// The right button serves as the favorite toggle and is made visible here.
		favoriteButton.setVisibility(View.VISIBLE);
		reportListView = (ListView) findViewById(R.id.lv_baogao_details);
	}

	@Override
	public void loadData() {
		titleView.setText("检验结果");

		// Only the exact text CollectReportActivity counts; a missing or different extra means the
		// values come from appServices.
		fromCollectReport = "CollectReportActivity".equals(getIntent().getStringExtra("from"));

		requestDetail();
	}

	@Override
	public void bindListeners() {
		reportListView.setOnItemClickListener(this);
		backButton.setOnClickListener(new DetailsBackListener(this));
		favoriteButton.setOnClickListener(new DetailsFavoriteListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	// 取消收藏
	public boolean removeFromFavorites() {
		// These reads run before the favorites check, so appServices.currentReport, currentPatient
		// and hospitalInfo must be non-null even then.
		String sampleNo = (String) appServices.currentReport.get("sampleNo");
		String idenNo = (String) appServices.currentPatient.get("idenNo");
		String agentCode = (String) appServices.hospitalInfo.get("agentCode");
		// From favorites, the Intent extras replace the three values read above, and a missing
		// extra becomes null.
		if (fromCollectReport) {
			Intent intent = getIntent();
			sampleNo = intent.getStringExtra("sampleNo");
			idenNo = intent.getStringExtra("idenNo");
			agentCode = intent.getStringExtra("agentCode");
		}
		DbSingleton conn = DbSingleton.getInstance(this);
		// A row is deleted only when all four of idenNo, userId, sampleNo and agentCode match; for
		// example, the same sampleNo saved under another agentCode is kept.
		String where = "idenNo = ? and userId=? and sampleNo = ? and agentCode=?";
		String[] args = new String[] {idenNo, appServices.getUserId(), sampleNo, agentCode };
		String sql = "delete from report where " + where;
		try {
			conn.executeStatement2(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		} finally {
			// The connection is closed in finally whether or not the delete threw.
			conn.close();
		}
		return true;
	}

	// 收藏
	public boolean addToFavorites() {
		String sampleNo = (String) appServices.currentReport.get("sampleNo");
		String patientId = (String) appServices.currentPatient.get("patientId");
		String idenNo = (String) appServices.currentPatient.get("idenNo");
		
		String diagnosis = (String) appServices.currentReport.get("diagnosis");
		String name = (String) appServices.currentReport.get("name");
		String checkDate = (String) appServices.currentReport.get("checkDate");
		String levelName = (String) appServices.currentReport.get("levelName");
		String agentCode = (String) appServices.hospitalInfo.get("agentCode");
		String txnCode = (String) appServices.hospitalInfo.get("txnCode");
		String csp = (String) appServices.hospitalInfo.get("csp");
		
		// A null or empty patientId is stored as the literal text patientId.
		if (patientId == null || "".equals(patientId)) {
			patientId = "patientId";
		}
		DbSingleton db = DbSingleton.getInstance(this);
		// The eleven placeholders bind to objs in order, so the column list and the array must
		// change together.
		String sql = "insert into report (userId,patientId,diagnosis,name,checkDate,levelName,sampleNo,agentCode,csp,txnCode,idenNo) values (?,?,?,?,?,?,?,?,?,?,?)";
		String [] objs = new String[] { appServices.getUserId(), patientId, diagnosis, name,
				checkDate, levelName, sampleNo, agentCode, csp, txnCode, idenNo};
		try {	
			Long ret = db.executeInsert(sql, objs);
			// A returned row id of 0 is treated as failure and shows a toast, while an exception
			// returns false without one.
			if (ret == 0) {
				Toast.makeText(this, "插入失败", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}

	public boolean isCollected() {
		String idenNo = (String) appServices.currentPatient.get("idenNo");
		String sampleNo = (String) appServices.currentReport.get("sampleNo");
		String userId = appServices.getUserId();
		DbSingleton conn = DbSingleton.getInstance(this);
		// The lookup matches userId, sampleNo and idenNo but not agentCode, so a saved row for the
		// same sample under any agentCode counts.
		String whereClause = " userId=? and sampleNo=? and idenNo=?";
		String [] args = new String[] { userId, sampleNo, idenNo };
		try {
			Cursor cursor = conn.query("report", new String[] { "userId",
				"sampleNo", "idenNo" }, whereClause, args, null, null, "_id");
			// Any matching row means collected; the cursor is moved, but no column is read.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();				
			} else{
				cursor.close();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The connection is closed in finally on every path out of the try.
			conn.close();
		}
		return true;
	}

}
