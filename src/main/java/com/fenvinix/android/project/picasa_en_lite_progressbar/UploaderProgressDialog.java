package com.fenvinix.android.project.picasa_en_lite_progressbar;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * use to show a progress dialog
 */
public class UploaderProgressDialog {

	private Context con;
	private CharSequence strDialogTitle;
	private CharSequence strDialogBody;
	private ProgressDialog progressdialog;
	
	public UploaderProgressDialog(Context context) {
		con = context;
		progressdialog = new ProgressDialog(con);
	}
	
	/**
	 * To set up the text of progress dialog
	 * @param title string resource id of the title
	 * @param body string resource id of the message
	 */
	public void setReaderProgress(int title, int body) {
		strDialogTitle = con.getString(title);
		strDialogBody = con.getString(body);
	}
	
	/**
	 * To show the progress dialog
	 */
	public void showReaderProgress() {
		// show creates a new dialog and replaces the one from the constructor, so dismiss closes
		// only the dialog shown last. Call setReaderProgress first, or both texts are null.
		progressdialog = ProgressDialog.show(con, strDialogTitle, strDialogBody, true);
	}
	
	/**
	 * To dismiss the progress dialog
	 */
	public void dismissReaderProgress() {
		progressdialog.dismiss();
	}
		
}
