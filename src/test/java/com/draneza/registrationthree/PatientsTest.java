/*
 * Covers the patient screens under "我的": listing, adding through each hospital kind's form,
 * editing, signing and deleting. Every test starts the app at a place, chooses a hospital, signs
 * in as the static `user` and opens the patient list. It then checks both the visible texts and
 * the records `backend.patients` keeps per user and hospital id. `row`, `open`, `save` and `pick`
 * find list rows by hospital name, do the edit-and-return round trip and answer a hospital picker.
 * `freshStart` resets the user and the session before each test.
 */
package com.draneza.registrationthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneza.common.database.DbSingleton;
import com.draneza.registrationthree.activity.ListHospitalActivity;
import com.draneza.registrationthree.my.activity.MyActivity;
import com.draneza.registrationthree.my.activity.MyjiuzhenActivity;
import com.draneza.registrationthree.my.addpron.AddNewpronActivity;
import com.draneza.registrationthree.my.addpron.AddpronActivity;
import com.draneza.registrationthree.my.addpron.ContactsActivity;
import com.draneza.registrationthree.my.compile.MyjiuzhenrenActivity;
import com.draneza.registrationthree.my.compile.MyynjiuzhenrenActivity;
import com.draneza.registrationthree.register.activity.AddjiuzhenpersonActivity;
import com.draneza.registrationthree.twoterm.hebei.activity.HbRegisterpersonActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Patients ("就诊人"): list, add by each hospital kind's form, edit, sign, delete. A tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class PatientsTest extends AppTestBase {
	/**
	 * The account every helper signs in as; tests set it to u1002 or u1003 before calling
	 * `myPatients`, and `last` reads records of this user.
	 */
	private static String user;

	/** No hospital chosen, nobody signed in, and a new handle on the hospital cache (static): the main screen asks for the city's hospitals. */
	@Before
	public void freshStart() {
		DbSingleton.instance = null;
		// Each test starts as u1001 unless it sets another user first.
		user = "u1001";
		RegistrationSession s = RegistrationSession.getInstance();
		s.hospitalInfo = new HashMap<String, Object>();
		s.setUserId(null);
		s.setAccessToken(null);
	}

	/** Starts at the place with the hospital chosen, signs in from the user page and opens "我的就诊人" with its list loaded. */
	private static MyjiuzhenActivity myPatients(String place, String hospital) {
		// The place is split on single spaces into province, city and district, so none of the
		// three names may contain a space.
		String[] p = place.split(" ");
		MainActivity main = startApp(p[0], p[1], p[2]);
		chooseHospital(main, hospital);
		main.findViewById(R.id.img_myactivity).performClick();
		MyActivity my = next(main, MyActivity.class);
		// `tapAs` makes the tap on "我的就诊人" happen as `user`.
		tapAs(user, my, R.id.my_jiuzhen);
		return loaded(next(my, MyjiuzhenActivity.class));
	}

	private static MyjiuzhenActivity loaded(MyjiuzhenActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.lv_jiuzhen_xinxi);
		// `&&` binds tighter than `||`: the wait ends either when the list is visible with an
		// adapter or when the empty-state layout shows.
		waitFor("the patients", () -> lv.getVisibility() == View.VISIBLE && lv.getAdapter() != null
				|| list.findViewById(R.id.lay_nosomeone).getVisibility() == View.VISIBLE);
		return list;
	}

	/** Opens the add screen from the list's header and waits for its form. */
	private static AddNewpronActivity add(MyjiuzhenActivity list) {
		list.findViewById(R.id.btn_right).performClick();
		AddNewpronActivity add = next(list, AddNewpronActivity.class);
		// The add screen fills its hospital field after a load; an empty field means the form
		// isn't ready.
		waitFor("the hospital", () -> ((TextView) add.findViewById(R.id.tv_yiyuan_fh)).length() > 0);
		return add;
	}

	/** The list's first patient of the hospital. */
	private static Map<?, ?> row(MyjiuzhenActivity list, String hospitalName) {
		ListView lv = (ListView) list.findViewById(R.id.lv_jiuzhen_xinxi);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (hospitalName.equals(((Map<?, ?>) lv.getAdapter().getItem(i)).get("hospitalName"))) return (Map<?, ?>) lv.getAdapter().getItem(i);
		return null;
	}

	/** Taps the list's first row of the hospital's patient. */
	private static void open(MyjiuzhenActivity list, String hospitalName) {
		ListView lv = (ListView) list.findViewById(R.id.lv_jiuzhen_xinxi);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) == row(list, hospitalName)) lv.performItemClick(null, i, i);
	}

	/** Taps the screen's save button and, once the screen has asked for the new list, goes back to the list until it holds the phone. */
	private static void save(Activity screen, int button, MyjiuzhenActivity list, String hospitalName, String phone) {
		// The toast count before the click is the baseline; a new toast marks that the screen's
		// request has finished.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		waitFor("the screen's new list", () -> ShadowToast.shownToastCount() > toasts);
		// Resuming the list by hand stands in for returning to it; the wait after it expects the
		// list to reload and show the new phone.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
		waitFor("the list with the new phone", () -> phone.equals(row(list, hospitalName).get("telephone")));
	}

	/** Picks the hospital in the hospital list that the screen opened and hands the choice back. */
	private static void pick(Activity from, String name) {
		ListHospitalActivity hospitals = next(from, ListHospitalActivity.class);
		// The intent that opened the hospital list is kept to answer it with `receiveResult`
		// below.
		Intent request = lastIntent;
		ListView all = (ListView) hospitals.findViewById(R.id.lv_alllist);
		// More than one row is awaited, and only map rows are compared, because the list also
		// holds rows that aren't hospital maps.
		waitFor("the hospitals", () -> all.getAdapter() != null && all.getAdapter().getCount() > 1);
		for (int i = 0; i < all.getAdapter().getCount(); i++)
			if (all.getAdapter().getItem(i) instanceof Map && name.equals(((Map<?, ?>) all.getAdapter().getItem(i)).get("hospitalName")))
				all.performItemClick(null, i, i);
		// Hands the hospital list's result back to the screen that opened it.
		shadowOf(from).receiveResult(request, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The most recently stored record of `user` at the hospital; an empty list throws here.
	 */
	private static JSONObject last(String hospitalId) {
		List<JSONObject> l = backend.patients.of(user, hospitalId);
		return l.get(l.size() - 1);
	}

	/**
	 * Visible texts are joined with "|", so assertions can match a label followed by its value, as
	 * in "就诊人：|张三".
	 */
	private static String texts(Activity a) {
		return String.join("|", visibleTexts(a));
	}

	@Test
	public void listsTheUsersPatientsOfEveryHospital() {
		MyjiuzhenActivity list = myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院");
		ListView lv = (ListView) list.findViewById(R.id.lv_jiuzhen_xinxi);
		// A null hospital id counts u1001's patients at every hospital, and the list shows all of
		// them.
		assertEquals(backend.patients.of("u1001", null).size(), lv.getAdapter().getCount());
		String seen = texts(list);
		// Card numbers keep the first and last four digits: 19 digits become 4 + 11 stars + 4. The
		// 18-character ID below becomes 4 + 10 stars + 4.
		assertTrue(seen, seen.contains("张三|昆明市第一人民医院|银行卡：|6217***********4321"));
		assertTrue(seen, seen.contains("王小五|成都锦江旅险合作医院|身份证号：|5101**********1236"));
	}

	@Test
	public void addsSelfByAnotherBankCard() {
		AddNewpronActivity add = add(myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院"));
		// The default card, ending 4567, is already bound, so the first add is refused and nothing
		// is stored.
		assertTrue(texts(add).contains("就诊医院：|成都市第一人民医院|就诊人：|张三|银行卡：|6217***********4567"));
		int bound = backend.patients.of("u1001", null).size();
		add.findViewById(R.id.btn_tianjia).performClick();
		waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("该就诊人已添加"));
		assertEquals(bound, backend.patients.of("u1001", null).size());
		add.findViewById(R.id.lay_yinhangka_fh).performClick();
		// Item 1 of the card picker is 6217850000007654321, which the list shows as
		// 6217***********4321.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.btn_tianjia).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		assertEquals("6217850000007654321", last("29028001").getString("mediNo"));
		assertTrue(texts(list).contains("张三|成都市第一人民医院|银行卡：|6217***********4321"));
	}

	@Test
	public void addsAnotherPersonsSichuanCardWithTheContactsPhoneButNotWithoutTheCard() {
		// Registers `Contacts` under the contacts authority, so the contact picker reads its
		// single row.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AddNewpronActivity add = add(myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院"));
		add.findViewById(R.id.radBtnHistory).performClick();
		type(add, R.id.ed_sichuan_jiuzhenre, "赵六");
		add.findViewById(R.id.phong_book_sc).performClick();
		ContactsActivity contacts = next(add, ContactsActivity.class);
		Intent request = lastIntent;
		assertTrue(texts(contacts).contains("李医生|13912345678"));
		((ListView) contacts.findViewById(R.id.mListView)).performItemClick(null, 0, 0);
		shadowOf(add).receiveResult(request, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		assertEquals("13912345678", ((TextView) add.findViewById(R.id.ed_sichuan_phong)).getText().toString());
		// All requests are counted, so the empty-card check is shown to send nothing at all.
		int sent = backend.state.requests.size();
		add.findViewById(R.id.btn_tianjia_sichuan).performClick();
		assertEquals("银行卡号不可为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, backend.state.requests.size());
		type(add, R.id.ed_sichuan_zhenliao, "SC20240001");
		add.findViewById(R.id.btn_tianjia_sichuan).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		assertEquals("13912345678", last("29028001").getString("telephone"));
		// The 10-character 诊疗ID SC20240001 is shown as 4 + 2 stars + 4: SC20**0001.
		assertTrue(texts(list).contains("成都市第一人民医院|诊疗ID：|SC20**0001"));
	}

	/** The device's contacts: one with a phone number. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// The cursor takes whatever columns the caller asks for, and `MatrixCursor.addRow`
			// rejects a row of another length. The query must therefore ask for exactly four
			// columns, read in the order listed.
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] {"李医生", "13912345678", 0, 7});
			return c;
		}

		/**
		 * The remaining provider methods do nothing; only `query` is used.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void addsGuangdongMedicalCard() {
		AddNewpronActivity add = add(myPatients("广东省 广东广州市 广州市越秀区", "广州市第一人民医院"));
		add.findViewById(R.id.radBtnHistory).performClick();
		// The card image gets a raw `ACTION_DOWN` at (0,0) instead of a click; after it the stored
		// record has `mediType` "2".
		add.findViewById(R.id.image_zhenliao_card).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		type(add, R.id.ed_zhenliao_guangdong, "GZ88001234");
		type(add, R.id.ed_guangdong_jieshou, "13700001111");
		add.findViewById(R.id.btn_tianjia_guangdong).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		assertEquals("2", last("44010001").getString("mediType"));
		assertTrue(texts(list).contains("广州市第一人民医院|诊疗ID：|GZ88**1234"));
	}

	@Test
	public void addsSelfAtShenzhenByIdAndPhone() {
		AddNewpronActivity add = add(myPatients("广东省 广东深圳市 深圳市罗湖区", "深圳市第二人民医院"));
		type(add, R.id.ed_phone_sz, "13800000001");
		add.findViewById(R.id.btn_sz_tianjia_fh).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		// The Shenzhen `mediNo` is the profile's ID number and the typed phone joined by "#". The
		// list then shows only the phone's last four digits, 0001.
		assertEquals("510107199001011234#13800000001", last("44030001").getString("mediNo"));
		assertTrue(texts(list), texts(list).contains("张三|深圳市第二人民医院|身份证号：|5101**********1234|手机号：|0001"));
	}

	@Test
	public void addsLxPatientByIdentityDocument() {
		AddNewpronActivity add = add(myPatients("四川省 四川成都市 成都市锦江区", "成都锦江旅险合作医院"));
		add.findViewById(R.id.jiuzhenyiy_fh).performClick();
		pick(add, "成都锦江旅险合作医院");
		add.findViewById(R.id.lay_lvxian_zhengjian).performClick();
		// Document type item 3 is stored as `idenType` "4" and shown as 护照.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		type(add, R.id.lvxian_jiuzhenren, "Anna Berg");
		type(add, R.id.lvxian_zhenjian_hao, "E12345678");
		type(add, R.id.ed_duanxin_shouji, "13600002222");
		add.findViewById(R.id.btn_tianjia_lvxian).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		JSONObject r = last("29028101");
		assertEquals("1", r.getString("registerType"));
		assertEquals("4", r.getString("idenType"));
		// The 9-character document number is masked as 4 + 1 star + 4: E123*5678.
		assertTrue(texts(list), texts(list).contains("Anna Berg|成都锦江旅险合作医院|护照：|E123*5678"));
	}

	@Test
	public void editsThePhoneWhichTheListThenHolds() {
		MyjiuzhenActivity list = myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院");
		// The list opened at one hospital still opens the LX patient's row for editing.
		open(list, "成都锦江旅险合作医院");
		MyjiuzhenrenActivity edit = next(list, MyjiuzhenrenActivity.class);
		assertTrue(texts(edit), texts(edit).contains("王小五|成都锦江旅险合作医院|证件类型：|身份证|身份证号：|5101**********1236"));
		type(edit, R.id.ed_cardphong, "13911112222");
		save(edit, R.id.btn_baocunren, list, "成都锦江旅险合作医院", "13911112222");
		open(list, "成都锦江旅险合作医院");
		edit = next(list, MyjiuzhenrenActivity.class);
		// Reopening the row shows the saved phone, so the edit came back through the reloaded
		// list.
		assertEquals("13911112222", ((TextView) edit.findViewById(R.id.ed_cardphong)).getText().toString());
	}

	@Test
	public void signsTheYunnanCardPatient() {
		MyjiuzhenActivity list = myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院");
		open(list, "昆明市第一人民医院");
		MyynjiuzhenrenActivity sign = next(list, MyynjiuzhenrenActivity.class);
		assertTrue(texts(sign), texts(sign).contains("张三|男|结算银行卡：|6217***********4321"));
		sign.findViewById(R.id.lay_yunnan_yhk).performClick();
		// Item 1 of the card picker is the card to sign with; the screen then shows it as 结算银行卡.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		type(sign, R.id.ed_phong, "13811113333");
		save(sign, R.id.btn_qianyue, list, "昆明市第一人民医院", "13811113333");
		// The signing screen's `appServices.patientId` equals the id of the record just stored for
		// the Kunming hospital.
		assertEquals(last("53010001").getString("patientId"), sign.appServices.patientId);
	}

	@Test
	public void deletesThePatientFromEveryList() {
		MyjiuzhenActivity list = myPatients("四川省 四川成都市 成都市武侯区", "成都市第一人民医院");
		open(list, "广州市第一人民医院");
		MyjiuzhenrenActivity edit = next(list, MyjiuzhenrenActivity.class);
		// The id is read before deleting, since the record and the row disappear afterwards.
		String id = (String) edit.appServices.patientInfo.get("patientId");
		edit.findViewById(R.id.btn_right).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定删除该就诊人？", shadowOf(confirm).getTitle().toString());
		// The positive button of the confirm dialog deletes the patient, and the edit screen then
		// opens a fresh list.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		list = loaded(next(edit, MyjiuzhenActivity.class));
		assertTrue(backend.patients.of("u1001", null).stream().noneMatch(r -> r.getString("patientId").equals(id)));
		assertFalse(texts(list).contains("张三|广州市第一人民医院|身份证号：|5101**********1234"));
	}

	@Test
	public void addsAnotherPatientFromTheHebeiBookingsPersonPicker() {
		// The user is set and signed in before the app starts, so the Hebei booking's person
		// picker is u1002's.
		signInAs(user = "u1002");
		MainActivity main = startApp("河北省", "河北石家庄市", "石家庄市长安区");
		chooseHospital(main, "石家庄市人民医院");
		HbRegisterpersonActivity person = hebeiSlotPerson(main);
		person.findViewById(R.id.lay_jiuzhenren_xinxi).performClick();
		// Item 1 of the person picker opens the screen for adding another patient.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AddjiuzhenpersonActivity add = next(person, AddjiuzhenpersonActivity.class);
		type(add, R.id.ed_shenfennumber, "HB0012345");
		type(add, R.id.ed_receive_phong, "13512345678");
		add.findViewById(R.id.btn_addqueren).performClick();
		MyjiuzhenActivity list = loaded(next(add, MyjiuzhenActivity.class));
		assertEquals("13512345678", last("13010001").getString("telephone"));
		// Both of 李四's rows at the Hebei hospital show: the ID one and the new 诊疗ID one, masked as
		// HB00*2345.
		assertTrue(texts(list), texts(list).contains("李四|石家庄市人民医院|身份证号：|1101**********2345|石家庄市人民医院|诊疗ID：|HB00*2345"));
	}

	/** Without patients or cards the list offers the add screen, whose ID form sends the profile's document type and the chosen sex as codes. */
	@Test
	public void userWithoutPatientsAddsSelfByIdDocumentAtAnLxHospital() {
		// A clone of u1002 is the base, so u1002's own record stays unchanged while u1003 gets its
		// own name, ID, token and no cards.
		JSONObject u = (JSONObject) backend.state.users.get("u1002").clone();
		u.putAll(Map.of("userId", "u1003", "accessToken", "tk-u1003", "custName", "孙七", "idenNo", "110101199202023456", "cards", new JSONArray()));
		backend.state.users.put(user = "u1003", u);
		MyjiuzhenActivity list = myPatients("四川省 四川成都市 成都市锦江区", "成都锦江旅险合作医院");
		assertTrue(texts(list).contains("您还没有就诊人"));
		list.findViewById(R.id.btn_addpers).performClick();
		AddpronActivity add = next(list, AddpronActivity.class);
		waitFor("the profile", () -> ((TextView) add.findViewById(R.id.ed_zhenliaoname)).length() > 0);
		add.findViewById(R.id.jiuzhenyiy_fh).performClick();
		pick(add, "成都锦江旅险合作医院");
		add.findViewById(R.id.lay_shengrix).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 1 is February, shown as 1992-02-02.
		date.updateDate(1992, 1, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the birthday", () -> texts(add).contains("1992-02-02"));
		((RadioGroup) add.findViewById(R.id.rag_sexlx)).getChildAt(1).performClick();
		assertTrue(texts(add), texts(add).contains("就诊人：|孙七|出生日期：|1992-02-02"));
		add.findViewById(R.id.btn_tianjia1).performClick();
		waitFor("the patient", () -> !backend.patients.of("u1003", null).isEmpty());
		JSONObject r = backend.patients.of("u1003", null).get(0);
		assertEquals("1", r.getString("mediType"));
		assertEquals("2", r.getString("gender"));
		// The birthday is stored as yyyyMMdd although the screen shows yyyy-MM-dd.
		assertEquals("19920202", r.getString("birthday"));
	}
}
