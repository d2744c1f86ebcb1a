/*
 * Connects the fragment_data_food layout to typed view references. inflate builds the view tree
 * and hands its root to bind, which looks up eight required child views by id and wraps them,
 * together with the root, in one holder whose fields are all final. A caller that already has an
 * inflated root may call bind directly, but that root must be a LinearLayout. The constructor is
 * private, so inflate and bind are the only ways to obtain an instance.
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

public final class FragmentDataFoodBinding implements ViewBinding {
  /**
   * The inflated LinearLayout itself, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final AppCompatTextView kgUnit;

  @NonNull
  public final AppCompatTextView lUnit;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final AppCompatEditText typeOfFood;

  @NonNull
  public final ConstraintLayout unitHolder;

  @NonNull
  public final View unitSlider;

  private FragmentDataFoodBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText amount,
      @NonNull AppCompatEditText desc, @NonNull AppCompatTextView kgUnit,
      @NonNull AppCompatTextView lUnit, @NonNull MaterialButton next,
      @NonNull AppCompatEditText typeOfFood, @NonNull ConstraintLayout unitHolder,
      @NonNull View unitSlider) {
    this.rootView = rootView;
    this.amount = amount;
    this.desc = desc;
    this.kgUnit = kgUnit;
    this.lUnit = lUnit;
    this.next = next;
    this.typeOfFood = typeOfFood;
    this.unitHolder = unitHolder;
    this.unitSlider = unitSlider;
  }

  /**
   * Narrows the View return type of the ViewBinding contract to LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataFoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always false here so the returned view is the layout root rather than the
    // parent. The adding is done below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataFoodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id before searching, so the lookup that returns null leaves its own
    // id behind. If amount and desc are found but kg_unit is not, the break leaves with id equal
    // to R.id.kg_unit, and only that name is reported.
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

      id = R.id.kg_unit;
      AppCompatTextView kgUnit = ViewBindings.findChildViewById(rootView, id);
      if (kgUnit == null) {
        break missingId;
      }

      id = R.id.l_unit;
      AppCompatTextView lUnit = ViewBindings.findChildViewById(rootView, id);
      if (lUnit == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.type_of_food;
      AppCompatEditText typeOfFood = ViewBindings.findChildViewById(rootView, id);
      if (typeOfFood == null) {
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

      // This line is reached only when all eight lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentDataFoodBinding((LinearLayout) rootView, amount, desc, kgUnit, lUnit, next,
          typeOfFood, unitHolder, unitSlider);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
