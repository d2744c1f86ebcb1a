/*
 * Connects the fragment_menu_org layout, whose root is a NestedScrollView, to typed view
 * references. inflate builds the tree and passes the root to bind, which resolves eleven required
 * descendants by id and stores them in final fields. Lookups run in a fixed order and stop at the
 * first one that is missing, so no partly bound holder is ever returned. The private constructor
 * limits creation to inflate and bind. The holder keeps the views it was given and does not look
 * them up again later.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class FragmentMenuOrgBinding implements ViewBinding {
  /**
   * The scroll view at the top of the layout, held privately and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout additionalInfo;

  @NonNull
  public final LinearLayout donations;

  @NonNull
  public final LinearLayout languages;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final LinearLayout messages;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView profile;

  @NonNull
  public final ImageView profileArrow;

  /**
   * Declared as plain View, so whatever view class the layout uses under profile_btn is accepted
   * without a cast failure.
   */
  @NonNull
  public final View profileBtn;

  /**
   * Also typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View separator;

  private FragmentMenuOrgBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout about,
      @NonNull LinearLayout additionalInfo, @NonNull LinearLayout donations,
      @NonNull LinearLayout languages, @NonNull ShapeableImageView logo,
      @NonNull LinearLayout messages, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView profile, @NonNull ImageView profileArrow,
      @NonNull View profileBtn, @NonNull View separator) {
    this.rootView = rootView;
    this.about = about;
    this.additionalInfo = additionalInfo;
    this.donations = donations;
    this.languages = languages;
    this.logo = logo;
    this.messages = messages;
    this.name = name;
    this.profile = profile;
    this.profileArrow = profileArrow;
    this.profileBtn = profileBtn;
    this.separator = separator;
  }

  /**
   * Overrides the ViewBinding method with NestedScrollView as the return type, so callers can use
   * scroll methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuOrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and attaching turned off, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater generate layout parameters for the root, while false
    // makes the inflater return the root instead of the parent. Attaching happens below through
    // addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuOrgBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is assigned before its lookup, so a null result leaves that id in place when the
    // break skips to the error path. Example: if about through logo are found but messages is not,
    // the exception names messages, and name, profile and the later ids are never searched.
    missingId: {
      id = R.id.about;
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.additional_info;
      LinearLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.donations;
      LinearLayout donations = ViewBindings.findChildViewById(rootView, id);
      if (donations == null) {
        break missingId;
      }

      id = R.id.languages;
      LinearLayout languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.logo;
      // The type is inferred from the variable. A view under logo that is not a ShapeableImageView
      // throws ClassCastException here, not the missing-view exception.
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.messages;
      LinearLayout messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      AppCompatTextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_arrow;
      ImageView profileArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileArrow == null) {
        break missingId;
      }

      id = R.id.profile_btn;
      View profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if bind
      // was given a root that is not a NestedScrollView.
      return new FragmentMenuOrgBinding((NestedScrollView) rootView, about, additionalInfo,
          donations, languages, logo, messages, name, profile, profileArrow, profileBtn, separator);
    }
    // Turns the last attempted numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
