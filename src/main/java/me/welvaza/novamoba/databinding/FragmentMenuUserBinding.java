/*
 * Connects the fragment_menu_user layout, rooted in a NestedScrollView, to typed view references.
 * inflate creates the tree from the layout and hands its root to bind. bind looks up thirteen
 * required descendants by id, one after another, and either returns a holder with all of them set
 * or throws, naming the first one that is missing. Fields are final and set only in the private
 * constructor, so inflate and bind are the only ways to get an instance. The holder keeps the view
 * objects it was given and does not search the tree again.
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

public final class FragmentMenuUserBinding implements ViewBinding {
  /**
   * The scroll view at the top of the layout, kept private and returned by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout about;

  @NonNull
  public final LinearLayout additionalInfo;

  @NonNull
  public final LinearLayout approvedDonations;

  @NonNull
  public final LinearLayout languages;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout organizations;

  @NonNull
  public final AppCompatTextView profile;

  @NonNull
  public final ImageView profileArrow;

  /**
   * Plain View type, so any view class the layout places under profile_btn binds without a cast
   * failure.
   */
  @NonNull
  public final View profileBtn;

  /**
   * Plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout subscriptions;

  @NonNull
  public final LinearLayout userMessages;

  private FragmentMenuUserBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout about,
      @NonNull LinearLayout additionalInfo, @NonNull LinearLayout approvedDonations,
      @NonNull LinearLayout languages, @NonNull ShapeableImageView logo,
      @NonNull AppCompatTextView name, @NonNull LinearLayout organizations,
      @NonNull AppCompatTextView profile, @NonNull ImageView profileArrow,
      @NonNull View profileBtn, @NonNull View separator, @NonNull LinearLayout subscriptions,
      @NonNull LinearLayout userMessages) {
    this.rootView = rootView;
    this.about = about;
    this.additionalInfo = additionalInfo;
    this.approvedDonations = approvedDonations;
    this.languages = languages;
    this.logo = logo;
    this.name = name;
    this.organizations = organizations;
    this.profile = profile;
    this.profileArrow = profileArrow;
    this.profileBtn = profileBtn;
    this.separator = separator;
    this.subscriptions = subscriptions;
    this.userMessages = userMessages;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can scroll the root
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container layout parameters
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters for the root, and false keeps the
    // returned view equal to the root rather than the parent. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup first records its id, so a lookup that returns null leaves its id behind when
    // the break jumps past the return. For example, if the first twelve views resolve but
    // user_messages does not, id holds R.id.user_messages and that is the name in the exception.
    // If an earlier id such as organizations is missing, the later lookups never run.
    missingId: {
      id = R.id.about;
      // Each find result is cast to its variable's type. A view that exists but has the wrong
      // class throws ClassCastException instead of reaching the missing-view path.
      LinearLayout about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.additional_info;
      LinearLayout additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.approved_donations;
      LinearLayout approvedDonations = ViewBindings.findChildViewById(rootView, id);
      if (approvedDonations == null) {
        break missingId;
      }

      id = R.id.languages;
      LinearLayout languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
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

      id = R.id.organizations;
      LinearLayout organizations = ViewBindings.findChildViewById(rootView, id);
      if (organizations == null) {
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

      id = R.id.subscriptions;
      LinearLayout subscriptions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptions == null) {
        break missingId;
      }

      id = R.id.user_messages;
      LinearLayout userMessages = ViewBindings.findChildViewById(rootView, id);
      if (userMessages == null) {
        break missingId;
      }

      // Runs only once all thirteen views are non-null. The root must be a NestedScrollView, or
      // this cast throws ClassCastException.
      return new FragmentMenuUserBinding((NestedScrollView) rootView, about, additionalInfo,
          approvedDonations, languages, logo, name, organizations, profile, profileArrow, profileBtn,
          separator, subscriptions, userMessages);
    }
    // getResourceName gives the package:type/name text of the failing id, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
