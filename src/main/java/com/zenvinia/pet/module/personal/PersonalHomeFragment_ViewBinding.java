/*
 * Binds PersonalHomeFragment's annotated fields and click methods to views of its layout, in the
 * form ButterKnife generates. The constructor looks up each required view and assigns the four
 * display fields. It also attaches a debouncing click listener that forwards each tap to the
 * matching fragment method. The nine clickable views are kept as fields so unbind can detach their
 * listeners, after which it nulls the fragment's view fields. Unbind may run only once per
 * binding.
 */
package com.zenvinia.pet.module.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvinia.pet.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private PersonalHomeFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the fragment itself holds
   * no reference to them.
   */
  private View viewPersonalInfoBg;

  private View viewMyFoster;

  private View viewSetting;

  private View viewMyAdopt;

  private View viewLikePet;

  private View viewBoxPet;

  private View viewFeedback;

  private View viewAbout;

  private View viewReport;

  @UiThread
  public PersonalHomeFragment_ViewBinding(final PersonalHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type, so the layout must contain every one of these ids.
    target.myNameView = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'myNameView'", TextView.class);
    target.myAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_my_avatar, "field 'myAvatarView'", CircleImageView.class);
    target.myPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'myPhoneView'", TextView.class);
    target.myAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_auth_status, "field 'myAuthStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_personal_info_bg, "method 'onPersonalInfoClick'");
    viewPersonalInfoBg = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another one, until the next
    // frame, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_my_foster, "method 'onMyFosterClick'");
    viewMyFoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFosterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSettingLayout, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_my_adopt, "method 'onMyAdoptClick'");
    viewMyAdopt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyAdoptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_home_like_pet_layout, "method 'onMyLikePetClick'");
    viewLikePet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyLikePetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_home_box_pet_layout, "method 'onBoxPetClick'");
    viewBoxPet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoxPetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'onFeedbackClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'onAboutClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onReportClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeFragment target = this.target;
    // A second unbind fails loudly rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the check above treats the binding as released even
    // if a later step throws.
    this.target = null;

    target.myNameView = null;
    target.myAvatarView = null;
    target.myPhoneView = null;
    target.myAuthStatus = null;

    // Removing the listeners breaks the link from each view back to the fragment, whose methods
    // the anonymous listeners call.
    viewPersonalInfoBg.setOnClickListener(null);
    viewPersonalInfoBg = null;
    viewMyFoster.setOnClickListener(null);
    viewMyFoster = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMyAdopt.setOnClickListener(null);
    viewMyAdopt = null;
    viewLikePet.setOnClickListener(null);
    viewLikePet = null;
    viewBoxPet.setOnClickListener(null);
    viewBoxPet = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
