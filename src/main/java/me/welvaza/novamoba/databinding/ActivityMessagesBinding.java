/*
 * Binds the activity_messages layout: a FrameLayout root with a RecyclerView list and a noData
 * text view. inflate creates the tree and passes it to bind. bind must find both ids among the
 * root's descendants before it builds the binding, and otherwise throws with the missing id's
 * resource name.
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

public final class ActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView noData;

  private ActivityMessagesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list, @NonNull AppCompatTextView noData) {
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
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled below rather than by the inflater, so the value passed to bind is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    int id;
    // For example, if list is found but no_data is not, id still holds R.id.no_data when the break
    // happens, and that name goes into the exception.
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

      // Succeeds only when the root is a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityMessagesBinding((FrameLayout) rootView, list, noData);
    }
    // Reached only by a break. Here id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
