/*
 * Shows the photo paths passed in the "filepath" extra as a four-column grid where the user marks
 * photos, then adds the marked ones to the shared PhotoShower.imagelist. onCreate shows a progress
 * dialog and starts a worker thread that builds the list and the view tree, then posts iniview to
 * the main-thread handler to attach the layout and close the dialog. Releasing OK starts a second
 * worker thread that appends each checked photo as a PhotoInfo and then posts processPicPath,
 * which closes this screen and the album screen. The All button checks every photo unless the
 * total would pass five.
 */
package com.fenvinix.android.project.picasa_en_lite_listphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_adapter.GridViewAdapter;
import com.fenvinix.android.project.picasa_en_lite_baselayout.BaseLinearLayout;
import com.fenvinix.android.project.picasa_en_lite_baselayout.BaseRelativeLayout;
import com.fenvinix.android.project.picasa_en_lite_file_util.GridViewImage;
import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_progressbar.UploaderProgressDialog;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridView extends Activity
{
	private BaseRelativeLayout titlelay;
	private BaseLinearLayout baseLayout;
	private Button all,ok;
	private UploaderProgressDialog progress;
	/**
	 * Created while the activity is constructed on the main thread, so runnables that either
	 * worker thread posts here run on the main thread.
	 */
	final Handler mHandler = new Handler(); 
	final Handler picproHandler = new Handler();
	private List<GridViewImage> images;
	private GridView gridView;
	private GridViewAdapter gridViewAdapter;
	/**
	 * Set in iniVar to the size of PhotoShower.imagelist before this screen adds anything.
	 */
	public static int picCount;
	/**
	 * Needs iniView to have filled baseLayout first, which holds because the worker posts this
	 * runnable after iniView returns.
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
	/**
	 * PhotoList.activity is set during PhotoList's initialization, so this closes the album list
	 * that led here as well as this grid.
	 */
	final Runnable processPicPath = new Runnable() 
	{ 
        public void run() 
        { 
        	processFinish();
        } 
        private void processFinish()
        {
        	finish();
        	PhotoList.activity.finish();
        }
	};
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{ 
	    super.onCreate(savedInstanceState); 
	    // requestWindowFeature has to come before setContentView, which only runs later inside
	    // iniview.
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
		    	// Gives the worker thread a Looper so Android objects built on it that need one
		    	// can be created; the thread never calls loop().
		    	Looper.prepare();
			    iniVar();
			    iniView();
		        mHandler.post(iniview);
		     }
		};
		watchingThread.start();
	}
	private void startProcessPicPath()
	{
		Thread watchingThread =  new Thread() 
		{
		     public void run() 
		     {
		    	 Looper.prepare();
		    	 // Walks the grid in order, so checked photos are appended in grid order and
		    	 // unchecked ones are skipped; no count limit is applied here.
		    	 for(int i=0;i<images.size();i++)
		    	 {
		    		 if(images.get(i).getClickCheck())
		    		 {
		    			 PhotoInfo info=new PhotoInfo(); 
		    			 info.setPhotoPath(images.get(i).getFilePath());
		    			 
		    			 info.setFile(new File(images.get(i).getFilePath()));
		    			 
		    			 // The title is the bare file name, e.g. "/sdcard/DCIM/a.jpg" gives
		    			 // "a.jpg".
		    			 info.setTitle(info.getFile().getName());
		    			 
		    			 PhotoShower.imagelist.add(info);
		    		 }
		    	 }
		    	// Posted after the loop, so the screens close only once every checked photo has
		    	// been appended.
		    	mHandler.post(processPicPath);
		     }
		};
		watchingThread.start();
	}
	private void iniVar()
	{
		picCount=PhotoShower.imagelist.size();
		images=new ArrayList<GridViewImage>();
		// The intent must carry a string list under "filepath"; each path becomes an unchecked
		// GridViewImage in the same order, and an empty list gives an empty grid.
		List<String>photopath=getIntent().getExtras().getStringArrayList("filepath");
		for(int i=0;i<photopath.size();i++)
		{
			images.add(new GridViewImage(photopath.get(i),false));
		}
	}
	/**
	 * Builds the view tree without attaching it; iniview attaches it on the main thread.
	 */
	private void iniView()
	{
		baseLayout=new BaseLinearLayout(this);
		baseLayout.setBackgrond(R.drawable.black);
		baseLayout.setLayoutParam(LinearLayout.LayoutParams.FILL_PARENT
				, LinearLayout.LayoutParams.FILL_PARENT);
		baseLayout.setOrient(LinearLayout.VERTICAL);
		titlelay=new BaseRelativeLayout(this,R.drawable.menu_bg);
		titlelay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
				, UnitTransferUtil.DIPtoPX(this, 45)));
		TextView title=new TextView(this);
		title.setText("Select Photos");
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		titlelay.iniLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlelay.addRelativeRule(RelativeLayout.CENTER_IN_PARENT, 2);
		titlelay.addRelativeView(title);
		all=new Button(this);
		all.setBackgroundResource(R.drawable.btn_all_bg);
		all.setText("All");
		all.setTextSize(15);
		all.setTextColor(Color.WHITE);
		all.setOnTouchListener(ALL);
		titlelay.iniLayoutParams(UnitTransferUtil.ScaleWidth(this, 65)
				, UnitTransferUtil.DIPtoPX(this, 37));
		titlelay.addRelativeRule(RelativeLayout.ALIGN_PARENT_RIGHT, 3);
		titlelay.addRelativeRule(RelativeLayout.CENTER_VERTICAL, 4);
		// Both buttons share size and right alignment; All's larger right margin (100 versus 10
		// scaled width) keeps it to the left of OK.
		titlelay.setRightMargin(UnitTransferUtil.ScaleWidth(this, 100));
		titlelay.addRelativeView(all);
		ok=new Button(this);
		ok.setBackgroundResource(R.drawable.btn_done_bg);
		ok.setText("OK");
		ok.setTextSize(15);
		ok.setTextColor(Color.WHITE);
		ok.setOnTouchListener(OK);
		titlelay.iniLayoutParams(UnitTransferUtil.ScaleWidth(this, 65)
				, UnitTransferUtil.DIPtoPX(this, 37));
		titlelay.addRelativeRule(RelativeLayout.ALIGN_PARENT_RIGHT, 5);
		titlelay.addRelativeRule(RelativeLayout.CENTER_VERTICAL, 6);
		titlelay.setRightMargin(UnitTransferUtil.ScaleWidth(this, 10));
		titlelay.addRelativeView(ok);
		baseLayout.addView(titlelay);
		
		gridView = new GridView(this); 
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		gridView.setNumColumns(4);//注意这个属性和android:stretchMode属性 
		gridView.setSmoothScrollbarEnabled(true); 
		gridView.setVerticalSpacing(10); 
		// The adapter gets the same images list, so changes to the check flags show after
		// notifyDataSetChanged.
		gridViewAdapter = new GridViewAdapter(this,images,gridView); 
		gridView.setAdapter(gridViewAdapter); 
		baseLayout.addView(gridView);
	}
	/**
	 * Press turns the button grey and release restores it; other actions such as MOVE or CANCEL do
	 * nothing, and returning true consumes every event.
	 */
	OnTouchListener ALL=new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{	
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:all.setBackgroundResource(R.drawable.button_grey_light);break;
				case MotionEvent.ACTION_UP:all.setBackgroundResource(R.drawable.btn_all_bg);	
				// Counts every photo on this screen, checked or not, plus those already chosen:
				// with 3 already in imagelist, 3 photos here gives 6 and the dialog, while 2 gives
				// 5 and all get checked.
				if(images.size()+PhotoShower.imagelist.size()>5)
				{
					new AlertDialog.Builder(v.getContext()).setTitle("System Information")
							.setMessage("You can upload 5 photos only with lite version")
							.setPositiveButton("Comfirm", new DialogInterface.OnClickListener() 
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									// informational only, the dialog just closes
								}
							}).show();
				}
				else
				{
					for(int i=0;i<images.size();i++)
					{
						images.get(i).setClickCheck(true);	
					}
					gridViewAdapter.notifyDataSetChanged();
				}
			}
			return true;
		}
	};
	OnTouchListener OK=new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{	
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:ok.setBackgroundResource(R.drawable.button_grey_light);break;
				case MotionEvent.ACTION_UP:
					ok.setBackgroundResource(R.drawable.btn_done_bg);
					// Collecting the paths happens off the UI thread. Both screens close once it
					// is done; a second tap meanwhile is ignored.
					ok.setEnabled(false);
					startProcessPicPath();
			}			
			return true;
		}
	};
}
