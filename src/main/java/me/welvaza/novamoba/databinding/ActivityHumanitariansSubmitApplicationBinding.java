/*
 * View binding for the activity_humanitarians_submit_application layout. It keeps typed references
 * to the root NestedScrollView, to five text inputs (address, contact email, contact phone, org
 * and pib) and to the submit button. inflate creates the layout and delegates to bind, which
 * resolves the six required children by id in a fixed order and fails on the first one that is
 * absent.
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
import me.welvaza.novamoba.R;

public final class ActivityHumanitariansSubmitApplicationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final AppCompatEditText contactEmailInput;

  @NonNull
  public final AppCompatEditText contactPhoneInput;

  @NonNull
  public final AppCompatEditText orgInput;

  @NonNull
  public final AppCompatEditText pibInput;

  @NonNull
  public final MaterialButton submit;

  /**
   * Only bind calls this constructor, and only once every required view is present, so the public
   * fields are never null.
   */
  private ActivityHumanitariansSubmitApplicationBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatEditText addressInput, @NonNull AppCompatEditText contactEmailInput, @NonNull AppCompatEditText contactPhoneInput, @NonNull AppCompatEditText orgInput, @NonNull AppCompatEditText pibInput, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.contactEmailInput = contactEmailInput;
    this.contactPhoneInput = contactPhoneInput;
    this.orgInput = orgInput;
    this.pibInput = pibInput;
    this.submit = submit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHumanitariansSubmitApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHumanitariansSubmitApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false in this call, since inflating with true would return the
    // parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_humanitarians_submit_application, parent, false);
    // When attaching, the root is added to parent by hand; a null parent with attachToParent true
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHumanitariansSubmitApplicationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so breaking out of this labeled block leaves it holding
    // the id of the first missing view. For example, if org_input is absent, the lookups stop
    // there and pib_input and submit are never searched.
    missingId: {
      id = R.id.address_input;
      AppCompatEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.contact_email_input;
      AppCompatEditText contactEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailInput == null) {
        break missingId;
      }

      id = R.id.contact_phone_input;
      AppCompatEditText contactPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneInput == null) {
        break missingId;
      }

      id = R.id.org_input;
      AppCompatEditText orgInput = ViewBindings.findChildViewById(rootView, id);
      if (orgInput == null) {
        break missingId;
      }

      id = R.id.pib_input;
      AppCompatEditText pibInput = ViewBindings.findChildViewById(rootView, id);
      if (pibInput == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // All six views were found. The root is cast to NestedScrollView, so a root of any other
      // type throws ClassCastException.
      return new ActivityHumanitariansSubmitApplicationBinding((NestedScrollView) rootView, addressInput, contactEmailInput, contactPhoneInput, orgInput, pibInput, submit);
    }
    // The failing id is converted to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
