/*
 * Binds a list of doctor maps to item_lx_doctor_list rows and turns coded string fields into
 * display labels. getView inflates a row once, caches its six TextViews in a DoctorHolder set as
 * the view's tag, and reads that holder back on reuse. On every call it maps regTotal, name, sex,
 * admintitle, academictype and specialties from the map at that position into text.
 */
package com.draneza.registrationthree.lvxian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class DoctorAdapter extends BaseAdapter {

	private Context context = null;

	private List<Map<String,Object>> records = null;
	
	public DoctorAdapter(Context context,List<Map<String,Object>> records) {
		this.context = context;
		this.records = records;
	}
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorHolder holder = null ;
		if(convertView==null)
		{	
			holder = new DoctorHolder(this);
			convertView=View.inflate(context, R.layout.item_lx_doctor_list, null);
			
			holder.name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.sex=(TextView) convertView.findViewById(R.id.tv_sex);
			holder.title=(TextView) convertView.findViewById(R.id.tv_dmintitle);
			holder.academicType=(TextView) convertView.findViewById(R.id.tv_academictype);
			holder.specialties=(TextView) convertView.findViewById(R.id.tv_specialties);
			holder.remainingSlots=(TextView) convertView.findViewById(R.id.tv_zonghaoyuan);
			
			convertView.setTag(holder);	
		}
		else
		{
			holder = (DoctorHolder) convertView.getTag();
		}
		
		Map<String,Object> map = records.get(position);
		
		// A regTotal of -1 and a regTotal of 0 both show the no-slots label 无号源. Any other string
		// is shown as is.
		String residualNum = (String) map.get("regTotal");
		if("-1".equals(residualNum)){
			holder.remainingSlots.setText("无号源");
		}else if("0".equals(residualNum)){
			holder.remainingSlots.setText("无号源");
		}else{
			holder.remainingSlots.setText(residualNum);
		}
		//姓名
		holder.name.setText((String)map.get("name"));
		
		//男女
		String sexID = (String) map.get("sex");
		// Sex code 1 shows 男, code 2 shows 女, and code 3 hides the field with GONE. Any other code
		// leaves the view as it was.
		if("1".equals(sexID)){
			holder.sex.setText("男");
		}else if("2".equals(sexID)){
			holder.sex.setText("女");
		}else if("3".equals(sexID)){
			holder.sex.setVisibility(View.GONE);
		}
		
		//医生职务
		String admintitle = (String) map.get("admintitle");
		// Only title codes 1 to 4 and 10 have labels. Any other code clears the text.
		if("1".equals(admintitle)){
			holder.title.setText("主任医师");
		}else if("2".equals(admintitle)){
			holder.title.setText("主治医师");
		}else if("3".equals(admintitle)){
			holder.title.setText("副主任医师");
		}else if("4".equals(admintitle)){
			holder.title.setText("医师");
		}else if("10".equals(admintitle)){
			holder.title.setText("其他");
		}else{
			holder.title.setText("");
		}
		
		//医生学术类别
		String academicType = (String) map.get("academictype");
		// Academic type codes 1, 2 and 3 map to 教授, 副教授 and 其他. This branch has no else, so other
		// codes leave the view's existing text.
		if("1".equals(academicType)){
			holder.academicType.setText("教授");
		}else if("2".equals(academicType)){
			holder.academicType.setText("副教授");
		}else if("3".equals(academicType)){
			holder.academicType.setText("其他");
		}
		
		//医生擅长
		String specialty = (String) map.get("specialties");
		// Only an exact empty string gets the placeholder 特长：暂无. Any other value is appended after
		// the 特长： prefix.
		if("".equals(specialty)){
			holder.specialties.setText("特长：暂无");
		}else{
			holder.specialties.setText("特长："+specialty);
		}
		
		return convertView;
	}
}
