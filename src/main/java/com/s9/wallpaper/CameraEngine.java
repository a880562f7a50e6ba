/*
 * Shows the camera preview as a live wallpaper. Each engine callback attaches the wallpaper
 * surface to the camera held by the owning service, then starts or stops the preview. The camera
 * is shared state on the service: openCamera opens it lazily, and releaseCamera sets it back to
 * null so a later openCamera reopens it. The preview display is set before startPreview, so the
 * visible, created and offset paths set orientation and holder first. Hiding, surface loss and
 * destroy stop the preview and release the camera, and most failures are caught and dropped.
 */
package com.s9.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

final class CameraEngine extends WallpaperService.Engine {
    final TransparentWpaperService service;

    private CameraEngine(TransparentWpaperService paramTransparentWpaperService) {
        // Engine is an inner class of WallpaperService, so its superclass constructor has to be
        // called through the outer service instance.
        paramTransparentWpaperService.super();
        this.service = paramTransparentWpaperService;
    }

    /**
     * Used by the service to create engines; the byte argument is never read, and the call passes
     * straight to the private constructor.
     */
    CameraEngine(TransparentWpaperService paramTransparentWpaperService, byte ignored) {
        this(paramTransparentWpaperService);
    }

    public final void onCreate(SurfaceHolder paramSurfaceHolder) {
        super.onCreate(paramSurfaceHolder);
    }

    public final void onDestroy() {
        try {

            if (this.service.camera != null) {
                this.service.camera.stopPreview();
                this.service.releaseCamera();
            }
        } catch (Exception e0) {
        }
        super.onDestroy();
    }

    public final void onOffsetsChanged(float paramFloat1,
                                       float paramFloat2, float paramFloat3, float paramFloat4,
                                       int paramInt1, int paramInt2) {

        super.onOffsetsChanged(paramFloat1, paramFloat2, paramFloat3,
                paramFloat4, paramInt1, paramInt2);

        try {
            if (this.service.openCamera() != null) {
                // Rotates the preview display clockwise by 90 degrees, then re-attaches this
                // engine's holder before the preview is started below.
                this.service.openCamera().setDisplayOrientation(90);
                this.service.openCamera().setPreviewDisplay(
                        getSurfaceHolder());
            }
            if (this.service.openCamera() != null) {
                this.service.openCamera().startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void onSurfaceChanged(SurfaceHolder paramSurfaceHolder,
                                       int paramInt1, int paramInt2, int paramInt3) {

        try {

            if (this.service.openCamera() != null) {
                this.service.openCamera().startPreview();
            }

        } catch (Exception e0) {
        }
        super.onSurfaceChanged(paramSurfaceHolder, paramInt1,
                paramInt2, paramInt3);

    }

    public final void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {

        try {
            this.service.openCamera().setDisplayOrientation(90);
            this.service.openCamera()
                    .setPreviewDisplay(paramSurfaceHolder);

        } catch (Exception e0) {
        }
        super.onSurfaceCreated(paramSurfaceHolder);

    }

    public final void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {

        try {

            if (this.service.camera != null) {
                this.service.camera.stopPreview();
                this.service.releaseCamera();
            }

        } catch (Exception e0) {
            super.onSurfaceDestroyed(paramSurfaceHolder);
        }
    }

    public final void onVisibilityChanged(boolean paramBoolean) {

        // When visible, the holder is attached and the preview started. When hidden, openCamera
        // opens the camera first if it was already released, then it is stopped and released
        // again.
        if (paramBoolean) {
            try {
                this.service.openCamera().setDisplayOrientation(90);
                this.service.openCamera().setPreviewDisplay(
                        getSurfaceHolder());
                if (this.service.openCamera() != null) {
                    this.service.openCamera().startPreview();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                if (this.service.openCamera() != null) {
                    this.service.openCamera().stopPreview();
                    this.service.releaseCamera();
                }
            } catch (Exception e1) {
            }
        }

    }
}
