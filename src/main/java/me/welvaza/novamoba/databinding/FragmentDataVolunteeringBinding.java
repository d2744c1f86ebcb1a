/*
 * Connects the fragment_data_volunteering layout to typed view references. inflate produces the
 * view tree, and bind resolves seven required descendants by id, checking them one at a time. It
 * either returns a complete holder or throws, naming the first id it could not find. All fields
 * are final and set once through the private constructor.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class FragmentDataVolunteeringBinding implements ViewBinding {
  /**
   * The layout's LinearLayout root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatEditText date;

  @NonNull
  public final AppCompatTextView dateBtn;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final AppCompatEditText hours;

  @NonNull
  public final AppCompatTextView hoursBtn;

  @NonNull
  public final MaterialButton next;

  private FragmentDataVolunteeringBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText amount, @NonNull AppCompatEditText date,
      @NonNull AppCompatTextView dateBtn, @NonNull AppCompatEditText desc,
      @NonNull AppCompatEditText hours, @NonNull AppCompatTextView hoursBtn,
      @NonNull MaterialButton next) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.dateBtn = dateBtn;
    this.desc = desc;
    this.hours = hours;
    this.hoursBtn = hoursBtn;
    this.next = next;
  }

  /**
   * Returns the root as LinearLayout, a narrower type than ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataVolunteeringBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataVolunteeringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters, and false keeps the root, not the
    // parent, as the result. Attaching is done by hand below, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_volunteering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataVolunteeringBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The result type of each find call is inferred from its variable. If a view exists under
    // date_btn but is not an AppCompatTextView, the assignment throws ClassCastException instead
    // of taking the missing-view path. If amount is present but date is absent, id is R.id.date
    // when the block is left.
    missingId: {
      id = R.id.amount;
      AppCompatEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatEditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_btn;
      AppCompatTextView dateBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.hours;
      AppCompatEditText hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hours_btn;
      AppCompatTextView hoursBtn = ViewBindings.findChildViewById(rootView, id);
      if (hoursBtn == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Runs only when all seven views were found. The cast requires the root to be a
      // LinearLayout.
      return new FragmentDataVolunteeringBinding((LinearLayout) rootView, amount, date, dateBtn,
          desc, hours, hoursBtn, next);
    }
    // Converts the last attempted id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
