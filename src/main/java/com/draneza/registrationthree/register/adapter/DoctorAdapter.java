/*
 * ListView adapter for doctor rows built from maps. Each row shows the doctor's name with a job
 * title derived from doctorLevel, the remaining registration count and the specialty. Rows are
 * recycled through a DoctorViewHolder stored in the view tag.
 */
package com.draneza.registrationthree.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.List;
import java.util.Map;

public class DoctorAdapter extends BaseAdapter
{

	private Context context = null;
	private List<Map<String, Object>> doctors = null;

	public DoctorAdapter(Context context, List<Map<String, Object>> doctors)
	{
		this.context = context;
		this.doctors = doctors;
	}

	@Override
	public int getCount()
	{
		return doctors.size();
	}

	@Override
	public Object getItem(int position)
	{
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DoctorViewHolder holder = null;
		if (convertView == null)
		{
			holder = new DoctorViewHolder(this);
			convertView = View.inflate(context, R.layout.item3_doctor_haoyuan1, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_doctor_name1);
			holder.remainedLabel = (TextView) convertView.findViewById(R.id.textView1);
			holder.remainedText = (TextView) convertView.findViewById(R.id.tv_haoyuan);
			holder.specialtyText = (TextView) convertView.findViewById(R.id.tv_techangyi_1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DoctorViewHolder) convertView.getTag();
		}

		Map<String, Object> doctor = (Map<String, Object>) doctors.get(position);
		// doctorLevel "1" to "4" maps to 主任医师, 副主任医师, 主治医师 and 医师 (chief, associate chief,
		// attending and plain physician), and any other value falls back to 主任医师. The key must be
		// present, since equals is called on its value.
		String jobTitle = "主任医师";
		if (doctor.get("doctorLevel").equals("1"))
		{
			jobTitle = "主任医师";
		}
		else if (doctor.get("doctorLevel").equals("2"))
		{
			jobTitle = "副主任医师";
		}
		else if (doctor.get("doctorLevel").equals("3"))
		{
			jobTitle = "主治医师";
		}
		else if (doctor.get("doctorLevel").equals("4"))
		{
			jobTitle = "医师";
		}
		else
		{
			jobTitle = "主任医师";
		}

		// For example, a doctor at level "3" shows as the name followed by (主治医师).
		holder.nameText.setText((String) doctor.get("doctorName") + "(" + jobTitle + ")");
		// A value starting with "-" such as "-1", or an empty value, hides the remaining label and
		// blanks the count; a value such as "5" shows the label and 5. regRemained must be a
		// non-null String, because startsWith runs before the empty check.
		if (((String) doctor.get("regRemained")).startsWith("-") || "".equals(doctor.get("regRemained")))
		{
			holder.remainedText.setText("");
			holder.remainedLabel.setVisibility(View.GONE);
		} else
		{
			holder.remainedLabel.setVisibility(View.VISIBLE);
			holder.remainedText.setText((String) doctor.get("regRemained"));
		}

		// An empty specialty still shows the 特长： (speciality) prefix.
		if("".equals(doctor.get("specialty")))
		{
			holder.specialtyText.setText("特长："); 
			
		}else
		{
			holder.specialtyText.setText("特长：" + (String) doctor.get("specialty"));
		}
		return convertView;
	}
}
