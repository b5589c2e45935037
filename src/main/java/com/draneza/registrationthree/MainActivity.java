/*
 * Drives the app's home screen: it obtains a device location, matches it against a server city
 * tree to pick a city code, loads that city's hospital list from a database cache or the server,
 * and shows the button panel that fits the selected hospital. Setup in onCreate runs initViews,
 * loadData, bindListeners and initGallery in that order, since the later steps use the widgets
 * found first. Server replies come back through onSuccess and are dispatched by request path. City
 * code, hospital info and login tokens shared through appServices decide both what is requested
 * and which panel appears.
 */
package com.draneza.registrationthree;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.draneza.common.BaseActivity;
import com.draneza.common.database.DbSingleton;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.LocationUtil;
import com.draneza.common.utils.LoginUtil;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.activity.SelectProvinceActivity;
import com.draneza.registrationthree.activity.UserActivity;
import com.draneza.registrationthree.adapter.BannerGalleryAdapter;
import com.draneza.registrationthree.adapter.HospitalDepartmentAdapter;
import com.draneza.registrationthree.lvxian.activity.LXDepartmentsActivity;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.pay.PayActivity;
import com.draneza.registrationthree.prepayment.activity.zhuyuan.ZhuyuanActivity;
import com.draneza.registrationthree.queuing.activity.QueuingActivity;
import com.draneza.registrationthree.register.RegisterActivity;
import com.draneza.registrationthree.register.activity.QianyueActivity;
import com.draneza.registrationthree.register.activity.SCuserActivity;
import com.draneza.registrationthree.register.activity.SZauserActivity;
import com.draneza.registrationthree.register.activity.YNuserActivity;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJMedicalRsultActivity;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJNoticeActivity;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJRSCActivity;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJSelectMedicareActivity;
import com.draneza.registrationthree.twoterm.beijing.fragment.BJUnsigningActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterActivity;
import com.draneza.registrationthree.twoterm.hebei.payfee.HbpayActivity;
import com.draneza.registrationthree.twoterm.hebei.zhuyuanfee.HbZhuyuanActivity;
import com.draneza.registrationthree.twoterm.hunan.activity.HNRegisteredRecordActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNDealRecordListActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNMedicalAccountActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNMedicalAuthActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNNoticeActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNRegisteredEnterActivity;
import com.draneza.registrationthree.twoterm.hunan.fragment.HNSelectDateActivity;
import com.draneza.registrationthree.twoterm.jiangsu.fragment.JSCancelRegisteredActivity;
import com.draneza.registrationthree.twoterm.jiangsu.fragment.JSDepartmentsActivity;
import com.draneza.registrationthree.twoterm.jiangsu.fragment.JSNoticeActivity;
import com.draneza.registrationthree.twoterm.jiangsu.fragment.JSRegisteredRecordActivity;
import com.draneza.registrationthree.twoterm.tianjin.fragment.TJAccountInfoActivity;
import com.draneza.registrationthree.twoterm.tianjin.fragment.TJDepartmentsActivity;
import com.draneza.registrationthree.twoterm.tianjin.fragment.TJNoticeActivity;
import com.draneza.registrationthree.twoterm.tianjin.fragment.TJSelfSigningActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjInformationActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjJieyueActivity;
import com.draneza.registrationthree.twoterm.xinjiang.activity.XjRegisterActivity;
import com.draneza.registrationthree.util.GuideGallery;
import com.draneza.registrationthree.util.KeywordRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {
    /**
     * Set by the first back press in exitApp, which also schedules a ResetFlagTask 2000 ms later;
     * a back press while it is still true ends the app. Being static, it belongs to the class
     * rather than to one activity instance, so its value survives a recreated MainActivity in the
     * same process.
     */
    static Boolean exitPending        = false;
    public static boolean loaded      = false;
    /**
     * Index of the gallery dot currently drawn as selected; it starts at 0 because initGallery
     * gives child 0 the current-dot image, and setCurrentPoint changes it only after both dot
     * views are found.
     */
    private int currentPoint          = 0;
    /**
     * Created and started in loadData and interrupted in onDestroy; it stays null if the activity
     * is destroyed before loadData runs, which is why onDestroy checks it for null.
     */
    private Thread pollThread         = null;
    /**
     * Cleared in onDestroy before the timer is cancelled and the poll thread interrupted.
     */
    public boolean running            = true;
    boolean searchFocused             = false;
    /**
     * Set to false at the end of every updateFunctionViews call.
     */
    boolean firstRun                  = true;
    /**
     * Scheduled on timer by loadData; it stops running when onDestroy cancels the timer.
     */
    public PositionTimerTask locationTask = null;

    /**
     * Region panels switched by updateFunctionViews, together with the panels declared further
     * down; each branch there shows at most one panel and hides the rest.
     */
    private View yunnanFunctionView;
    private View xinjiangFunctionView;
    private View hebeiFunctionView;
    private Button shenzhenRegisterButton;
    private Button shenzhenUserButton;
    private Button yunnanRegisterButton;
    private Button yunnanUserButton;
    private Button yunnanQyButton;
    private Button xjRegisterButton;
    private Button xjJieyueButton;
    private Button xjInformationButton;
    private Button xjUserButton;
    private Button hbRegisterButton;
    private Button hbPayfeeButton;
    private Button hbZyfyButton;
    private Button hbUserButton;
    
    /**
     * Main search box; searchHospital sends its text, and an empty box hides hospitalListView
     * instead of sending a request.
     */
    EditText      searchEditText;
	EditText      searchEditText2;
	/**
	 * hospitalListView shows name-search results from showHospitalList; cacheListView carries
	 * cacheFooterView with the history clear and cancel buttons, and showHospitalList hides the
	 * history views whenever it shows results.
	 */
	ListView      hospitalListView;
	ListView      cacheListView;
	/**
	 * Both layouts, along with the two lists, are hidden on every back key press in onKeyDown.
	 */
	RelativeLayout  cacheLayout;
	RelativeLayout  searchLayout;
    private Button finalButton;
    private LinearLayout hospitalLayout;
    private LinearLayout selectCityLayout;
    private Button cancelButton;
    private Button userButton;
    private Button queuingButton;
    private Button payButton;
    private Button registerButton;
    private Button prepaymentButton;
    private ImageView dzImageView;
    private Button lxRegisterButton;
    private Button lxUserButton;
    private TextView hospitalTextView;
    private TextView cityTextView;
    ImageButton      clearImageButton;
	ImageButton      finishImageButton;
	
	private Button hnRegisteredButton;
	private Button hnRegisteredRecordButton;
	private View hnFunctionView;
	private Button hnDealRecordButton;
	private Button hnMedicalAccountButton;
	private Button hnNoticeButton;
	private Button bjSelectRegisteredButton;
	private Button bjRscButton;
	private Button bjMedicalResultButton;
	private Button bjNoticeButton;
	private Button bjSigningButton;
	private Button bjUnsigningButton;
	private Button jsRegisteredRecordButton;
	private Button jsCancelRegisteredButton;
	private Button jsNoticeButton;
	private Button jsDepartmentButton;
	private Button tjAccountInfoButton;
	private Button tjSelfSignedButton;
	private Button tjNoticeButton;
	private Button tjDepartmentsButton;
	private Button cancelButton1;
	private Button userButton1;
	private Button registerButton1;
	private Button payButton1;
	private Button cqRegisterButton;
	private Button cqUserButton;
	private Button cacheQueryButton;
	private Button cacheCancelButton;
	private View cacheFooterView;
	private View commonFunctionView;
	private View shenzhenFunctionView;
	private View guangdongFunctionView;
	private View lvFunctionView;
	private View bjFunctionView;
	private View tjFunctionView;
    private View jsFunctionView;

    private ImageView avatarImageView;
    /**
     * This intent field is not the one used to start screens: handleClick and onSuccess each
     * declare a local Intent with the same name.
     */
    Uri avatarUri;
	Intent intent;

	@Override
	public void initViews() {
		// Looks up every widget once; it must run before loadData and bindListeners, which
		// dereference these fields and would throw a NullPointerException if they were still null.
		selectCityLayout =  (LinearLayout) findViewById(R.id.lyt_select_city);
		hospitalLayout = (LinearLayout) findViewById(R.id.lyt_hospital);
		cancelButton = (Button) findViewById(R.id.cancel);
		userButton = (Button) findViewById(R.id.usre);
		queuingButton = (Button) findViewById(R.id.queuing);
		payButton = (Button) findViewById(R.id.pay);
		registerButton = (Button) findViewById(R.id.register);
		prepaymentButton = (Button) findViewById(R.id.prepayment);
		hospitalTextView =(TextView) findViewById(R.id.hospital);
		cityTextView = (TextView) findViewById(R.id.tv_select_city);
		lxRegisterButton = (Button) findViewById(R.id.btn_lx_register);
		dzImageView = (ImageView) findViewById(R.id.img_button_dz);
		searchEditText = (EditText)findViewById(R.id.edt_seach_name);
		clearImageButton = (ImageButton) findViewById(R.id.img_qingchu);
	    finishImageButton = (ImageButton) findViewById(R.id.img_finle);
	    lxUserButton = (Button) findViewById(R.id.btn_lx_usre);
	    hospitalListView = (ListView) findViewById(R.id.list_hosp);
	    cacheListView = (ListView) findViewById(R.id.list_hosp_hc);
	    avatarImageView = (ImageView) findViewById(R.id.img_myactivity);
	    // gallery and pointLayout are declared near the bottom of the class but assigned here with
	    // the other views.
	    gallery = (GuideGallery)findViewById(R.id.image_wall_gallery);
	    pointLayout = (LinearLayout)findViewById(R.id.gallery_point_linear);
	    searchEditText2 = (EditText)findViewById(R.id.edt_seach_sousuo);
	    
	    // The footer is inflated without a parent and its two buttons are found through the footer
	    // itself, because they are not part of the activity's content view. It is added before any
	    // adapter is set on cacheListView, an order older platform versions require for
	    // addFooterView.
	    cacheFooterView = LayoutInflater.from(this).inflate(R.layout.view3_huancun_qc, null);
	    cacheQueryButton  = (Button) cacheFooterView.findViewById(R.id.btn_lsqc);
	    cacheCancelButton =(Button) cacheFooterView.findViewById(R.id.btn_lsqx);
		cacheListView.addFooterView(cacheFooterView);
		
		// Each include view below is a whole panel of buttons; updateFunctionViews switches these
		// panels, while the buttons inside them are found one by one further down.
		commonFunctionView = (View) findViewById(R.id.include_view3_common_mian_function);
		
		shenzhenFunctionView = (View) findViewById(R.id.include_view3_shenzhen_function);
		guangdongFunctionView = (View) findViewById(R.id.include_view3_guangdong_function);
		lvFunctionView = (View) findViewById(R.id.include_view3_lv_mian_function);
		bjFunctionView = (View) findViewById(R.id.include_view2_bj_mian_function);
		hnFunctionView = (View) findViewById(R.id.include_view2_hn_mian_function);
		tjFunctionView = (View) findViewById(R.id.include_view2_tj_mian_function);
        jsFunctionView = (View) findViewById(R.id.include_view2_js_mian_function);
        
        yunnanFunctionView = (View) findViewById(R.id.include_view3_yunnan_function);
        xinjiangFunctionView = (View) findViewById(R.id.include_view3_xinjiang_function);
        hebeiFunctionView = (View) findViewById(R.id.include_view3_hebei_function);
		
		bjRscButton = (Button) findViewById(R.id.lay_bj_rsc);
		bjMedicalResultButton = (Button) findViewById(R.id.lay_bj_medical_result);
		bjNoticeButton = (Button) findViewById(R.id.lay_bj_notice_to_users);
		bjSigningButton = (Button) findViewById(R.id.lay_bj_signing);
		bjUnsigningButton = (Button) findViewById(R.id.lay_bj_unsigning);
		bjSelectRegisteredButton = (Button) findViewById(R.id.lay_bj_select_registered);
		
		hnRegisteredButton = (Button) findViewById(R.id.lay_hn_registered);
		hnRegisteredRecordButton = (Button) findViewById(R.id.lay_hn_registered_record);
		hnDealRecordButton = (Button) findViewById(R.id.lay_hn_deal_record);
		hnMedicalAccountButton = (Button) findViewById(R.id.lay_hn_medical_account);
		hnNoticeButton = (Button) findViewById(R.id.lay_hn_notice);
		
		jsRegisteredRecordButton = (Button) findViewById(R.id.lay_js_registered_record);
		jsCancelRegisteredButton = (Button) findViewById(R.id.lay_js_cancel_registered);
		jsNoticeButton = (Button) findViewById(R.id.lay_js_notice_to_users);
		jsDepartmentButton = (Button) findViewById(R.id.lay_js_department);
		
		tjAccountInfoButton = (Button) findViewById(R.id.lay_tj_account_info);
		tjSelfSignedButton = (Button) findViewById(R.id.lay_tj_self_signed);
		tjNoticeButton = (Button) findViewById(R.id.lay_tj_notice_to_users);
		tjDepartmentsButton = (Button) findViewById(R.id.lay_tj_departments);
	
		cancelButton1 = (Button) findViewById(R.id.cancel1);
		userButton1 =(Button) findViewById(R.id.usre1);
		registerButton1 = (Button) findViewById(R.id.register1);
		payButton1 = (Button) findViewById(R.id.pay1);
		shenzhenRegisterButton = (Button) findViewById(R.id.btn_shenzhen_registrat);
		shenzhenUserButton = (Button) findViewById(R.id.btn_shenzhen_usre);
		yunnanRegisterButton =  (Button) findViewById(R.id.btn_yunnan_registrat);
		yunnanUserButton = (Button) findViewById(R.id.btn_yunnan_usre);
		yunnanQyButton =  (Button) findViewById(R.id.btn_yunnan_qy);
		xjRegisterButton = (Button) findViewById(R.id.btn_xj_registrat);
		xjJieyueButton = (Button) findViewById(R.id.btn_xj_jy);
		xjInformationButton = (Button) findViewById(R.id.btn_xj_Information);
		xjUserButton = (Button) findViewById(R.id.btn_xj_user);
		hbRegisterButton = (Button) findViewById(R.id.btn_hb_registrat);
		hbPayfeeButton =  (Button) findViewById(R.id.btn_hb_payfee);
		hbZyfyButton =  (Button) findViewById(R.id.btn_hb_zyfy);
		hbUserButton =  (Button) findViewById(R.id.btn_hb_usr);
		
		cqRegisterButton = (Button) findViewById(R.id.btn_cq_register);
		cqUserButton = (Button) findViewById(R.id.btn_cq_usre);
		
		cacheLayout = (RelativeLayout) findViewById(R.id.lay_hclsqc);
		searchLayout = (RelativeLayout) findViewById(R.id.lay_sousuo_view);
		finalButton = (Button) findViewById(R.id.btn_final);
	}

	@Override
	public void loadData() {
		//定位
		LocationUtil.startLocation(getApplicationContext(), this);
		locationTask = new PositionTimerTask(this);
		// First run after 5000 ms, then every 5000 ms; timer is a field initialised when the
		// object is built, so it already exists here, and onDestroy cancels it.
		timer.scheduleAtFixedRate(locationTask, 5000, 5000);
		// Started once per onCreate; onDestroy interrupts it.
		pollThread = new PollThread(this);
		pollThread.start();
		
		searchEditText.setFocusable(true);
	}

	@Override
	public void bindListeners() {
		// Every widget bound to this goes through onClick, which records the view id before
		// calling handleClick, so the same id can be replayed after a login reply.
		selectCityLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		userButton.setOnClickListener(this);
		queuingButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		prepaymentButton.setOnClickListener(this);
		lxRegisterButton.setOnClickListener(this);
		lxUserButton.setOnClickListener(this);
		dzImageView.setOnClickListener(this);
		avatarImageView.setOnClickListener(this);
		// The gallery receives the activity itself rather than a click listener.
		gallery.setImageActivity(this);
		cacheQueryButton.setOnClickListener(this);
		cacheCancelButton.setOnClickListener(this);
		finalButton.setOnClickListener(this);
		
		// The two lists use separate item listeners: CityItemClickListener for name-search results
		// and HospitalItemClickListener for the cached history list.
		hospitalListView.setOnItemClickListener(new CityItemClickListener(this));
		cacheListView.setOnItemClickListener(new HospitalItemClickListener(this));
		searchEditText2.setOnTouchListener(new SearchTouchListener(this));
		// searchEditText gets four listeners (editor action, touch, focus change, text change);
		// searchEditText2 has its own touch listener and text watcher.
		searchEditText.setOnEditorActionListener(new EditorActionListener(this));
		searchEditText.setOnTouchListener(new JsonTouchListener(this));
		searchEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText2.addTextChangedListener(new CacheTextWatcher(this));
		clearImageButton.setOnClickListener(new ClearClickListener(this));
		finishImageButton.setOnClickListener(new ResetClickListener(this));
		
		bjMedicalResultButton.setOnClickListener(this);
		bjNoticeButton.setOnClickListener(this);
		bjSigningButton.setOnClickListener(this);
		bjUnsigningButton.setOnClickListener(this);
		bjRscButton.setOnClickListener(this);
		bjSelectRegisteredButton.setOnClickListener(this);
		hnRegisteredButton.setOnClickListener(this);
		hnRegisteredRecordButton.setOnClickListener(this);
		hnDealRecordButton.setOnClickListener(this);
		hnMedicalAccountButton.setOnClickListener(this);
		hnNoticeButton.setOnClickListener(this);
		jsRegisteredRecordButton.setOnClickListener(this);
		jsCancelRegisteredButton.setOnClickListener(this);
		jsNoticeButton.setOnClickListener(this);
		jsDepartmentButton.setOnClickListener(this);
		tjAccountInfoButton.setOnClickListener(this);
		tjSelfSignedButton.setOnClickListener(this);
		tjNoticeButton.setOnClickListener(this);
		tjDepartmentsButton.setOnClickListener(this);
		cancelButton1.setOnClickListener(this);
		userButton1 .setOnClickListener(this);
		payButton1.setOnClickListener(this);
		registerButton1.setOnClickListener(this);
		shenzhenRegisterButton.setOnClickListener(this);
		shenzhenUserButton.setOnClickListener(this);
		yunnanRegisterButton.setOnClickListener(this);
		yunnanUserButton.setOnClickListener(this);
		yunnanQyButton.setOnClickListener(this);
		xjRegisterButton.setOnClickListener(this);
		xjJieyueButton.setOnClickListener(this);
		xjInformationButton.setOnClickListener(this);
		xjUserButton.setOnClickListener(this);
		hbRegisterButton.setOnClickListener(this);
		hbPayfeeButton.setOnClickListener(this);
		hbZyfyButton.setOnClickListener(this);
		hbUserButton.setOnClickListener(this);
		
		cqRegisterButton.setOnClickListener(this);
		cqUserButton.setOnClickListener(this);
	}
	
	/**
	 * 获取缓存中的医院列表 JSON
	 * @return
	 */
	public String getSeekHospitalJson() {
		// Joins the hospitalJSON column of every seekhospital row, newest _id first, into one JSON
		// array string. Example: rows with _id 1 holding {"a":1} and _id 2 holding {"b":2} give
		// [{"b":2},{"a":1}]. Returns null, not an empty string, when the table has no rows or any
		// step throws.
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("seekhospital", new String[]{"citycode", "time", "hospitalJSON"}, null, new String[]{}, null, null, " _id desc");
			StringBuffer buff = new StringBuffer("[");
			// The opening bracket is only closed and returned when at least one row exists; with
			// zero rows control falls through to the null return.
			if (cursor != null && cursor.getCount() >0) {
				cursor.moveToFirst();
				String time = cursor.getString(cursor.getColumnIndex("time"));
				// A time value that is not a decimal number throws NumberFormatException here; the
				// catch below turns that into a null result.
				long checktime = Long.parseLong(time);
				long curtime = System.currentTimeMillis();
				// The delete runs only when the newest row's stored time is later than the current
				// clock; it targets the hchospital table with that time as the bound.
				if (curtime < checktime) { //时间间隔
					db.executeStatement2("DELETE  FROM hchospital  WHERE time < ?", new String[]{time});
				}
				// A comma follows every element except the last, so n rows produce n-1 separators;
				// moveToNext at the end of each pass keeps the cursor in step with i.
				for (int i=0;i<cursor.getCount();i++) {
					buff.append(cursor.getString(cursor.getColumnIndex("hospitalJSON")));
					if(i!=cursor.getCount()-1){
						buff.append(",");
					}
					cursor.moveToNext();
				}
				buff.append("]");
				return buff.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			// finally also runs on the early return inside try, so the cursor and database are
			// closed on every path.
			db.close();
		}
		return null;
	}
	/**
	 * 按名称查询医院列表
	 */
	final void searchHospital(){
		// An empty search box sends nothing and just hides the result list. Otherwise the reply
		// returns to onSuccess under /queryHosInfoDim_com.do, which fills hospitalListView through
		// showHospitalList; prefixing "" turns the Editable into its text.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if("".equals(searchEditText.getText().toString())){
			hospitalListView.setVisibility(View.GONE);
		}else{
			nameValuePairs.add(new BasicNameValuePair("txnId", "1GHCOM0011"));
			nameValuePairs.add(new BasicNameValuePair("hospitalName", ""+searchEditText.getText()));
			nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
			sendRequestWithCallback(nameValuePairs, MainActivity.this, this,"/queryHosInfoDim_com.do",0);
		}
	}
	/**
	 * 查询城市与医院列表
	 */
	final void queryCityHospitals(){
		// Requests page 1 of hospitals for the current appServices city code with an empty name
		// filter; the reply goes to the /getCityHospitals_new.do branch of onSuccess, which may
		// open the hospital picker and saves the list to the cache.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		//医院信息
		nameValuePairs.add(new BasicNameValuePair("txnId", "1PRE010002"));
		nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		nameValuePairs.add(new BasicNameValuePair("cityCode",appServices.getCityCode()));
		nameValuePairs.add(new BasicNameValuePair("hospitalName", ""));
		nameValuePairs.add(new BasicNameValuePair("currPage", "1"));
		sendRequestWithCallback(nameValuePairs, MainActivity.this, this,"/getCityHospitals_new.do",1);
	}
	/**
	 * 获取城市
	 */
	private void queryHospitalCity(){
		// Fetches the city tree; onReceiveLocation is the only caller, and matchSavedCity checks
		// the reply against the located names in onSuccess.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("txnId", "1PRE010001"));
		nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(nameValuePairs, MainActivity.this, this, "/getHospitalCity_level.do",1);
	}
	
	/**
	 * 保存医院缓存
	 */
	final boolean saveSeekHospital(){
		// Trims old rows first, then inserts only when the current city code has no row yet, so an
		// existing row is never replaced. The stored value is the text of
		// appServices.hospitalInfo, which getSeekHospitalJson later joins into a JSON array.
		// Returns true only after an insert whose result is not 0; a 0 result shows a toast and
		// returns false.
		boolean returnBool = false;
		trimSeekHospitalCache();
		if(!hasSeekHospitalCache()){
			String httpString = appServices.hospitalInfo.toString();
			DbSingleton db = DbSingleton.getInstance(this);
			String [] args = new String[]{ 
					appServices.getCityCode(),
					System.currentTimeMillis()+"",
					httpString};
			try {
						long i = db.executeInsert("insert into seekhospital (citycode,time,hospitalJSON) values (?,?,?)", args);
						if (i == 0) {
							Toast.makeText(MainActivity.this, "插入失败", Toast.LENGTH_SHORT).show();
						} else {
							returnBool = true;
						}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return returnBool;
	}
	/**
	 * 查询是否有缓存
	 * @return 有true 无false
	 */
	private boolean hasSeekHospitalCache() {
		boolean flag = false;
		String cityCode = appServices.getCityCode();
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("seekhospital", new String[]{"citycode", "time", "hospitalJSON"}, " citycode=? ", new String[]{cityCode}, null, null, "_id desc");
			if (cursor != null) {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					String s = cursor.getString(cursor.getColumnIndex("citycode"));
					if (s.equals(appServices.getCityCode())) {
						flag = true;
					}
				} else if (cursor != null && cursor.getCount() > 1) {
					Toast.makeText(MainActivity.this, "错误的选择", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return flag;
	}
	/**
	 * 缓存超过10条时删除较早的记录
	 */
	private void trimSeekHospitalCache() {
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("seekhospital", new String[]{"citycode", "time", "hospitalJSON"}, null, null, null, null, " _id desc");
			if (cursor != null && cursor.getCount() > 10) {
				cursor.moveToPosition(9);
				String str = cursor.getString(cursor.getColumnIndex("time"));
				// The parsed number is discarded; a non-numeric time throws here, so the delete
				// below is skipped.
				Long.parseLong(str);
				db.executeStatement2("DELETE  FROM hchospital  WHERE time < ?", new String[]{str});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
	}
	
	/**
	 * 获取缓存中的医院列表 JSON
	 * @return
	 */
	public String getHospitalCacheJson() {
		String cityCode = appServices.getCityCode();
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("hchospital", new String[]{"citycode", "time", "hospitalJSON"}, " citycode=? ", new String[]{cityCode}, null, null, "_id desc");
			if (cursor != null) {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					String time = cursor.getString(cursor.getColumnIndex("time"));
					long checktime = Long.parseLong(time);
					long curtime = System.currentTimeMillis() * 60 * 60 * 1000;
					if (curtime < checktime) { //时间间隔
						db.executeStatement2("DELETE  FROM hchospital  WHERE time < ?", new String[]{time});
					}
					String s = cursor.getString(cursor.getColumnIndex("hospitalJSON"));
					return s;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return "";
	}
	
	/**
	 * 查询是否有缓存
	 * @return 有true 无false
	 */
	public boolean hasHospitalCache() {
		boolean flag = false;
		String cityCode = appServices.getCityCode();
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("hchospital", new String[]{"citycode", "time", "hospitalJSON"}, " citycode=? ", new String[]{cityCode}, null, null, "_id desc");
			if (cursor != null) {
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					String s = cursor.getString(cursor.getColumnIndex("citycode"));
					if (s.equals(appServices.getCityCode())) {
						flag = true;
					}
				} else if (cursor != null && cursor.getCount() > 1) {
					Toast.makeText(MainActivity.this, "错误的选择", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
		return flag;
	}
	
	/**
	 * 城市医院缓存超过10条时删除较早的记录
	 */
	public void trimHospitalCache() {
		DbSingleton db = DbSingleton.getInstance(this);
		Cursor cursor = null;
		try {
			cursor = db.query("hchospital", new String[]{"citycode", "time", "hospitalJSON"}, null, null, null, null, " _id desc");
			if (cursor != null && cursor.getCount() > 10) {
				cursor.moveToPosition(9);
				String str = cursor.getString(cursor.getColumnIndex("time"));
				// The parse result is not used; a non-numeric time throws, and the catch skips the
				// delete.
				Long.parseLong(str);
				db.executeStatement2("DELETE  FROM hchospital  WHERE time < ?", new String[]{str});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			db.close();
		}
	}
	
	/**
	 * 保存城市医院缓存列表
	 * @return
	 */
	public boolean saveHospitalCache() {
		boolean returnBool = false;
		trimHospitalCache();
		if (!hasHospitalCache()) {
			String httpString = appServices.getCachedHospitals().toString();
			DbSingleton db = DbSingleton.getInstance(this);
			String[] args = new String[]{appServices.getCityCode(),
					System.currentTimeMillis() + "",
					httpString};
			try {
				long i = db.executeInsert("insert into hchospital (citycode,time,hospitalJSON) values (?,?,?)", args);
				if (i == 0) {
					Toast.makeText(MainActivity.this, "插入失败", Toast.LENGTH_SHORT).show();
				} else {
					returnBool = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return returnBool;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the city picker opened from lyt_select_city; its result carries the
		// name under "name" and the code under "id". A null data skips the update.
		// updateFunctionViews runs for every result, including request 50 from the hospital list,
		// so labels and panels refresh after either picker.
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && requestCode == 100){
			appServices.setCityName(data.getExtras().getString("name"));
			appServices.setCityCode(data.getExtras().getString("id"));
			appServices.locationCity = (data.getExtras().getString("name"));
			appServices.setCityCode(data.getExtras().getString("id"));
			appServices.setSelectedName(data.getExtras().getString("name"));
			appServices.setSelectedCityName(data.getExtras().getString("name"));
		}
		updateFunctionViews();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(1);
		setContentView(R.layout.activity3_main);
		// Order matters: views are looked up first, then location, timer and poll thread start,
		// then listeners are bound, then the banner is filled.
		initViews();
		loadData();
		bindListeners();
		initGallery();
	}
	
	private void initGallery(){
		BitmapFactory.decodeResource(getResources(), R.drawable.icon_home);
		
		// The banner adapter gets the activity; pointLayout below holds the page dots.
		BannerGalleryAdapter galleryAdapter = new BannerGalleryAdapter(this);
		
		gallery.setAdapter(galleryAdapter);
		// Alpha 0 makes the background fully transparent, so the red, green and blue values have
		// no visible effect.
		pointLayout.setBackgroundColor(Color.argb(0, 135, 135, 152));
		// Exactly three dot views are added, the first marked current to match currentPoint 0;
		// setCurrentPoint ignores any index without a child, so only 0 to 2 move the highlight.
		for (int i = 0; i < 3; i++) {
			ImageView point = new ImageView(this);
			if (i == 0) {
				point.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				point.setBackgroundResource(R.drawable.feature_point);
			}
			pointLayout.addView(point);
		}
		gallery.setOnItemClickListener(new EmptyItemClickListener(this));
	}
	
	//返回键：隐藏搜索相关视图并尝试退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press hides the search layout, both result lists and the history layout
		// before exitApp decides between showing the hint and exiting. The method returns false
		// for every key and never calls the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			searchLayout.setVisibility(View.GONE);
			hospitalListView.setVisibility(View.GONE);
			cacheListView.setVisibility(View.GONE);
			cacheLayout.setVisibility(View.GONE);
			exitApp();
		}
		return false;
	}
	
	/**
	 * Moves the highlight from the current dot to the given one. Example: with currentPoint 0,
	 * setCurrentPoint(2) gives child 0 the plain image, child 2 the current image and sets
	 * currentPoint to 2. If either child is missing, for example index 3 with three dots, nothing
	 * changes.
	 */
	public void setCurrentPoint(int point){
		View currentObj = pointLayout.getChildAt(currentPoint);
		View pointObj = pointLayout.getChildAt(point);
		if(null != currentObj && null != pointObj){
			ImageView iv = (ImageView) currentObj;
			ImageView piv = (ImageView) pointObj;
			iv.setBackgroundResource(R.drawable.feature_point);
			piv.setBackgroundResource(R.drawable.feature_point_cur);
			currentPoint = point;
		}
	}
	
	/**
	 * Resets both header labels to their prompt text; used when location fails, when the fix has
	 * no province, and when the city tree gives no match.
	 */
	private void showSelectCityHint(){
	
		cityTextView.setText("请选择城市");
		hospitalTextView.setText("请选择医院");
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null result and the listed location type codes are both logged as failures; only the
		// coded failures also reset the header labels.
		if (null == location) {
			Log.d("location", "【定位失败】");
		} else if (location.getLocType() == 63 || location.getLocType() == 167 
				|| location.getLocType() == 67 || location.getLocType() == 0 
				|| location.getLocType() == 68){
			Log.d("location", "【定位失败】");
			showSelectCityHint();
		}else{
			try {
				// Only a fix with a province triggers the city-level query. The province is stored
				// as the city name, because the city tree's top level lists provinces.
				if(null != location.getProvince()){
					String city = location.getProvince().trim();
					appServices.setCityName(city);
					// The chained assignment writes the same trimmed city into locationCity and
					// locatedCity; the district is stored untrimmed and only when a city was
					// found, so without a city the city and district fields keep earlier values.
					if(location.getCity() != null) {
						appServices.locationCity = appServices.locatedCity = location.getCity().trim();
						if(location.getDistrict() != null){
							appServices.locationDistrict = appServices.locatedDistrict = location.getDistrict();
						}
					}
					// Sent even when city or district is missing; matchSavedCity then decides from
					// whatever values appServices holds at that point.
					queryHospitalCity();
				}else{
					showSelectCityHint();
				}
			} catch (Exception e) {
				Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {}

	@Override
	public void onSuccess(Integer statusCode, String url, String body) {
		super.onSuccess(statusCode, url, body);
		if(-2 == statusCode)
			DialogUtils.showAlert(MainActivity.this, getResources().getString(R.string.exception_net_timeout));
		else if(-1 == statusCode)
			DialogUtils.showAlert(MainActivity.this, getResources().getString(R.string.exception_data));
		else if(-3 == statusCode){
			
		}else{
			try {
				Map<String, Object> respJson = JsonParser.parse(body);
				Map head = (Map)respJson.get("head");
				String status = (String)head.get("stat");
				String message = (String)head.get("result");
				// handleResponse is called before the path dispatch, and the branches below still
				// run after it returns.
				appServices.handleResponse(status, message, MainActivity.this);
				Map resp = (Map)respJson.get("body");
				// City tree reply: on a match the resolved city code becomes the selected city id
				// and the header shows the city name; the hospital list then comes from the cache
				// when getHospitalCacheJson returns text and from queryCityHospitals otherwise.
				if("/getHospitalCity_level.do".equals(url)){
					List<Map<String, Object>> list = (List<Map<String, Object>>)resp.get("cityList");
					if(matchSavedCity(list)){
						appServices.setSelectedCityId(appServices.getCityCode());
						cityTextView.setText(appServices.getCityDisplayName());
						if("".equals(getHospitalCacheJson())){
							queryCityHospitals();
						}else{
							hospitalList = JsonParser.parseList(getHospitalCacheJson());
							if(hospitalList.size()>0){
								if(appServices.hospitalInfo.get("hospitalName") != null && !"".equals(appServices.hospitalInfo.get("hospitalName"))){
									hospitalTextView.setText("请选择医院");
								}else{
									hospitalTextView.setText("请选择医院");
								}
								// Only a non-empty cached list replaces the hospital list held by
								// appServices.
								appServices.setHospitalList(hospitalList);
							}else{
								hospitalTextView.setText("请选择医院");
							}
						}
					} else {
						showSelectCityHint();
					}
				}else if("/getCityHospitals_new.do".equals(url)){//查询城市医院列表
					// If hospList is absent, size() throws and the catch below swallows it, so
					// updateFunctionViews is not reached for that reply.
					hospitalList = (List<Map<String, Object>>)resp.get("hospList");
					if(hospitalList.size()>0){
						// With no hospital chosen yet, the hospital picker opens with request code
						// 50, whose result later reaches onActivityResult. Otherwise the chosen
						// hospital is replaced by the server entry with the same hospitalId; the
						// loop does not stop early, so the last matching entry wins.
						if (appServices.hospitalInfo.get("hospitalId") == null) {
							Intent intent = new Intent();
							intent.setClass(MainActivity.this,ListHospitalActivity.class);
							MainActivity.this.startActivityForResult(intent, 50);
						} else {
							for (int i = 0; i < hospitalList.size(); i++) {
								if (appServices.hospitalInfo.get("hospitalId").equals(hospitalList.get(i).get("hospitalId"))) {
									appServices.hospitalInfo = hospitalList.get(i);
								}
							}
						}
						hospitalTextView.setText("请选择医院");
						appServices.setHospitalList(hospitalList);
						// The list is written to the hchospital cache only when it is non-empty,
						// so an empty reply leaves any earlier cache untouched.
						saveHospitalCache();
					}else{
						Toast.makeText(MainActivity.this, "该地区暂无医院", Toast.LENGTH_SHORT).show();
						hospitalTextView.setText("请选择医院");
					}
					// Runs for both non-empty and empty lists, so the panels follow the possibly
					// replaced hospitalInfo.
					updateFunctionViews();
				}else if ("/commUserAppInfoQuery.do".equals(url)) {
					// A successful login reply replays handleClick with the id stored by onClick,
					// so the button pressed before logging in carries on.
					if (LoginUtil.handleLoginResponse(this,appServices, body)) {
						handleClick(clickedViewId);
					}
				}else if ("/querySpecialPatient_hb.do".equals(url)) {
					// The list is read as a fastjson JSONArray; null or empty shows a toast and
					// stays on this screen, otherwise the same list is stored in appServices and
					// HbpayActivity opens.
					JSONArray list = (JSONArray) resp.get("patientList");
					if (list == null || list.isEmpty())
						Toast.makeText(this, "没有就诊人", Toast.LENGTH_SHORT).show();
					else {
						patientList = (List<Map<String, Object>>) resp.get("patientList");
						appServices.setPatientList(patientList);
						//跳转到河北缴费页面
						Intent intent = new Intent();
						intent.setClass(this, HbpayActivity.class);
						startActivity(intent);
					}
				}else if("/queryHosInfoDim_com.do".equals(url)){//查询医院列表
					// Name-search reply; the list replaces hospitalList and is shown straight
					// away.
					hospitalList = (List<Map<String, Object>>)resp.get("hospitalList");
					showHospitalList(hospitalList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * hospitalList is shared by several onSuccess branches and handleClick; each reply or cache
	 * read overwrites it.
	 */
	List<Map<String, Object>> hospitalList;
	private List<Map<String, Object>> patientList;
	List<Map<String, Object>> cacheList;

	HospitalDepartmentAdapter hospitalAdapter;
	
	/**
	 * 展示LIst列表
	 * @param list
	 */
	private void showHospitalList(List<Map<String, Object>> list){
		// A new adapter is built for each result set, and the history list and layout are hidden
		// so only the search results show.
		hospitalAdapter = new HospitalDepartmentAdapter(MainActivity.this, list);
		hospitalListView.setAdapter(hospitalAdapter);
		hospitalListView.setVisibility(View.VISIBLE);
		cacheListView.setVisibility(View.GONE);
		cacheLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Resolves the located names to a city code by walking up to three levels of the city tree and
	 * returns true once a code is set; it needs the selected name, located city and located
	 * district all non-empty. A level matches when the located text contains the entry name. Level
	 * two compares the district when the located city equals the selected name, otherwise the
	 * city; level three always compares the district. Example: selected "A", city "B", tree [{name
	 * A, hasNextLv 1, list_1 [{name B, hasNextLv 0, id x}]}] sets code x and returns true.
	 */
	private boolean matchSavedCity(List<Map<String, Object>> cityList){
		String selectedCity =  appServices.getCityName();
		String locatedCity = appServices.locationCity;
		String locatedDistrict = appServices.locationDistrict;
		boolean flag = false ;
		if(!selectedCity.equals("") && !locatedCity.equals("") && !locatedDistrict.equals("")){
			
			for (int i = 0; i < cityList.size(); i++) {
				String name = (String) cityList.get(i).get("name");
				// Set for each top-level entry visited, so afterwards it holds the id of the last
				// entry reached before the loop ended.
				appServices.setCandidateId((String) cityList.get(i).get("id"));
				if(selectedCity.contains(name)){
					if("1".equals(cityList.get(i).get("hasNextLv"))){
						
						List<Map<String, Object>> list2 = (List<Map<String, Object>>) cityList.get(i).get("list_1");
						for (int j = 0; j < list2.size(); j++) {
							String name2 = (String) list2.get(j).get("name");
							if(locatedCity.equals(selectedCity)){
								if(locatedDistrict.contains(name2)){
									if("1".equals(list2.get(j).get("hasNextLv"))){
										List<Map<String, Object>> list3 = (List<Map<String, Object>>) list2.get(j).get("list_2");
										for (int k = 0; k < list3.size(); k++) {
											String name3 = (String) list3.get(k).get("name");
											if(locatedDistrict.contains(name3)){
												appServices.setCityCode((String) list3.get(k).get("id"));
												appServices.setSelectedCityName((String) list3.get(k).get("name"));
												flag = true;
												// break leaves only the level-three loop; the
												// level-two loop keeps scanning, and a later
												// matching level-two entry can still set a different
												// code.
												break;
											}
										}
									}else{
										appServices.setCityCode((String) list2.get(j).get("id"));
										appServices.setSelectedCityName((String) list2.get(j).get("name"));
										return true;
									}
								}
							}else{
								if(locatedCity.contains(name2)){
									if("1".equals(list2.get(j).get("hasNextLv"))){
										List<Map<String, Object>> list3 = (List<Map<String, Object>>) list2.get(j).get("list_2");
										for (int k = 0; k < list3.size(); k++) {
											String name3 = (String) list3.get(k).get("name");
											if(locatedDistrict.contains(name3)){
												appServices.setCityCode((String) list3.get(k).get("id"));
												appServices.setSelectedCityName((String) list3.get(k).get("name"));
												flag = true;
												break;
											}
										}
									}else{
										appServices.setCityCode((String) list2.get(j).get("id"));
										appServices.setSelectedCityName((String) list2.get(j).get("name"));
										return true;
									}
									
								}
							}
						}
					}else{
						// A top-level entry without further levels is taken directly, and the scan
						// stops at the first such match.
						appServices.setCityCode((String) cityList.get(i).get("id"));
						appServices.setSelectedCityName((String) cityList.get(i).get("name"));
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
	
	/*******************************************广告导航栏*****************************************************/
	public GuideGallery gallery;
	/**
	 * Holds the three dot views added in initGallery, which setCurrentPoint switches between.
	 */
	private LinearLayout pointLayout;
	public List<String>cityList;
	/********************************************抽象方法******************************************************/
	@Override
	public void onClick(View view) {
		// The id is stored before dispatch so the /commUserAppInfoQuery.do reply in onSuccess can
		// repeat the same action after login.
		clickedViewId = view.getId();
		handleClick(clickedViewId);
	}

	/**
	 * Runs the action for a view id. Many cases first require both appServices.accessToken and
	 * appServices.userId to be non-empty and otherwise call LoginUtil.startAuthorize with
	 * mainHandler instead of opening anything; several also need at least one bound card and send
	 * the user to BindCardActivity when there is none. One Intent and Bundle are built per call;
	 * unlisted ids fall to default and do nothing.
	 */
	public void handleClick(int id){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.btn_final:
			// Only hides the search layout and the keyboard; nothing is queried.
			searchLayout.setVisibility(View.GONE);
			DeviceUtil.hideKeyboard(MainActivity.this, null);
			break;
		case R.id.lyt_select_city: //点击城市
			intent.setClass(MainActivity.this, SelectProvinceActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.img_myactivity://点击我
			intent.setClass(MainActivity.this, MyActivity.class);
			startActivity(intent);
			break;
		case R.id.lyt_hospital: //点击医院
			// "".equals is tested first and does not throw on null, so both a missing and an empty
			// city code show the toast.
			if("".equals(appServices.getCityCode()) || appServices.getCityCode() == null){//没有选择城市
				Toast.makeText(MainActivity.this, "请求先选择城市", Toast.LENGTH_SHORT).show();
			}else{
				// Without cached hospitals the server is queried, and its reply opens the picker
				// only when no hospital is chosen yet; with a cache the list is parsed and the
				// picker opens right away with request code 50, even when the parsed list is
				// empty.
				if ("".equals(getHospitalCacheJson())) {
					queryCityHospitals();
				}else{
					try {
						// If parsing fails the exception is printed and hospitalList keeps
						// whatever it held before.
						hospitalList = JsonParser.parseList(getHospitalCacheJson());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(hospitalList.size()>0){
						appServices.setHospitalList(hospitalList);
					}else{
						hospitalTextView.setText("请选择医院");
					}
					intent.setClass(MainActivity.this,ListHospitalActivity.class);
					MainActivity.this.startActivityForResult(intent, 50);
				}
			}
			break;
 		case R.id.queuing: //排队叫号
			// A null or empty token or user id starts authorisation and leaves the switch without
			// opening QueuingActivity; the same check guards the other login-only cases.
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, QueuingActivity.class);
			startActivity(intent);
			break;
		case R.id.pay: //我要缴费
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, PayActivity.class);
			startActivity(intent);
			break;
		case R.id.register: //预约
			intent.setClass(MainActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.prepayment: //住院预交费
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, ZhuyuanActivity.class);
			startActivity(intent);
			break;
		case R.id.usre: //我的
			intent.setClass(MainActivity.this, SCuserActivity.class);
			startActivity(intent);
			break;
		case R.id.cancel: //挂号取消
			Toast.makeText(MainActivity.this, "暂未开通敬请期待。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_lsqc://历史清除
			// Clears every seekhospital row, then hides the history views.
			DbSingleton db = DbSingleton.getInstance(MainActivity.this);
	        try {
				db.deleteAll("seekhospital");
			} catch (Exception e) {
				e.printStackTrace();
			}
	        cacheLayout.setVisibility(View.GONE);
	        cacheListView.setVisibility(View.GONE);
			break;
		case R.id.btn_lsqx://历史取消
			cacheListView.setVisibility(View.GONE);
			cacheLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_lx_register://联系挂号
			intent.setClass(MainActivity.this, LXDepartmentsActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_lx_usre://我的（联系预约）
			intent.setClass(MainActivity.this, UserActivity.class);
			startActivity(intent);
			break;
		case R.id.cancel1://地址取消
			Toast.makeText(MainActivity.this, "暂未开通敬请期待。", Toast.LENGTH_SHORT).show();
			break;	
		case R.id.pay1://地址缴费
			Toast.makeText(MainActivity.this, "暂未开通敬请期待。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.register1://地址预约
			Toast.makeText(MainActivity.this, "暂未开通敬请期待。", Toast.LENGTH_SHORT).show();
			break;
		case R.id.usre1://（地址版）我的
			intent.setClass(MainActivity.this, UserActivity.class);
			startActivity(intent);
			break;
		case R.id.lay_bj_select_registered:
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP closes any screens above an existing instance of the
					// target in the task instead of stacking another copy on top.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					intent.setClass(this, BJSelectMedicareActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_bj_rsc://日程查询
			// This case checks only for bound cards, with no login check.
			if (appServices.getBoundCards().size() == 0) {
				intent.setClass(this, BindCardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else {
				intent.setClass(this, BJRSCActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.lay_bj_medical_result://体检结果
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					intent.setClass(this, BJMedicalRsultActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_bj_notice_to_users://须知
			intent.setClass(this, BJNoticeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.lay_bj_signing://签约
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				// Both branches open BJSelectMedicareActivity; only the branch with bound cards
				// adds a "signing" entry in a Bundle under the extra key "bundle".
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BJSelectMedicareActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					bundle.putString("signing", "signing");
					intent.setClass(this, BJSelectMedicareActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_bj_unsigning://解约
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					intent.setClass(this, BJUnsigningActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_hn_registered://挂号
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				intent.setClass(this, HNSelectDateActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		case R.id.lay_hn_registered_record://挂号记录
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				// The record screen opens only when both hnContractNo and hnCardNo are non-empty;
				// otherwise the entry screen opens first.
				if (appServices.hnContractNo == null || "".equals(appServices.hnContractNo) || appServices.hnCardNo == null || "".equals(appServices.hnCardNo)) {
					intent.setClass(this, HNRegisteredEnterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					intent.setClass(this, HNRegisteredRecordActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_hn_deal_record:
			appServices.dealRecordType = 0;
			intent.setClass(this, HNDealRecordListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.lay_hn_medical_account://医保账户
			// Here a missing login opens the account screen directly with dealRecordType 0, while
			// a logged-in user lacking hnAccountNo or hnCardNo goes to the auth screen first.
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				appServices.dealRecordType = 0;
				intent.setClass(this, HNMedicalAccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else {
				if (appServices.hnAccountNo == null || "".equals(appServices.hnAccountNo) || appServices.hnCardNo == null || "".equals(appServices.hnCardNo)) {
					intent.setClass(this, HNMedicalAuthActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					intent.setClass(this, HNMedicalAccountActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_hn_notice://服务提示
			intent.setClass(this, HNNoticeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.lay_js_department:
			intent.setClass(this, JSDepartmentsActivity.class);
			startActivity(intent);
			break;
		case R.id.lay_js_registered_record:
			// Only the access token is checked here; without it the screen opens with isLogin "0"
			// inside the "bundle" extra, and with it the user needs at least one bound card.
			if (appServices.getAccessToken() == null || "".equals(appServices.getAccessToken())){
				intent.setClass(this, JSRegisteredRecordActivity.class);
				bundle.putString("isLogin", "0");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}else {
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
					startActivity(intent);
				}else {
					intent.setClass(this, JSRegisteredRecordActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_js_cancel_registered:
			if (appServices.getAccessToken() == null || "".equals(appServices.getAccessToken())){
				intent.setClass(this, JSCancelRegisteredActivity.class);
				bundle.putString("isLogin", "0");
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}else {
				// Both branches share the startActivity call after the class is chosen.
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
				}else {
					intent.setClass(this, JSCancelRegisteredActivity.class);
				}
				startActivity(intent);
			}
			break;
		case R.id.lay_js_notice_to_users:
			intent.setClass(this, JSNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.lay_tj_departments:
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				intent.setClass(this, TJDepartmentsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lay_tj_account_info:
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				intent.setClass(this, TJAccountInfoActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.lay_tj_self_signed:
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
			}else {
				if (appServices.getBoundCards().size() == 0) {
					intent.setClass(this, BindCardActivity.class);
					startActivity(intent);
				}else {
					intent.setClass(this, TJSelfSigningActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.lay_tj_notice_to_users:
			intent.setClass(this, TJNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_cq_usre://（重庆版）我的
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			break;
		case R.id.btn_shenzhen_registrat://深圳 就诊服务
			intent.setClass(MainActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_shenzhen_usre://（深圳版）我的
			intent.setClass(MainActivity.this, SZauserActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_yunnan_registrat://云南 就诊服务
			intent.setClass(MainActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_yunnan_usre ://云南 我的
			intent.setClass(MainActivity.this, YNuserActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_yunnan_qy://云南 签约
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, QianyueActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_xj_registrat://预约挂号
			intent.setClass(MainActivity.this, XjRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_xj_user://我的[预约]
			intent.setClass(MainActivity.this, UserActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_xj_Information://医疗卡信息
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, XjInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_xj_jy://解约
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, XjJieyueActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_hb_registrat: //河北 预约挂号
			intent.setClass(MainActivity.this, HbRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_hb_payfee://河北 门诊费用缴纳
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			// The patient query's reply, handled in onSuccess, is what opens HbpayActivity; this
			// case opens nothing itself.
			querySpecialPatient();
			break;
		case R.id.btn_hb_zyfy: //河北 住院费用
			if(appServices.accessToken==null || "".equals(appServices.accessToken) || appServices.userId == null || "".equals(appServices.userId)){
				LoginUtil.startAuthorize(this, appServices, mainHandler);
				break;
			}
			intent.setClass(MainActivity.this, HbZhuyuanActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_hb_usr://河北 我的
			intent.setClass(MainActivity.this, UserActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the patient query from the login data and the selected hospital's hospitalId, csp,
	 * agentCode and txnCode. Each hospital value is joined with "", so a missing key is sent as
	 * the text "null" rather than left out.
	 */
	private void querySpecialPatient() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("txnId", "1HBGH010002"));
		nameValuePairs.add(new BasicNameValuePair("userId", appServices.getUserId()));
		nameValuePairs.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		nameValuePairs.add(new BasicNameValuePair("hospitalId", appServices.hospitalInfo.get("hospitalId")+""));
		nameValuePairs.add(new BasicNameValuePair("clientKey", "204"));
		nameValuePairs.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp")+""));
		nameValuePairs.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode")+""));
		nameValuePairs.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode")+""));
		nameValuePairs.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		sendRequestWithCallback(nameValuePairs, this, this, "/querySpecialPatient_hb.do", 1);
	}
	
	
	//两秒内再按一次返回键退出程序
	private void exitApp() {
		// The first press sets the flag, shows the hint and schedules a ResetFlagTask on a new
		// Timer after 2000 ms. A press while the flag is set resets appServices, finishes the
		// activity and calls System.exit(0), which ends the whole process, not only this screen.
		if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new ResetFlagTask(this), 2000);
        } else {
            appServices.reset();
            this.finish();
            System.exit(0);
        }
	}

	protected final Context context = this;
	
	int counter = 0;
	int tickCount = 0;

	/**
	 * Field initialisers run when the activity object is built, before onCreate, so these handlers
	 * and the timer already exist when loadData and handleClick use them.
	 */
	final Handler refreshHandler = new RefreshHandler(this);
	/**
	 * onDestroy cancels this java.util.Timer, and a cancelled Timer accepts no new tasks.
	 */
	Timer timer = new Timer();
	private Handler mainHandler = new LoginHandler(this);
	
	/**
	 * Written by onClick and read again in onSuccess after a login reply.
	 */
	private int clickedViewId;

	@Override
	protected void onResume() {
		super.onResume();
		//加载头像
		if (appServices.accessToken != null && !"".equals(appServices.accessToken) && appServices.userId != null && !"".equals(appServices.userId)) {
			KeywordRepository.displayImage(this, "http://avatar.example/ucs/public/userinterface/getavatarurl?usrid="+ appServices.userId + "&uid=&size=middle", avatarImageView);
		} else {
			avatarImageView.setBackgroundResource(R.drawable.btn_w);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		running = false;
		timer.cancel();
		if (pollThread != null) {
			pollThread.interrupt();
		}
		super.onDestroy();
	}
	
	/**
	 * Updates the header labels and picks the visible button panel from the region code and the
	 * selected hospital's flag, version and csp. Missing keys become the text "null" and match no
	 * branch. Without a hospital name every panel is hidden first. Flag "0" with version "02"
	 * chooses by region code, flag "0" with version "03" shows the common panel unless csp names a
	 * regional one, and flag "1" shows the lv panel; other combinations leave panels as they were.
	 * Example: flag "0", version "03", csp "00025" ends with only yunnanFunctionView visible.
	 */
	private void updateFunctionViews(){
		String cityCode = appServices.getRegionCode();
		Map hospital = (Map)appServices.hospitalInfo;
		
		String flag = hospital.get("flag")+"";
		String vision = hospital.get("version")+"";//医院版本号
		String csp = hospital.get("csp")+"";
		if(appServices.getCityDisplayName() != null){
			cityTextView.setText(appServices.getCityDisplayName());
		}else{
			cityTextView.setText("请选择城市");
		}
		if(hospital.get("hospitalName") != null){
			hospitalTextView.setText((String)hospital.get("hospitalName"));
		}else{
			hospitalTextView.setText("请选择医院");
			commonFunctionView.setVisibility(View.GONE);
			lvFunctionView.setVisibility(View.GONE);
			bjFunctionView.setVisibility(View.GONE);
			hnFunctionView.setVisibility(View.GONE);
			tjFunctionView.setVisibility(View.GONE);
			jsFunctionView.setVisibility(View.GONE);
			yunnanFunctionView.setVisibility(View.GONE);
			guangdongFunctionView.setVisibility(View.GONE);
			shenzhenFunctionView.setVisibility(View.GONE);
			xinjiangFunctionView.setVisibility(View.GONE);
			hebeiFunctionView.setVisibility(View.GONE);
		}
		
		if(flag.equals("0")){
			if(vision.equals("02")){
				// Region codes without a branch in this chain leave every panel unchanged.
				if(cityCode.equals("00002")){
					commonFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.VISIBLE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
                    jsFunctionView.setVisibility(View.GONE);
                    yunnanFunctionView.setVisibility(View.GONE);
                    guangdongFunctionView.setVisibility(View.GONE);
                    shenzhenFunctionView.setVisibility(View.GONE);
                    xinjiangFunctionView.setVisibility(View.GONE);
                    hebeiFunctionView.setVisibility(View.GONE);
				}else if(cityCode.equals("00003")){ //天津
					commonFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.VISIBLE);
                    jsFunctionView.setVisibility(View.GONE);
                    guangdongFunctionView.setVisibility(View.GONE);
                    shenzhenFunctionView.setVisibility(View.GONE);
                    yunnanFunctionView.setVisibility(View.GONE);
                    xinjiangFunctionView.setVisibility(View.GONE);
                    hebeiFunctionView.setVisibility(View.GONE);
				}else if(cityCode.equals("00011")){ //江苏
					commonFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
                    guangdongFunctionView.setVisibility(View.GONE);
                    jsFunctionView.setVisibility(View.VISIBLE);
                    shenzhenFunctionView.setVisibility(View.GONE);
                    yunnanFunctionView.setVisibility(View.GONE);
                    xinjiangFunctionView.setVisibility(View.GONE);
                    hebeiFunctionView.setVisibility(View.GONE);
				}else if(cityCode.equals("00019")){ //湖南
					commonFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.VISIBLE);
					tjFunctionView.setVisibility(View.GONE);
                    jsFunctionView.setVisibility(View.GONE);
                    guangdongFunctionView.setVisibility(View.GONE);
                    shenzhenFunctionView.setVisibility(View.GONE);
                    yunnanFunctionView.setVisibility(View.GONE);
                    xinjiangFunctionView.setVisibility(View.GONE);
                    hebeiFunctionView.setVisibility(View.GONE);
				}
			}else if(vision.equals("03")){
				// The common panel is shown first and hidden again inside each csp branch below,
				// so it stays visible only for a csp with no branch.
				commonFunctionView.setVisibility(View.VISIBLE);
				lvFunctionView.setVisibility(View.GONE);
				bjFunctionView.setVisibility(View.GONE);
				hnFunctionView.setVisibility(View.GONE);
				tjFunctionView.setVisibility(View.GONE);
                jsFunctionView.setVisibility(View.GONE);
                guangdongFunctionView.setVisibility(View.GONE);
                shenzhenFunctionView.setVisibility(View.GONE);
                yunnanFunctionView.setVisibility(View.GONE);
                xinjiangFunctionView.setVisibility(View.GONE);
                hebeiFunctionView.setVisibility(View.GONE);
				if (csp.equals("00020")) {
					commonFunctionView.setVisibility(View.GONE);
					guangdongFunctionView.setVisibility(View.VISIBLE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
					jsFunctionView.setVisibility(View.GONE);
					shenzhenFunctionView.setVisibility(View.GONE);
					yunnanFunctionView.setVisibility(View.GONE);
					xinjiangFunctionView.setVisibility(View.GONE);
					hebeiFunctionView.setVisibility(View.GONE);
				}else if(csp.equals("00033")){
					commonFunctionView.setVisibility(View.GONE);
					guangdongFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
					jsFunctionView.setVisibility(View.GONE);
					shenzhenFunctionView.setVisibility(View.VISIBLE);
					yunnanFunctionView.setVisibility(View.GONE);
					xinjiangFunctionView.setVisibility(View.GONE);
					hebeiFunctionView.setVisibility(View.GONE);
				}else if(csp.equals("00025")){ //云南 
					commonFunctionView.setVisibility(View.GONE);
					guangdongFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
					jsFunctionView.setVisibility(View.GONE);
					shenzhenFunctionView.setVisibility(View.GONE);
					yunnanFunctionView.setVisibility(View.VISIBLE);
					xinjiangFunctionView.setVisibility(View.GONE);
					hebeiFunctionView.setVisibility(View.GONE);
				}else if(csp.equals("00031")){ //新疆
					commonFunctionView.setVisibility(View.GONE);
					guangdongFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
					jsFunctionView.setVisibility(View.GONE);
					shenzhenFunctionView.setVisibility(View.GONE);
					yunnanFunctionView.setVisibility(View.GONE);
					xinjiangFunctionView.setVisibility(View.VISIBLE);
					hebeiFunctionView.setVisibility(View.GONE);
				}else if(csp.equals("00004")){ //河北
					commonFunctionView.setVisibility(View.GONE);
					guangdongFunctionView.setVisibility(View.GONE);
					lvFunctionView.setVisibility(View.GONE);
					bjFunctionView.setVisibility(View.GONE);
					hnFunctionView.setVisibility(View.GONE);
					tjFunctionView.setVisibility(View.GONE);
					jsFunctionView.setVisibility(View.GONE);
					shenzhenFunctionView.setVisibility(View.GONE);
					yunnanFunctionView.setVisibility(View.GONE);
					xinjiangFunctionView.setVisibility(View.GONE);
					hebeiFunctionView.setVisibility(View.VISIBLE);
				}
			}
		}else if(flag.equals("1")){
			// Flag "1" ignores version, csp and region code.
			commonFunctionView.setVisibility(View.GONE);
			lvFunctionView.setVisibility(View.VISIBLE);
			bjFunctionView.setVisibility(View.GONE);
			hnFunctionView.setVisibility(View.GONE);
			tjFunctionView.setVisibility(View.GONE);
            jsFunctionView.setVisibility(View.GONE);
            guangdongFunctionView.setVisibility(View.GONE);
            shenzhenFunctionView.setVisibility(View.GONE);
            yunnanFunctionView.setVisibility(View.GONE);
            xinjiangFunctionView.setVisibility(View.GONE);
			hebeiFunctionView.setVisibility(View.GONE);
		}
		// Set after every update, whichever branch ran.
		firstRun = false;
	}
	
}
