/*
 * Holds a directory name with a photo count that starts at zero and is returned as a decimal
 * string for display.
 */
package com.fenvinix.android.project.picasa_en_lite_data_obj;

public class DirectoryInfo {
	private String directoryName;
	private int photoCount;
	
	public DirectoryInfo(String dire){
		directoryName = dire;
		photoCount=0;
	}
	public String getDirectoryName(){
		return directoryName;
	}
	public void setPhotoCount(int c){
		photoCount = c;
	}
	public String getPhotoCount(){
		return Integer.toString(photoCount);
	}
}
