/*
 * Gives typed access to the row_approved_donation layout, whose root is a MaterialCardView. Inside
 * it are two ShapeableImageViews (circle and logo) and five text views: categoryLbl, date, org,
 * text and title. inflate builds the row and hands it to bind. bind resolves all seven ids before
 * the private constructor stores them, and throws with the first missing id's resource name if any
 * lookup fails.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import me.welvaza.novamoba.R;

public final class RowApprovedDonationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView categoryLbl;

  @NonNull
  public final ShapeableImageView circle;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView org;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Called only from bind, after every argument has been confirmed non-null.
   */
  private RowApprovedDonationBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatTextView categoryLbl, @NonNull ShapeableImageView circle, @NonNull AppCompatTextView date, @NonNull ShapeableImageView logo, @NonNull AppCompatTextView org, @NonNull AppCompatTextView text, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.categoryLbl = categoryLbl;
    this.circle = circle;
    this.date = date;
    this.logo = logo;
    this.org = org;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The root is the card itself, returned with its MaterialCardView type.
    return rootView;
  }

  @NonNull
  public static RowApprovedDonationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowApprovedDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the row gets layout params from that parent but is
    // not added to it.
    View root = inflater.inflate(R.layout.row_approved_donation, parent, false);
    // Adding the row by hand keeps bind working on the row itself rather than on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowApprovedDonationBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failed lookup. For example, with category_lbl, circle and date
    // present but logo absent, the exception names logo.
    missingId: {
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

      // circle and logo share the ShapeableImageView type, so only their ids keep them apart.
      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.org;
      AppCompatTextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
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

      // Requires the row's root to be a MaterialCardView; otherwise the cast throws
      // ClassCastException.
      return new RowApprovedDonationBinding((MaterialCardView) rootView, categoryLbl, circle, date, logo, org, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
