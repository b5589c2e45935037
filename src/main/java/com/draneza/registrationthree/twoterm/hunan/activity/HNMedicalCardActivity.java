/*
 * Takes a card number typed by the user, asks the server for the contract tied to it, and sends
 * the user on to registration, binding or activation depending on the reply. The next button posts
 * /getContractInfo.do and requestActivation posts /hnActive.do. Both replies come back to
 * onSuccess, which tells them apart by url and parses a JSON object with head and body maps. On
 * success it fills the card-number fields shared through appServices, caches the typed number in
 * cardCache and opens HNRegisteredsActivity. cipher and cardCache are created in loadData, so
 * onCreate has to call initViews, loadData and bindListeners in that order.
 */
package com.draneza.registrationthree.twoterm.hunan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.config.ServiceCodes;
import com.draneza.common.crypto.DesCipher;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.CardNumberMasker;
import com.draneza.common.utils.DialogUtils;
import com.draneza.common.utils.DeviceUtil;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.twoterm.hunan.storage.UserCardDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HNMedicalCardActivity extends BaseActivity implements OnClickListener{

	private static final String TAG=HNMedicalCardActivity.class.getSimpleName();
	private View headView;
	private Button leftButton;
	private TextView titleView;
	private ActionBar actionBar;

	private EditText cardNoEdit;
	private Button nextButton;
	
	private LinearLayout focusLayout;
	
	private Context context = this;
	/**
	 * Opened in loadData and closed in onDestroy; saveCard is only called after a successful
	 * reply.
	 */
	private UserCardDao cardCache;
	
	/**
	 * Decrypts the cardNumber sent in a contract reply, and encrypts the typed number after an
	 * activation, both with ServiceCodes.desKey.
	 */
	private DesCipher cipher;
	/**
	 * Reached when the server says the card is not bound, or when a contract query returns stat
	 * "01". Hospital card numbers (those that pass isMedicalCardNo) get the activation dialog; any
	 * other number goes to HNBindCardActivity with the account extra 501.
	 */
	private void goToBindCard() {
		// The chained assignment puts the same typed string into all four appServices fields, so
		// any later screen reading one of them sees this number.
		appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = appServices.visitCardNo = cardNoEdit.getText().toString();
		if (isMedicalCardNo(cardNoEdit.getText() + "")) {
			showActivateDialog();
		} else {
			Intent intent = new Intent();
			intent.putExtra("account", 501);
			intent.setClass(context, HNBindCardActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Sends the session's userId and accessToken, the hospital's csp and hospitalId, the typed
	 * number as trmtNo and the user's idNo. The final argument is request code 1, and the reply
	 * arrives in this activity's onSuccess.
	 */
	private void requestContractInfo(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("txnId", "1PRE030103"));  
		params.add(new BasicNameValuePair("userId", appServices.getUserId())); 
		params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		params.add(new BasicNameValuePair("trmtNo", cardNoEdit.getText() + "")); //trmtNo 就诊卡号
		String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");  //hospitalId机构编号  
    	params.add(new BasicNameValuePair("hospitalId", hospitalId));
    	params.add(new BasicNameValuePair("idNo", appServices.idNo));//idNo是身份证号 
		sendRequestWithCallback(params, this, context, "/getContractInfo.do", 1);
		    
	}
	
	
	/**
	 * Uses the same parameters as requestContractInfo, except that the typed number goes out as
	 * cardNo and the target is /hnActive.do. The method is package-private, so classes in this
	 * package can start it.
	 */
	final void requestActivation() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		 params.add(new BasicNameValuePair("txnId", "1PRE030106")); 
		 params.add(new BasicNameValuePair("userId", appServices.getUserId()));
		 params.add(new BasicNameValuePair("accessToken", appServices.getAccessToken()));
		 params.add(new BasicNameValuePair("csp", appServices.hospitalInfo.get("csp") + ""));
		 params.add(new BasicNameValuePair("cardNo", cardNoEdit.getText().toString())); //cardNo 银行卡号
		 String hospitalId = (String) appServices.hospitalInfo.get("hospitalId");  //hospitalId机构编号  
	    params.add(new BasicNameValuePair("hospitalId", hospitalId));
	    params.add(new BasicNameValuePair("idNo", appServices.idNo));//idNo是身份证号 
		 sendRequestWithCallback(params, this, context, "/hnActive.do", 1);
	}
	
	/**
	 * Asks whether to activate the treatment function on the hospital card. The cancel text is
	 * paired with MedicalCardDismissListener on the positive button and the activate text with
	 * MedicalCardConfirmListener on the negative button; both listeners receive this activity.
	 */
	private void showActivateDialog(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 
			builder.setMessage("您的医院通卡激活诊疗功能后可作为医院诊疗卡使用，是否激活？");
			builder.setPositiveButton("取消", new MedicalCardDismissListener(this));
			builder.setNegativeButton("激活", new MedicalCardConfirmListener(this));
			builder.show();
	}
	
	@Override
	public void onSuccess(Integer statusCode, String url, String response) {
		super.onSuccess(statusCode, url, response);
		// -2 shows the timeout message, -1 the data-error message, -3 does nothing, and only 0
		// goes on to parse the body.
		if (-2==statusCode) {
			 DialogUtils.showAlert(context, getResources().getString(R.string.exception_net_timeout));
		} else if (-1==statusCode) {
			 DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
    	} else if(-3==statusCode){
    	}else if(statusCode == 0){
    		if(!TextUtils.isEmpty(response)){
    			try {
					// head carries the stat code and the result text; body carries medAcct and
					// cardNumber for a contract query.
					Map<String,Object> res = JsonParser.parse(response);
					Map head = (Map) res.get("head");
					String stat = (String) head.get("stat");
					String result = (String) head.get("result");
					Map bodyMap = (Map) res.get("body");
					// The result text "card not bound" is checked before stat, so it leads to
					// goToBindCard whatever the stat is, and for either url.
					if(result.equals("诊疗卡与借记卡未绑定")){
						goToBindCard();
						return;
					}
					if(stat.equals("99") && "诊疗卡与借记卡未绑定".equals(result)){
						return;
					}
					// appServices.handleResponse gets the first say on stat and result; when it
					// returns true, the reply is treated as handled and nothing below runs.
					if(appServices.handleResponse(stat,result,context)){
						return;
					}
					if(stat.equals("00")){//有开通
						// Stat "00" means the service is open; the typed number is copied into the
						// shared fields again before the url-specific branch runs.
						appServices.medicalCardNo = appServices.trmtNo = appServices.treatmentNo = appServices.visitCardNo = cardNoEdit.getText().toString();
						if(url.equals("/getContractInfo.do")){//查询信息
							Intent intent = new Intent();
							
							// For a hospital card number, an empty or absent medAcct means
							// treatment is not yet active, so the activation dialog is shown
							// instead of continuing.
							if (isMedicalCardNo(cardNoEdit.getText() + "")) {
								if(bodyMap.get("medAcct")==null||"".equals(bodyMap.get("medAcct").toString())){
									showActivateDialog();
								}else{
									appServices.medAcct =  bodyMap.get("medAcct").toString();
									// The server's cardNumber is kept as-is in the three
									// encrypted-number fields.
									appServices.encryptedCardNo = appServices.uniqueCardNo = appServices.cardNo = bodyMap.get("cardNumber").toString();
									// The display fields get the same number decrypted and then
									// masked, so the plain number is only ever shown masked.
									appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(cipher.decryptString(appServices.encryptedCardNo,ServiceCodes.desKey));
									cardCache.saveCard(appServices.medicalCardNo);
									intent.setClass(context, HNRegisteredsActivity.class);
									startActivity(intent);
								}
							} else {
								// For any other card, an absent or empty medAcct means there is no
								// linked debit card, so the user is sent to binding.
								if(bodyMap.get("medAcct") == null || "".equals(bodyMap.get("medAcct").toString())){
									intent.setClass(context, HNBindCardActivity.class);
									intent.putExtra("account", 501);
									startActivity(intent);
								}else{
									// This does the same as the hospital-card branch, only with
									// the fields set in a different order; the result is the same.
									appServices.encryptedCardNo = appServices.uniqueCardNo = appServices.cardNo = bodyMap.get("cardNumber").toString();
									appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo =  CardNumberMasker.mask(cipher.decryptString(appServices.encryptedCardNo,ServiceCodes.desKey));
									appServices.medAcct =  bodyMap.get("medAcct").toString();
									cardCache.saveCard(appServices.medicalCardNo);
									intent.setClass(context, HNRegisteredsActivity.class);
									startActivity(intent);
								}
							}
						}else if(url.equals("/hnActive.do")){//激活
							Toast.makeText(context, "激活成功", Toast.LENGTH_SHORT).show();
							cardCache.saveCard(appServices.medicalCardNo);
							appServices.encryptedCardNo = appServices.uniqueCardNo = appServices.cardNo = cipher.encryptString(appServices.medicalCardNo,ServiceCodes.desKey);
							appServices.maskedCardNo = appServices.debitCardNo = appServices.cardDisplay = appServices.bindCardNo = CardNumberMasker.mask(cardNoEdit.getText() + "");
							Intent intent = new Intent();
							intent.setClass(context, HNRegisteredsActivity.class);
							startActivity(intent);
						}
					}else if(stat.equals("01")){//无开通
						if(url.equals("/getContractInfo.do")){//查询信息
							//无绑定
							goToBindCard();
						}
					}else{
						// Any other stat shows the server's result text in an OK dialog.
						DialogUtils.showMessageOk(context, result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
	}
  
	//19位且以指定卡号前缀开头的为医院通卡
	public boolean isMedicalCardNo(String number){
		 // The length is tested first, so substring(0, 6) never throws for a non-null input. For
		 // example, a 19-character number starting with 621332 returns true, while an 18-character
		 // number returns false whatever its prefix.
		 if (number.length() != 19) {
			 return false;
		 }
		 String flag = number.substring(0, 6);
		 return flag.equals("621758")||flag.equals("621332");
	}
	
	@Override
	public void initViews() {
		cardNoEdit = (EditText) findViewById(R.id.et_card);
		nextButton = (Button) findViewById(R.id.btn_next);
		focusLayout = (LinearLayout) findViewById(R.id.lyt_focus);
		
		headView = View.inflate(context, R.layout.view_head_default, null);
		leftButton = (Button) headView.findViewById(R.id.btn_left);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
	}

	@Override
	public void loadData() {
		// Adds this screen to the shared activityList kept in appServices.
		appServices.activityList.add(this);
		actionBar = getSupportActionBar();
		// Replaces the action bar with the inflated header, which holds the back button and the
		// title.
		actionBar.setCustomView(headView,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// The title is the current hospital's name.
		titleView.setText((String)appServices.hospitalInfo.get("hospitalName"));
		// Both objects are created here rather than in initViews; onSuccess and onDestroy depend
		// on them existing.
		cipher = new DesCipher();
		cardCache = new UserCardDao(context);
	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// An empty field only shows a toast. Otherwise the keyboard is hidden before the
			// contract query is sent.
			if(!TextUtils.isEmpty(cardNoEdit.getText().toString())){
				DeviceUtil.hideKeyboard(context,cardNoEdit);
				requestContractInfo();
			} else {
				Toast.makeText(context, "请输入诊疗卡卡号!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_hn_medicalcard);
		
		initViews();
		loadData();
		bindListeners();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the cache opened in loadData.
		cardCache.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// When coming back to this screen, the field is refilled with the last number stored in
		// appServices, unless that number is empty.
		if(!appServices.medicalCardNo.equals("")){
			cardNoEdit.setText(appServices.medicalCardNo);
		}
	}

	
}
