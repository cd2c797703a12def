/*
 * Main screen of the app: it builds a full-screen view with a preview list, a big picture and a
 * photo counter, and a popup menu whose buttons add, edit, reorder, delete, configure and upload
 * photos. The photo list, the selected index and the privacy flag are public static fields; this
 * activity changes them and redraws through the image adapter and the counter. Each of the six
 * menu buttons first checks whether the notice overlay is still shown, and if so the action waits
 * until the user closes a limits dialog, which removes the overlay. onCreate sets up state, then
 * views, then the popup, and onStart shows the popup by posting a message to a handler.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import static com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil.DIPtoPX;
import static com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil.ScaleWidth;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_adapter.ImageAdapter;
import com.fenvinix.android.project.picasa_en_lite_adapter.SetupAdapter;
import com.fenvinix.android.project.picasa_en_lite_camera.TakePic;
import com.fenvinix.android.project.picasa_en_lite_file_util.SettingItemView;
import com.fenvinix.android.project.picasa_en_lite_layout.MainLayout;
import com.fenvinix.android.project.picasa_en_lite_layout.NoticeLayout;
import com.fenvinix.android.project.picasa_en_lite_listphoto.PhotoList;
import com.fenvinix.android.project.picasa_en_lite_menuView.MenuView;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;
import com.fenvinix.android.project.picasa_en_lite_upload.PicasaUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoShower extends ListActivity {

	/**
	 * menuTrigger sits on the main layout and cancelTrigger inside the popup, and both toggle the
	 * popup; bigPic is set back to the start_notice image after a delete or an upload.
	 */
	private ImageView menuTrigger, cancelTrigger, bigPic;
	/**
	 * Popup menu buttons: each shows an "over" icon while pressed and its normal icon on release,
	 * picking the 64x64 or 40x40 drawable from the display height.
	 */
	private ImageButton photos, edit, upload, setcover, delete, setting;
	private ImageAdapter imageAdapter;
	/**
	 * Created once in onCreate and dismissed in onDestroy; the trigger, cancel and notice
	 * listeners show or hide it.
	 */
	private PopupWindow pop;
	/**
	 * baseLayout is the content view and holds the notice overlay; layout is the parent view
	 * passed to showAtLocation whenever the popup is shown.
	 */
	private RelativeLayout baseLayout, layout;
	/**
	 * Only used to read the display height: a height of exactly 480 selects the 64x64 icons and
	 * the 480x800 dialog layouts, and any other height selects the 40x40 icons and the default
	 * layouts.
	 */
	private WindowManager manager;

	/**
	 * Set to true by iniVar on each onCreate and written only by the Save button of the Setting
	 * dialog, where a checked row makes it false.
	 */
	public static boolean isAlbumPublic;

	private List<SettingItemView> settingitem;
	private ListView setuplist;
	/**
	 * Replaced with a new adapter each time the Setting dialog is built.
	 */
	public static SetupAdapter setAdapter;

	/**
	 * Fetched again on every upload tap; a null active network blocks the upload dialog.
	 */
	private ConnectivityManager connectivityManager;

	/**
	 * Replaced by a new empty list on each onCreate and cleared once an upload starts; its size
	 * feeds the counter text and the five-photo limit on the camera path.
	 */
	public static ArrayList<PhotoInfo> imagelist; // 图片列表

	/**
	 * -1 means nothing is selected, and edit, set cover, delete and setting refuse to act while it
	 * is -1. Delete and upload set it back to -1, and set cover moves it to 0.
	 */
	public static int photoPosition; // selected photo position in imagelist
	private TextView uploadCount;

	/**
	 * Name of the SharedPreferences file that the Logout menu item clears.
	 */
	public final static String PREFERENCES = "com.fenvinix.android.project.picasa"; // preferences
	public final static String SER_KEY = "com.picasa.ser"; // key of the serialized photo list
	Locale phoneLocale;

	/**
	 * Added on top of baseLayout in iniView and removed by any Close button of the limits dialog;
	 * nothing in this class adds it again, so once removed the menu buttons act directly.
	 */
	private NoticeLayout noticeLayout;

	/**
	 * Shows the menu popup centred on layout, shifted by ScaleWidth(-74) horizontally and 150 dp
	 * vertically. The handler is created as a field, so it runs on the thread that builds the
	 * activity, and the worker thread in onStart can post to it.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			pop.showAtLocation(layout, Gravity.CENTER,
					ScaleWidth(PhotoShower.this, -74),
					DIPtoPX(PhotoShower.this, 150));
		}
	};

	// start Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, which iniView calls, so the title
		// bar and fullscreen settings are applied first.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		manager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// iniVar creates the empty photo list and clears the selection before any view or adapter
		// is built.
		iniVar();
		iniView();
		// Built after iniView, because the popup's listeners use noticeLayout, baseLayout and
		// menuTrigger, which iniView assigns.
		CreateMenuPopupWindow();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The thread only posts one message; the popup is shown later when myHandler handles it on
		// the main thread, after onStart has returned. Each onStart posts again, so coming back to
		// this screen reopens the menu.
		new Thread(new Runnable() {
			public void run() {
				myHandler.sendMessage(myHandler.obtainMessage());
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the popup window together with the activity.
		pop.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the id that onOptionsItemSelected handles as logout.
		menu.add(0, 1, 0, "Logout").setIcon(R.drawable.exit_36);
		return true;
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// imagelist is public static and may change while this activity is stopped, so the adapter
		// and the counter are refreshed from it on return.
		imageAdapter.notifyDataSetChanged();
		uploadCount.setText(Integer.toString(imagelist.size()));
	}

	/**
	 * Resets the shared state on every onCreate: any earlier photo list is dropped and the
	 * selection and privacy flag go back to their defaults.
	 */
	private void iniVar() {
		phoneLocale = Locale.getDefault();
		isAlbumPublic = true;
		photoPosition = -1;
		imagelist = new ArrayList<PhotoInfo>();
	}

	// 初始化 menu view
	// initialize menu view
	private void CreateMenuPopupWindow() {
		// The popup is ScaleWidth(355) wide and 100 dp high.
		View view = this.getLayoutInflater().inflate(
				R.layout.menu_relativelayout, null);
		pop = new PopupWindow(view, ScaleWidth(this, 355),
				DIPtoPX(this, 100));
		pop.setAnimationStyle(R.style.Animation_popup);
		iniMenuView(view);
	}

	private void iniMenuView(View view) {
		// MenuView finds the popup's controls in the inflated view; each control gets its own
		// touch listener below.
		MenuView menuView = new MenuView(this, view);

		cancelTrigger = menuView.getCancelTrigger();
		cancelTrigger.setOnTouchListener(cancel);

		photos = menuView.getPhotos();
		photos.setOnTouchListener(PHOTOS);

		edit = menuView.getEdit();
		edit.setOnTouchListener(EDIT);

		upload = menuView.getUpload();
		upload.setOnTouchListener(UPLOAD);

		setcover = menuView.getSetCover();
		setcover.setOnTouchListener(SETCOVER);

		delete = menuView.getDelete();
		delete.setOnTouchListener(DELETE);

		setting = menuView.getSetting();
		setting.setOnTouchListener(SETTING);
	}

	/**
	 * Touches on the notice overlay: on release it shows the limits dialog and opens the popup if
	 * it is closed. Returning true for every action consumes the touch, so views under the overlay
	 * get none of it.
	 */
	OnTouchListener notice = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_UP:
				checkNoticeView();

				if (!pop.isShowing()) {
					pop.showAtLocation(layout, Gravity.CENTER,
							ScaleWidth(PhotoShower.this, -74),
							DIPtoPX(PhotoShower.this, 150));
				}
				break;
			}
			return true;
		}
	};

	/**
	 * Menu tag on the main layout: press shows the menu_tag_down image on both tags, release
	 * toggles the popup. checkNoticeView only shows the dialog and does not hold back the toggle.
	 */
	OnTouchListener trigger = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				ChangeButtonColor(2);
				break;

			case MotionEvent.ACTION_UP:
				checkNoticeView();

				if (pop.isShowing()) {

					pop.dismiss();
				} else {

					pop.showAtLocation(layout, Gravity.CENTER,
							ScaleWidth(PhotoShower.this, -74),
							DIPtoPX(PhotoShower.this, 150));
				}
				break;
			}

			return true;
		}
	};

	/**
	 * Same toggle as the main trigger, but a press shows the menu_tag_up image on both tags.
	 */
	OnTouchListener cancel = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				ChangeButtonColor(1);
				break;

			case MotionEvent.ACTION_UP:
				checkNoticeView();

				if (pop.isShowing()) {

					pop.dismiss();
				} else {

					pop.showAtLocation(layout, Gravity.CENTER,
							ScaleWidth(PhotoShower.this, -74),
							DIPtoPX(PhotoShower.this, 150));
				}
				break;
			}

			return true;
		}
	};

	/**
	 * Photos button: after release it needs mounted external storage, then opens the
	 * library-or-camera chooser.
	 */
	OnTouchListener PHOTOS = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// The over icon is shown only while the finger is down; ACTION_UP below puts the
				// normal icon back before acting.
				if (manager.getDefaultDisplay().getHeight() == 480)
					photos.setImageResource(R.drawable.icon_photos_over_64x64);
				else
					photos.setImageResource(R.drawable.icon_photos_over_40x40);
				break;

			case MotionEvent.ACTION_UP:

				if (manager.getDefaultDisplay().getHeight() == 480)
					photos.setImageResource(R.drawable.icon_photos_64x64);
				else
					photos.setImageResource(R.drawable.icon_photos_40x40);

				// Only MEDIA_MOUNTED passes; any other storage state, such as removed or
				// read-only, shows the SD card message and nothing else.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// While the overlay is visible, the chooser opens only from the Close button
					// of the limits dialog, which first removes the overlay.
					if (noticeLayout.isShown()) {
						new AlertDialog.Builder(v.getContext())
								.setTitle(
										"Batch Photos Uploader - Picasa Lite version")
								.setMessage(
										"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
												+ "For enjoying a complete batch upload service, please purchase the full version.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												baseLayout
														.removeView(noticeLayout);
												buildPhotoDialog().show();
											}
										}).show();
					} else {
						// The overlay is not shown here, so the chooser opens at once.
						baseLayout.removeView(noticeLayout);
						buildPhotoDialog().show();
					}

				} else {
					new AlertDialog.Builder(v.getContext())
							.setTitle("System Information")
							.setMessage(
									"Please put your SD card into your device")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();

				}
				break;
			}

			return true;
		}
	};

	/**
	 * Edit button: after release it needs a selected photo, because buildEditDialog reads
	 * imagelist at photoPosition.
	 */
	OnTouchListener EDIT = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (manager.getDefaultDisplay().getHeight() == 480)
					edit.setImageResource(R.drawable.icon_edit_over_64x64);
				else
					edit.setImageResource(R.drawable.icon_edit_over_40x40);
				break;

			case MotionEvent.ACTION_UP:
				if (manager.getDefaultDisplay().getHeight() == 480)
					edit.setImageResource(R.drawable.icon_edit_64x64);
				else
					edit.setImageResource(R.drawable.icon_edit_40x40);

				if (noticeLayout.isShown()) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(
									"Batch Photos Uploader - Picasa Lite version")
							.setMessage(
									"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
											+ "For enjoying a complete batch upload service, please purchase the full version.")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											baseLayout
													.removeView(noticeLayout);

											// The selection check runs inside the Close callback,
											// after the overlay is gone, so it sees the selection
											// at the moment the user closes the dialog.
											if (photoPosition == -1) {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"System Information")
														.setMessage(
																"Please select photos first")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											} else {
												buildEditDialog().show();
											}
										}
									}).show();
				} else {
					if (photoPosition == -1) {
						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						buildEditDialog().show();
					}
				}

				break;
			}
			return true;
		}
	};

	/**
	 * Upload button: unlike the other actions it checks that the list is non-empty rather than
	 * that a photo is selected, then checks for a network before asking to start.
	 */
	OnTouchListener UPLOAD = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (manager.getDefaultDisplay().getHeight() == 480)
					upload.setImageResource(R.drawable.icon_upload_over_64x64);
				else
					upload.setImageResource(R.drawable.icon_upload_over_40x40);
				break;

			case MotionEvent.ACTION_UP:
				if (manager.getDefaultDisplay().getHeight() == 480)
					upload.setImageResource(R.drawable.icon_upload_64x64);
				else
					upload.setImageResource(R.drawable.icon_upload_40x40);

				if (noticeLayout.isShown()) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(
									"Batch Photos Uploader - Picasa Lite version")
							.setMessage(
									"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
											+ "For enjoying a complete batch upload service, please purchase the full version.")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											baseLayout
													.removeView(noticeLayout);

											// An empty list ends here with a message; the network
											// is only checked when there is something to upload.
											if (imagelist.size() == 0) {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"System Information")
														.setMessage(
																"Please select photos first")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											} else {
												// A null result from getActiveNetworkInfo means no
												// active network; any non-null result lets the
												// upload dialog open, whatever its connection state.
												connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
												if (connectivityManager
														.getActiveNetworkInfo() == null) {
													new AlertDialog.Builder(
															PhotoShower.this)
															.setTitle(
																	"System Information")
															.setMessage(
																	"No Connection")
															.setPositiveButton(
																	"OK",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																		}
																	}).show();
												} else {
													buildUploadDialog().show();
												}
											}
										}
									}).show();
				} else {
					if (imagelist.size() == 0) {
						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
						if (connectivityManager.getActiveNetworkInfo() == null) {
							new AlertDialog.Builder(PhotoShower.this)
									.setTitle("System Information")
									.setMessage("No Connection")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).show();
						} else {
							buildUploadDialog().show();
						}
					}
				}

				break;
			}

			return true;
		}
	};

	/**
	 * Set cover button: after confirmation the selected photo moves to the front of the list,
	 * keeping the others in order.
	 */
	OnTouchListener SETCOVER = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (manager.getDefaultDisplay().getHeight() == 480)
					setcover.setImageResource(R.drawable.icon_setcover_over_64x64);
				else
					setcover.setImageResource(R.drawable.icon_setcover_over_40x40);
				break;

			case MotionEvent.ACTION_UP:
				if (manager.getDefaultDisplay().getHeight() == 480)
					setcover.setImageResource(R.drawable.icon_setcover_64x64);
				else
					setcover.setImageResource(R.drawable.icon_setcover_40x40);

				if (noticeLayout.isShown()) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(
									"Batch Photos Uploader - Picasa Lite version")
							.setMessage(
									"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
											+ "For enjoying a complete batch upload service, please purchase the full version.")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											baseLayout
													.removeView(noticeLayout);

											if (photoPosition == -1) {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"System Information")
														.setMessage(
																"Please select photos first")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											} else {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"Cover Setting")
														.setMessage(
																"Set this photo as the album cover?")
														.setPositiveButton(
																"Save",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		// Example: list [A,B,C] with photoPosition 2; add(0,
																		// C) gives [C,A,B,C], and remove(3) gives [C,A,B].
																		// The +1 is needed because the insert shifted the
																		// old copy one place right. With photoPosition 0 the
																		// list ends unchanged.
																		imagelist
																				.add(0,
																						imagelist
																								.get(photoPosition));
																		imagelist
																				.remove(photoPosition + 1);
																		// The moved photo is now at index 0, so the
																		// selection follows it there.
																		photoPosition = 0;
																		imageAdapter
																				.notifyDataSetChanged();
																	}

																})
														.setNegativeButton(
																"Cancel",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();

											}
										}
									}).show();
				} else {
					if (photoPosition == -1) {
						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {

						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("Cover Setting")
								.setMessage("Set this photo as the album cover?")
								.setPositiveButton("Save",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Same move as above: insert at the front, then
												// remove the old copy at photoPosition + 1, which
												// the insert pushed one place right.
												imagelist.add(0, imagelist
														.get(photoPosition));
												imagelist
														.remove(photoPosition + 1);
												photoPosition = 0;
												imageAdapter
														.notifyDataSetChanged();
											}
										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

					}
				}

				break;
			}

			return true;
		}
	};

	/**
	 * Delete button: after confirmation it removes the selected photo from the list, resets the
	 * big picture and the counter, and clears the selection.
	 */
	OnTouchListener DELETE = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (manager.getDefaultDisplay().getHeight() == 480)
					delete.setImageResource(R.drawable.icon_delete_over_64x64);
				else
					delete.setImageResource(R.drawable.icon_delete_over_40x40);
				break;

			case MotionEvent.ACTION_UP:
				if (manager.getDefaultDisplay().getHeight() == 480)
					delete.setImageResource(R.drawable.icon_delete_64x64);
				else
					delete.setImageResource(R.drawable.icon_delete_40x40);

				if (noticeLayout.isShown()) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(
									"Batch Photos Uploader - Picasa Lite version")
							.setMessage(
									"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
											+ "For enjoying a complete batch upload service, please purchase the full version.")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											baseLayout
													.removeView(noticeLayout);

											if (photoPosition == -1) {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"System Information")
														.setMessage(
																"Please select photos first")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											} else {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"Photo Deleting")
														.setMessage(
																"Are you sure to delete this photo from the preview menu?")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		bigPic.setImageResource(R.drawable.start_notice);
																		// Removing shifts every later photo one index left,
																		// so the selection is set back to -1 below instead
																		// of keeping an index that now names another photo.
																		imagelist
																				.remove(photoPosition);
																		uploadCount
																				.setText(Integer
																						.toString(imagelist
																								.size()));
																		imageAdapter
																				.notifyDataSetChanged();
																		photoPosition = -1;
																	}

																})
														.setNegativeButton(
																"Cancel",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											}

										}
									}).show();
				} else {

					if (photoPosition == -1) {
						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {

						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("Photo Deleting")
								.setMessage(
										"Are you sure to delete this photo from the preview menu?")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The big picture goes back to the start image
												// because the photo it showed is about to be
												// removed.
												bigPic.setImageResource(R.drawable.start_notice);
												imagelist
														.remove(photoPosition);
												uploadCount
														.setText(Integer
																.toString(imagelist
																		.size()));
												imageAdapter
														.notifyDataSetChanged();
												photoPosition = -1;
											}

										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

					}
				}

				break;
			}

			return true;
		}
	};

	/**
	 * Setting button: opens the privacy dialog, gated on a selected photo like edit, although the
	 * dialog only changes isAlbumPublic.
	 */
	OnTouchListener SETTING = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				if (manager.getDefaultDisplay().getHeight() == 480)
					setting.setImageResource(R.drawable.icon_setting_over_64x64);
				else
					setting.setImageResource(R.drawable.icon_setting_over_40x40);
				break;

			case MotionEvent.ACTION_UP:
				if (manager.getDefaultDisplay().getHeight() == 480)
					setting.setImageResource(R.drawable.icon_setting_64x64);
				else
					setting.setImageResource(R.drawable.icon_setting_40x40);

				if (noticeLayout.isShown()) {
					new AlertDialog.Builder(v.getContext())
							.setTitle(
									"Batch Photos Uploader - Picasa Lite version")
							.setMessage(
									"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
											+ "For enjoying a complete batch upload service, please purchase the full version.")
							.setPositiveButton("Close",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											baseLayout
													.removeView(noticeLayout);

											if (photoPosition == -1) {
												new AlertDialog.Builder(
														PhotoShower.this)
														.setTitle(
																"System Information")
														.setMessage(
																"Please select photos first")
														.setPositiveButton("OK",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																	}
																}).show();
											} else {
												buildSetupDialog().show();
											}
										}
									}).show();
				} else {
					if (photoPosition == -1) {
						new AlertDialog.Builder(PhotoShower.this)
								.setTitle("System Information")
								.setMessage("Please select photos first")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else {
						buildSetupDialog().show();
					}
				}

				break;
			}

			return true;
		}
	};

	// photo popwindow 提供了两张照片的来源 : 本地文件 与 相机拍摄
	private Dialog buildPhotoDialog() {
		// Index 0 opens PhotoList and index 1 opens TakePic; in this method only the camera path
		// checks the photo count.
		String[] phoitem = { "Upload from Library", "Take a photo" };

		Builder builder = new AlertDialog.Builder(this).setItems(phoitem,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						switch (which) {

						case 0:
							Intent intent = new Intent();
							intent.setClass(PhotoShower.this, PhotoList.class);
							startActivity(intent);
							break;
						case 1:
							// With 5 or more photos the camera is refused: 4 photos opens TakePic,
							// 5 shows the limit message.
							if (imagelist.size() >= 5) {
								new AlertDialog.Builder(PhotoShower.this)
										.setTitle("System Information")
										.setMessage(
												"You can upload 5 photos only with lite version")
										.setPositiveButton(
												"Comfirm",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												}).show();
							} else {
								Intent inte = new Intent();
								inte.setClass(PhotoShower.this, TakePic.class);
								startActivity(inte);
							}

							break;
						}
					}

				});
		return builder.create();
	}

	// 上传 Dialog
	private Dialog buildUploadDialog() {
		// OK hands the whole list to startPicasaUpload; Cancel closes with nothing changed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("photos upload");
		builder.setMessage("Start uploading photos?");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						startPicasaUpload();
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}

	// edit dialog 输入信息
	// 向imagelist 写入数据
	private Dialog buildEditDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View view;

		// The 480-high display gets its own edit layout; both layouts must contain edit_title and
		// edit_description.
		if (manager.getDefaultDisplay().getHeight() == 480)
			view = inflater.inflate(R.layout.edit_row_480x800, null);
		else
			view = inflater.inflate(R.layout.edit_row, null);

		final EditText editTitle = (EditText) view
				.findViewById(R.id.edit_title);
		final EditText editDescription = (EditText) view
				.findViewById(R.id.edit_description);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The fields are filled from the selected photo, so photoPosition must be a valid index;
		// the callers build this dialog only when it is not -1.
		editTitle.setText(imagelist.get(photoPosition).getTitle());
		editDescription
				.setText(imagelist.get(photoPosition).getDescription());
		builder.setView(view);
		builder.setTitle("Photo Editing");

		builder.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						// An empty title keeps the photo's previous title, while the description
						// is always overwritten, so it can be cleared.
						if(!editTitle.getText().toString().equals("")){
							imagelist.get(photoPosition).setTitle(
									editTitle.getText().toString());
						}
						imagelist.get(photoPosition).setDescription(
								editDescription.getText().toString());
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}

	// setting dialog
	private Dialog buildSetupDialog() {

		LayoutInflater inflater = LayoutInflater.from(this);

		View view;

		if (manager.getDefaultDisplay().getHeight() == 480)
			view = inflater.inflate(R.layout.setup_row_480x800, null);
		else
			view = inflater.inflate(R.layout.setup_row, null);

		Builder builder = new AlertDialog.Builder(this);
		// The rows are rebuilt on every open, so the dialog reflects isAlbumPublic rather than any
		// unsaved state from a cancelled dialog.
		settingitem = new ArrayList<SettingItemView>();

		// One item only, so index 0 below is always the privacy row.
		String[] setitem = { "Set Privacy" };
		for (int i = 0; i < setitem.length; i++)
			settingitem.add(new SettingItemView(this, setitem[i]));

		if (!isAlbumPublic) {

			// Only a private album marks the row before display, so the dialog opens with the
			// saved privacy state.
			settingitem.get(0).setHiddenCheck();
		}

		setuplist = (ListView) view.findViewById(android.R.id.list);
		// A zero cache colour hint makes the list's scroll cache transparent, so the list is drawn
		// over the dialog background while scrolling.
		setuplist.setCacheColorHint(0);

		setAdapter = new SetupAdapter(settingitem);

		setuplist.setAdapter(setAdapter);

		builder.setView(view);
		builder.setTitle("Setting");

		builder.setPositiveButton("Save",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// A checked row makes the album private and an unchecked row makes it
						// public; Cancel leaves isAlbumPublic as it was.
						if (settingitem.get(0).getHiddenCheck().isChecked()) {
							isAlbumPublic = false;
						} else
							isAlbumPublic = true;
					}

				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}

	// 初始化界面
	private void iniView() {
		// MainLayout builds the main views and adapter; this activity keeps references to the
		// parts it changes later.
		MainLayout mainLayout = new MainLayout(this);
		baseLayout = mainLayout.getBaseLayout();
		layout = mainLayout.getLayout();
		uploadCount = mainLayout.getUploadCount();
		bigPic = mainLayout.getBigPic();
		imageAdapter = mainLayout.getImageAdapter();
		menuTrigger = mainLayout.getMenuTrigger();
		menuTrigger.setOnTouchListener(trigger);

		// Added after the main views, so the overlay is drawn on top of them and takes their
		// touches until it is removed.
		noticeLayout = new NoticeLayout(this);

		noticeLayout.setOnTouchListener(notice);
		baseLayout.addView(noticeLayout);
		setContentView(baseLayout);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only id 1, the Logout item, is handled; other ids fall through to the superclass.
		switch (item.getItemId()) {

		case 1:
			// Clearing removes every key stored under PREFERENCES, not only the account keys.
			SharedPreferences sp = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.clear();
			ed.commit();

			Toast.makeText(this, "Account is logout", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the limits dialog while the overlay is visible, and its Close button removes the
	 * overlay. Callers carry on at once without waiting for the dialog.
	 */
	private void checkNoticeView() {
		if (noticeLayout.isShown()) {
			new AlertDialog.Builder(PhotoShower.this)
					.setTitle(
							"Batch Photos Uploader - Picasa Lite version")
					.setMessage(
							"Batch Photos Uploader - Picasa Lite version can upload 5 photos only for each time."
									+ "For enjoying a complete batch upload service, please purchase the full version.")
					.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									baseLayout.removeView(noticeLayout);
								}
							}).show();
		}
	}

	/**
	 * 1 shows menu_tag_up and 2 shows menu_tag_down on both the main and popup tags; any other
	 * value changes nothing.
	 */
	private void ChangeButtonColor(int color) {

		switch (color) {

		case 1:
			cancelTrigger.setImageResource(R.drawable.menu_tag_up);
			menuTrigger.setImageResource(R.drawable.menu_tag_up);
			break;
		case 2:
			cancelTrigger.setImageResource(R.drawable.menu_tag_down);
			menuTrigger.setImageResource(R.drawable.menu_tag_down);
			break;
		}

	}

	// 开始上传
	private void startPicasaUpload() {
		// A new list holding the same PhotoInfo objects; the loop copies references only, so edits
		// to a PhotoInfo after this still reach the copy.
		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		for (int i = 0; i < imagelist.size(); ++i) {
			photos.add(imagelist.get(i));
		}

		Intent intent = new Intent(this, PicasaUploader.class);
		Bundle mBundle = new Bundle();
		// The upload screen receives the copy under SER_KEY, so it keeps the photos when the
		// lines below reset this screen for a new batch.
		mBundle.putSerializable(SER_KEY, photos);
		intent.putExtras(mBundle);
		// startActivity returns at once, so the reset below runs while the upload screen is still
		// starting.
		startActivity(intent);
		// The selection, big picture, list, adapter and counter are reset together, leaving the
		// screen empty and ready for a new batch; the counter then reads 0.
		photoPosition = -1;
		bigPic.setImageResource(R.drawable.start_notice);
		imagelist.clear();
		imageAdapter.notifyDataSetChanged();
		uploadCount.setText(Integer.toString(imagelist.size()));
	}

}
