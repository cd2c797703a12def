/*
 * Walks a folder tree depth first, appending to the two caller-owned lists passed to the
 * constructor. The lists are never cleared, so a second walk adds to the first one's results.
 * Files count as images by name only, from the five extensions in IMAGE_TYPES, whatever their
 * contents. A folder is reported after all its subfolders, so in directoryInfos a child folder
 * always comes before its parent.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import com.fenvinix.android.project.picasa_en_lite_data_obj.DirectoryInfo;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Finds the image files under a folder and fills the given lists in place: one PhotoInfo for each
 * image, one DirectoryInfo for each folder that holds at least one image.
 */
public class ImageFinder {
	private static final String[] IMAGE_TYPES = { ".jpg", ".jpeg", ".png", ".gif", ".bmp" };
	private List<PhotoInfo> photoInfos;
	private List<DirectoryInfo> directoryInfos;

	public ImageFinder(List<PhotoInfo> photoinf, List<DirectoryInfo> dirinf) {
		photoInfos = photoinf;
		directoryInfos = dirinf;
	}

	/**
	 * Walks root and every folder below it.
	 */
	public void getPhotoPath(String root) {
		File dir = new File(root);
		// listFiles gives null for a path that is not a folder or cannot be read; such a path adds
		// nothing.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		boolean hasImage = false;
		for (File file : files) {
			if (file.isDirectory()) {
				// The recursion finishes each subfolder, including its own DirectoryInfo, before
				// this folder's entry is added below.
				getPhotoPath(file.getAbsolutePath());
			} else if (isImage(file.getName())) {
				PhotoInfo info = new PhotoInfo();
				info.setPhotoName(file.getName());
				info.setPhotoPath(file.getAbsolutePath());
				info.setParent(dir.getAbsolutePath());
				info.setFile(file);
				photoInfos.add(info);
				hasImage = true;
			}
		}
		// Only images placed directly in this folder count; a folder holding images only in
		// subfolders is not listed itself.
		if (hasImage) {
			directoryInfos.add(new DirectoryInfo(dir.getAbsolutePath()));
		}
	}

	private boolean isImage(String name) {
		// Locale.US keeps the lowering independent of the device language, so "B.JPEG" always
		// becomes "b.jpeg" and matches ".jpeg".
		String lower = name.toLowerCase(Locale.US);
		for (String type : IMAGE_TYPES) {
			if (lower.endsWith(type)) {
				return true;
			}
		}
		return false;
	}
}
