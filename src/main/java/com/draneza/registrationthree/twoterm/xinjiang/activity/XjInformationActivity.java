/*
 * Edit screen for a patient's account details at the selected hospital. loadData titles the header
 * and sends an account query, and onSuccess checks the reply's stat through
 * appServices.handleResponse. The phone field can be typed in or filled from ContactsActivity: the
 * contacts icon starts that screen for a result, and onActivityResult writes the returned
 * "bookname" extra into the field. The save button checks that all seven fields are non-empty and,
 * if so, passes them in a Bundle to XjInformJGActivity.
 */
package com.draneza.registrationthree.twoterm.xinjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.draneza.common.BaseActivity;
import com.draneza.common.data.json.JsonParser;
import com.draneza.common.utils.DialogUtils;
import com.draneza.registrationthree.R;
import com.draneza.registrationthree.my.addpron.ContactsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XjInformationActivity extends BaseActivity implements View.OnClickListener  {
	private TextView nameView;
	private TextView idTypeView;
	private TextView idNumberView;
	private TextView patientIdView;
	private TextView cardNumView;
	private TextView bankCardView;
	private EditText phoneEdit;
	private Button   saveButton;
	private ImageView contactsButton;
	
	private TextView   titleView;
	private View     headView;
	private Button   backButton;

	private ActionBar actionBar; 

	private Context  context = this;
	
	/**
	 * Queries account details for the logged-in user at the hospital in appServices.hospitalInfo.
	 * The reply arrives in onSuccess.
	 */
	private void loadAccountInfo() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("txnId","1XJGH010001"));//交易码
		list.add(new BasicNameValuePair("userId",appServices.getUserId()));//登陆用户
		list.add(new BasicNameValuePair("accessToken",appServices.getAccessToken()));//登陆token
		list.add(new BasicNameValuePair("clientKey","204"));//密匙
		list.add(new BasicNameValuePair("customerId",appServices.customerId));//用户id
		// The value is cast rather than concatenated. A missing hospitalId is therefore sent as a
		// null value, and a non-String one throws ClassCastException before the request goes out.
		list.add(new BasicNameValuePair("hospitalId",(String) appServices.hospitalInfo.get("hospitalId")));//医院id
		this.sendRequestWithCallback(list, this, this.context, "/queryAcctIntro_xj.do", 1);
	}
	
	
	/**
	 * 请求完成后执行回调方法
	 * 
	 * @param tag
	 * @param code
	 * @param message
	 */
	@Override
	public void onSuccess(Integer tag, String code, String message) {
		super.onSuccess(tag, code, message);
		// Each tag has a fixed reaction: -2 shows the network timeout text, -1 the data error
		// text, -3 does nothing, and 0 parses the message. Any other tag is ignored.
		if (-2 == tag) {
			DialogUtils.showAlert(context,getResources().getString(R.string.exception_net_timeout));
		} else if (-1 == tag)// 远程调用异常
		{
			DialogUtils.showAlert(context, getResources().getString(R.string.exception_data));
		} else if (-3 == tag) {
		} else if (tag == 0) {
			if (!TextUtils.isEmpty(message)) {
				try {
					Map<String, Object> responseMap = JsonParser.parse(message);
					Map<String, Object> headMap = (Map<String, Object>) responseMap.get("head");
					String stat = (String) headMap.get("stat");
					String result = (String) headMap.get("result");
					// Error stats are handled by appServices.isErrorResult. The body is read only
					// when it returns false.
					if (!appServices.handleResponse(stat, result, context)) 
					{
						Map<String, Object> bodyMap = (Map<String, Object>) responseMap.get("body");
		                 
		                 
					}
				} catch (Exception e) {
					// Any parse failure or wrong type, such as a missing head map, is printed and
					// otherwise ignored.
					e.printStackTrace();
				}
			}
		}
	}
	
	
	@Override
	public void initViews() {
		
        this.headView   = View.inflate(this.context, R.layout.view_head_default, null);
        
        this.backButton = (Button) this.headView.findViewById(R.id.btn_left);
        this.titleView  = (TextView)this.headView.findViewById(R.id.tv_title);
        
        this.nameView         = (TextView) this.findViewById(R.id.tv_xinjiang_jzr);//就诊人
        this.idTypeView       = (TextView) this.findViewById(R.id.tv_xj_zhengjian);//证件类型
        this.idNumberView     = (TextView) this.findViewById(R.id.tv_zhengjian_hao);//证件号码
        this.patientIdView    = (TextView) this.findViewById(R.id.tv_zhengliao_zhanghao);//诊疗账号
        this.cardNumView      = (TextView) this.findViewById(R.id.tv_zhengliao_kahao);//诊疗卡号
        this.bankCardView     = (TextView) this.findViewById(R.id.tv_yinghang_kahao);
        this.phoneEdit        = (EditText) this.findViewById(R.id.ed_phong);
        
        this.saveButton       = (Button) this.findViewById(R.id.btn_xiugai);
        
        this.contactsButton   = (ImageView) this.findViewById(R.id.img_phongbook_fhsz);
	}
	
	@Override
	public void loadData() {
		this.actionBar = getSupportActionBar();
        this.actionBar.setCustomView(this.headView, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,17));
        this.actionBar.setDisplayOptions(0x10);//显示自定义视图的重要部分
		
        this.titleView.setText("信息修改");
        this.loadAccountInfo();

        
	}
	@Override
	public void bindListeners()
	{
		this.backButton.setOnClickListener(new InformationFinishListener(this));
		
		this.saveButton.setOnClickListener(this);
		this.contactsButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must precede initViews so findViewById can find the views, and loadData
		// needs headView and titleView from initViews.
		this.setContentView(R.layout.activity3_xinxi_xiugai);
		this.initViews();
		this.loadData();
		this.bindListeners();
	}
	
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any child that returns 20 fills the phone field.
		// data must then carry extras holding a "bookname" string.
		if(20==resultCode){
			//获取电话本传递回来的数据,并且填写到编号栏中
			String bookname = data.getExtras().getString("bookname");
			phoneEdit.setText(bookname);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		
			case R.id.img_phongbook_fhsz:
				Intent addIntent = new Intent(this.context, ContactsActivity.class);
				// The answer arrives in onActivityResult, which checks the result code rather than
				// this request code.
				startActivityForResult(addIntent, 20);
				break;  
            case R.id.btn_xiugai:
				String name=nameView.getText().toString();
                String ctype = idTypeView.getText().toString();
                String idno=idNumberView.getText().toString();
                String pid=patientIdView.getText().toString();
                String cnum= cardNumView.getText().toString();
                String bnum=bankCardView.getText().toString();
                String phone=phoneEdit.getText().toString();
                // Fields are checked in display order, and only the first empty one is reported.
                // If both name and phone are empty, only the name toast appears and nothing is
                // opened. Only an exact empty string fails the check, so a field of spaces passes.
                if("".equals(name))
                {
                	Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }	
                else if("".equals(ctype))
                {
                	Toast.makeText(this, "证件类型不可为空", Toast.LENGTH_SHORT).show();
                } 
                else if("".equals(idno))
                {
                	Toast.makeText(this, "证件号码不可为空", Toast.LENGTH_SHORT).show();
                }
                else if("".equals(pid))
                {
                	Toast.makeText(this, "诊疗账号不可为空", Toast.LENGTH_SHORT).show();
                }
                else if("".equals(cnum))
                {
                	Toast.makeText(this, "诊疗卡号不可为空", Toast.LENGTH_SHORT).show();
                }
                else if("".equals(bnum))
                {
                	Toast.makeText(this, "银行卡号不可为空", Toast.LENGTH_SHORT).show();
                }
                else if("".equals(phone))
                {
                	Toast.makeText(this, "手机号不可为空", Toast.LENGTH_SHORT).show();
                }
               	else {
						
						// The Bundle keys must match those read in XjInformJGActivity.loadData.
						// This branch only opens that screen and sends no request itself.
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("name",name);
						bundle.putString("cardtype",ctype);
						bundle.putString("idenno", idno);
						bundle.putString("patientId", pid);
						bundle.putString("cardnum", cnum);
						bundle.putString("cardNo", bnum);
						bundle.putString("phone", phone);
						intent.putExtras(bundle);
						intent.setClass(XjInformationActivity.this, XjInformJGActivity.class);
						XjInformationActivity.this.startActivity(intent);
					}
               	break;
		}	
	}
	
}
