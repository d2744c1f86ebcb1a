/*
 * Holds typed references to the views of the organization details layout, whose root is a
 * NestedScrollView. Both inflate methods inflate the layout and pass its root to bind, and bind
 * can also be called directly on a root inflated elsewhere. bind looks up eight child views by id
 * in a fixed order. It either builds the binding or throws naming the first id it could not find.
 * The fields are final and set once in the private constructor.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class ActivityOrganizationDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView address1;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to build one. Five arguments share the type
   * AppCompatTextView, so their order must match the call in bind or the wrong views end up in the
   * fields.
   */
  private ActivityOrganizationDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView address1, @NonNull AppCompatTextView desc,
      @NonNull AppCompatTextView email, @NonNull ImageView icon, @NonNull RecyclerView list,
      @NonNull ShapeableImageView logo, @NonNull AppCompatTextView phone,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.address1 = address1;
    this.desc = desc;
    this.email = email;
    this.icon = icon;
    this.list = list;
    this.logo = logo;
    this.phone = phone;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root gets layout params that suit it, but attaches it
   * separately. When attachToParent is true, parent must be non-null, since addView is called on
   * it.
   */
  @NonNull
  public static ActivityOrganizationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout root rather than parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_organization_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the break leaves this block,
    // id still holds the missing view's id.
    missingId: {
      id = R.id.address_1;
      AppCompatTextView address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, for example the
      // root of another layout.
      return new ActivityOrganizationDetailsBinding((NestedScrollView) rootView, address1, desc,
          email, icon, list, logo, phone, title);
    }
    // getResourceName gives the package:type/entry form. If address_1 exists but desc does not,
    // the message names desc, the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
