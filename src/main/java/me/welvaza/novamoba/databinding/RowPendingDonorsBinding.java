/*
 * Binds the row_pending_donors layout into typed fields: two text views, a logo and three
 * ImageView children under a ConstraintLayout root. The constructor is private, so callers get an
 * instance only through the inflate overloads or bind, and inflate always routes through bind.
 * bind resolves the six children in a fixed order and throws NullPointerException naming the first
 * one absent, so no field of a returned binding is null.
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

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowPendingDonorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amount;

  @NonNull
  public final ImageView approveBtn;

  @NonNull
  public final ImageView denyBtn;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final ImageView messageBtn;

  @NonNull
  public final AppCompatTextView name;

  private RowPendingDonorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amount, @NonNull ImageView approveBtn, @NonNull ImageView denyBtn,
      @NonNull ShapeableImageView logo, @NonNull ImageView messageBtn,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.approveBtn = approveBtn;
    this.denyBtn = denyBtn;
    this.logo = logo;
    this.messageBtn = messageBtn;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPendingDonorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPendingDonorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_pending_donors, parent, false);
    // The root is added only after inflation, so the parent's layout parameters apply whether or
    // not the caller attaches; a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPendingDonorsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so if the view is missing, the break leaves id
      // naming the view that was not found.
      id = R.id.amount;
      AppCompatTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.approve_btn;
      ImageView approveBtn = ViewBindings.findChildViewById(rootView, id);
      if (approveBtn == null) {
        break missingId;
      }

      id = R.id.deny_btn;
      ImageView denyBtn = ViewBindings.findChildViewById(rootView, id);
      if (denyBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message_btn;
      ImageView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RowPendingDonorsBinding((ConstraintLayout) rootView, amount, approveBtn, denyBtn,
          logo, messageBtn, name);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing deny_btn is reported by that name even if amount and approve_btn were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
