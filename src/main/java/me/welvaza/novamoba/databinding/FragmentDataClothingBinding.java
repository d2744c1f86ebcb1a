/*
 * Gives typed access to the nine required views of the fragment_data_clothing layout. inflate
 * builds the tree and passes its LinearLayout root to bind, which finds each view by ID and stores
 * it in a final public field alongside the root. The fields fix each view's type, with
 * clothingCategory a spinner, unitHolder a ConstraintLayout and unitSlider a plain View, and a
 * view whose class in the layout does not match its field fails with ClassCastException in bind.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class FragmentDataClothingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatSpinner clothingCategory;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final AppCompatTextView pieceUnit;

  @NonNull
  public final AppCompatTextView setUnit;

  @NonNull
  public final AppCompatEditText size;

  @NonNull
  public final ConstraintLayout unitHolder;

  @NonNull
  public final View unitSlider;

  /**
   * Private: only bind creates instances, after each of the nine views was found.
   */
  private FragmentDataClothingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText amount, @NonNull AppCompatSpinner clothingCategory,
      @NonNull AppCompatEditText desc, @NonNull MaterialButton next,
      @NonNull AppCompatTextView pieceUnit, @NonNull AppCompatTextView setUnit,
      @NonNull AppCompatEditText size, @NonNull ConstraintLayout unitHolder,
      @NonNull View unitSlider) {
    this.rootView = rootView;
    this.amount = amount;
    this.clothingCategory = clothingCategory;
    this.desc = desc;
    this.next = next;
    this.pieceUnit = pieceUnit;
    this.setUnit = setUnit;
    this.size = size;
    this.unitHolder = unitHolder;
    this.unitSlider = unitSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataClothingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataClothingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is given to the inflater only for layout params; the real attach is the
    // addView call below, which throws NullPointerException if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.fragment_data_clothing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataClothingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup so that after a break it holds the missing view's ID. The
    // order is fixed: if both desc and unit_slider are absent, desc is reported and unit_slider is
    // never searched.
    missingId: {
      id = R.id.amount;
      // The found view is cast to the declared type on assignment, so a view with this ID but a
      // different class throws ClassCastException instead of breaking.
      AppCompatEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.clothing_category;
      AppCompatSpinner clothingCategory = ViewBindings.findChildViewById(rootView, id);
      if (clothingCategory == null) {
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

      id = R.id.size;
      AppCompatEditText size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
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

      // The root cast runs last, so a non-LinearLayout root is only detected once all children
      // exist.
      return new FragmentDataClothingBinding((LinearLayout) rootView, amount, clothingCategory,
          desc, next, pieceUnit, setUnit, size, unitHolder, unitSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
