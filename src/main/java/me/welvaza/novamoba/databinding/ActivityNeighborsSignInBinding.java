/*
 * Binds the views of the activity_neighbors_sign_in layout, which holds email and password fields,
 * a sign-in button and several social-login containers, to public final fields under a
 * NestedScrollView root. The inflate methods inflate the layout and pass the root to bind, and
 * bind can also be called directly on a hierarchy that already exists. bind looks up each id in a
 * fixed order, throws for the first one that is missing, and otherwise builds the immutable
 * holder.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

/**
 * A view binding class for {@code R.layout.activity_neighbors_sign_in} layout file
 * <p>
 * Usage:
 * <pre>{@code
 *      ActivityNeighborsSignInBinding binding = ActivityNeighborsSignInBinding.inflate(getLayoutInflater(), null, false);
 *      setContentView(binding.getRoot());
 *
 *      ActivityNeighborsSignInBinding binding = ActivityNeighborsSignInBinding.inflate(getLayoutInflater());
 *      setContentView(binding.getRoot());
 * }</pre>
 *
 * @see #inflate(LayoutInflater) to inflate the {@code R.layout.activity_neighbors_sign_in} layout file
 * into a {@link NestedScrollView}
 * @see #inflate(LayoutInflater, ViewGroup, boolean) to inflate the {@code R.layout.activity_neighbors_sign_in} layout file
 * into a specified root
 * @see #bind(View) to bind an existing view hierarchy to the {@code R.layout.activity_neighbors_sign_in} layout
 */
public final class ActivityNeighborsSignInBinding implements ViewBinding {
  /**
   * Root of the hierarchy; bind casts its argument to NestedScrollView, so a different root class
   * throws ClassCastException.
   */
  private final NestedScrollView rootView;

  /**
   * All public fields are guaranteed non-null, because bind builds the object only after every
   * lookup succeeded.
   */
  public final LinearLayout appleBtn;

  public final AppCompatTextView createAnAccount;

  public final LinearLayout emailBtn;

  public final AppCompatEditText emailInput;

  public final TextInputLayout emailLyt;

  public final ConstraintLayout emailSignInLyt;

  public final LinearLayout facebookBtn;

  /**
   * A Facebook SDK LoginButton, separate from the facebookBtn container. Binding needs the view
   * under fb_btn to be this class, or the assignment in bind throws ClassCastException.
   */
  public final LoginButton fbBtn;

  public final AppCompatTextView forgotPassword;

  public final LinearLayout googleBtn;

  public final ImageView logo;

  public final AppCompatEditText passwordInput;

  public final TextInputLayout passwordLyt;

  public final MaterialButton signInBtn;

  public final ConstraintLayout socialNetworksSignIn;

  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way to create an instance, which keeps its checks in the path of
   * every instance.
   */
  private ActivityNeighborsSignInBinding(NestedScrollView rootView, LinearLayout appleBtn,
      AppCompatTextView createAnAccount, LinearLayout emailBtn, AppCompatEditText emailInput,
      TextInputLayout emailLyt, ConstraintLayout emailSignInLyt, LinearLayout facebookBtn,
      LoginButton fbBtn, AppCompatTextView forgotPassword, LinearLayout googleBtn, ImageView logo,
      AppCompatEditText passwordInput, TextInputLayout passwordLyt, MaterialButton signInBtn,
      ConstraintLayout socialNetworksSignIn, AppCompatTextView title) {
    this.rootView = rootView;
    this.appleBtn = appleBtn;
    this.createAnAccount = createAnAccount;
    this.emailBtn = emailBtn;
    this.emailInput = emailInput;
    this.emailLyt = emailLyt;
    this.emailSignInLyt = emailSignInLyt;
    this.facebookBtn = facebookBtn;
    this.fbBtn = fbBtn;
    this.forgotPassword = forgotPassword;
    this.googleBtn = googleBtn;
    this.logo = logo;
    this.passwordInput = passwordInput;
    this.passwordLyt = passwordLyt;
    this.signInBtn = signInBtn;
    this.socialNetworksSignIn = socialNetworksSignIn;
    this.title = title;
  }

  /**
   * Returns the NestedScrollView that bind received, typed narrower than View, so a caller can use
   * scroll-view methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing; the caller has to add the root, for example
   * through setContentView.
   */
  @NonNull
  public static ActivityNeighborsSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * afterwards through addView.
   */
  @NonNull
  public static ActivityNeighborsSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the returned view is the layout root and not parent; bind depends on this
    // to search from, and cast, the right view.
    @SuppressWarnings("all")
    View root = inflater.inflate(R.layout.activity_neighbors_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before looking it up, so if the lookup returns null, the break leaves
   * the block with id still naming that view. If email_input is missing, for example, apple_btn
   * through email_btn succeed and the message names email_input.
   */
  @NonNull
  public static ActivityNeighborsSignInBinding bind(@NonNull View rootView) {
    // Shared between the lookups and the error path after the block; it always holds the id of the
    // most recent lookup.
    int id;
    // A break from this block skips the construction and falls through to the exception below.
    missingId: {
      id = R.id.apple_btn;
      LinearLayout appleBtn = ViewBindings.findChildViewById(rootView, id);
      if (appleBtn == null) {
        break missingId;
      }

      id = R.id.create_an_account;
      AppCompatTextView createAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAnAccount == null) {
        break missingId;
      }

      id = R.id.email_btn;
      LinearLayout emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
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

      id = R.id.email_sign_in_lyt;
      ConstraintLayout emailSignInLyt = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInLyt == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      LinearLayout facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.fb_btn;
      LoginButton fbBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      AppCompatTextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_btn;
      LinearLayout googleBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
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

      id = R.id.social_networks_sign_in;
      ConstraintLayout socialNetworksSignIn = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksSignIn == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The argument order must match the
      // constructor's parameter order, or fields would be bound to the wrong views.
      return new ActivityNeighborsSignInBinding((NestedScrollView) rootView, appleBtn,
          createAnAccount, emailBtn, emailInput, emailLyt, emailSignInLyt, facebookBtn, fbBtn,
          forgotPassword, googleBtn, logo, passwordInput, passwordLyt, signInBtn,
          socialNetworksSignIn, title);
    }
    // Converts the failing id into its resource name for the message; an id with no resource makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops at the first missing view, so fixing one id can reveal the next missing one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
