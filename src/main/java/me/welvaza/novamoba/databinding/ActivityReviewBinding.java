/*
 * Gives typed access to the views of the activity_review layout. inflate builds the view tree and
 * hands its root to bind, which finds eight required children by ID and stores them, with the
 * root, in final public fields; getRoot returns that same NestedScrollView. bind can also be
 * called on a tree inflated elsewhere, and it throws rather than return a binding with a missing
 * view.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.welvaza.novamoba.R;

public final class ActivityReviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final AppCompatTextView categoryLbl;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final MaterialButton finish;

  @NonNull
  public final AppCompatTextView level;

  @NonNull
  public final AppCompatTextView type;

  @NonNull
  public final MaterialCardView typeCard;

  @NonNull
  public final AppCompatTextView typeTitle;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityReviewBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatTextView amount,
      @NonNull AppCompatTextView categoryLbl, @NonNull AppCompatTextView description,
      @NonNull MaterialButton finish, @NonNull AppCompatTextView level,
      @NonNull AppCompatTextView type, @NonNull MaterialCardView typeCard,
      @NonNull AppCompatTextView typeTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.categoryLbl = categoryLbl;
    this.description = description;
    this.finish = finish;
    this.level = level;
    this.type = type;
    this.typeCard = typeCard;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent is passed only so the root's layout
    // params fit it, and attaching is done by addView below. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    // Lookups run in a fixed order, so if both amount and type are absent the error reports
    // amount.
    missingId: {
      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.category_lbl;
      AppCompatTextView categoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (categoryLbl == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.finish;
      MaterialButton finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.level;
      AppCompatTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_card;
      MaterialCardView typeCard = ViewBindings.findChildViewById(rootView, id);
      if (typeCard == null) {
        break missingId;
      }

      id = R.id.type_title;
      AppCompatTextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The cast runs only once all eight children were found; a root of another type fails here
      // with ClassCastException, not the missing-view error.
      return new ActivityReviewBinding((NestedScrollView) rootView, amount, categoryLbl,
          description, finish, level, type, typeCard, typeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
