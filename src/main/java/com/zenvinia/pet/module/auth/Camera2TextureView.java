/*
 * Ties a TextureView's surface lifecycle to a Camera2Proxy that every constructor path creates and
 * getCameraProxy exposes. When the surface becomes available, the proxy first receives it as the
 * preview target and then openCamera is called with the surface size. When the surface is
 * destroyed, the camera is released before the surface is cleared. Size changes and frame updates
 * are ignored.
 */
package com.zenvinia.pet.module.auth;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Preview view for Camera2Proxy: the camera opens when the surface is ready and is released when
 * the surface goes away.
 */
public class Camera2TextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final Camera2Proxy mCameraProxy;

    public Camera2TextureView(Context context) {
        this(context, null);
    }

    public Camera2TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera2TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCameraProxy = new Camera2Proxy(context);
        setSurfaceTextureListener(this);
    }

    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCameraProxy.setPreviewSurface(surface);
        mCameraProxy.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCameraProxy.releaseCamera();
        mCameraProxy.setPreviewSurface(null);
        // Returning true lets TextureView release the SurfaceTexture right away, since nothing
        // here keeps using it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
