/*
 * Gives typed access to the views of the activity_base layout: the app bar parts, a search view, a
 * progress bar, a footer with its button, and a FrameLayout named content. Either inflate overload
 * hands the inflated root to bind, which resolves all eight child views by id and throws if any is
 * absent, so every field of a returned binding is set. The root must be a CoordinatorLayout,
 * because bind casts it to that type before constructing.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout baseFooter;

  @NonNull
  public final ProgressBar baseProgressBar;

  /**
   * bind requires only that this FrameLayout exists, not anything about what it contains.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * Looked up by R.id.ctl and typed as CollapsingToolbarLayout. A view with that id but of another
   * type fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CollapsingToolbarLayout ctl;

  @NonNull
  public final MaterialButton footerBtn;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so it is reached only from bind, after every argument has been checked for null.
   */
  private ActivityBaseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout baseFooter,
      @NonNull ProgressBar baseProgressBar, @NonNull FrameLayout content,
      @NonNull CollapsingToolbarLayout ctl, @NonNull MaterialButton footerBtn,
      @NonNull SearchView searchView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.baseFooter = baseFooter;
    this.baseProgressBar = baseProgressBar;
    this.content = content;
    this.ctl = ctl;
    this.footerBtn = footerBtn;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only when attachToParent is true, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing, only the earliest one
      // reaches the message. For example, if both toolbar and footer_btn are missing, footer_btn
      // is reported.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.base_footer;
      FrameLayout baseFooter = ViewBindings.findChildViewById(rootView, id);
      if (baseFooter == null) {
        break missingId;
      }

      id = R.id.base_progress_bar;
      ProgressBar baseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (baseProgressBar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.footer_btn;
      MaterialButton footerBtn = ViewBindings.findChildViewById(rootView, id);
      if (footerBtn == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CoordinatorLayout.
      return new ActivityBaseBinding((CoordinatorLayout) rootView, appBarLayout, baseFooter,
          baseProgressBar, content, ctl, footerBtn, searchView, toolbar);
    }
    // The numeric id is converted to its package:type/entry resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
