/*
 * Full-screen camera capture surface. surfaceCreated opens the camera, caches the screen size and
 * attaches the preview. surfaceChanged sets the preview size from that cache and starts the
 * preview. A touch release autofocuses, reapplies parameters and takes a JPEG. pictureCallback
 * writes it under DCIM on external storage, appends a PhotoInfo to PhotoShower.imagelist and
 * finishes the hosting Activity.
 */
package com.fenvinix.android.project.picasa_en_lite_camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	/**
	 * Must be an Activity, because it is cast to one to finish after a camera failure or a
	 * capture.
	 */
	private Context con;
	/**
	 * Filled by getScreenResolution in surfaceCreated; setCameraParameters reads the field
	 * directly and relies on that order.
	 */
	private Point screenResolution;
	private Point cameraResolution;
	private File SDFile;
	/**
	 * Set only after startPreview succeeds; surfaceDestroyed stops and releases the camera only
	 * while it is true.
	 */
	private boolean isPreviewRunning = false;

	public Preview(Context context) {
		super(context);
		con = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// TAKEPIC is a field initializer, so it is already assigned when the constructor body runs
		// after super.
		this.setOnTouchListener(TAKEPIC);
		SDFile = Environment.getExternalStorageDirectory();
	}

	/**
	 * @return screen resolution
	 */
	private Point getScreenResolution() {
		if (screenResolution == null) {
			WindowManager manager = (WindowManager) con
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			screenResolution = new Point(display.getWidth(), display.getHeight());
		}
		return screenResolution;
	}

	/**
	 * set Camera Parameter Preview Size
	 */
	private void setCameraParameters() {
		Camera.Parameters parameters = camera.getParameters(); // get parameters
		cameraResolution = new Point();
		// Shifting right then left by 3 clears the low three bits, rounding down to a multiple of
		// 8: 854 becomes 848 and 480 stays 480.
		cameraResolution.x = screenResolution.x >> 3 << 3;
		cameraResolution.y = screenResolution.y >> 3 << 3;
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	OnTouchListener TAKEPIC = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// The camera stays null if opening or attaching the preview failed, so touches
				// then do nothing.
				if (camera != null) {

					camera.autoFocus(new Camera.AutoFocusCallback() {
						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							Camera.Parameters p = camera.getParameters();

							// use the first supported preview size
							List<Camera.Size> sizes = p.getSupportedPreviewSizes();
							// Takes the first supported size whatever it is, replacing the
							// screen-based size from setCameraParameters.
							Camera.Size size = sizes.get(0);
							p.setPreviewSize(size.width, size.height);

							p.setRotation(0);
							p.setPictureFormat(PixelFormat.JPEG);
							p.set("flash-mode", "auto");
							// The preview size can't change while the preview runs.
							camera.stopPreview();
							camera.setParameters(p);
							camera.startPreview();

							// Only the JPEG callback is given; shutter and raw are null.
							camera.takePicture(null, null, pictureCallback);
						}
					});
				}
				break;

			}

			// Consuming every event, including ACTION_DOWN, is what lets the listener receive the
			// later ACTION_UP.
			return true;
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
		} catch (Exception e) {
			// The activity closes, and the camera field stays null for the rest of the surface
			// callbacks.
			Toast.makeText(con, "Connection Error", Toast.LENGTH_SHORT).show();
			((Activity) con).finish();
			return;
		}
		// Fills the screenResolution cache that surfaceChanged needs.
		getScreenResolution();
		try {
			camera.setPreviewDisplay(holder);
		} catch (Exception exception) {
			System.out.println("SetPreViewDisplay Exception");
			// With the camera now null, both steps in surfaceChanged fall into their catch blocks
			// and no preview starts.
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (isPreviewRunning && camera != null) {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
			isPreviewRunning = false;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The size can only be changed on a stopped preview.
		if (isPreviewRunning) {
			camera.stopPreview();
		}
		try {
			setCameraParameters();
		} catch (Exception e) {
			// A size the camera refuses leaves it at its own.
		}
		try {
			camera.startPreview();
			// Reached only if startPreview did not throw.
			isPreviewRunning = true;
		} catch (Exception e) {

		}
	}

	public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// create file of picture
			String filepath = String.format(SDFile + "/DCIM/%d.jpg",
					System.currentTimeMillis());
			PhotoInfo info = new PhotoInfo();
			info.setPhotoPath(filepath);
			info.setFile(new File(filepath));
			info.setTitle(info.getFile().getName());

			// store picture to sd card, then put to list
			try {
				FileOutputStream outputStream = new FileOutputStream(filepath);
				try {
					outputStream.write(data);
				} finally {
					outputStream.close();
				}
				// Appended only after both write and close succeed, so a failed save adds nothing
				// to the shared list.
				PhotoShower.imagelist.add(info);

			} catch (Exception e) {
				Toast.makeText(con, "Save Error", Toast.LENGTH_SHORT).show();
			}
			Preview.this.invalidate();
			((Activity) con).finish();

		}
	};
}
