/*
 * Collects the details for signing a patient up with a bank card and passes them to
 * HbqianyueQrActivity for confirmation. loadData fills the screen from shared appServices state
 * (name, ID type and number, phone) and preselects the first bank card. Dialogs backed by
 * BankCardDialogListener and SociTypeDialogListener change the card and the insurance type by
 * writing to package-visible views and to appServices.bankCardNo, and the contact picker may
 * replace the phone. On submit every field must be non-empty; then all shown text is bundled under
 * fixed keys and the confirmation screen is started.
 */
package com.draneza.registrationthree.twoterm.hebei.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.ContactsActivity;

import java.util.Map;

/**
 * 
 * @Description: 签约成为平台证件类型的患者
 */
public class HbqianyueActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context = this;
	private ActionBar actionBar;
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private TextView nameView;// 就诊人
	private TextView idTypeView;//证件类型
	private TextView idNumView; //证件号码
	private LinearLayout sociTypeLayout;//参保类型
	private LinearLayout sociCardLayout;//社保卡号
	private LinearLayout bankCardLayout;//银行卡号
	/**
	 * Package-visible so BankCardDialogListener can show the chosen card's masked number.
	 */
	TextView bankCardView;//银行卡号
	private ImageView phoneBookImage;//通讯录
	private EditText phoneEdit;//手机号码
	private EditText sociCardEdit;//社保卡号
	private Button submitButton;
	private String sociCode = "00";
	/**
	 * Static and public because SociTypeDialogListener reads the label by dialog index; refilled
	 * from R.array.sociType on every loadData.
	 */
	public static String[] sociTypes;
	/**
	 * Masked card labels in the same order as appServices.getBankCards(), so a dialog index maps
	 * back to the card that produced the label.
	 */
	private String[] bankCardNos;
	/**
	 * Package-visible for SociTypeDialogListener; its label text, not a code, travels to the
	 * confirm screen, which maps it to a code.
	 */
	TextView sociTypeView;
	/**
	 * 
	 * @Description: 选择银行卡号对话框
	 * @param items
	 */
	private void showBankCardDialog(String[] items) {
		// The listener receives the tapped item index and uses it against getBankCards() directly,
		// which relies on bankCardNos sharing that order.
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(items,
				new BankCardDialogListener(this)).create();
		dialog.show();
	}

	/**
	 * 
	 * @Description: 选择参保类型对话框
	 * @param items
	 */
	private void showSociTypeDialog(String[] items) {
		AlertDialog dialog = new AlertDialog.Builder(this).setItems(items,
				new SociTypeDialogListener(this)).create();
		dialog.show();
	}

	@Override
	public void initViews() {
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		nameView = (TextView)findViewById(R.id.tv_jiuzhen_person);
		idTypeView = (TextView)findViewById(R.id.tv_zhengjian_leix);
		idNumView = (TextView)findViewById(R.id.tv_zhengjian_haoma);
		sociTypeView = (TextView)findViewById(R.id.tv_canbao_leixing);
		sociCardEdit = (EditText)findViewById(R.id.ed_shebao_kahao);
		bankCardView = (TextView)findViewById(R.id.tv_yhk_haoma);
		phoneEdit = (EditText)findViewById(R.id.tv_phone_haoma);
		sociTypeLayout = (LinearLayout)findViewById(R.id.lay_canbao_xing);
		sociCardLayout = (LinearLayout)findViewById(R.id.lay_shebao_card);
		bankCardLayout = (LinearLayout)findViewById(R.id.lay_yhk_hao);
		phoneBookImage = (ImageView)findViewById(R.id.img_bookphone);
		submitButton = (Button)findViewById(R.id.btn_qianyue);
	}
	@Override
	public void loadData() {
		actionBar = getSupportActionBar();
		actionBar.setCustomView(
				headView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleView.setText("就诊人信息");
		// Must be loaded before the insurance-type dialog can open, since the dialog is built from
		// this array.
		sociTypes = getResources().getStringArray(R.array.sociType);
		nameView.setText(appServices.patientName);
		// Maps the stored ID type code to its label; for example 02 shows 户口本. Any other code
		// leaves the text the layout gave it, which the submit check may then reject.
		if("01".equals(appServices.idType)){
			idTypeView.setText("身份证");
		}else if("02".equals(appServices.idType)){
			idTypeView.setText("户口本");
		}else if("03".equals(appServices.idType)){
			idTypeView.setText("军官证");
		}else if("04".equals(appServices.idType)){
			idTypeView.setText("护照");
		}
		idNumView.setText(appServices.idNo);
		// Defaults to the self-pay label; the confirm screen turns 自费 into 00.
		sociTypeView.setText("自费");
		// Requires at least one bank card, since get(0) on an empty list throws. String
		// concatenation shows a missing bankCardNoEncrypt as the text null.
		bankCardView.setText(""+((Map) appServices.getBankCards().get(0)).get("bankCardNoEncrypt"));
		// Stores the raw number of the preselected card, so submitting without opening the card
		// dialog still carries a card.
		appServices.bankCardNo = (String) ((Map) appServices.getBankCards().get(0)).get("bankCardNo");
		// Sized from the same list so indices line up one to one with getBankCards().
		bankCardNos = new String[appServices.getBankCards().size()];
		for (int i = 0; i < appServices.getBankCards().size(); i++) {
			bankCardNos[i] = ""+((Map) appServices.getBankCards().get(i)).get("bankCardNoEncrypt");
		}
		phoneEdit.setText(appServices.phone);
	}

	@Override
	public void bindListeners() {
		sociTypeLayout.setOnClickListener(this);//参保类型
		sociCardLayout.setOnClickListener(this);//社保卡号
		phoneBookImage.setOnClickListener(this);//通讯录
		submitButton.setOnClickListener(this);//下一步
		bankCardLayout.setOnClickListener(this);//银行卡号
		leftButton.setOnClickListener(new ContractFinishListener(this));
	}

	/**
	 * 通讯录选择框回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled and requestCode is not checked, so any returning activity
		// with code 20 and a bookname extra fills the phone field.
		if (20 == resultCode) {
			Bundle bundle = data.getExtras();
			String name = bundle.getString("bookname");
			phoneEdit.setText(name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id. sociCardLayout is also routed here by bindListeners, but it falls
		// to default and does nothing.
		switch (v.getId()) {
		case R.id.lay_canbao_xing: {
			//参保类型
			showSociTypeDialog(sociTypes);
		}
			break;
		case R.id.lay_yhk_hao: {
			//选择银行卡
			showBankCardDialog(bankCardNos);
		}
			break;
		case R.id.img_bookphone: {
			//通讯录
			final Intent intent = new Intent(this, ContactsActivity.class);
			// Request code 100; onActivityResult ignores it and looks only at the result code.
			startActivityForResult(intent, 100);
		}
			break;
		case R.id.btn_qianyue: {
			//签约
			if(nameView.getText() == null || "".equals(nameView.getText())){
				Toast.makeText(HbqianyueActivity.this, "姓名不可为空。", Toast.LENGTH_SHORT).show();
			}else if(idTypeView.getText() == null || "".equals(idTypeView.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "证件类型不可为空。", Toast.LENGTH_SHORT).show();
			}else if(idNumView.getText() == null || "".equals(idNumView.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "证件号码不可为空。", Toast.LENGTH_SHORT).show();
			}else if(sociTypeView.getText() == null || "".equals(sociTypeView.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "参保类型不可为空。", Toast.LENGTH_SHORT).show();
			}else if(sociCardEdit.getText() == null || "".equals(sociCardEdit.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "社保卡号不可为空。", Toast.LENGTH_SHORT).show();
			}else if(bankCardView.getText() == null || "".equals(bankCardView.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "银行卡号不可为空。", Toast.LENGTH_SHORT).show();
			}else if(phoneEdit.getText() == null || "".equals(phoneEdit.getText().toString())){
				Toast.makeText(HbqianyueActivity.this, "手机号码不可为空。", Toast.LENGTH_SHORT).show();
			}else{
			// Keys must match those read in HbqianyueQrActivity.loadData. Type and sociType carry
			// display labels, which the next screen converts to codes.
			final Intent intent = new Intent(HbqianyueActivity.this, HbqianyueQrActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", ""+nameView.getText());
			bundle.putString("Type", ""+idTypeView.getText());
			bundle.putString("documentNo",""+idNumView.getText());
			bundle.putString("sociType",""+sociTypeView.getText());
			bundle.putString("ensCardId", ""+sociCardEdit.getText());
			// Only the masked card text is bundled; the raw number reaches the next screen through
			// appServices.bankCardNo.
			bundle.putString("bankCardNoEncrypt", ""+bankCardView.getText());
			bundle.putString("phone", ""+phoneEdit.getText());
			intent.putExtras(bundle);
			startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews because findViewById needs the layout, and
		// initViews before loadData, which writes to those views; bindListeners comes last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity3_hb_qianyue);
		initViews();
		loadData();
		bindListeners();
	}
}
