/*
 * Screen for adding a patient to the logged-in user's account, with a different form for each kind
 * of hospital. On create it queries the user's profile. When that reply lists bank cards, it
 * prefills name, phone and first card, then queries the city hospital list. It takes the entry at
 * appServices.hospitalIndex as hospitalInfo and calls updateViewVisibility, which picks one form
 * from the hospital's flag, version and csp. Every submit method reads the shared hospitalInfo,
 * which a hospital chosen in another screen (result code 100) can replace; a contact picked
 * elsewhere (result code 20) fills the phone fields. Each submit checks its inputs, then posts
 * name-value pairs through sendRequestWithCallback, and onSuccess routes each parsed reply by its
 * URL.
 */
package com.draneza.registrationthree.my.addpron;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.activity.BindCardActivity;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.lvxian.adapter.PlanAdapter;
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;
import com.draneza.registrationthree.register.activity.RegisterpersonActivity;
import com.draneza.registrationthree.util.PhoneValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A single onClick serves as click listener for most views and branches on the view id; radio
 * groups, touch targets and dialogs use separate listener classes that are handed this activity.
 */
public class AddpronActivity extends BaseActivity implements View.OnClickListener
{
	private View headView;
	private ActionBar actionBar;
	private Button btnBack;
	private Button btnRight;
	private TextView tvTitle;
	/**
	 * Keys read later are flag, version, csp, hospitalId and hospitalName, and in some submits
	 * agentCode and txnCode; it is null until the city hospital reply or onActivityResult fills
	 * it, and updateViewVisibility and every submit dereference it.
	 */
	Map<String, Object> hospitalInfo; // 如果用户通过选择医院选择了医院，则使用此医院，否则，默认使用当前登录医院
	List<Map<String, Object>> hospitalList;
	/**
	 * Each entry is read for bankCardNoEncrypt, shown in the card label and list, and for
	 * bankCardNo, the value sent as mediNo; set from the list in the user-info reply.
	 */
	List<Map<String, Object>> bankCards; // 服务器返回的银行卡列表
	private RadioGroup rgXuanxiang;
	private TextView tvPatientNameFh;
	TextView tvBirthday;
	private EditText etTelephone;
	private Button btnTianjia;

	TextView tvYunnanBirthday;
	LinearLayout layFhAddPatient;
	LinearLayout layHospitalFh; // 医院
	private LinearLayout layPatientFh; // 就诊人

	private LinearLayout layLvxianCard, layFh, layFhShenzhen;
	// 广东
	private ImageView imgGdContacts;
	/**
	 * Built from hospitalList in the same order, so item i of the hospital dialog matches
	 * hospitalList.get(i); null until the city hospital reply arrives.
	 */
	private String[] hospitalNames; // 城市医院名称
	int gender; // 性别
	int sexIndex;

	private boolean isLoaded = false;
	private Context context = this;

	/**
	 * 通讯录按钮
	 */
	private ImageView imgPhongbook, imgContactsFh;

	/**
	 * 四川
	 */
	private LinearLayout laySichuan, layJiuzhenren;
	private EditText etSichuanPatientName, etSichuanCardNo, etSichuanPhone;
	private Button btnSichuanAdd;
	private ImageView imgSichuanContacts;
	RadioButton radToday, radHistory;
	LinearLayout layAddOthers;

	/**
	 * Loaded from R.array.idenType in loadData and listed by showIdenTypeDialog; being static, it
	 * is shared by every instance of this activity.
	 */
	public static String[] idenTypes;

	/**
	 * Scratch birthday text: submitLvxianPatient fills it from the Lvxian birthday label before
	 * reformatting it.
	 */
	private String birthdayText = "";
	/**
	 * Created once with the instance, so the birthday picker opens on the date held here, which is
	 * the creation date unless something sets it.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Gender code from the user-info reply; null until that reply arrives, and sent by the
	 * Guangdong ID-card, bank-card and Shenzhen submits.
	 */
	private String genderCode;

	RelativeLayout layGdIdentity;
	RelativeLayout layGdMedical;
	private LinearLayout layGuangdong;
	EditText etGdIdCard;
	EditText etGdPhone;
	EditText etGdMedicalCard;
	EditText etGdReceivePhone;
	ImageView imgGdIdCard;
	ImageView imgGdMedicalCard;
	private Button btnGdAdd;
	/**
	 * Guangdong tab state: setupGuangdongViews sets idMode true and medicalMode false, and the
	 * Guangdong add button submits only when exactly one of the two is true.
	 */
	boolean idMode = false;
	boolean medicalMode = false;
	private ImageView imgGdMedicalContacts;

	private TextView tvSzPatientName;
	private LinearLayout laySzJiuzhen;
	private LinearLayout laySzIdCard;
	private LinearLayout laySzBindPhone;
	private LinearLayout laySzPhone;
	private EditText etSzIdCard;
	private EditText etSzBindPhone;
	private EditText etSzPhone;
	private Button btnSzAddFh;
	private ImageView imgSzContacts;
	private LinearLayout layLvxian;
	private LinearLayout layLvxianHospital;
	private LinearLayout layLvxianIdType;
	private LinearLayout layLxBirthday;
	private RadioGroup rgLvxianSex;
	TextView tvLvxianIdType;
	TextView tvLvxianBirthday;
	private EditText etLvxianPatientName;
	private EditText etLvxianIdNo;
	private EditText etLvxianPhone;

	/**
	 * Parses the yyyy-MM-dd text of the birthday labels before it is reformatted through
	 * PlanAdapter.compactDateFormat.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat dateFormatCompact = new SimpleDateFormat("yyyyMMdd");
	Date selectedDate;

	LinearLayout layWeibangka;
	/**
	 * Identity type code from the user-info reply; submitCommonPatient replaces it with its
	 * mediType code.
	 */
	private String idenTypeCode = null;
	private RelativeLayout layAddTaren;
	private RelativeLayout layBangka;

	/**
	 * Plain card number sent as mediNo by submitPatientByPhone; set to the first card's bankCardNo
	 * when the user-info reply has cards, otherwise it stays null.
	 */
	String bankCardNo = null;
	/**
	 * One Intent reused for the BindCardActivity and ListHospitalActivity launches, so each use
	 * calls setClass first; onSuccess replaces it with fresh intents.
	 */
	Intent launchIntent = new Intent();
	TextView tvHospital;
	private TextView tvPatientName;
	TextView tvBankCard;
	private LinearLayout layBankCardFh;
	private LinearLayout layBirthdayYn;
	private Button btnAddFh1;
	private ImageView imgGdtrContacts;

	private EditText etPhoneFh;
	private LinearLayout laySzFh, laySzShenzhen;
	private LinearLayout layLxjiuzhen;
	private LinearLayout layShengrix;
	private EditText etSzPatientName;
	private EditText etSzMedicalCard;
	private EditText etSzIdentityNo;
	private EditText etSzBangdingNo;
	private Button btnSzAdd;
	private RadioGroup rgSexSc;
	private RadioGroup rgSexLx;
	private Button btnLvxianAdd;
	private ImageView imgLvxianContacts;
	int lvxianGender;
	/**
	 * Identity number from the user-info reply, sent as mediNo by submitCommonPatient rather than
	 * anything typed on this screen.
	 */
	private String idNo;

	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_my_addpron);
		// Order matters: views must be found before loadData sets the title and starts the
		// user-info query, and before bindListeners attaches to them.
		initViews();
		loadData();
		bindListeners();
	}

	/**
	 * The head bar widgets are looked up in the separately inflated headView, which is not part of
	 * the content layout; every other lookup needs activity3_my_addpron to be set already.
	 */
	@Override
	public void initViews()
	{
		// 头部控件找寻
		headView = View.inflate(context, R.layout.view_head_default, null);
		btnBack = (Button) headView.findViewById(R.id.btn_left);
		btnRight = (Button) headView.findViewById(R.id.btn_right);
		tvTitle = (TextView) headView.findViewById(R.id.tv_title);

		tvPatientNameFh = (TextView) findViewById(R.id.ed_zhenliaoname);
		tvBirthday = (TextView) findViewById(R.id.ed_birthday);

		// 就诊人手机号
		etTelephone = (EditText) findViewById(R.id.ed_thonphong);
		btnTianjia = (Button) findViewById(R.id.btn_tianjia);

		layLvxianCard = (LinearLayout) findViewById(R.id.lay_lvxian);
		layLxjiuzhen = (LinearLayout) findViewById(R.id.lay_lxjiuzhen);
		layShengrix = (LinearLayout) findViewById(R.id.lay_shengrix);
		imgPhongbook = (ImageView) findViewById(R.id.img_phongbook);
		rgSexLx = (RadioGroup) findViewById(R.id.rag_sexlx);

		layFh = (LinearLayout) findViewById(R.id.lay_fh);
		layHospitalFh = (LinearLayout) findViewById(R.id.jiuzhenyiy_fh);
		layPatientFh = (LinearLayout) findViewById(R.id.jiuzhenren_fh);
		layBankCardFh = (LinearLayout) findViewById(R.id.lay_yinhangka_fh);
		tvHospital = (TextView) findViewById(R.id.tv_yiyuan_fh);
		tvPatientName = (TextView) findViewById(R.id.tv_jiuzhen_fh);
		tvBankCard = (TextView) findViewById(R.id.ed_bank_card_fh);
		tvYunnanBirthday = (TextView) findViewById(R.id.tv_yunnan_sr);
		etPhoneFh = (EditText) findViewById(R.id.ed_phong_fh);
		btnAddFh1 = (Button) findViewById(R.id.btn_tianjia1);
		imgContactsFh = (ImageView) findViewById(R.id.img_phongbook_fh);
		rgSexSc = (RadioGroup) findViewById(R.id.rg_sexsc);
		layBirthdayYn = (LinearLayout) findViewById(R.id.lay_shengri_yn);
		layFhShenzhen = (LinearLayout) findViewById(R.id.lay_fh_shenzhen);

		laySzJiuzhen = (LinearLayout) findViewById(R.id.lay_sz_jiuzhen);
		laySzIdCard = (LinearLayout) findViewById(R.id.lay_sz_shenfenzheng);
		laySzBindPhone = (LinearLayout) findViewById(R.id.lay_sz_bdsjh);
		laySzPhone = (LinearLayout) findViewById(R.id.lay_sz_phone);
		tvSzPatientName = (TextView) findViewById(R.id.tv_sz_zhenliaoname);
		etSzIdCard = (EditText) findViewById(R.id.tv_shenfenzhen_sz);
		etSzBindPhone = (EditText) findViewById(R.id.ed_bdsjh_sz);
		etSzPhone = (EditText) findViewById(R.id.ed_phone_sz);
		btnSzAddFh = (Button) findViewById(R.id.btn_sz_tianjia_fh);
		imgSzContacts = (ImageView) findViewById(R.id.img_phongbook_fhszjs);

		layWeibangka = (LinearLayout) findViewById(R.id.weibangka);
		layAddTaren = (RelativeLayout) findViewById(R.id.lay_addtaren);
		layBangka = (RelativeLayout) findViewById(R.id.Lay_bangka);

		radToday = (RadioButton) findViewById(R.id.radBtnToday);
		radHistory = (RadioButton) findViewById(R.id.radBtnHistory);
		layFhAddPatient = (LinearLayout) findViewById(R.id.lay_fh_addpatient);
		layAddOthers = (LinearLayout) findViewById(R.id.add_others);

		// 四川
		laySichuan = (LinearLayout) findViewById(R.id.lay_sichuan);
		layJiuzhenren = (LinearLayout) findViewById(R.id.jiuzhenren);
		etSichuanPatientName = (EditText) findViewById(R.id.ed_sichuan_jiuzhenre);
		etSichuanCardNo = (EditText) findViewById(R.id.ed_sichuan_zhenliao);
		etSichuanPhone = (EditText) findViewById(R.id.ed_sichuan_phong);
		btnSichuanAdd = (Button) findViewById(R.id.btn_tianjia_sichuan);
		imgSichuanContacts = (ImageView) findViewById(R.id.phong_book_sc);

		// 广东
		layGdIdentity = (RelativeLayout) findViewById(R.id.guangdong_shenfen);
		layGdMedical = (RelativeLayout) findViewById(R.id.guangdong_zhenliao);
		layGuangdong = (LinearLayout) findViewById(R.id.guangdong);
		etGdIdCard = (EditText) findViewById(R.id.ed_shenfen_guangdong);
		etGdPhone = (EditText) findViewById(R.id.ed_phongnote_guangdong);
		etGdMedicalCard = (EditText) findViewById(R.id.ed_zhenliao_guangdong);
		etGdReceivePhone = (EditText) findViewById(R.id.ed_guangdong_jieshou);
		imgGdIdCard = (ImageView) findViewById(R.id.image_shenfzheng);
		imgGdMedicalCard = (ImageView) findViewById(R.id.image_zhenliao_card);
		btnGdAdd = (Button) findViewById(R.id.btn_tianjia_guangdong);
		imgGdContacts = (ImageView) findViewById(R.id.img_phongbook_gd);
		imgGdMedicalContacts = (ImageView) findViewById(R.id.img_phongbook_gdzl);

		layLvxian = (LinearLayout) findViewById(R.id.lvxian);
		layLvxianHospital = (LinearLayout) findViewById(R.id.lvxian_yiyuan);
		tvLvxianIdType = (TextView) findViewById(R.id.lvxian_zhenjianlei);
		tvLvxianBirthday = (TextView) findViewById(R.id.lvxian_shenri);
		etLvxianPatientName = (EditText) findViewById(R.id.lvxian_jiuzhenren);
		etLvxianIdNo = (EditText) findViewById(R.id.lvxian_zhenjian_hao);
		etLvxianPhone = (EditText) findViewById(R.id.ed_duanxin_shouji);
		layLxBirthday = (LinearLayout) findViewById(R.id.lay_lx_shengri);
		btnLvxianAdd = (Button) findViewById(R.id.btn_tianjia_lvxian);
		layLvxianIdType = (LinearLayout) findViewById(R.id.lay_lvxian_zhengjian);
		rgLvxianSex = (RadioGroup) findViewById(R.id.rg_sex);
		imgLvxianContacts = (ImageView) findViewById(R.id.img_phongbook_lx);

		// 深圳医院就诊人
		laySzFh = (LinearLayout) findViewById(R.id.lay_lay_shenzhen_fh);
		laySzShenzhen = (LinearLayout) findViewById(R.id.lay_shenzhen);

		etSzPatientName = (EditText) findViewById(R.id.ed_shenzhen_jiuzhenren);
		etSzMedicalCard = (EditText) findViewById(R.id.ed_shenzhen_zhenliaocard);
		etSzIdentityNo = (EditText) findViewById(R.id.ed_shenfen_zhen);
		etSzBangdingNo = (EditText) findViewById(R.id.ed_shenzhen_bangdrhao);
		btnSzAdd = (Button) findViewById(R.id.btn_tianjia_shenzhen);

		rgXuanxiang = (RadioGroup) findViewById(R.id.rg_xuanxiang);
		imgGdtrContacts = (ImageView) findViewById(R.id.img_phongbook_gdtr_phone);
	}

	@Override
	public void loadData()
	{
		actionBar = getSupportActionBar();
		// headView becomes the action bar's custom view, so the title text and back button set
		// below appear in the bar.
		actionBar.setCustomView(headView, new ActionBar.LayoutParams(-1, -1, Gravity.CENTER));
		actionBar.setDisplayOptions(16);
		tvTitle.setText("添加就诊人");

		// 设置返回按钮和图标
		btnBack.setBackgroundResource(R.drawable.btn_fanhui_selector);
		// The 50 by 50 size and 10-pixel left margin are written into the back button's existing
		// layout params object.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();

		layoutParams.height = 50;
		layoutParams.width = 50;
		layoutParams.setMargins(10, 0, 0, 0);

		// gender and lvxianGender are sent by submitCommonPatient and submitLvxianPatient, so a
		// submit before any radio change sends 1.
		lvxianGender = 1;
		sexIndex = 1;
		gender = 1;
		idenTypes = getResources().getStringArray(R.array.idenType);

		// Starts the request chain: the user-info reply handled in onSuccess can in turn start
		// queryCityHospitals.
		queryUserAppInfo();

	}

	/**
	 * Must run after initViews, since every field used here is a view found there; listeners other
	 * than this activity get the activity so they can update its fields.
	 */
	@Override
	public void bindListeners()
	{
		// 返回，添加就诊人
		btnBack.setOnClickListener(new AddpronBackClickListener(this));
		btnRight.setOnClickListener(new AddothersClickListener(this));

		rgXuanxiang.setOnCheckedChangeListener(new TodayHistoryTabListener(this));

		btnTianjia.setOnClickListener(this);
		btnAddFh1.setOnClickListener(this);
		layHospitalFh.setOnClickListener(this);
		tvPatientNameFh.setOnClickListener(this);
		layShengrix.setOnClickListener(this);
		layBangka.setOnClickListener(this);
		layAddTaren.setOnClickListener(this);

		imgContactsFh.setOnClickListener(this);
		radToday.setOnClickListener(this);
		radHistory.setOnClickListener(this);
		laySichuan.setOnClickListener(this);
		btnSichuanAdd.setOnClickListener(this);

		imgSichuanContacts.setOnClickListener(this);
		layBankCardFh.setOnClickListener(this);
		layBirthdayYn.setOnClickListener(this);

		layGuangdong.setOnClickListener(this);
		btnGdAdd.setOnClickListener(this);
		imgGdContacts.setOnClickListener(this);
		imgGdMedicalContacts.setOnClickListener(this);

		btnLvxianAdd.setOnClickListener(this);
		layLvxianIdType.setOnClickListener(this);
		layLxBirthday.setOnClickListener(this);
		imgPhongbook.setOnClickListener(this);
		imgLvxianContacts.setOnClickListener(this);
		// 性别单选按钮
		rgLvxianSex.setOnCheckedChangeListener(new SexCheckedListener(this));
		rgSexSc.setOnCheckedChangeListener(new AddpronSexRadioListener(this));
		rgSexLx.setOnCheckedChangeListener(new AddpronSexRadioAltListener(this));
		btnSzAdd.setOnClickListener(this);
		imgGdtrContacts.setOnClickListener(this);

		// 深圳医院就诊人
		layFhShenzhen.setOnClickListener(this);
		laySzJiuzhen.setOnClickListener(this);
		tvSzPatientName.setOnClickListener(this);
		btnSzAddFh.setOnClickListener(this);
		imgSzContacts.setOnClickListener(this);

	}

	/**
	 * Branches on resultCode, not requestCode: the contact and hospital screens are both launched
	 * with request code 100. Result codes 20 and 100 expect data carrying extras.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 获取联系人
		if (20 == resultCode)
		{
			// The picked contact's number goes into every phone field of every form, since only
			// one form shows at a time; etSzIdentityNo and etSzBangdingNo get it too because
			// submitShenzhenIdPatient reads them as phone numbers.
			String bookname = data.getExtras().getString("bookname");
			etTelephone.setText(bookname);
			etPhoneFh.setText(bookname);
			// 手机号：接收短信
			etSichuanPhone.setText(bookname);
			etLvxianPhone.setText(bookname);
			etGdPhone.setText(bookname);
			etGdReceivePhone.setText(bookname);

			// 深圳医院
			etSzPhone.setText(bookname);
			etSzIdentityNo.setText(bookname);
			etSzBangdingNo.setText(bookname);
		}

		// 医院选择
		if (100 == resultCode)
		{
			String HospitalName = data.getExtras().getString("Hospitalname"); // 选择医院Name
			String hospitalId = data.getExtras().getString("hospitalId"); // 选择医院Id
			String csp = data.getExtras().getString("csp");
			String flag = data.getExtras().getString("flag");
			String version = data.getExtras().getString("version");
			String abetMode = data.getExtras().getString("abetMode");

			// A fresh map replaces hospitalInfo and carries only these six keys, so agentCode or
			// txnCode read from it later come back null.
			hospitalInfo = new HashMap<String, Object>();
			hospitalInfo.put("flag", flag);
			hospitalInfo.put("csp", csp);
			hospitalInfo.put("version", version);
			hospitalInfo.put("hospitalId", hospitalId);
			hospitalInfo.put("hospitalName", HospitalName);
			hospitalInfo.put("abetMode", abetMode);
			tvHospital.setText(HospitalName);
		}
		else if (hospitalInfo == null)
		{
			// 使用原始医院
			hospitalInfo = appServices.hospitalInfo;
			// Reached for any result code other than 100 while no hospital is set yet, including
			// cancel and contact code 20; the line above falls back to the hospital held in
			// appServices, which this label then shows.
			tvHospital.setText((CharSequence) hospitalInfo.get("hospitalName"));
		}
		// Re-run after every result so a newly chosen hospital can switch the visible form; it
		// needs hospitalInfo non-null, which the branches above give unless
		// appServices.hospitalInfo is itself null.
		updateViewVisibility();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// Several ids share an action: every contacts icon opens ContactsActivity, and the three
		// birthday rows open the same date picker.
		switch (v.getId())
		{
		case R.id.btn_tianjia:
			submitPatientByPhone();
			break;
		case R.id.jiuzhenren:
			showHospitalDialog(hospitalNames);
			break;
		case R.id.lay_shenzhen:
			showHospitalDialog(hospitalNames);
			break;
		// setFlags puts CLEAR_TOP on the shared launchIntent, so any activities above an existing
		// BindCardActivity in the task are closed; the flag stays set for the later hospital-list
		// launch, which only calls setClass.
		case R.id.Lay_bangka:
			launchIntent.setClass(this, BindCardActivity.class);
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchIntent);
			break;
		// Switches to the add-others layout: recolours the two tab buttons, hides the self-add
		// form and the tab group, and shows the hospital row; onSuccess runs the same steps,
		// except hiding the tab group, when the user has no bank card.
		case R.id.lay_addtaren:
			int colorGreen = getResources().getColor(R.color.greendeep);
			int colorWhite = getResources().getColor(R.color.white);
			radHistory.setTextColor(colorWhite);
			radToday.setTextColor(colorGreen);
			layAddOthers.setVisibility(View.VISIBLE);
			layFhAddPatient.setVisibility(View.GONE);

			layWeibangka.setVisibility(View.GONE);
			layHospitalFh.setVisibility(View.VISIBLE);
			rgXuanxiang.setVisibility(View.GONE);
			break;
		case R.id.jiuzhenyiy_fh:
			// 医院列表
			launchIntent.setClass(this, ListHospitalActivity.class);
			// Request code 100; onActivityResult only uses the choice if ListHospitalActivity
			// answers with result code 100 and the hospital extras.
			startActivityForResult(launchIntent, 100);
			break;
		case R.id.lay_shengri_yn:
			showBirthdayPicker();
			break;
		case R.id.lay_yinhangka_fh:
			showBankCardList();
			break;
		case R.id.img_phongbook_fh:
			// Every contacts icon uses this same launch; onActivityResult expects ContactsActivity
			// to answer with result code 20 and a bookname extra.
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.img_phongbook_fhszjs:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_sz_tianjia_fh:
			submitShenzhenPatient();
			break;
		case R.id.lay_shengrix:
			showBirthdayPicker();
			break;
		case R.id.img_phongbook:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		// ============= 各种添加就诊人
		case R.id.btn_tianjia1:
			submitCommonPatient();
			break;
		case R.id.phong_book_sc:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_tianjia_sichuan:
			submitSichuanPatient();
			break;
		case R.id.img_phongbook_gdtr_phone:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_tianjia_shenzhen:
			submitShenzhenIdPatient();
			break;
		case R.id.lay_lvxian_zhengjian:
			showIdenTypeDialog(idenTypes);
			break;
		case R.id.lay_lx_shengri:
			showBirthdayPicker();
			break;
		case R.id.img_phongbook_lx:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_tianjia_lvxian:
			submitLvxianPatient();
			break;
		case R.id.img_phongbook_gd:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.img_phongbook_gdzl:
			startActivityForResult(new Intent(context, ContactsActivity.class), 100);
			break;
		case R.id.btn_tianjia_guangdong:
			// Exactly one mode must be set, and if both or neither are true nothing is sent.
			// Example: right after setupGuangdongViews idMode is true and medicalMode false, so
			// the ID-card submit runs.
			if (idMode && !medicalMode)
			{
				submitGuangdongIdCard();
			}
			else if (medicalMode && !idMode)
			{
				submitGuangdongMedical();
			}
			break;
		case R.id.lvxian_yiyuan:
			showHospitalDialog(hospitalNames);
			break;
		default:
			break;
		}
	}

	/**
	 * Lists hospitalNames, whose order matches hospitalList; the pick is handled by
	 * AddpronHospitalDialogListener.
	 */
	private void showHospitalDialog(String[] hospitalNames)
	{
		new AlertDialog.Builder(this).setItems(hospitalNames, new AddpronHospitalDialogListener(this)).create().show();
	}

	/**
	 * Lists the identity type labels from idenTypes; submitLvxianPatient later turns the label
	 * shown in tvLvxianIdType into a numeric code.
	 */
	private void showIdenTypeDialog(String[] itemTexts)
	{
		new AlertDialog.Builder(this).setItems(itemTexts, new AddpronHeightDialogListener(this)).create().show();
	}

	/**
	 * 添加就诊人（证件类型、证件号、生日、性别）
	 */
	private void submitLvxianPatient()
	{
		// Fields are checked in the order hospital, name, ID number, phone, and only the first
		// failure is toasted; the phone must also pass PhoneValidator.isMobileNumber before
		// anything is sent.
		String hospitalName = tvHospital.getText().toString();
		String patientName = etLvxianPatientName.getText().toString();
		String cardId = etLvxianIdNo.getText().toString();
		String myPhone = etLvxianPhone.getText().toString();

		if ("".equals(hospitalName))
		{
			Toast.makeText(this, "医院不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(patientName))
		{
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(cardId))
		{
			Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(myPhone))
		{
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (myPhone != null && PhoneValidator.isMobileNumber(myPhone))
		{
			// 发送请求，保存个人信息
			String url = "/addPatients_lx.do";
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("txnId", "1GH0090"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

			// hospitalId comes from hospitalInfo while hospitalName comes from the label, and both
			// follow whichever hospital was last set.
			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("hospitalName", hospitalName));
			params.add(new BasicNameValuePair("name", patientName));
			String idenType = tvLvxianIdType.getText().toString();

			// Maps the shown label to its code: 身份证 1, 户口本 2, 军官证 3, 护照 4, 台胞证 5, 其它 99. A label
			// matching none, such as an empty one, is sent unchanged. Example: 护照 becomes 4.
			if (idenType.equals("身份证"))
			{
				idenType = "1";
			}
			else if (idenType.equals("户口本"))
			{
				idenType = "2";
			}
			else if (idenType.equals("军官证"))
			{
				idenType = "3";
			}
			else if (idenType.equals("护照"))
			{
				idenType = "4";
			}
			else if (idenType.equals("台胞证"))
			{
				idenType = "5";
			}

			else if (idenType.equals("其它"))
			{
				idenType = "99";
			}

			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("idenType", idenType));
			params.add(new BasicNameValuePair("idenNo", cardId));
			params.add(new BasicNameValuePair("telephone", myPhone));
			birthdayText = tvLvxianBirthday.getText().toString();
			try
			{
				// Turns the yyyy-MM-dd label into PlanAdapter's compact form; if the label does
				// not parse, the exception is printed and the raw label text is sent as birthday.
				birthdayText = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthdayText));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("birthday", birthdayText));
			params.add(new BasicNameValuePair("gender", lvxianGender + ""));
			// The last argument is 1 for every submit in this screen and 0 for the two queries;
			// onSuccess parses replies only when its tokenId is 0.
			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 根据医院的 flag、version、csp 显示对应的添加界面
	 */
	final void updateViewVisibility()
	{
		// Values go through + "", so a missing key becomes the text null; a missing flag matches
		// neither branch below and leaves visibility unchanged.
		String flag = hospitalInfo.get("flag") + "";
		String version = hospitalInfo.get("version") + "";
		String csp = hospitalInfo.get("csp") + "";

		// flag 0 shows the layFh group and then picks a sub-form by version and csp, flag 1 shows
		// the Lvxian form, and any other flag changes nothing. Example: flag 0, version 03, csp
		// 00033 shows the Shenzhen form and hides layFh again.
		if (flag.equals("0"))
		{
			layFh.setVisibility(View.VISIBLE);
			layLvxianCard.setVisibility(View.GONE);

			if (version.equals("03"))
			{
				// Under version 03, csp 00020 shows Guangdong and resets its tabs to ID-card mode,
				// 00023 shows Sichuan, 00033 shows Shenzhen, and 00025 hides every form with a
				// toast; any other csp keeps layFh shown with sub-forms as they were.
				if (csp.equals("00020"))
				{
					layGuangdong.setVisibility(View.VISIBLE);
					laySichuan.setVisibility(View.GONE);
					layLvxian.setVisibility(View.GONE);
					layFhShenzhen.setVisibility(View.GONE);
					layFh.setVisibility(View.VISIBLE);
					layLvxianCard.setVisibility(View.GONE);
					setupGuangdongViews();
				}
				else if (csp.equals("00023"))
				{
					layGuangdong.setVisibility(View.GONE);
					laySichuan.setVisibility(View.VISIBLE);
					layLvxian.setVisibility(View.GONE);
					layFhShenzhen.setVisibility(View.GONE);
					layFh.setVisibility(View.VISIBLE);
					layLvxianCard.setVisibility(View.GONE);
				}
				else if (csp.equals("00033"))
				{
					layGuangdong.setVisibility(View.GONE);
					laySichuan.setVisibility(View.GONE);
					layLvxian.setVisibility(View.GONE);
					layFhShenzhen.setVisibility(View.VISIBLE);
					laySzFh.setVisibility(View.VISIBLE);
					layFh.setVisibility(View.GONE);
					layLvxianCard.setVisibility(View.GONE);
				}
				else if (csp.equals("00025"))
				{
					layFh.setVisibility(View.GONE);
					layLvxianCard.setVisibility(View.GONE);
					layGuangdong.setVisibility(View.GONE);
					laySichuan.setVisibility(View.GONE);
					layLvxian.setVisibility(View.GONE);
					layFhShenzhen.setVisibility(View.GONE);
					Toast.makeText(this, "本医院暂不支持添加就诊人", Toast.LENGTH_SHORT).show();
				}

			}
			else if (version.equals("02"))
			{

				// Version 02 hides every form and tells the user the hospital cannot add patients;
				// a version other than 03 or 02 leaves layFh shown and the sub-forms untouched.
				layFh.setVisibility(View.GONE);
				layLvxianCard.setVisibility(View.GONE);
				layGuangdong.setVisibility(View.GONE);
				laySichuan.setVisibility(View.GONE);
				layLvxian.setVisibility(View.GONE);
				layFhShenzhen.setVisibility(View.GONE);
				Toast.makeText(this, "本医院暂不支持添加就诊人", Toast.LENGTH_SHORT).show();
			}

		}
		else if ("1".equals(flag))
		{
			// flag 1 shows only the Lvxian card and form and hides the layFh, Guangdong, Shenzhen
			// and Sichuan groups.
			layFh.setVisibility(View.GONE);
			layLvxianCard.setVisibility(View.VISIBLE);
			layLvxian.setVisibility(View.VISIBLE);
			layGuangdong.setVisibility(View.GONE);
			layFhShenzhen.setVisibility(View.GONE);
			laySichuan.setVisibility(View.GONE);
		}
	}

	/**
	 * 四川添加就诊人 1PRE010005
	 */
	private void submitSichuanPatient()
	{
		// Checks name, card number and phone in that order; the card number is sent as mediNo with
		// mediType 2, with gender and birthday empty.
		String patientName = etSichuanPatientName.getText().toString();
		String cardNo = etSichuanCardNo.getText().toString();
		String userPhone = etSichuanPhone.getText().toString();

		if ("".equals(patientName))
		{
			Toast.makeText(this, "就诊人不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(cardNo))
		{
			Toast.makeText(this, "银行卡号不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(userPhone))
		{
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		}
		else if (userPhone != null && PhoneValidator.isMobileNumber(userPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));
			// hospitalId and hospitalName go through + "", so a missing key is sent as the text
			// null, while the casts used for csp, agentCode and txnCode yield null.
			params.add(new BasicNameValuePair("hospitalId", hospitalInfo.get("hospitalId") + ""));
			params.add(new BasicNameValuePair("hospitalName", hospitalInfo.get("hospitalName") + ""));

			params.add(new BasicNameValuePair("telephone", userPhone));
			params.add(new BasicNameValuePair("mediType", "2"));
			params.add(new BasicNameValuePair("mediNo", cardNo));

			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));

			params.add(new BasicNameValuePair("gender", ""));
			params.add(new BasicNameValuePair("birthday", ""));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("patientType", ""));
			params.add(new BasicNameValuePair("placeholder", ""));
			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("agentCode", (String) hospitalInfo.get("agentCode")));
			params.add(new BasicNameValuePair("txnCode", (String) hospitalInfo.get("txnCode")));

			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Called from updateViewVisibility each time the Guangdong form is shown, so the form always
	 * starts in ID-card mode, with the ID tab highlighted, its two inputs enabled and the
	 * medical-card inputs disabled. Both tab icons get touch listeners that are handed this
	 * activity, so they can change these views and flags.
	 */
	private void setupGuangdongViews()
	{

		layGdIdentity.setBackgroundResource(R.color.title_bg);
		layGdMedical.setBackgroundResource(R.color.backgrount_text_sliding_default);
		imgGdIdCard.setBackgroundResource(R.drawable.arrow_button_x);
		imgGdMedicalCard.setBackgroundResource(R.drawable.arrow_button_x_p);

		// 身份证一栏可编辑，诊疗卡一栏不可编辑
		etGdIdCard.setEnabled(true);
		etGdPhone.setEnabled(true);
		etGdMedicalCard.setEnabled(false);
		etGdReceivePhone.setEnabled(false);
		idMode = true;
		medicalMode = false;

		imgGdIdCard.setOnTouchListener(new AddpronTabTouchListener(this));
		imgGdMedicalCard.setOnTouchListener(new AddpronTabTouchAltListener(this));
	}

	/**
	 * Sends the ID number as mediNo with mediType 4 to /addPatient_com.do, with an empty name and
	 * the profile's genderCode; card number and then phone are checked, and the phone must pass
	 * PhoneValidator.
	 */
	private void submitGuangdongIdCard()
	{
		String cardNo = etGdIdCard.getText().toString();
		String userPhone = etGdPhone.getText().toString();

		if ("".equals(cardNo))
		{
			Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(userPhone))
		{
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (userPhone != null && PhoneValidator.isMobileNumber(userPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));

			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("mediType", "4"));
			params.add(new BasicNameValuePair("mediNo", cardNo));

			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));

			params.add(new BasicNameValuePair("telephone", userPhone));
			// genderCode is null here if the user-info reply has not arrived or lacked a gender.
			params.add(new BasicNameValuePair("gender", genderCode));

			params.add(new BasicNameValuePair("birthday", ""));
			params.add(new BasicNameValuePair("name", ""));
			params.add(new BasicNameValuePair("patientType", "1"));

			params.add(new BasicNameValuePair("placeholder", "{}"));
			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("agentCode", ""));
			params.add(new BasicNameValuePair("txnCode", ""));

			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 添加广东诊疗卡
	 */
	private void submitGuangdongMedical()
	{
		// Unlike the ID-card path, this posts to /addPatient_fh.do with transaction 1GH1006 and
		// sends cardType 2 and cardNum in place of mediType and mediNo.
		String cardNo = etGdMedicalCard.getText().toString();
		String userPhone = etGdReceivePhone.getText().toString();

		if ("".equals(cardNo))
		{
			Toast.makeText(this, "诊疗卡号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(userPhone))
		{
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (userPhone != null && PhoneValidator.isMobileNumber(userPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_fh.do";
			params.add(new BasicNameValuePair("txnId", "1GH1006"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("hospitalName", (String) hospitalInfo.get("hospitalName")));

			params.add(new BasicNameValuePair("cardType", "2"));
			params.add(new BasicNameValuePair("cardNum", cardNo));
			params.add(new BasicNameValuePair("telephone", userPhone));

			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("agentCode", ""));
			params.add(new BasicNameValuePair("txnCode", ""));

			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 以银行卡添加本人为就诊人
	 */
	private void submitPatientByPhone()
	{
		// The patient is identified by bank card: mediType 1 with bankCardNo, which the profile
		// reply sets to its first card's number; the name comes from the custName label that reply
		// fills.
		String hospitalName = tvHospital.getText().toString();
		String patientName = tvPatientName.getText().toString();
		String myPhone = etPhoneFh.getText().toString();
		tvBankCard.getText().toString();
		String birthday = tvYunnanBirthday.getText().toString();

		// Only hospital and phone are checked; name and birthday may be empty, and bankCardNo is
		// passed as it stands, null when the profile listed no cards.
		if ("".equals(hospitalName))
		{
			Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(myPhone))
		{
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (myPhone != null && PhoneValidator.isMobileNumber(myPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("clientKey", "204"));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("mediType", "1"));
			params.add(new BasicNameValuePair("mediNo", bankCardNo));
			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));
			// Strips dashes only, with no date parsing: 1990-05-01 becomes 19900501, and an empty
			// label sends an empty birthday.
			String compactBirthday = birthday.replaceAll("-", "");
			params.add(new BasicNameValuePair("birthday", compactBirthday));
			// genderCode + "" sends the text null when the profile had no gender.
			params.add(new BasicNameValuePair("gender", genderCode + ""));
			params.add(new BasicNameValuePair("telephone", myPhone));
			params.add(new BasicNameValuePair("patientType", "1"));
			params.add(new BasicNameValuePair("placeholder", "{}"));
			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			// agentCode and txnCode come from appServices.hospitalInfo, not from hospitalInfo.
			// A missing key is sent as the text "null".
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));

			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	// 深圳就诊人
	private void submitShenzhenPatient()
	{

		// Checks hospital, name, ID card, bound phone and SMS phone in that order; the name, ID
		// card and both phones are prefilled from the profile reply when it has idenNo and
		// cellPhone.
		String hospitalName = tvHospital.getText().toString();
		String patientName = tvSzPatientName.getText().toString();
		String mediNo = etSzIdCard.getText().toString();
		String bindPhone = etSzBindPhone.getText().toString();
		String myPhone = etSzPhone.getText().toString();

		if ("".equals(hospitalName))
		{
			Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(patientName))
		{
			Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(mediNo))
		{
			Toast.makeText(this, "身份证不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(bindPhone))
		{
			Toast.makeText(this, "与身份证绑定手机号不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(myPhone))
		{
			Toast.makeText(this, "接收短信手机号不可为空", Toast.LENGTH_SHORT).show();
		}
		else if (myPhone != null && PhoneValidator.isMobileNumber(myPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));

			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			// mediType 3 goes with the combined mediNo below, the ID and bound phone joined by #:
			// ID A with phone B gives A#B.
			params.add(new BasicNameValuePair("mediType", "3"));
			/**
			 * 传mediNo时：身份证号码 + "#" + 绑定的手机号
			 */
			params.add(new BasicNameValuePair("mediNo", mediNo + "#" + bindPhone));

			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));

			params.add(new BasicNameValuePair("telephone", myPhone));
			params.add(new BasicNameValuePair("gender", genderCode));

			// The request sends an empty birthday; the dash-stripped text only stays in
			// birthdayText, which submitLvxianPatient overwrites before its own use.
			birthdayText = birthdayText.replaceAll("-", ""); // 20121212
			params.add(new BasicNameValuePair("birthday", ""));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("patientType", "1"));

			params.add(new BasicNameValuePair("placeholder", "{}"));

			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			// As in submitPatientByPhone, agentCode and txnCode come from
			// appServices.hospitalInfo, so they follow the logged-in hospital even after another
			// one is picked.
			params.add(new BasicNameValuePair("agentCode", appServices.hospitalInfo.get("agentCode") + ""));
			params.add(new BasicNameValuePair("txnCode", appServices.hospitalInfo.get("txnCode") + ""));

			sendRequestWithCallback(params, this, this, url, 1);

		}
		else
		{
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		}

	}

	// 深圳身份证添加就诊人
	private void submitShenzhenIdPatient()
	{

		// Inputs are used by role rather than by name: etSzMedicalCard supplies the part of mediNo
		// before #, etSzIdentityNo the part after it, and etSzBangdingNo the SMS phone, which is
		// also where a picked contact lands.
		String hospitalName = tvHospital.getText().toString();
		String patientName = etSzPatientName.getText().toString();
		String mediNo = etSzMedicalCard.getText().toString();
		String bindPhone = etSzIdentityNo.getText().toString();
		String myPhone = etSzBangdingNo.getText().toString();

		// Checks hospital, SMS phone, name and the first mediNo part; the part after # is not
		// checked, so leaving it empty sends a mediNo ending in #, for example A#.
		if ("".equals(hospitalName))
		{
			Toast.makeText(this, "医院不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(myPhone))
		{
			Toast.makeText(this, "接收手机号码不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(patientName))
		{
			Toast.makeText(this, "就诊人姓名不可为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(mediNo))
		{
			Toast.makeText(this, "绑定身份证的手机号不可为空", Toast.LENGTH_SHORT).show();
		}
		else if (myPhone != null && PhoneValidator.isMobileNumber(myPhone))
		{

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));

			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("mediType", "3"));
			params.add(new BasicNameValuePair("mediNo", mediNo + "#" + bindPhone));

			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));

			params.add(new BasicNameValuePair("telephone", myPhone));
			params.add(new BasicNameValuePair("gender", genderCode));

			params.add(new BasicNameValuePair("birthday", ""));
			params.add(new BasicNameValuePair("name", patientName));
			// patientType is 2 here, while the other /addPatient_com.do submits send 1 or an empty
			// value.
			params.add(new BasicNameValuePair("patientType", "2"));

			params.add(new BasicNameValuePair("placeholder", ""));

			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));
			params.add(new BasicNameValuePair("agentCode", (String) hospitalInfo.get("agentCode")));
			params.add(new BasicNameValuePair("txnCode", (String) hospitalInfo.get("txnCode")));

			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手机号格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 添加就诊人 1PRE010005
	 */
	private void submitCommonPatient()
	{
		// Checks hospital, name, birthday and phone; the identity sent comes from the profile
		// reply, idNo as mediNo and idenTypeCode mapped through AddNewpronActivity.toMediType, not
		// from inputs on this form.
		String hospitalName = tvHospital.getText().toString();
		String patientName = tvPatientNameFh.getText().toString();
		String birthday = tvBirthday.getText().toString();
		String myPhone = etTelephone.getText().toString();
		if ("".equals(hospitalName))
		{
			Toast.makeText(this, "医院不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(patientName))
		{
			Toast.makeText(this, "就诊人不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(birthday))
		{
			Toast.makeText(this, "生日不能为空", Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(myPhone))
		{
			Toast.makeText(this, "接收短信手机号不能为空", Toast.LENGTH_SHORT).show();
		}
		else if (myPhone != null && PhoneValidator.isMobileNumber(myPhone))
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url = "/addPatient_com.do";
			params.add(new BasicNameValuePair("txnId", "1PRE010005"));
			params.add(new BasicNameValuePair("userId", appServices.getUserId()));
			params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
			params.add(new BasicNameValuePair("clientKey", "204"));
			params.add(new BasicNameValuePair("hospitalId", (String) hospitalInfo.get("hospitalId")));
			params.add(new BasicNameValuePair("name", patientName));
			params.add(new BasicNameValuePair("csp", (String) hospitalInfo.get("csp")));

			// idenTypeCode is overwritten in place with the mediType code.
			idenTypeCode = AddNewpronActivity.toMediType(idenTypeCode);
			params.add(new BasicNameValuePair("mediType", idenTypeCode));
			params.add(new BasicNameValuePair("mediNo", idNo));
			params.add(new BasicNameValuePair("patientId", ""));
			params.add(new BasicNameValuePair("ensCardId", ""));
			params.add(new BasicNameValuePair("patientType", "1"));
			params.add(new BasicNameValuePair("placeholder", "{}"));
			try
			{
				birthday = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthday));
			}
			catch (ParseException e1)
			{
				e1.printStackTrace();
			}
			params.add(new BasicNameValuePair("telephone", myPhone));
			// The birthday label is parsed from yyyy-MM-dd into PlanAdapter's compact form; on a
			// parse failure the raw label text is sent.
			String birthdayParam = tvBirthday.getText().toString();
			try
			{
				birthdayParam = PlanAdapter.compactDateFormat.format(dateFormat.parse(birthdayParam));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			params.add(new BasicNameValuePair("birthday", birthdayParam));
			// gender is 1 from loadData unless a sex radio listener has changed it.
			params.add(new BasicNameValuePair("gender", gender + ""));
			sendRequestWithCallback(params, this, this, url, 1);
		}
		else
		{
			Toast.makeText(this, "接收短信手格式不正确", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Filled from the profile reply; each slot ends as the card's bankCardNo as text, or the text
	 * null when that key is missing.
	 */
	private String bankCardNos[];

	/**
	 * 查询城市医院列表 1PRE010002
	 */
	private void queryCityHospitals()
	{
		// Asks for page 1 of the user's city hospitals with no name filter; the reply sets
		// hospitalList, hospitalNames and hospitalInfo in onSuccess. It is only sent from the
		// profile reply when the user has bank cards.
		String url = "/getCityHospitals_new.do";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE010002"));
		params.add(new BasicNameValuePair("bgFlag", "1.1.0"));
		params.add(new BasicNameValuePair("cityCode", appServices.getCityCode()));
		params.add(new BasicNameValuePair("hospitalName", ""));
		params.add(new BasicNameValuePair("currPage", "1"));

		sendRequestWithCallback(params, this, this, url, 0);
	}

	/**
	 * 查询当前人对应的银行卡 1COM000002
	 */
	private void queryUserAppInfo()
	{
		// Profile query run once from loadData; its reply supplies the name, identity, gender,
		// phone and bank cards that the forms prefill or submit.
		String url = "/commUserAppInfoQuery.do";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1COM000002"));
		params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));

		sendRequestWithCallback(params, this, context, url, 0);
	}

	/**
	 * 显示银行卡列表
	 */

	private void showBankCardList()
	{
		// Joins each card's bankCardNoEncrypt with # and splits again, so an empty value keeps its
		// slot unless trailing: A, empty, B gives A##B# and then A, empty, B, while A, B, empty
		// gives A#B## and then A, B. A missing value is appended as the text null, and with no
		// cards the dialog shows one empty item.
		StringBuffer ids = new StringBuffer();
		String[] cards = null;
		if (bankCards != null && bankCards.size() > 0)
		{
			for (int i = 0; i < bankCards.size(); i++)
			{
				if (!"".equals(bankCards.get(i).get("bankCardNoEncrypt")))
				{
					ids = ids.append(bankCards.get(i).get("bankCardNoEncrypt"));
				}
				ids = ids.append("#");
			}
		}
		String substring = ids.substring(0); // 截取字符串
		cards = substring.split("#");

		// The same cards array goes to the listener, so a tapped index refers to the text shown at
		// that position; the title is empty.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("").setItems(cards, new AddpronBankCardDialogListener(this, cards)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	/**
	 * 显示出生日期表
	 */
	private void showBirthdayPicker()
	{
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the picker opens on
		// calendar's date with no adjustment; AddpronDateSetListener receives the picked date.
		DatePickerDialog dialog = new DatePickerDialog(this, new AddpronDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Negative token ids report transport states: -2 (timeout) and -1 (bad data) show an alert,
	 * and -3 is ignored. Only token 0 with a non-empty result is parsed; head.stat and head.result
	 * go to appServices.handleResponse, and the body is used only when that returns false. Any
	 * exception while parsing or routing is printed and the screen stays as it is.
	 */
	@Override
	public void onSuccess(Integer tokenId, String url, String result)
	{
		super.onSuccess(tokenId, url, result);

		if (-2 == tokenId.intValue())
		{ // 返回-2表示连接超时
			DialogUtils.showAlert(AddpronActivity.this, getResources().getString(R.string.exception_net_timeout));
		}
		else if (-1 == tokenId.intValue())
		{ // 返回-1表示数据异常
			DialogUtils.showAlert(AddpronActivity.this, getResources().getString(R.string.exception_data));
		}
		else if (-3 == tokenId.intValue())
		{
			// -3 不做处理
		}
		else if (tokenId.intValue() == 0 && !TextUtils.isEmpty(result))
		{
			try
			{
				// head and body are cast without checks, so a reply of another shape throws and is
				// caught below.
				Map<String, Object> resultMap = JsonParser.parse(result);
				Map<String, String> head = (Map<String, String>) resultMap.get("head");
				String stat = head.get("stat");
				String message = head.get("result");

				if (!appServices.handleResponse(stat, message, this))
				{
					Map<String, Object> body = (Map<String, Object>) resultMap.get("body");

					// 城市医院列表查询
					if ("/getCityHospitals_new.do".equals(url))
					{
						List<Map<String, Object>> hospList = (List<Map<String, Object>>) body.get("hospList");

						hospitalList = (List<Map<String, Object>>) body.get("hospList");
						// hospitalNames is sized from hospitalList, so a reply without hospList
						// throws here and lands in the catch.
						hospitalNames = new String[hospitalList.size()];

						for (int i = 0; i < hospitalList.size(); i++)
						{
							// + "" turns a missing name into the text null rather than leaving the
							// slot null.
							hospitalNames[i] = hospitalList.get(i).get("hospitalName") + "";
						}

						// hospitalInfo takes the entry at appServices.hospitalIndex, and the
						// label below is filled from the same entry. A hospitalIndex beyond the list size
						// throws here and lands in the catch below.
						hospitalInfo = hospitalList.get(appServices.hospitalIndex);

						tvHospital.setText((CharSequence) hospitalInfo.get("hospitalName"));

						// 根据医院信息显示对应的添加界面
						updateViewVisibility();
					}
					// 查询当前人对应的银行卡
					else if ("/commUserAppInfoQuery.do".equals(url))
					{
						appServices.userAppInfo = body;
						// These three profile values are kept for submitCommonPatient and the
						// submits that send gender; each stays null if the reply lacks it.
						idNo = (String) body.get("idenNo");
						idenTypeCode = (String) body.get("idenType");
						genderCode = (String) body.get("gender");

						tvPatientName.setText((CharSequence) body.get("custName"));
						tvSzPatientName.setText((CharSequence) body.get("custName"));
						// ID and phones are filled only when both idenNo and cellPhone exist;
						// otherwise the four fields are cleared, so a partial profile never
						// half-fills them.
						if (body.get("idenNo") != null && body.get("cellPhone") != null)
						{
							etSzIdCard.setText((CharSequence) body.get("idenNo"));
							etSzBindPhone.setText((CharSequence) body.get("cellPhone"));
							etPhoneFh.setText((CharSequence) body.get("cellPhone"));
							etTelephone.setText((CharSequence) body.get("cellPhone"));
						}
						else
						{
							etSzIdCard.setText("");
							etSzBindPhone.setText("");
							etPhoneFh.setText("");
							etTelephone.setText("");
						}

						tvPatientNameFh.setText((CharSequence) body.get("custName"));

						bankCards = (List<Map<String, Object>>) body.get("list");
						// Guards a null list by sizing the array to 0.
						bankCardNos = new String[bankCards == null ? 0 : bankCards.size()];
						if (bankCards != null && bankCards.size() > 0)
						{
							for (int i = 0; i < bankCards.size(); i++)
							{
								bankCardNos[i] = bankCards.get(i).get("bankCardNoEncrypt") + "";
								bankCardNos[i] = bankCards.get(i).get("bankCardNo") + "";
							}
							// With cards, the first is preselected: its masked number is shown and
							// its plain number becomes bankCardNo, then the city hospital query is
							// sent, the only place it starts.
							tvBankCard.setText((CharSequence) bankCards.get(0).get("bankCardNoEncrypt"));
							bankCardNo = (String) bankCards.get(0).get("bankCardNo");
							layWeibangka.setVisibility(View.GONE);
							layFh.setVisibility(View.VISIBLE);
							layLvxianCard.setVisibility(View.GONE);
							queryCityHospitals();
						}
						else
						{
							// Without cards, the card row is disabled and the screen switches to
							// the add-others layout as the lay_addtaren click does, except that
							// the tab group stays visible; no hospital query is sent.
							layBankCardFh.setEnabled(false);
							int colorGreen = getResources().getColor(R.color.greendeep);
							int colorWhite = getResources().getColor(R.color.white);
							radHistory.setTextColor(colorWhite);
							radToday.setTextColor(colorGreen);
							layAddOthers.setVisibility(View.VISIBLE);
							layFhAddPatient.setVisibility(View.GONE);

							layWeibangka.setVisibility(View.GONE);
							layHospitalFh.setVisibility(View.VISIBLE);

						}

					}
					else if ("/editPatient_com.do".equals(url))
					{
						// The edit and Lvxian endpoints return to MyjiuzhenActivity with CLEAR_TOP
						// and leave this activity open, while /addPatient_com.do goes to
						// RegisterpersonActivity and finishes this one.
						launchIntent = new Intent(this, MyjiuzhenActivity.class);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(launchIntent);
					}
					else if ("/addPatients_lx.do".equals(url))
					{
						launchIntent = new Intent(this, MyjiuzhenActivity.class);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(launchIntent);
					}
					else if ("/addPatient_com.do".equals(url))
					{
						launchIntent = new Intent(this, RegisterpersonActivity.class);
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(launchIntent);
						this.finish();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
