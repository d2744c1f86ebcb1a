/*
 * Binds the row_selected_organization layout into typed fields: a LinearLayout root with a
 * ShapeableImageView and an AppCompatTextView beneath it. Both inflate overloads call bind, and
 * bind can also wrap a view inflated elsewhere. It fails with NullPointerException naming
 * whichever of logo or name it cannot find first.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowSelectedOrganizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, exposed under its own name.
   */
  @NonNull
  public final LinearLayout label;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView name;

  private RowSelectedOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout label, @NonNull ShapeableImageView logo,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.label = label;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectedOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectedOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_selected_organization, parent, false);
    // Attachment is a separate step, so the inflater never attaches by itself; parent has to be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectedOrganizationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root doubles as label, so it needs no lookup, but this cast throws ClassCastException
      // before any id check if the root is not a LinearLayout.
      LinearLayout label = (LinearLayout) rootView;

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

      return new RowSelectedOrganizationBinding((LinearLayout) rootView, label, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
