/*
 * Binds the activity_create_account layout: email, password and confirm-password inputs with their
 * TextInputLayouts, a business checkbox and the signInBtn button. inflate always ends in bind,
 * which checks each of the eight ids in order and throws a NullPointerException naming the first
 * absent one. Otherwise bind casts the root to NestedScrollView and passes all the views to the
 * private constructor. The binding stores views only; reading or checking the entered text is up
 * to the caller.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The checked state is read live from this MaterialCheckBox; the binding keeps no copy of it.
   */
  @NonNull
  public final MaterialCheckBox asBusiness;

  /**
   * Kept apart from passwordInput, so comparing the two entries is left to the caller.
   */
  @NonNull
  public final AppCompatEditText confirmPasswordInput;

  @NonNull
  public final TextInputLayout confirmPasswordLyt;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout emailLyt;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLyt;

  @NonNull
  public final MaterialButton signInBtn;

  /**
   * Private, so every instance comes from bind with all eight views already checked for null.
   */
  private ActivityCreateAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCheckBox asBusiness, @NonNull AppCompatEditText confirmPasswordInput,
      @NonNull TextInputLayout confirmPasswordLyt, @NonNull AppCompatEditText emailInput,
      @NonNull TextInputLayout emailLyt, @NonNull AppCompatEditText passwordInput,
      @NonNull TextInputLayout passwordLyt, @NonNull MaterialButton signInBtn) {
    this.rootView = rootView;
    this.asBusiness = asBusiness;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLyt = confirmPasswordLyt;
    this.emailInput = emailInput;
    this.emailLyt = emailLyt;
    this.passwordInput = passwordInput;
    this.passwordLyt = passwordLyt;
    this.signInBtn = signInBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so attachToParent true requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view can throw after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go in this order and id is set before each one. For example, if email_lyt and
      // sign_in_btn are both missing, the three lookups before email_lyt succeed, the block breaks
      // at email_lyt, and only email_lyt is reported.
      id = R.id.as_business;
      MaterialCheckBox asBusiness = ViewBindings.findChildViewById(rootView, id);
      if (asBusiness == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      AppCompatEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_lyt;
      TextInputLayout confirmPasswordLyt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLyt == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_lyt;
      TextInputLayout emailLyt = ViewBindings.findChildViewById(rootView, id);
      if (emailLyt == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_lyt;
      TextInputLayout passwordLyt = ViewBindings.findChildViewById(rootView, id);
      if (passwordLyt == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      MaterialButton signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new ActivityCreateAccountBinding((NestedScrollView) rootView, asBusiness,
          confirmPasswordInput, confirmPasswordLyt, emailInput, emailLyt, passwordInput,
          passwordLyt, signInBtn);
    }
    // The message carries the full package:type/entry resource name of the first missing id, not
    // its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
