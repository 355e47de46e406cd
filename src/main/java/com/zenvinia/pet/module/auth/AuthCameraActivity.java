/*
 * Shows a camera preview, takes one still photo and returns the saved file's path to the activity
 * that started it. onMounted sizes the preview container to a 3:4 portrait frame and wires two
 * buttons. The shutter button registers an image listener on the camera proxy, then asks for a
 * still capture. The captured Image goes to ImageSaveTask, which decodes, rotates and scales it
 * and saves it in the background. It then sets RESULT_OK with the path under the "path" extra and
 * finishes. The switch button changes camera and restarts the preview.
 */
package com.zenvinia.pet.module.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvinia.apptool.utils.ViewUtils;
import com.zenvinia.pet.R;
import com.zenvinia.pet.common.ui.OnezSimpleLifeActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;

import java.nio.ByteBuffer;

public class AuthCameraActivity extends OnezSimpleLifeActivity {

    /**
     * The caller matches this code in onActivityResult to recognise the returned photo path.
     */
    public static final int REQUEST_CODE = 1000;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AuthCameraActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cammera_auth;
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return builder.bindTitle("实名认证").build(this);
    }

    @BindView(R.id.id_sv_video)
    Camera2TextureView mIdSvVideo;

    @BindView(R.id.rlAuthCameraLayout)
    FrameLayout mCameraRelativeContent;

    @BindView(R.id.ivTakePhotoBtn)
    ImageView ivTakePhotoBtn;

    @BindView(R.id.tvSwitchBtn)
    TextView tvSwitchBtn;

    private Camera2Proxy mCameraProxy;

    @Override
    protected void onMounted() {
        super.onMounted();

        // Height is width times 4/3, so a 1080-pixel-wide screen gives 1080*4/3 = 1440.
        // Multiplying before dividing keeps integer math from truncating 4/3 to 1.
        mCameraRelativeContent.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewUtils.getScreenWidth() * 4 / 3
                )
        );

        // Kept so the switch button and the save task can use the proxy without looking it up
        // again.
        mCameraProxy = mIdSvVideo.getCameraProxy();

        ivTakePhotoBtn.setOnClickListener(v -> {
            // The listener is set before captureStillPicture, so the next image the reader
            // produces is the one that gets saved.
            mIdSvVideo.getCameraProxy().setImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    Image image = reader.acquireNextImage();
                    new ImageSaveTask().execute(image);
                }
            });
            mIdSvVideo.getCameraProxy().captureStillPicture();
        });

        tvSwitchBtn.setOnClickListener(v -> {
            // The view's current size is passed so the switched camera can size its output to the
            // preview.
            mCameraProxy.switchCamera(mIdSvVideo.getWidth(), mIdSvVideo.getHeight());
            mCameraProxy.startPreview();
        });
    }

    class ImageSaveTask extends AsyncTask<Image, Void, String> {

        @Override
        protected String doInBackground(Image... images) {
            // Only plane 0 is read and handed to BitmapFactory, so this plane is expected to hold
            // a complete encoded image.
            ByteBuffer buffer = images[0].getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            String path = null;
            // The camera facing is checked when the task runs, and only front-camera shots get the
            // 270-degree rotation.
            if (mCameraProxy.isFrontCamera()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Bitmap rotateBitmap = ImageUtils.rotateBitmap(bitmap, 270,
                        true, true);
                Bitmap scaled = ImageUtils.compressScale(rotateBitmap);
                path = ImageUtils.saveAuthBitmap(scaled);
                // Once the file is written, each intermediate bitmap is recycled to free its pixel
                // memory.
                rotateBitmap.recycle();
                scaled.recycle();
                bitmap.recycle();
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Bitmap scaled = ImageUtils.compressScale(bitmap);
                path = ImageUtils.saveAuthBitmap(scaled);
                scaled.recycle();
                bitmap.recycle();
            }
            // Closing the Image hands its buffer back to the ImageReader; it is safe here because
            // the bytes were already copied out.
            images[0].close();
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the main thread and passes the saved path back in the "path" extra.
            Intent intent = new Intent();
            intent.putExtra("path", path);
            AuthCameraActivity.this.setResult(RESULT_OK, intent);
            AuthCameraActivity.this.finish();
        }
    }
}
