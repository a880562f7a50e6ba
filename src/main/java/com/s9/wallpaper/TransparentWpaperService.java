/*
 * Wallpaper service that owns the one Camera shared by its CameraEngine instances. openCamera
 * opens it lazily, and releaseCamera frees it and clears the field so the next openCamera opens a
 * fresh one.
 */
package com.s9.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {
	Camera camera;

	final void releaseCamera() {
		if (this.camera != null) {
			this.camera.release();
			this.camera = null;
		}
	}

    final Camera openCamera() {
        if (this.camera == null) {
            this.camera = Camera.open();
        }
        return this.camera;
    }

    public void onCreate() {
        super.onCreate();
    }

	public Engine onCreateEngine() {
		return new CameraEngine(this, (byte) 0);
	}

    public void onDestroy() {
        try {

            if (this.camera != null) {
                this.camera.stopPreview();
                releaseCamera();
            }
        } catch (Exception e0) {}
        super.onDestroy();
    }
}
