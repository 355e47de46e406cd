/*
 * Looks up the four views that AuthCameraActivity annotates with BindView and assigns them to its
 * fields. Each lookup goes by id and fails if the view is missing or has the wrong type. unbind
 * clears those fields and the target reference.
 */
package com.zenvinia.pet.module.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.pet.R;

public class AuthCameraActivity_ViewBinding implements Unbinder {
  private AuthCameraActivity target;

  public AuthCameraActivity_ViewBinding(AuthCameraActivity target) {
    // Without an explicit root view, the views are found from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthCameraActivity_ViewBinding(AuthCameraActivity target, View source) {
    this.target = target;

    target.mIdSvVideo = Utils.findRequiredViewAsType(source, R.id.id_sv_video, "field 'mIdSvVideo'", Camera2TextureView.class);
    target.mCameraRelativeContent = Utils.findRequiredViewAsType(source, R.id.rlAuthCameraLayout, "field 'mCameraRelativeContent'", FrameLayout.class);
    target.ivTakePhotoBtn = Utils.findRequiredViewAsType(source, R.id.ivTakePhotoBtn, "field 'ivTakePhotoBtn'", ImageView.class);
    target.tvSwitchBtn = Utils.findRequiredViewAsType(source, R.id.tvSwitchBtn, "field 'tvSwitchBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthCameraActivity target = this.target;
    // A second call to unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdSvVideo = null;
    target.mCameraRelativeContent = null;
    target.ivTakePhotoBtn = null;
    target.tvSwitchBtn = null;
  }
}
