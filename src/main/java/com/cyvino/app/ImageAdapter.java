/*
 * Feeds a Gallery banner with images from a resource id array and repeats them without end. The
 * item count is Integer.MAX_VALUE, and every position is folded back into the array with position
 * % mPics.length.
 */
package com.cyvino.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 廣告欄圖片適配器
 * 
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext; // 上下文對象
	/**
	 * Must not be empty, because every lookup takes the position modulo its length.
	 */
	private int[] mPics; // 圖片資源id數組
	/**
	 * Indexed with the same modulo as the images, so pics must hold at most three entries to keep
	 * this index in range.
	 */
	private String[] name = { 
			"進入示範學校十五週年校慶裝頁",
			"進入示範學校相片集網頁",
			"進入示範學校校友夜聚餐網頁" };
	// 構造方法，完成相關資源的初始化
	public ImageAdapter(Context context, int[] pics) {
		mContext = context;
		mPics = pics;
	}

	@Override
	public int getCount() { // 返回數據的數量
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) { // 返回索引對應的數據項
		// Returns the wrapped index, not a resource id: with three pictures, position 7 gives 7 %
		// 3 = 1.
		return position % mPics.length;
	}

	@Override
	public long getItemId(int position) { // 返回當前的id
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 定義一個ImageView,顯示在廣告條中
		ImageView img = new ImageView(mContext);

		// 設置要顯示的圖片
		img.setImageResource(mPics[position % mPics.length]);

		img.setAdjustViewBounds(true); // 設置ImageView調整view的邊界來保持長寬比
		img.setScaleType(ScaleType.FIT_CENTER); // 設置圖片按比例縮放並置中
		Gallery.LayoutParams pl = new Gallery.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		img.setLayoutParams(pl);
		img.setContentDescription(name[position % mPics.length]);


		return img;
	}
}
