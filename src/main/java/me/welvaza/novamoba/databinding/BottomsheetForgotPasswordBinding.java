/*
 * Gives typed access to the views of the bottomsheet_forgot_password layout. inflate builds the
 * tree and passes its root to bind, which finds five required children by ID and returns them with
 * the root in final fields. bottomContent is not looked up: it is the root itself, cast once, so
 * it and getRoot return the same ConstraintLayout.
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

public final class BottomsheetForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailLyt;

  @NonNull
  public final AppCompatTextView forgotPassword;

  @NonNull
  public final View line;

  @NonNull
  public final MaterialButton submit;

  /**
   * Private: instances come only from bind, after each child has been found non-null.
   */
  private BottomsheetForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContent, @NonNull AppCompatEditText emailInput,
      @NonNull TextInputLayout emailLyt, @NonNull AppCompatTextView forgotPassword,
      @NonNull View line, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.emailInput = emailInput;
    this.emailLyt = emailLyt;
    this.forgotPassword = forgotPassword;
    this.line = line;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent is never dereferenced
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    ConstraintLayout bottomContent = (ConstraintLayout) rootView;
    // The root was cast before any lookup: a root of another type throws ClassCastException before
    // the missing-view check can run.
    int id;
    missingId: {
      id = R.id.email_input;
      // findChildViewById searches only the root's descendants, so email_input must be a child or
      // deeper, not the root.
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_lyt;
      TextInputLayout emailLyt = ViewBindings.findChildViewById(rootView, id);
      if (emailLyt == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      AppCompatTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new BottomsheetForgotPasswordBinding((ConstraintLayout) rootView, bottomContent,
          emailInput, emailLyt, forgotPassword, line, submit);
    }
    // Reached only by a break; id still holds the ID whose lookup returned null, for example that
    // of forgot_password if email_input and email_lyt were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
