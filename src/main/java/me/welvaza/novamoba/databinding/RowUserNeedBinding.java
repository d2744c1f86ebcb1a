/*
 * Binds the row_user_need layout into typed public fields: a MaterialCardView root with fifteen
 * required children of text, image, plain View and ConstraintLayout types. The constructor is
 * private, so instances come only from bind, reached directly or through either inflate overload.
 * bind resolves every child by id in a fixed order and, on the first miss, throws
 * NullPointerException naming that id, so a returned binding never holds a null field. The binding
 * only holds references; it sets no text or images itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowUserNeedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final AppCompatTextView categoryLbl;

  @NonNull
  public final ShapeableImageView circle;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView donations;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final ShapeableImageView logo;

  /**
   * Typed as plain View, so only View methods such as sizing and visibility are available without
   * a cast; needRemaining below is the same.
   */
  @NonNull
  public final View needCompleted;

  @NonNull
  public final View needRemaining;

  @NonNull
  public final AppCompatTextView org;

  @NonNull
  public final AppCompatTextView percentageLbl;

  /**
   * A ConstraintLayout rather than a leaf view, so it has its own children; none of them are bound
   * here, and any of them have to be looked up through this field.
   */
  @NonNull
  public final ConstraintLayout percentageLine;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView type;

  private RowUserNeedBinding(@NonNull MaterialCardView rootView, @NonNull ImageView calendar,
      @NonNull AppCompatTextView categoryLbl, @NonNull ShapeableImageView circle,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView donations,
      @NonNull ImageView heart, @NonNull ShapeableImageView logo, @NonNull View needCompleted,
      @NonNull View needRemaining, @NonNull AppCompatTextView org,
      @NonNull AppCompatTextView percentageLbl, @NonNull ConstraintLayout percentageLine,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title, @NonNull ImageView type) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.categoryLbl = categoryLbl;
    this.circle = circle;
    this.date = date;
    this.donations = donations;
    this.heart = heart;
    this.logo = logo;
    this.needCompleted = needCompleted;
    this.needRemaining = needRemaining;
    this.org = org;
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
  public static RowUserNeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the card gets no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching; with a non-null parent it still uses
    // the parent to build layout parameters for the card.
    View root = inflater.inflate(R.layout.row_user_need, parent, false);
    if (attachToParent) {
      // Reached only when the caller asks for attachment, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserNeedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, so the reported id is the earliest missing one; a layout
      // lacking both date and title reports date.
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

      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.org;
      AppCompatTextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
        break missingId;
      }

      id = R.id.percentage_lbl;
      AppCompatTextView percentageLbl = ViewBindings.findChildViewById(rootView, id);
      if (percentageLbl == null) {
        break missingId;
      }

      id = R.id.percentage_line;
      // findChildViewById is generic, so the declared type here sets the expected class; a view
      // with this id but of another type fails with ClassCastException rather than the
      // missing-view error.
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

      // The root cast throws ClassCastException if bind receives a view whose root is not a
      // MaterialCardView.
      return new RowUserNeedBinding((MaterialCardView) rootView, calendar, categoryLbl, circle, date,
          donations, heart, logo, needCompleted, needRemaining, org, percentageLbl, percentageLine,
          text, title, type);
    }
    // id holds the last lookup attempted, which is the one that failed; getResourceName converts
    // it to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
