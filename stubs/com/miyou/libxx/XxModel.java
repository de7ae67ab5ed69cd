/*
 * Stand-in for the camera/beauty renderer's camera (com.miyou.libxx.XxModel): it opens and closes
 * the device camera of the facing asked for. There is no beauty renderer, so nothing is drawn
 * into the GLSurfaceView.
 */
package com.miyou.libxx;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class XxModel {
    private final BeautyModel beautyModel = new BeautyModel();
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera;

    public XxModel(Activity activity, GLSurfaceView view, int width, int height, int glVersion, boolean mirror) {
    }

    public BeautyModel getBeautyModel() {
        return beautyModel;
    }

    public int getmCameraFacing() {
        return facing;
    }

    /** Opens the first camera of the current facing, if the device has one. */
    public void openCamera(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; camera == null && id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                camera = Camera.open(id);
                camera.startPreview();
            }
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void switchCamera(Activity activity, int newFacing) {
        closeCamera();
        facing = newFacing;
        openCamera(activity);
    }

    public void onDestroy() {
        closeCamera();
    }
}
