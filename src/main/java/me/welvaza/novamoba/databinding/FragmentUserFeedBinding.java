/*
 * Typed wrapper for the fragment_user_feed layout, with a CoordinatorLayout root and seven
 * required views: counter, ctl, filterBtn, messagesBtn, needs, noData and swipeRefresh. inflate
 * creates the tree from R.layout.fragment_user_feed and passes it to bind. bind checks each id in
 * order and either returns a binding in which every field is set, or throws an exception naming
 * the first id it could not find.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import me.welvaza.novamoba.R;

public final class FragmentUserFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final CollapsingToolbarLayout ctl;

  /**
   * Set from the filter_btn id. As with every field here, bind checks it for null before
   * construction, so it is never null on a built instance.
   */
  @NonNull
  public final MaterialButton filterBtn;

  @NonNull
  public final MaterialButton messagesBtn;

  @NonNull
  public final RecyclerView needs;

  @NonNull
  public final AppCompatTextView noData;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private; bind is the only path that creates an instance, and it passes only views it has
   * already found.
   */
  private FragmentUserFeedBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView counter, @NonNull CollapsingToolbarLayout ctl, @NonNull MaterialButton filterBtn, @NonNull MaterialButton messagesBtn, @NonNull RecyclerView needs, @NonNull AppCompatTextView noData, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.counter = counter;
    this.ctl = ctl;
    this.filterBtn = filterBtn;
    this.messagesBtn = messagesBtn;
    this.needs = needs;
    this.noData = noData;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the fragment's own CoordinatorLayout.
    // When attachToParent is set, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFeedBinding bind(@NonNull View rootView) {
    int id;
    // The order (counter, ctl, filter_btn, messages_btn, needs, no_data, swipe_refresh) fixes
    // which id is reported when more than one view is missing.
    missingId: {
      id = R.id.counter;
      AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      MaterialButton filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.messages_btn;
      MaterialButton messagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (messagesBtn == null) {
        break missingId;
      }

      id = R.id.needs;
      RecyclerView needs = ViewBindings.findChildViewById(rootView, id);
      if (needs == null) {
        break missingId;
      }

      id = R.id.no_data;
      AppCompatTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // Checked last. If only swipe_refresh is missing, the six views found earlier are dropped
      // and the exception names swipe_refresh.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root type is checked only here, through the cast, which throws ClassCastException for
      // anything but a CoordinatorLayout.
      return new FragmentUserFeedBinding((CoordinatorLayout) rootView, counter, ctl, filterBtn, messagesBtn, needs, noData, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
