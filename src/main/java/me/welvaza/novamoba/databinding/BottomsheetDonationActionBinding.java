/*
 * Gives typed access to the views of the bottomsheet_donation_action layout. inflate builds the
 * tree and passes its root to bind, which finds five required children by ID and stores them with
 * the root in final fields. The root does double duty: it is both rootView and bottomContent, so
 * the two fields refer to the same ConstraintLayout.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

public final class BottomsheetDonationActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final TextInputLayout messageLyt;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final AppCompatTextView title;

  private BottomsheetDonationActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContent, @NonNull View line,
      @NonNull AppCompatEditText messageInput, @NonNull TextInputLayout messageLyt,
      @NonNull MaterialButton submit, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.line = line;
    this.messageInput = messageInput;
    this.messageLyt = messageLyt;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetDonationActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetDonationActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it, and a null
    // parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.bottomsheet_donation_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetDonationActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    ConstraintLayout bottomContent = (ConstraintLayout) rootView;
    // The cast just above runs before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException even when every child is present.
    int id;
    // id tracks the lookup in progress; after a break it names the missing view. With line and
    // title both absent, line is reported, since it is looked up first.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message_input;
      AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_lyt;
      TextInputLayout messageLyt = ViewBindings.findChildViewById(rootView, id);
      if (messageLyt == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BottomsheetDonationActionBinding((ConstraintLayout) rootView, bottomContent, line,
          messageInput, messageLyt, submit, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
