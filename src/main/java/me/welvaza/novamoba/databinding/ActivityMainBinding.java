/*
 * Wraps the activity_main layout, a LinearLayout root holding addNeedBtn, container, feedBtn and
 * menuBtn, so each can be reached as a typed final field. inflate creates the tree and hands it to
 * bind. bind looks up each child by id in a fixed order, then either builds the binding through
 * the private constructor or throws an exception naming the first id it could not find.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import me.welvaza.novamoba.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addNeedBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialButton feedBtn;

  @NonNull
  public final MaterialButton menuBtn;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addNeedBtn, @NonNull FrameLayout container, @NonNull MaterialButton feedBtn, @NonNull MaterialButton menuBtn) {
    this.rootView = rootView;
    this.addNeedBtn = addNeedBtn;
    this.container = container;
    this.feedBtn = feedBtn;
    this.menuBtn = menuBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added by hand afterwards.
    // Forwarding it would make the inflater return the parent rather than the inflated root, and
    // bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (add_need_btn, container, feed_btn, menu_btn) decides which id is reported
    // when several are missing. If both feed_btn and menu_btn are absent, only feed_btn is named.
    missingId: {
      id = R.id.add_need_btn;
      MaterialButton addNeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNeedBtn == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.feed_btn;
      MaterialButton feedBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedBtn == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      MaterialButton menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // four children were found.
      return new ActivityMainBinding((LinearLayout) rootView, addNeedBtn, container, feedBtn, menuBtn);
    }
    // getResourceName turns the numeric id back into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
