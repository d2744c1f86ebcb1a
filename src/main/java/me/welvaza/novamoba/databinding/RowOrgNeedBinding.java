/*
 * Gives typed access to the fourteen child views of the row_org_need card under a MaterialCardView
 * root. It mirrors RowOrgDetailsDonationBinding field for field, except that circle is a
 * ShapeableImageView. The inflate overloads create the card without attaching it, attach by hand
 * when asked, and pass it to bind. bind resolves every id and throws a NullPointerException naming
 * the first absent one.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowOrgNeedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final AppCompatTextView categoryLbl;

  /**
   * Declared as ShapeableImageView, unlike the ImageView circle in the donation details row. The
   * layout must hold that class under this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView circle;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView donations;

  /**
   * Held like any other view; bind requires it to be present even though a guide draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView heart;

  /**
   * need_completed and need_remaining are both plain View, so their lookups accept any view class.
   */
  @NonNull
  public final View needCompleted;

  @NonNull
  public final View needRemaining;

  @NonNull
  public final AppCompatTextView percentageLbl;

  /**
   * A nested ConstraintLayout found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout percentageLine;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView type;

  /**
   * Private so that every instance comes from bind with all fourteen references non-null.
   */
  private RowOrgNeedBinding(@NonNull MaterialCardView rootView, @NonNull ImageView calendar,
      @NonNull AppCompatTextView categoryLbl, @NonNull ShapeableImageView circle,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView donations,
      @NonNull Guideline guideline, @NonNull ImageView heart, @NonNull View needCompleted,
      @NonNull View needRemaining, @NonNull AppCompatTextView percentageLbl,
      @NonNull ConstraintLayout percentageLine, @NonNull AppCompatTextView text,
      @NonNull AppCompatTextView title, @NonNull ImageView type) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.categoryLbl = categoryLbl;
    this.circle = circle;
    this.date = date;
    this.donations = donations;
    this.guideline = guideline;
    this.heart = heart;
    this.needCompleted = needCompleted;
    this.needRemaining = needRemaining;
    this.percentageLbl = percentageLbl;
    this.percentageLine = percentageLine;
    this.text = text;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrgNeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrgNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the card; attaching is done below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_org_need, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrgNeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so that the break leaves the failing id behind. If only
    // type is absent, all thirteen earlier lookups succeed and the message names R.id.type.
    missingId: {
      id = R.id.calendar;
      ImageView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.category_lbl;
      AppCompatTextView categoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (categoryLbl == null) {
        break missingId;
      }

      id = R.id.circle;
      ShapeableImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.donations;
      AppCompatTextView donations = ViewBindings.findChildViewById(rootView, id);
      if (donations == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.need_completed;
      View needCompleted = ViewBindings.findChildViewById(rootView, id);
      if (needCompleted == null) {
        break missingId;
      }

      id = R.id.need_remaining;
      View needRemaining = ViewBindings.findChildViewById(rootView, id);
      if (needRemaining == null) {
        break missingId;
      }

      id = R.id.percentage_lbl;
      AppCompatTextView percentageLbl = ViewBindings.findChildViewById(rootView, id);
      if (percentageLbl == null) {
        break missingId;
      }

      id = R.id.percentage_line;
      ConstraintLayout percentageLine = ViewBindings.findChildViewById(rootView, id);
      if (percentageLine == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      ImageView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast can still throw
      // ClassCastException if the root is not a MaterialCardView.
      return new RowOrgNeedBinding((MaterialCardView) rootView, calendar, categoryLbl, circle, date,
          donations, guideline, heart, needCompleted, needRemaining, percentageLbl, percentageLine,
          text, title, type);
    }
    // Only a break from the block reaches here, and the name is looked up from the id kept at that
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
