/*
 * Wraps the views of the activity_bank_account layout so callers get each input field, each
 * TextInputLayout, the two LinearLayout groups and the save button as typed final fields, with no
 * findViewById calls of their own. Both inflate overloads end in bind, which looks up all nineteen
 * child views by id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. The root must be a NestedScrollView, because bind casts it to that type. If any id is
 * missing, no instance is made and bind throws a NullPointerException naming the first missing
 * resource.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

/**
 * The references are fixed when bind runs and every field is final, so inflating the layout again
 * needs a new binding.
 */
public final class ActivityBankAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final TextInputLayout addressLyt;

  /**
   * Bound to R.id.bank_bracnh_input, and the lookup matches that exact resource id, so renaming
   * the field or the id on only one side breaks the build.
   */
  @NonNull
  public final AppCompatEditText bankBracnhInput;

  @NonNull
  public final TextInputLayout bankBranchLyt;

  @NonNull
  public final AppCompatEditText bankInput;

  @NonNull
  public final TextInputLayout bankLyt;

  @NonNull
  public final AppCompatEditText countryInput;

  @NonNull
  public final TextInputLayout countryLyt;

  /**
   * One of two LinearLayout groups, together with localFields. The binding only exposes them, and
   * any showing or hiding of either group is left to the caller.
   */
  @NonNull
  public final LinearLayout ibanFields;

  @NonNull
  public final AppCompatEditText ibanInput;

  @NonNull
  public final TextInputLayout ibanLyt;

  @NonNull
  public final AppCompatEditText localBankNameInput;

  @NonNull
  public final AppCompatEditText localBankNumberInput;

  @NonNull
  public final LinearLayout localFields;

  @NonNull
  public final AppCompatEditText orgNameInput;

  @NonNull
  public final TextInputLayout orgNameLyt;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final AppCompatEditText swiftInput;

  @NonNull
  public final TextInputLayout swiftLyt;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. It only stores references and does no lookups.
   */
  private ActivityBankAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatEditText addressInput, @NonNull TextInputLayout addressLyt,
      @NonNull AppCompatEditText bankBracnhInput, @NonNull TextInputLayout bankBranchLyt,
      @NonNull AppCompatEditText bankInput, @NonNull TextInputLayout bankLyt,
      @NonNull AppCompatEditText countryInput, @NonNull TextInputLayout countryLyt,
      @NonNull LinearLayout ibanFields, @NonNull AppCompatEditText ibanInput,
      @NonNull TextInputLayout ibanLyt, @NonNull AppCompatEditText localBankNameInput,
      @NonNull AppCompatEditText localBankNumberInput, @NonNull LinearLayout localFields,
      @NonNull AppCompatEditText orgNameInput, @NonNull TextInputLayout orgNameLyt,
      @NonNull MaterialButton saveBtn, @NonNull AppCompatEditText swiftInput,
      @NonNull TextInputLayout swiftLyt) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLyt = addressLyt;
    this.bankBracnhInput = bankBracnhInput;
    this.bankBranchLyt = bankBranchLyt;
    this.bankInput = bankInput;
    this.bankLyt = bankLyt;
    this.countryInput = countryInput;
    this.countryLyt = countryLyt;
    this.ibanFields = ibanFields;
    this.ibanInput = ibanInput;
    this.ibanLyt = ibanLyt;
    this.localBankNameInput = localBankNameInput;
    this.localBankNumberInput = localBankNumberInput;
    this.localFields = localFields;
    this.orgNameInput = orgNameInput;
    this.orgNameLyt = orgNameLyt;
    this.saveBtn = saveBtn;
    this.swiftInput = swiftInput;
    this.swiftLyt = swiftLyt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // This is the same view bind received, narrowed to NestedScrollView by the cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the XML root are not resolved against any
    // container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below lets parent supply layout parameters during
    // inflation while attachToParent alone decides the attach. attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing, the root may already be in parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityBankAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores its id before the lookup, so after a break, id still names the view that
      // failed. For example, if bank_input is missing, the first four lookups succeed and id holds
      // R.id.bank_input.
      id = R.id.address_input;
      AppCompatEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_lyt;
      TextInputLayout addressLyt = ViewBindings.findChildViewById(rootView, id);
      if (addressLyt == null) {
        break missingId;
      }

      id = R.id.bank_bracnh_input;
      AppCompatEditText bankBracnhInput = ViewBindings.findChildViewById(rootView, id);
      if (bankBracnhInput == null) {
        break missingId;
      }

      id = R.id.bank_branch_lyt;
      TextInputLayout bankBranchLyt = ViewBindings.findChildViewById(rootView, id);
      if (bankBranchLyt == null) {
        break missingId;
      }

      id = R.id.bank_input;
      AppCompatEditText bankInput = ViewBindings.findChildViewById(rootView, id);
      if (bankInput == null) {
        break missingId;
      }

      id = R.id.bank_lyt;
      TextInputLayout bankLyt = ViewBindings.findChildViewById(rootView, id);
      if (bankLyt == null) {
        break missingId;
      }

      id = R.id.country_input;
      AppCompatEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.country_lyt;
      TextInputLayout countryLyt = ViewBindings.findChildViewById(rootView, id);
      if (countryLyt == null) {
        break missingId;
      }

      id = R.id.iban_fields;
      LinearLayout ibanFields = ViewBindings.findChildViewById(rootView, id);
      if (ibanFields == null) {
        break missingId;
      }

      id = R.id.iban_input;
      AppCompatEditText ibanInput = ViewBindings.findChildViewById(rootView, id);
      if (ibanInput == null) {
        break missingId;
      }

      id = R.id.iban_lyt;
      TextInputLayout ibanLyt = ViewBindings.findChildViewById(rootView, id);
      if (ibanLyt == null) {
        break missingId;
      }

      id = R.id.local_bank_name_input;
      AppCompatEditText localBankNameInput = ViewBindings.findChildViewById(rootView, id);
      if (localBankNameInput == null) {
        break missingId;
      }

      id = R.id.local_bank_number_input;
      AppCompatEditText localBankNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (localBankNumberInput == null) {
        break missingId;
      }

      id = R.id.local_fields;
      LinearLayout localFields = ViewBindings.findChildViewById(rootView, id);
      if (localFields == null) {
        break missingId;
      }

      id = R.id.org_name_input;
      AppCompatEditText orgNameInput = ViewBindings.findChildViewById(rootView, id);
      if (orgNameInput == null) {
        break missingId;
      }

      id = R.id.org_name_lyt;
      TextInputLayout orgNameLyt = ViewBindings.findChildViewById(rootView, id);
      if (orgNameLyt == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.swift_input;
      AppCompatEditText swiftInput = ViewBindings.findChildViewById(rootView, id);
      if (swiftInput == null) {
        break missingId;
      }

      id = R.id.swift_lyt;
      TextInputLayout swiftLyt = ViewBindings.findChildViewById(rootView, id);
      if (swiftLyt == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new ActivityBankAccountBinding((NestedScrollView) rootView, addressInput, addressLyt,
          bankBracnhInput, bankBranchLyt, bankInput, bankLyt, countryInput, countryLyt, ibanFields,
          ibanInput, ibanLyt, localBankNameInput, localBankNumberInput, localFields, orgNameInput,
          orgNameLyt, saveBtn, swiftInput, swiftLyt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // for example ending in id/save_btn when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partial binding, so no instance ever holds a null field and
    // the failure shows up at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
