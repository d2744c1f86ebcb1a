/*
 * Binds R.layout.row_marker, whose root is itself the one bound view, a ShapeableImageView exposed
 * both by getRoot and as the logo field. Both inflate overloads inflate without attaching, add the
 * result to the parent only when asked, and then go through bind.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowMarkerBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView logo;

  private RowMarkerBinding(@NonNull ShapeableImageView rootView, @NonNull ShapeableImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMarkerBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only checks are this explicit null test and the casts
    // below. The casts throw ClassCastException if the root is not a ShapeableImageView, and logo
    // and rootView end up as the same object.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShapeableImageView logo = (ShapeableImageView) rootView;

    return new RowMarkerBinding((ShapeableImageView) rootView, logo);
  }
}
