/*
 * Per-cell state for an image grid: a file path, a selected flag, and two ImageViews whose look
 * the getters refresh from that flag before returning them.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import android.widget.ImageView;

import com.fenvinix.android.project.picasa_en_lite.R;

public class GridViewImage {
	private String filepath;
	private boolean clickCheck;
	private ImageView selectImageView;
	private ImageView imageView;
	
	public GridViewImage(String filepath,boolean check){
		this.filepath = filepath;
		this.clickCheck = check;
	}
	
	public void setClickCheck(boolean check){
		this.clickCheck = check;
	}
	
	public boolean getClickCheck(){
		return clickCheck;
	}
	
	public String getFilePath(){
		return filepath;
	}
	
	public void setSelectImageView(ImageView img){
		this.selectImageView = img;
	}
	
	/**
	 * Both view getters need their setter called first, or they throw NullPointerException.
	 */
	public ImageView getSelectImageView(){
		if(clickCheck){
			selectImageView.setImageResource(R.drawable.selected_check);
		}else{
			// Resource 0 removes the check mark.
			selectImageView.setImageResource(0);
		}
		return selectImageView;
	}
	
	public void setImageView(ImageView img){
		this.imageView = img;
	}
	
	public ImageView getImage(){
		if(clickCheck){
			// An alpha of 95 out of 255 dims a selected image to about 37% opacity.
			imageView.setAlpha(95);
		}else{
			imageView.setAlpha(255);
		}
		return imageView;
	}
}
