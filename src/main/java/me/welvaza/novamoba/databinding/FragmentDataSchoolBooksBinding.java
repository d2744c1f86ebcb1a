/*
 * Connects the fragment_data_school_books layout to typed view references. inflate creates the
 * tree from that layout and passes its root to bind, which finds seven required descendants by id
 * and stores them, with the root, in final fields. Binding fails with an exception rather than
 * returning a partly filled holder. The private constructor leaves inflate and bind as the only
 * entry points.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class FragmentDataSchoolBooksBinding implements ViewBinding {
  /**
   * Root of the layout, held privately and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final AppCompatTextView pieceUnit;

  @NonNull
  public final AppCompatTextView setUnit;

  @NonNull
  public final ConstraintLayout unitHolder;

  @NonNull
  public final View unitSlider;

  private FragmentDataSchoolBooksBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText amount, @NonNull AppCompatEditText desc,
      @NonNull MaterialButton next, @NonNull AppCompatTextView pieceUnit,
      @NonNull AppCompatTextView setUnit, @NonNull ConstraintLayout unitHolder,
      @NonNull View unitSlider) {
    this.rootView = rootView;
    this.amount = amount;
    this.desc = desc;
    this.next = next;
    this.pieceUnit = pieceUnit;
    this.setUnit = setUnit;
    this.unitHolder = unitHolder;
    this.unitSlider = unitSlider;
  }

  /**
   * Returns the root typed as LinearLayout instead of the plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataSchoolBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataSchoolBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it create suitable layout parameters, while passing
    // false keeps the return value equal to the layout root. The manual addView below then appends
    // the root as the parent's last child, which is why attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_school_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataSchoolBooksBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Breaking out of this block skips the return and lands on the error path with id still set to
    // the view that was not found. For example, if amount, desc and next resolve but piece_unit
    // does not, the exception names piece_unit and set_unit is never searched.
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

      id = R.id.piece_unit;
      AppCompatTextView pieceUnit = ViewBindings.findChildViewById(rootView, id);
      if (pieceUnit == null) {
        break missingId;
      }

      id = R.id.set_unit;
      AppCompatTextView setUnit = ViewBindings.findChildViewById(rootView, id);
      if (setUnit == null) {
        break missingId;
      }

      id = R.id.unit_holder;
      ConstraintLayout unitHolder = ViewBindings.findChildViewById(rootView, id);
      if (unitHolder == null) {
        break missingId;
      }

      id = R.id.unit_slider;
      View unitSlider = ViewBindings.findChildViewById(rootView, id);
      if (unitSlider == null) {
        break missingId;
      }

      // Reached only after all seven lookups are non-null. A root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new FragmentDataSchoolBooksBinding((LinearLayout) rootView, amount, desc, next,
          pieceUnit, setUnit, unitHolder, unitSlider);
    }
    // The resource name gives the readable package:type/name form of the failing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
