/*
 * Requests one page of doctors for the stored department from /queryWatch_lx.do, with currPage as
 * the page number, and onSuccess adds each page to docs. The list footer holds a 'more' view wired
 * to DocListMoreListener, and the reply's hasNextPage flag decides whether it is shown. showDocs
 * builds the adapter once and afterwards only notifies it, so later pages must land in the same
 * list object the adapter holds. onItemClick picks the tapped doctor from docs by position.
 */
package com.draneza.registrationthree.lvxian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.lvxian.adapter.DoctorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Pages through the doctors of appServices.department. Tapping one stores it in appServices.doctor and
 * opens the plan screen.
 */
public class LXDocListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private static final String TAG = LXDocListActivity.class.getSimpleName();
	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ListView listView;
	private DoctorAdapter adapter;
	/**
	 * Grows across pages: while it is null or empty, the next page's list replaces it, and after
	 * that each page is added to its end.
	 */
	private List<Map<String, Object>> docs;
	private Map<String, Object> hospitalInfo;
	private View footerView;
	TextView moreView;
	LinearLayout loadLayout;
	private LinearLayout emptyLayout;

	/**
	 * Page number sent by requestDocs, starting at 1.
	 */
	int currPage = 1;
	
	private void showDocs(List<Map<String, Object>> docs){
		// The first call wraps docs in a new adapter; later calls rely on the adapter still
		// holding that same list, which onSuccess appends to in place.
		if(adapter == null){
			adapter = new DoctorAdapter(this, docs);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lx_doclist);
		initViews();
		loadData();
		bindListeners();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		leftButton.setOnClickListener(new DocListBackListener(this));
		moreView.setOnClickListener(new DocListMoreListener(this));
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.lv_doclsit);
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		footerView = LayoutInflater.from(this).inflate(R.layout.item3_paging_add,null);
		moreView = (TextView)footerView.findViewById(R.id.more_id);
		loadLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
		// The footer is added here, before showDocs sets an adapter, because older Android
		// versions require that order; it stays hidden until a reply calls for it.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		emptyLayout = (LinearLayout) findViewById(R.id.lay_wuxianshi);
	}

	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
        actionBar.setCustomView(headView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                        ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        
        // appServices.department is the map stored when a department was tapped; the title is set
        // only when that map is non-empty.
        if(appServices.department.size() != 0){
			titleView.setText((String)appServices.department.get("departmentName"));
			
		}
		if(appServices.hospitalInfo.size() != 0){
			hospitalInfo = appServices.hospitalInfo;
		}
		// The first page is requested right away, and the reply arrives in onSuccess.
		requestDocs();
		appServices.activities.add(this);
	}

	/**
	 * 请求医生数据
	 */
	final void requestDocs(){
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("txnId", "1GH0020"));
		// csp is read from the shared map directly, and concatenation turns a missing value into
		// the text "null".
		values.add(new BasicNameValuePair("csp", ""+ appServices.hospitalInfo.get("csp")));
		values.add(new BasicNameValuePair("hospitalId", (String)hospitalInfo.get("hospitalId")));
		values.add(new BasicNameValuePair("departmentId", "" + appServices.department.get("departmentId")));
		values.add(new BasicNameValuePair("currPage", currPage + ""));
		sendRequestWithCallback(values, this, this, "/queryWatch_lx.do", 1);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes docs, and the same map is stored in both doctor fields.
		appServices.doctor = appServices.doctorMap = docs.get(position);
		Intent intent = new Intent(this, LXDocPlanInfoActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSuccess(Integer code, String url, String response) {
		super.onSuccess(code, url, response);
		if(-2 == code){//无网络连接
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_net_timeout));
		}else if(-1 == code){//数据有问题
			DialogUtils.showAlert(this, getResources().getString(R.string.exception_data));
		}else if(-3 == code){
		}else if(0 == code){//网络请求成功
			if(!TextUtils.isEmpty(response)){
				try {
					Map<String, Object> result = JsonParser.parse(response);
					// stat stays empty when the reply has no head, so nothing below runs, because
					// only "00" is processed; when handleResponse returns true the method returns
					// and leaves the reply to it.
					String stat = "";
					if(result.containsKey("head")){
						Map<String, Object> head = (Map<String, Object>) result.get("head");
						stat = (String) head.get("stat");
						String result_con = (String) head.get("result");
						if(appServices.handleResponse(stat, result_con, this))
							return;
					}
					if("00".equals(stat)){//获取数据成功
						if(result.containsKey("body")){
							Map<String , Object> body = ((Map<String , Object>)result.get("body"));
							List<Map<String, Object>> more = (List<Map<String, Object>>) body.get("docList");
								// New items are appended in order: with 10 doctors loaded and 10
								// more received, the new ones take indexes 10 to 19.
								if(docs == null || docs.size() == 0){
									docs = more;
								}else{
									int size = docs.size();
									for(int i=0; i<more.size(); i++){
										docs.add(size+i , more.get(i));
									}
								}
							// hasNextPage "0" shows the footer with its 'more' view and hides the
							// loading layout; any other value hides the whole footer.
							if(body.get("hasNextPage").equals("0")){
								footerView.setVisibility(View.VISIBLE);
								moreView.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);
							}else{
								footerView.setVisibility(View.GONE);
							}
							// An empty result shows the empty panel in place of the list.
							if(docs.size() <= 0){
								emptyLayout.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}else{
								emptyLayout.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
							showDocs(docs);
						}	
					}
				} catch (Exception e) {
					 e.printStackTrace();
				}
			}
		}
	}
	
}
