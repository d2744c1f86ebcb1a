/*
 * Gives typed access to the three required views of the fragment_data_firewood layout: amount and
 * desc text inputs and the next button. inflate builds the tree and passes its LinearLayout root
 * to bind, which finds each by ID and stores it, with the root, in final fields.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class FragmentDataFirewoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final MaterialButton next;

  /**
   * Private: instances come only from bind, after all three views were found.
   */
  private FragmentDataFirewoodBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText amount, @NonNull AppCompatEditText desc,
      @NonNull MaterialButton next) {
    this.rootView = rootView;
    this.amount = amount;
    this.desc = desc;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataFirewoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataFirewoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data_firewood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataFirewoodBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup so the error after a break can name the missing one; if amount
    // is missing, desc and next are never searched.
    missingId: {
      id = R.id.amount;
      AppCompatEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups succeed; another root
      // type throws ClassCastException.
      return new FragmentDataFirewoodBinding((LinearLayout) rootView, amount, desc, next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
