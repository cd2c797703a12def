/*
 * Builds a tree of empty files in a temporary folder and walks it with ImageFinder. It checks that
 * only image names are found, and that each folder holding images is reported once. It also checks
 * that every PhotoInfo's path, parent, name and File agree. Counts per folder are compared, not
 * list order, since listing order is not fixed.
 */
package com.fenvinix.android.project.picasa_en_lite_file_util;

import static org.junit.Assert.assertEquals;

import com.fenvinix.android.project.picasa_en_lite_data_obj.DirectoryInfo;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageFinderTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();

	/**
	 * Empty files are enough because ImageFinder judges images by name only; parent folders are
	 * created on demand.
	 */
	private void file(String path) throws IOException {
		File file = new File(root.getRoot(), path);
		file.getParentFile().mkdirs();
		file.createNewFile();
	}

	@Test
	public void findsImagesInNestedFoldersAndSkipsOtherFiles() throws IOException {
		// Mixed-case extensions test the case-insensitive match, and notes.txt and song.mp3 must
		// be skipped.
		file("a.jpg");
		file("DCIM/b.JPEG");
		file("DCIM/c.png");
		file("DCIM/notes.txt");
		file("DCIM/Trip/day1/d.Gif");
		file("DCIM/Trip/day1/e.bmp");
		file("Music/song.mp3");
		List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		List<DirectoryInfo> folders = new ArrayList<DirectoryInfo>();
		new ImageFinder(photos, folders).getPhotoPath(root.getRoot().getAbsolutePath());

		// Each reported folder starts at 0, so a photo whose parent was not reported makes
		// counts.get return null and the test fails.
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (DirectoryInfo folder : folders) {
			counts.put(folder.getDirectoryName(), 0);
		}
		for (PhotoInfo photo : photos) {
			// The path must equal parent plus name joined by the platform separator.
			assertEquals(new File(photo.getParent(), photo.getPhotoName()).getPath(), photo.getPhotoPath());
			assertEquals(photo.getPhotoPath(), photo.getFile().getAbsolutePath());
			counts.put(photo.getParent(), counts.get(photo.getParent()) + 1);
		}
		String top = root.getRoot().getAbsolutePath();
		Map<String, Integer> expected = new TreeMap<String, Integer>();
		// DCIM/Trip and Music are absent: neither holds an image directly, so neither is reported.
		expected.put(top, 1);
		expected.put(top + "/DCIM", 2);
		expected.put(top + "/DCIM/Trip/day1", 2);
		assertEquals(expected, counts);
	}
}
