/*
 * Wraps the row_category layout, where the root MaterialCardView is also exposed as the card
 * field, next to an ImageView icon and an AppCompatTextView name. inflate builds the row and
 * passes it to bind. bind takes card straight from the root and looks up only icon and name, so
 * only those two ids can ever be reported missing.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import me.welvaza.novamoba.R;

public final class RowCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView; bind fills both from the view it receives.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView name;

  private RowCategoryBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.card = card;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always receives the card itself rather than a parent.
    View root = inflater.inflate(R.layout.row_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants. A root that is not a MaterialCardView throws ClassCastException here,
      // before any id is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.icon;
      // icon is typed as a plain ImageView, so any ImageView subclass with this id satisfies the
      // lookup.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root and card are passed as the same view, so both fields end up referring to it.
      return new RowCategoryBinding((MaterialCardView) rootView, card, icon, name);
    }
    // id can only be R.id.icon or R.id.name here, because card is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
