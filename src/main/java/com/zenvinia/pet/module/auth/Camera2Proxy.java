/*
 * openCamera picks a camera and sizes, makes the ImageReader and opens the device asynchronously.
 * The open callback stores the device and calls startPreview, which builds one session over the
 * preview surface and the reader's surface and starts a repeating preview. captureStillPicture
 * then sends single JPEG captures into that reader, and its listener gets each image. Device,
 * session and reader are shared fields that releaseCamera closes and nulls, and switchCamera flips
 * the wanted facing and reopens. Every camera and image callback here is delivered through
 * mHandler.
 */
package com.zenvinia.pet.module.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;

/**
 * Camera2 wrapper for the verification camera: opens the front or back camera, previews into a
 * SurfaceTexture and takes JPEG stills through an ImageReader. Callbacks run on the main thread.
 */
public class Camera2Proxy {
    private static final String TAG = "Camera2Proxy";
    /**
     * Caps the longer side of any 4:3 size chooseSize picks, and is the wanted long side of the
     * still picture.
     */
    private static final int MAX_SIDE = 1920;

    private final CameraManager mCameraManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as front and, after each open, holds the facing of the camera actually opened.
     */
    private int mLensFacing = CameraCharacteristics.LENS_FACING_FRONT;
    /**
     * Degrees the sensor image must turn to be upright; 0 when the camera doesn't report it.
     */
    private int mSensorOrientation;
    private Size mPreviewSize;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    private ImageReader.OnImageAvailableListener mImageAvailableListener;
    private SurfaceTexture mPreviewSurfaceTexture;
    private Surface mPreviewSurface;

    public Camera2Proxy(Context context) {
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Opens the camera facing mLensFacing (any camera if none faces that way); the preview starts
     * once it is open. width and height are the preview view's size.
     */
    @SuppressLint("MissingPermission")
    public void openCamera(int width, int height) {
        try {
            String[] ids = mCameraManager.getCameraIdList();
            if (ids.length == 0) return;
            // Falls back to the first listed camera when none has the wanted facing.
            String cameraId = ids[0];
            for (String id : ids) {
                Integer facing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == mLensFacing) {
                    cameraId = id;
                    break;
                }
            }
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Records the real facing, so asking for front on a device with only a back camera
            // opens that one and isFrontCamera returns false.
            if (facing != null) mLensFacing = facing;
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = orientation == null ? 0 : orientation;
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) return;
            // The preview needs the view's longer side: a 1080 x 1920 view asks for a long side of
            // at least 1920.
            mPreviewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), Math.max(width, height));
            Size pictureSize = chooseSize(map.getOutputSizes(ImageFormat.JPEG), MAX_SIDE);
            if (mPreviewSize == null || pictureSize == null) return;
            // With maxImages 1, the listener must close each image it acquires before the reader
            // can hold the next.
            mImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 1);
            // Binds whatever listener is stored now; setImageAvailableListener rebinds it if it
            // changes later.
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
            // Asynchronous; the result comes to mStateCallback on mHandler.
            mCameraManager.openCamera(cameraId, mStateCallback, mHandler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "openCamera", e);
        }
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            // Starts the preview only if a surface texture is already set; otherwise the caller
            // must call startPreview once it is.
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            // Clears the field only if it still holds this device, so a callback for an older
            // device leaves the current one alone.
            if (mCameraDevice == camera) mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "camera error " + error);
            camera.close();
            if (mCameraDevice == camera) mCameraDevice = null;
        }
    };

    /**
     * Among 4:3 sizes, the smallest whose longer side reaches minSide (and stays within
     * MAX_SIDE); the largest 4:3 size otherwise, or the first size if none is 4:3.
     */
    private static Size chooseSize(Size[] sizes, int minSide) {
        if (sizes == null || sizes.length == 0) return null;
        Size best = null;
        Size largest = null;
        for (Size size : sizes) {
            int longSide = Math.max(size.getWidth(), size.getHeight());
            int shortSide = Math.min(size.getWidth(), size.getHeight());
            // 4:3 test: 1440 x 1080 passes (4320 equals 4320), 1920 x 1080 fails (5760 against
            // 4320); sizes over MAX_SIDE are skipped too.
            if (longSide * 3 != shortSide * 4 || longSide > MAX_SIDE) continue;
            if (largest == null || longSide > Math.max(largest.getWidth(), largest.getHeight())) largest = size;
            // Example: from 640 x 480, 1280 x 960 and 1920 x 1440 with minSide 1000, best is 1280
            // x 960; with minSide 2000 none qualifies and the largest, 1920 x 1440, is used.
            if (longSide >= minSide && (best == null || longSide < Math.max(best.getWidth(), best.getHeight()))) {
                best = size;
            }
        }
        if (best != null) return best;
        // With no 4:3 size within MAX_SIDE, the first listed size is returned whatever its shape
        // or size.
        return largest != null ? largest : sizes[0];
    }

    public void setPreviewSurface(SurfaceTexture surfaceTexture) {
        // The old Surface wraps the previous texture, so it is released and startPreview makes a
        // new one.
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
        mPreviewSurfaceTexture = surfaceTexture;
    }

    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageAvailableListener = listener;
        if (mImageReader != null) mImageReader.setOnImageAvailableListener(listener, mHandler);
    }

    /**
     * Starts the repeating preview. Does nothing until the camera is open and a surface is set;
     * the open callback calls it again.
     */
    public void startPreview() {
        // The reader exists only when openCamera also set mPreviewSize, so the size read below is
        // set.
        if (mCameraDevice == null || mPreviewSurfaceTexture == null || mImageReader == null) return;
        try {
            mPreviewSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            if (mPreviewSurface == null) mPreviewSurface = new Surface(mPreviewSurfaceTexture);
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(mPreviewSurface);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Kept to spot, when configuration ends, a device that was released or switched in the
            // meantime; such a session is ignored and mCaptureSession stays unset.
            final CameraDevice device = mCameraDevice;
            // The reader's surface joins the session here so stills can be taken later without
            // reconfiguring.
            device.createCaptureSession(Arrays.asList(mPreviewSurface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            if (mCameraDevice != device) return;
                            mCaptureSession = session;
                            try {
                                session.setRepeatingRequest(builder.build(), null, mHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Log.e(TAG, "preview", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e(TAG, "preview session failed");
                        }
                    }, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "startPreview", e);
        }
    }

    /**
     * Takes one JPEG into the ImageReader. Back-camera stills are tagged upright for a portrait
     * screen; front-camera stills keep the sensor orientation (the caller rotates them).
     */
    public void captureStillPicture() {
        // Needs a configured session, so calls before the preview has started do nothing.
        if (mCameraDevice == null || mCaptureSession == null) return;
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            if (!isFrontCamera()) builder.set(CaptureRequest.JPEG_ORIENTATION, mSensorOrientation);
            // The JPEG arrives through the ImageReader listener; no capture callback is passed.
            mCaptureSession.capture(builder.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "capture", e);
        }
    }

    /**
     * Closes the current camera and opens the one facing the other way.
     */
    public void switchCamera(int width, int height) {
        // Flips the wanted facing before releasing, so openCamera looks for the other side,
        // falling back to the first camera if there is none.
        mLensFacing = isFrontCamera() ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
        releaseCamera();
        openCamera(width, height);
    }

    public boolean isFrontCamera() {
        return mLensFacing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * Closes the session, then the device, then the reader; the preview surface, its texture and
     * the listener stay set, so a later openCamera and startPreview reuse them.
     */
    public void releaseCamera() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }
}
