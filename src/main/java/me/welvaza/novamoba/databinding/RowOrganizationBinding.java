/*
 * Binds the row_organization layout into typed fields: a ConstraintLayout root carrying a
 * ShapeableImageView and an AppCompatTextView. Both inflate overloads end in bind, which can also
 * be called on a view inflated elsewhere. bind checks the children in the order logo, then name,
 * and throws on the first one that is absent.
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

public final class RowOrganizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout label;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView name;

  private RowOrganizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout label, @NonNull ShapeableImageView logo,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.label = label;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attachment happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrganizationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // label is taken from the root itself rather than looked up by id, so it can never be
      // missing; the cast fails if the root is not a ConstraintLayout.
      ConstraintLayout label = (ConstraintLayout) rootView;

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

      return new RowOrganizationBinding((ConstraintLayout) rootView, label, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
