/*
 * Lists the folders on external storage that hold images, with a photo count for each, as the
 * album choice screen. onCreate shows a progress dialog while a worker thread gathers images and
 * folders, counts photos per folder and builds the ListView, then posts iniview so the main thread
 * attaches the layout and closes the dialog. The instance is kept in a static field so the photo
 * grid screen can close it after a selection.
 */
package com.fenvinix.android.project.picasa_en_lite_listphoto;

import android.app.Activity;
import android.app.ListActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_adapter.AlbumAdapter;
import com.fenvinix.android.project.picasa_en_lite_baselayout.BaseLinearLayout;
import com.fenvinix.android.project.picasa_en_lite_baselayout.BaseRelativeLayout;
import com.fenvinix.android.project.picasa_en_lite_data_obj.DirectoryInfo;
import com.fenvinix.android.project.picasa_en_lite_file_util.ImageFinder;
import com.fenvinix.android.project.picasa_en_lite_progressbar.UploaderProgressDialog;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoList extends ListActivity
{
	/**
	 * Set at the start of iniVar and read by PhotoGridView to finish this screen.
	 */
	public static Activity activity;
	private BaseRelativeLayout titlelay;
	private UploaderProgressDialog progress;
	private AlbumAdapter albumAdapter;
	private List<PhotoInfo> photoInfos;
	private List<DirectoryInfo> directoryInfos;
	private BaseLinearLayout baseLayout;
	private ListView albumlist ;
	private File SDFile;
	final Handler mHandler = new Handler(); 
	/**
	 * Posted by the worker after iniView, so baseLayout is built before setContentView uses it.
	 */
	final Runnable iniview = new Runnable() 
	{ 
        public void run() 
        { 
        	stopLoading();
        } 
        private void stopLoading()
        {
        	setContentView(baseLayout);
            progress.dismissReaderProgress();
        }
	};
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{ 
	    super.onCreate(savedInstanceState); 
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    progress = new UploaderProgressDialog(this);
		progress.setReaderProgress(R.string.progress_title,R.string.progress_body);
		progress.showReaderProgress();
	    startInitialization();
	} 
	private void startInitialization()
	{
		Thread watchingThread =  new Thread() 
		{
		     public void run() 
		     {
		    	 // Lets Android objects created on this worker thread that need a Looper be built;
		    	 // the loop is never run.
		    	 Looper.prepare();
		    	 iniVar();
		    	 iniView();
		         mHandler.post(iniview);
		     }
		};
		watchingThread.start();
	}
	private void iniVar()
	{
		activity=this;
		SDFile = Environment.getExternalStorageDirectory();
		photoInfos=new ArrayList<PhotoInfo>();	
		directoryInfos=new ArrayList<DirectoryInfo>();
		// Both empty lists are handed to ImageFinder before the scan of the storage root, and
		// getPhotoDirCount reads them right after, so the scan is expected to fill them.
		ImageFinder finder=new ImageFinder(photoInfos,directoryInfos);
		finder.getPhotoPath(SDFile.getAbsolutePath());
		getPhotoDirCount();
	}
	/**
	 * For each folder, counts the photos whose getParent exactly equals the folder name; folders
	 * with no match get 0, and the work is folders times photos, e.g. 3 folders and 200 photos
	 * make 600 comparisons.
	 */
	private void getPhotoDirCount()
	{		
		for(int i=0;i<directoryInfos.size();i++)
		{
			int count=0;
			for(int j=0;j<photoInfos.size();j++)
			{
				if(directoryInfos.get(i).getDirectoryName().equals(photoInfos.get(j).getParent()))
				{
					count++;
				}
			}
			directoryInfos.get(i).setPhotoCount(count);
		}
	}
	private void iniView()
	{
		baseLayout=new BaseLinearLayout(this);
		baseLayout.setBackgrond(R.drawable.black);
		baseLayout.setLayoutParam(LinearLayout.LayoutParams.FILL_PARENT
				, LinearLayout.LayoutParams.FILL_PARENT);
		baseLayout.setOrient(LinearLayout.VERTICAL);
		baseLayout.setPadding(UnitTransferUtil.ScaleWidth(this, 5), 0, UnitTransferUtil.ScaleWidth(this, 5)
				, UnitTransferUtil.DIPtoPX(this, 5));
		titlelay=new BaseRelativeLayout(this,R.drawable.menu_bg);
		titlelay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, UnitTransferUtil.DIPtoPX(this, 45)));
		TextView title=new TextView(this);
		title.setText("Select Album");
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		titlelay.iniLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlelay.addRelativeRule(RelativeLayout.CENTER_IN_PARENT, 1);
		titlelay.addRelativeView(title);
		baseLayout.addView(titlelay);
		albumlist=new ListView(this);
		// ListActivity expects its content to hold a ListView with id android.R.id.list, so this
		// id binds the list when iniview sets the content.
		albumlist.setId(android.R.id.list);
		albumlist.setPadding(UnitTransferUtil.ScaleWidth(this, 5), UnitTransferUtil.DIPtoPX(this, 5)
				, UnitTransferUtil.ScaleWidth(this, 5), UnitTransferUtil.DIPtoPX(this, 5));
		albumlist.setSelector(getResources().getDrawable(R.drawable.customshape));
		albumlist.setBackgroundResource(R.drawable.customshape);
		albumlist.setCacheColorHint(Color.WHITE);
		albumAdapter=new AlbumAdapter(this,photoInfos,directoryInfos);
		albumlist.setAdapter(albumAdapter);
		baseLayout.addView(albumlist);
	}
}
