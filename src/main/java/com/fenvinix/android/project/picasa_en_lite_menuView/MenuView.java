/*
 * Builds a bottom menu bar of six icon buttons with text labels inside the RelativeLayout found
 * under the view given to the constructor, and hands the buttons back through getters. The
 * constructor stores the context, window manager and root view, then calls iniView, which adds
 * every child, so each getter returns a built view as soon as the object exists. Icon artwork is
 * picked from the screen height, and each button and label is placed by a fixed left margin inside
 * a 350-wide bar. Horizontal sizes and margins go through ScaleWidth, vertical ones through
 * DIPtoPX.
 */
package com.fenvinix.android.project.picasa_en_lite_menuView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

/**
 * use to setup menu view
 */
public class MenuView {

	/**
	 * Thin line image drawn below the trigger; it is added to the layout but no getter returns it.
	 */
	private ImageView cancelLine;
	/**
	 * Arrow image at the top of the menu area, exposed through getCancelTrigger.
	 */
	private ImageView cancelTrigger;
	private ImageButton photos;
	private ImageButton edit;
	private ImageButton upload;
	private ImageButton delete;
	private ImageButton setting;
	private ImageButton setcover;	
	/**
	 * Root view that must already contain R.id.menu_relativelayout, since iniView looks it up
	 * there.
	 */
	private View view;
	private Context context;
	private WindowManager manager;
	/**
	 * Shared scratch field: a fresh LayoutParams is assigned before every addView, so changing it
	 * later never moves a view that was already added.
	 */
	private RelativeLayout.LayoutParams params;
	
	/**
	 * The window manager must be fetched before iniView runs, because iniView reads the display
	 * height from it.
	 */
	public MenuView(Context con, View view){
		manager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		context = con;
		this.view = view;
		iniView();
	}
	
	/**
	 * Each getter returns the same instance that iniView placed on screen, so changes made through
	 * it show in the menu.
	 */
	public ImageView getCancelTrigger(){
		return this.cancelTrigger;
	}
	
	public ImageButton getPhotos(){
		return this.photos;
	}
	
	public ImageButton getEdit(){
		return this.edit;
	}
	
	public ImageButton getUpload(){
		return this.upload;
	}
	
	public ImageButton getSetCover(){
		return this.setcover;
	}
	
	public ImageButton getDelete(){
		return this.delete;
	}
	
	public ImageButton getSetting(){
		return this.setting;
	}
	
	/**
	 * Builds the menu in a fixed order: trigger and line straight into the found layout, then the
	 * bar, then six buttons, then six labels inside the bar.
	 */
	private void iniView(){
		// This cast fails if the view's menu_relativelayout is not a RelativeLayout, and the next
		// line fails if the id is absent.
		RelativeLayout menu_baselay = (RelativeLayout) view.findViewById(R.id.menu_relativelayout);
		// Resource id 0 removes whatever background the layout had, so only the images added below
		// are drawn.
		menu_baselay.setBackgroundResource(0);
		cancelTrigger = new ImageView(context);
		cancelTrigger.setImageResource(R.drawable.menu_tag_down);
		// The trigger is 87 wide and 23 high, with a top margin of 20.
		params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,87),UnitTransferUtil.DIPtoPX(context,23));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_TOP);
		params.setMargins(0, UnitTransferUtil.DIPtoPX(context,20), 0,0);
		menu_baselay.addView(cancelTrigger,params);
		
		// The line sits at top margin 35, so it starts 15 below the trigger's top and is 15 high.
		cancelLine = new ImageView(context);
		cancelLine.setImageResource(R.drawable.menu_line);
		params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,350),UnitTransferUtil.DIPtoPX(context,15));
		params.setMargins(0, UnitTransferUtil.DIPtoPX(context,35), 0, 0);
		menu_baselay.addView(cancelLine,params);
		
		// Bar that holds all six buttons and labels; their margins are measured from its left
		// edge.
		RelativeLayout menulay = new RelativeLayout(context);
		menulay.setBackgroundResource(R.drawable.menu_bg);
		// The bar is 350 wide and 56 high; the last button starts at 298 and is 40 wide, so it
		// ends at 338, inside the bar.
		params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,350),UnitTransferUtil.DIPtoPX(context,56));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_RIGHT);
		menu_baselay.addView(menulay,params);
		
		// Buttons are spaced by left margin alone: 12, 72, 125, 185, 247 and 298, each 40 wide
		// with bottom margin 15, so neighbours never overlap.
		photos = new ImageButton(context);
		//use the screen height to pick the icon size//
        if(manager.getDefaultDisplay().getHeight() == 480){
        // Only a display exactly 480 pixels high gets the 64x64 artwork; every other height gets
        // 40x40, and the same test repeats for each button.
        photos.setImageResource(R.drawable.icon_photos_64x64);
        }else {
        	photos.setImageResource(R.drawable.icon_photos_40x40);
        }
        // A transparent background drops the default button frame so only the icon shows.
        photos.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,12), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(photos,params);
        
        // Starts at 72, which leaves a 20 gap after the photos button that ends at 52.
        edit = new ImageButton(context);
        if(manager.getDefaultDisplay().getHeight() == 480){
        edit.setImageResource(R.drawable.icon_edit_64x64);
        }else{
        	edit.setImageResource(R.drawable.icon_edit_40x40);
        }        
        edit.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,72), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(edit,params);
        
        upload = new ImageButton(context);
        if(manager.getDefaultDisplay().getHeight() == 480){
        upload.setImageResource(R.drawable.icon_upload_64x64);
        }else{
        	upload.setImageResource(R.drawable.icon_upload_40x40);
        }    
        upload.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,125), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(upload,params);
        
        setcover = new ImageButton(context);
        if(manager.getDefaultDisplay().getHeight() == 480){
        setcover.setImageResource(R.drawable.icon_setcover_64x64);
        }else{
        	setcover.setImageResource(R.drawable.icon_setcover_40x40);
        }
        setcover.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,185), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(setcover,params);
        
        delete = new ImageButton(context);
        if(manager.getDefaultDisplay().getHeight() == 480){
        delete.setImageResource(R.drawable.icon_delete_64x64);
        }else{
        	delete.setImageResource(R.drawable.icon_delete_40x40);
        }
        delete.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,247), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(delete,params);
        
        // The rightmost button; a wider bar or extra button would need all these margins worked
        // out again.
        setting = new ImageButton(context);
        if(manager.getDefaultDisplay().getHeight() == 480){
        setting.setImageResource(R.drawable.icon_setting_64x64);
        }else{
        	setting.setImageResource(R.drawable.icon_setting_40x40);
        }
        setting.setBackgroundColor(Color.TRANSPARENT);
        params = new RelativeLayout.LayoutParams(UnitTransferUtil.ScaleWidth(context,40),UnitTransferUtil.DIPtoPX(context,40));
        params.setMargins(UnitTransferUtil.ScaleWidth(context,298), 0, 0, UnitTransferUtil.DIPtoPX(context,15));
        menulay.addView(setting,params);
        
        // Each label is tied to its button by a left margin close to that button's margin. If a
        // button moves, its label has to move with it.
        TextView photosText = new TextView(context);
        // The label text is fixed in code, not taken from string resources, so changing the
        // language means editing these literals.
        photosText.setText("Photos");
        // A size set with setTextSize and no unit is read as scaled pixels.
        photosText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Every label uses top margin 37, which puts it under the icons; this one starts at 13,
        // one past its button's 12.
        params.setMargins(UnitTransferUtil.ScaleWidth(context,13), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        menulay.addView(photosText,params);
        
        TextView editText = new TextView(context);
        editText.setText("Edit");
        editText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Starts 10 past the edit button's 72, whereas the upload label at 124 starts one before
        // its button's 125.
        params.setMargins(UnitTransferUtil.ScaleWidth(context,82), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        menulay.addView(editText,params);
        
        TextView uploadText = new TextView(context);
        uploadText.setText("Upload");
        uploadText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UnitTransferUtil.ScaleWidth(context,124), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        menulay.addView(uploadText,params);
        
        TextView setCoverText = new TextView(context);
        setCoverText.setText("Set Cover");
        setCoverText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UnitTransferUtil.ScaleWidth(context,183), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        menulay.addView(setCoverText,params);
        
        TextView deleteText = new TextView(context);
        deleteText.setText("Delete");
        deleteText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UnitTransferUtil.ScaleWidth(context,250), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        menulay.addView(deleteText,params);
        
        TextView settingText = new TextView(context);
        settingText.setText("Setting");
        settingText.setTextSize(12);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(UnitTransferUtil.ScaleWidth(context,300), UnitTransferUtil.DIPtoPX(context,37), 0,0);
        // The setting label is last, at 300 beside its button's 298, and is added after the button
        // so it draws above it where they overlap.
        menulay.addView(settingText,params);
	}
}
