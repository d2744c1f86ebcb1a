/*
 * Binds the row_approved_donor layout: a ConstraintLayout root with desc, logo and name. inflate
 * creates the row and passes it to bind. bind finds the three children by id, in that order, and
 * either returns the binding or throws an exception naming the first id not found.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import me.welvaza.novamoba.R;

public final class RowApprovedDonorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private RowApprovedDonorBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView desc, @NonNull ShapeableImageView logo, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowApprovedDonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowApprovedDonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so bind always receives the inflated
    // ConstraintLayout, even when a parent is given.
    View root = inflater.inflate(R.layout.row_approved_donor, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowApprovedDonorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. If logo is missing, the break leaves id as R.id.logo,
    // and name is never searched.
    missingId: {
      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new RowApprovedDonorBinding((ConstraintLayout) rootView, desc, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
