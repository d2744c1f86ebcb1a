/*
 * Binds the approved-donations layout to typed fields: a RecyclerView list and a no-data text view
 * under a FrameLayout root. inflate builds the tree, and bind checks for both children before
 * creating the holder.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.welvaza.novamoba.R;

public final class ActivityApprovedDonationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Held alongside the list. Both lookups must succeed, so the holder never exists with only one
   * of the two.
   */
  @NonNull
  public final AppCompatTextView noData;

  private ActivityApprovedDonationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list, @NonNull AppCompatTextView noData) {
    this.rootView = rootView;
    this.list = list;
    this.noData = noData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApprovedDonationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApprovedDonationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment is done below so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_approved_donations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApprovedDonationsBinding bind(@NonNull View rootView) {
    int id;
    // list is checked before noData. If both are absent, the exception names list, because the
    // block exits at the first failure.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_data;
      AppCompatTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      return new ActivityApprovedDonationsBinding((FrameLayout) rootView, list, noData);
    }
    // The failing ID is converted to its resource name for the message, and the throw ends the
    // method, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
