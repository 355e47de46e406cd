/*
 * Butter Knife binding that looks up the activity's two view fields by id under a root view and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong
 * type.
 */
package com.zenvinia.pet.module.personal.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvinia.pet.R;

public class NameChangeActivity_ViewBinding implements Unbinder {
  private NameChangeActivity target;

  public NameChangeActivity_ViewBinding(NameChangeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public NameChangeActivity_ViewBinding(NameChangeActivity target, View source) {
    this.target = target;

    target.ivClearIcon = Utils.findRequiredViewAsType(source, R.id.ivNamClearIcon, "field 'ivClearIcon'", ImageView.class);
    target.tvEditName = Utils.findRequiredViewAsType(source, R.id.tvEditName, "field 'tvEditName'", EditText.class);
  }

  @Override
  public void unbind() {
    NameChangeActivity target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClearIcon = null;
    target.tvEditName = null;
  }
}
