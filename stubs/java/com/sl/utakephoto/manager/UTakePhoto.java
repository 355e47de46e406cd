// Stand-in for UTakePhoto (not served; album and camera are parts of a device): both answer with
// the picture named by System property "stub.photo.file" (absent: cancelled), copied into the
// cache folder as the crop/compress output (the callers' options keep the picture unchanged).
package com.sl.utakephoto.manager;

import android.app.Activity;
import android.net.Uri;

import com.sl.utakephoto.compress.CompressConfig;
import com.sl.utakephoto.crop.CropOptions;
import com.sl.utakephoto.exception.TakeException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class UTakePhoto {
    private final Activity activity;
    private boolean camera;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    private UTakePhoto(Activity activity) {
        this.activity = activity;
    }

    public static UTakePhoto with(Activity activity) {
        return new UTakePhoto(activity);
    }

    public UTakePhoto openAlbum() {
        camera = false;
        return this;
    }

    public UTakePhoto openCamera() {
        camera = true;
        return this;
    }

    public UTakePhoto setCrop(CropOptions options) {
        cropOptions = options;
        return this;
    }

    public UTakePhoto setCompressConfig(CompressConfig config) {
        compressConfig = config;
        return this;
    }

    public void build(ITakePhotoResult result) {
        String path = System.getProperty("stub.photo.file");
        if (path == null) {
            result.takeCancel();
            return;
        }
        File source = new File(path);
        File out = new File(new File(activity.getCacheDir(), "utakephoto"),
                (camera ? "camera_" : "album_") + System.currentTimeMillis() + "_" + source.getName());
        try {
            out.getParentFile().mkdirs();
            Files.copy(source.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            result.takeFailure(new TakeException("cannot read " + path + ": " + e));
            return;
        }
        result.takeSuccess(Collections.singletonList(Uri.fromFile(out)));
    }
}
