/*
 * Connects four views of the fragment's layout to its two click handlers and disconnects them
 * later. The constructor finds each view by id under the given root, keeps a reference to it, and
 * installs a listener that forwards to the target. unbind may run only once; it clears the target,
 * every listener and every view reference.
 */
package com.zenvinia.pet.socialBusiness.page.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvinia.onzepet.socialBusiness.R;

public class SocialHomeFragment_ViewBinding implements Unbinder {
  private SocialHomeFragment target;

  private View ivSysMessage;

  private View tvSysMessage;

  private View tvPlayMessage;

  private View ivPlayMessage;

  public SocialHomeFragment_ViewBinding(final SocialHomeFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the inflated layout, and
    // the string names the bound method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_sys_message, "method 'onSystMessageClick'");
    ivSysMessage = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sys_message, "method 'onSystMessageClick'");
    tvSysMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_message, "method 'onPlayClick'");
    tvPlayMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_message, "method 'onPlayClick'");
    ivPlayMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Because target is nulled on the first call, a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so views that
    // outlive it do not keep it reachable.
    ivSysMessage.setOnClickListener(null);
    ivSysMessage = null;
    tvSysMessage.setOnClickListener(null);
    tvSysMessage = null;
    tvPlayMessage.setOnClickListener(null);
    tvPlayMessage = null;
    ivPlayMessage.setOnClickListener(null);
    ivPlayMessage = null;
  }
}
