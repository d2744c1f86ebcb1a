/*
 * Wraps the card layout R.layout.row_donations_export so callers reach its eight child views
 * through typed final fields instead of repeated lookups. Either inflate overload creates the card
 * and hands it to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. bind can also be called directly on a
 * view already inflated from that layout. Once built, an instance only holds references, and
 * getRoot returns the card itself.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import me.welvaza.novamoba.R;

public final class RowDonationsExportBinding implements ViewBinding {
  /**
   * The card at the top of the layout, returned by getRoot; every public field is a descendant
   * found inside it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView calendar;

  @NonNull
  public final AppCompatTextView categoryLbl;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView type;

  private RowDonationsExportBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView calendar, @NonNull AppCompatTextView categoryLbl,
      @NonNull ImageView circle, @NonNull AppCompatTextView date, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView text, @NonNull AppCompatTextView title, @NonNull ImageView type) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.categoryLbl = categoryLbl;
    this.circle = circle;
    this.date = date;
    this.name = name;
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
  public static RowDonationsExportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the card, and false keeps it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDonationsExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card itself rather than the parent, and the
    // parent, if any, only supplies layout params. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_donations_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDonationsExportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id holding the view that was not
    // found. If calendar is found but category_lbl is not, the lookups stop there and the message
    // names R.id.category_lbl.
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
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      return new RowDonationsExportBinding((MaterialCardView) rootView, calendar, categoryLbl,
          circle, date, name, text, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
