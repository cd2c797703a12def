/*
 * Serializable holder for one photo's file location and upload metadata. PicasaUploader receives a
 * list of these through an intent extra and hands each one to ImageUploader. Strings default to
 * empty, the file to null, and new photos start out public.
 */
package com.fenvinix.android.project.picasa_en_lite_upload;

import java.io.File;
import java.io.Serializable;

public class PhotoInfo implements Serializable {
	/**
	 * Fixed serial version, so the bundled list deserializes as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String photoName = ""; // File Name
	private String photoPath = ""; // File Path
	private String photoParent = ""; // Parent folder name
	private File file = null;
	private String title = "";
	private String description = "";
	private boolean isPublic = true;

	public PhotoInfo() {

	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoName() {
		return this.photoName;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoPath() {
		return this.photoPath;
	}

	public void setParent(String photoParent) {
		this.photoParent = photoParent;
	}

	public String getParent() {
		return this.photoParent;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return this.file;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * The Boolean is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean getPublic() {
		return this.isPublic;
	}
}
