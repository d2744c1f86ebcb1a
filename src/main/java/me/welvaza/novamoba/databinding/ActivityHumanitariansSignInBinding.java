/*
 * View binding for the activity_humanitarians_sign_in layout. It holds typed references to the
 * root NestedScrollView, the email and password inputs, the sign-in button and two text views.
 * Both inflate overloads end in bind, which looks up each required child by id and builds the
 * binding only when all five are found.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import me.welvaza.novamoba.R;

public final class ActivityHumanitariansSignInBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView createAnAccount;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final AppCompatTextView forgotPassword;

  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final MaterialButton signInBtn;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityHumanitariansSignInBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatTextView createAnAccount, @NonNull AppCompatEditText emailInput, @NonNull AppCompatTextView forgotPassword, @NonNull AppCompatEditText passwordInput, @NonNull MaterialButton signInBtn) {
    this.rootView = rootView;
    this.createAnAccount = createAnAccount;
    this.emailInput = emailInput;
    this.forgotPassword = forgotPassword;
    this.passwordInput = passwordInput;
    this.signInBtn = signInBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHumanitariansSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached layout with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHumanitariansSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false, because inflating with true would return the
    // parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_humanitarians_sign_in, parent, false);
    // When attaching is requested, the root is added by hand, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHumanitariansSignInBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so a break leaves id naming the
    // first view that was missing. For example, if email_input is absent, the search stops there
    // and forgot_password is never looked up.
    missingId: {
      id = R.id.create_an_account;
      AppCompatTextView createAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccount == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      AppCompatTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      MaterialButton signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast requires the root to be a
      // NestedScrollView.
      return new ActivityHumanitariansSignInBinding((NestedScrollView) rootView, createAnAccount, emailInput, forgotPassword, passwordInput, signInBtn);
    }
    // Turns the missing id into its resource name, so the exception message names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
