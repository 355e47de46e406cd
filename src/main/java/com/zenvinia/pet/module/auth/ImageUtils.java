package com.zenvinia.pet.module.auth;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.zenvinia.apptool.app.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers for the verification photo: rotate, scale down, save as JPEG, read back as
 * Base64.
 */
public class ImageUtils {

    // The longer side of a saved photo is at most this many pixels.
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 85;

    /**
     * Rotates by degree, mirrored left-right first when flipHorizontal is set. With recycle set
     * the source is recycled once the new bitmap exists.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int degree, boolean flipHorizontal, boolean recycle) {
        if (origin == null) return null;
        Matrix matrix = new Matrix();
        if (flipHorizontal) matrix.postScale(-1, 1);
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
        if (recycle && rotated != origin) origin.recycle();
        return rotated;
    }

    /**
     * Scales down so the longer side is at most MAX_SIDE; a bitmap already small enough is
     * returned as it is.
     */
    public static Bitmap compressScale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = MAX_SIDE / (float) Math.max(width, height);
        if (scale >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    /**
     * Saves as JPEG in the app's cache folder "auth" and returns the path, or null on failure.
     */
    public static String saveAuthBitmap(Bitmap bitmap) {
        File dir = new File(ApplicationContext.getContext().getCacheDir(), "auth");
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, "auth_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's bytes as one line of Base64, or null when the path is empty or unreadable.
     */
    public static String imageToBase64(String path) {
        if (path == null || path.isEmpty()) return null;
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < data.length && (read = in.read(data, off, data.length - off)) > 0) {
                off += read;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
