/*
 * Binds the four views that FosterHomeFragment declares with @BindView: the constructor looks each
 * one up by id in the inflated source view and assigns it to the target's field, and unbind clears
 * those fields again.
 */
package com.zenvinia.pet.adoptBusiness.page.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.pet.adoptBusiness.R;

public class FosterHomeFragment_ViewBinding implements Unbinder {
  private FosterHomeFragment target;

  @UiThread
  public FosterHomeFragment_ViewBinding(FosterHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.ivFosterBgImage = Utils.findRequiredViewAsType(source, R.id.iv_foster_home_bg, "field 'ivFosterBgImage'", ImageView.class);
    target.tvAdoptPublic = Utils.findRequiredViewAsType(source, R.id.tv_adopt_public, "field 'tvAdoptPublic'", TextView.class);
    target.llAdoptBookLayout = Utils.findRequiredViewAsType(source, R.id.llAdoptBookLayout, "field 'llAdoptBookLayout'", LinearLayout.class);
    target.llFindBookLayout = Utils.findRequiredViewAsType(source, R.id.llFindBookLayout, "field 'llFindBookLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FosterHomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFosterBgImage = null;
    target.tvAdoptPublic = null;
    target.llAdoptBookLayout = null;
    target.llFindBookLayout = null;
  }
}
