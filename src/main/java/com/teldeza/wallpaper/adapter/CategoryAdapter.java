/*
 * Backs a grid of category buttons, one per WallPaperBean, each labelled with the bean's name and
 * given a coloured circle by its position. A tap passes the bean at that position to the listener
 * set through setGridItemClickListener. That listener must be set before any tap, because the
 * click handler calls it without a null check.
 */
package com.teldeza.wallpaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.teldeza.wallpaper.R;
import com.teldeza.wallpaper.entity.WallPaperBean;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private ArrayList<WallPaperBean> mData;
	private Context mContext;

	private GridItemClickListener mGridItemClickListener;
	public interface GridItemClickListener{
		public void itemClick(WallPaperBean wallPapaerBean);
	}
	
	public void setGridItemClickListener(GridItemClickListener gridItemClickListener){
		this.mGridItemClickListener = gridItemClickListener;
	}
	class ViewHolder{
		Button mCategoryButton;
	}

	public CategoryAdapter(Context context, ArrayList<WallPaperBean> imageItems) {
		this.mContext = context;
		this.mData = imageItems;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public WallPaperBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The holder is stored as the view's tag so recycled views skip the button lookup.
			convertView = View.inflate(mContext, R.layout.category_gridview_mode, null);
			holder.mCategoryButton = (Button) convertView.findViewById(R.id.category_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setColor(position, holder.mCategoryButton);
		holder.mCategoryButton.setText(mData.get(position).name);
		// A new listener replaces the old one on each bind, so a recycled button reports the bean
		// at its new position.
		holder.mCategoryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mGridItemClickListener.itemClick(mData.get(position));
			}
		});
		return convertView;
	}

	/**
	 * Positions form groups of three. Each group's colour order is the previous group's order
	 * shifted one place right, and the pattern repeats every nine positions. Position 4 is group
	 * 1, slot 1, which gives yellow. Position 10 is group 3, which wraps to pattern 0, slot 1,
	 * which gives blue.
	 */
	private void setColor(int position,Button bt) {
		int Counthang = position/3;
		int whichHang = Counthang%3;
		int whichOne = position%3;
		
		switch (whichHang) {
		case 0:
			if(whichOne==0){
				bt.setBackgroundResource(R.drawable.circle_yellow);
			}else if(whichOne==1){
				bt.setBackgroundResource(R.drawable.circle_blue);
			}else if(whichOne==2){
				bt.setBackgroundResource(R.drawable.circle_red);
			}
			break;
		case 1:
			if(whichOne==0){
				bt.setBackgroundResource(R.drawable.circle_red);
			}else if(whichOne==1){
				bt.setBackgroundResource(R.drawable.circle_yellow);
			}else if(whichOne==2){
				bt.setBackgroundResource(R.drawable.circle_blue);
			}
			break;
		case 2:
			if(whichOne==0){
				bt.setBackgroundResource(R.drawable.circle_blue);
			}else if(whichOne==1){
				bt.setBackgroundResource(R.drawable.circle_red);
			}else if(whichOne==2){
				bt.setBackgroundResource(R.drawable.circle_yellow);
			}
			break;
		default:
			break;
		}
		
	}

}
