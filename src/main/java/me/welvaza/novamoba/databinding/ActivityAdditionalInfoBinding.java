/*
 * Binds the additional-info layout to typed fields. bind requires two images beneath a
 * NestedScrollView root, checking img first and then logo. If either is absent it throws with that
 * view's resource name.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.welvaza.novamoba.R;

public final class ActivityAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView logo;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private ActivityAdditionalInfoBinding(@NonNull NestedScrollView rootView, @NonNull ImageView img,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.img = img;
    this.logo = logo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. A true flag then adds that root
    // to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ActivityAdditionalInfoBinding((NestedScrollView) rootView, img, logo);
    }
    // For example, if img is found but logo is not, id still holds R.id.logo and the message names
    // logo rather than img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
