/*
 * Shows withdrawal amount options in a grid and keeps one of them selected. Each entry is a map
 * whose "money" value is the amount and whose "num" value is the number of uses left today. The
 * constructor preselects the first entry with a positive "num". setSelected moves the selection
 * and redraws the grid, and getSelected reads it back. getView writes both texts and marks only
 * the selected cell's views as selected.
 */
package com.jalrara.huobaokankan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrara.huobaokankan.R;

import java.util.List;
import java.util.Map;

public class CashGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<Map<String, String>> mList;
	private int mViewId;
	/**
	 * This stays 0 when the list is empty or no entry has a positive "num", so the first cell is
	 * then preselected anyway.
	 */
	private int selectPosition;

	public CashGridAdapter(Context mContext, int viewId,List<Map<String, String>> mList) {
		this.mContext = mContext;
		this.mList = mList;
		mViewId = viewId;
		for (int i = 0; i < mList.size(); i++) {
			// String.valueOf followed by parseInt throws NumberFormatException when "num" is
			// missing or not a whole number, which aborts construction.
			if(Integer.parseInt(String.valueOf(mList.get(i).get("num")))>0){
				selectPosition = i;//设置默认选中的是可以提现
				break;
			}
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public int getSelected() {
		return selectPosition;
	}

	/**
	 * The position is not range-checked; notifyDataSetChanged makes every visible cell rebind so
	 * the highlight moves.
	 */
	public void setSelected(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(mViewId, null);
			holder.cashNum = convertView.findViewById(R.id.tv_coin_num);
			holder.cashTime = convertView.findViewById(R.id.tv_coin_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.cashNum.setText(mList.get(position).get("money")+"元");

		// Only the exact text "0" shows the come-back-tomorrow message; any other value, e.g. "3",
		// becomes 今日剩余3次.
		if (String.valueOf(mList.get(position).get("num")).equals("0")){
			holder.cashTime.setText("明日再来");
		}else{
			String number= String.valueOf(mList.get(position).get("num"));
			holder.cashTime.setText("今日剩余"+number+"次");
		}


		// Both branches run because views are recycled, and a reused view would otherwise keep the
		// previous cell's highlight.
		if (position == selectPosition) {
			holder.cashNum.setSelected(true);
			holder.cashTime.setSelected(true);
		} else {
			holder.cashNum.setSelected(false);
			holder.cashTime.setSelected(false);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView cashNum,cashTime;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
