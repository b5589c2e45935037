/*
 * Lists entries, each a ContentValues with name and sort_key, and groups them under letter headers
 * taken from the first character of sort_key. The constructor records the first position of each
 * header letter, which getLetterIndex exposes for jumping to a section. getView shows a header
 * only where a row's letter differs from the row above. Both assume the items are ordered by
 * sort_key and do not change after construction.
 */
package com.draneza.registrationthree.twoterm.beijing.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.registrationthree.R;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetterIndexAdapter extends BaseAdapter {
	
	/**
	 * 加载视图
	 */
	private LayoutInflater inflater;
	/**
	 * 列表数据
	 */
	private List<ContentValues> items;
	
	private HashMap<String, Integer> letterIndex;
	
    public LetterIndexAdapter(Context context, List<ContentValues> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        letterIndex = new HashMap<String, Integer>();
        // Only the first position of each letter is kept; for example, sort keys "1x", "anhui",
        // "aomen", "beijing" give {#=0, A=1, B=3}.
        for (int i = 0; i < items.size(); i++) {
        	String alpha = getSortLetter(items.get(i).getAsString("sort_key"));
        	if (!letterIndex.containsKey(alpha)) {
        		letterIndex.put(alpha, i);
        	}
        }
    }
    
    /**
     * 取排序键的首字母（大写），不是字母时返回"#"
     */
    private String getSortLetter(String hanzi) {
    	if (hanzi == null) {
    		return "#";
    	}
    	// Keys that are empty or all whitespace also count as non-letters.
    	if (hanzi.trim().length() == 0) {
    		return "#";
    	}
    	String result = "#";
		String pinyin = hanzi.trim().substring(0, 1);
		char firstChar = pinyin.charAt(0);
		// Only ASCII letters match, so a key starting with a digit or a Chinese character maps to
		// "#"; for example, " beijing" trims to "b" and gives "B".
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		Matcher matcher = pattern.matcher(new StringBuilder().append(firstChar).toString());
		if (matcher.matches()) {
			result = new StringBuilder().append(firstChar).toString().toUpperCase();
		}
		return result;
    }
    
    /**
     * Returns the adapter's own map, so a caller's change to it alters the index.
     */
    public HashMap<String, Integer> getLetterIndex() {
    	return letterIndex;
    }

    /**
     * 取数据条目数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LetterIndexViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new LetterIndexViewHolder(this);
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (LetterIndexViewHolder) convertView.getTag();
        }
        ContentValues bean = items.get(position);
        holder.nameView.setText(bean.getAsString("name"));
        String cur = getSortLetter(items.get(position).getAsString("sort_key"));
        // The first row always shows a header, and a non-letter group there is labelled as popular
        // (热门) instead of "#".
        if (position == 0) {
        	holder.alphaView.setVisibility(View.VISIBLE);
        	holder.alphaView.setText("#".equals(cur) ? "热门" : cur);
        } else {
	        String pre = " ";
	        if (position - 1 >= 0) {
	        	pre = getSortLetter(items.get(position - 1).getAsString("sort_key"));
	        }
	        // Later rows show a header only where the letter changes, with the non-letter group
	        // labelled as popular regions; otherwise the header is set GONE so a recycled row does
	        // not keep an old one.
	        if (!pre.equals(cur)) {
	        	holder.alphaView.setVisibility(View.VISIBLE);
	        	holder.alphaView.setText("#".equals(cur) ? "热门地区" : cur);
	        } else {
	        	holder.alphaView.setVisibility(View.GONE);
	        }
        }
        return convertView;
    }
}
