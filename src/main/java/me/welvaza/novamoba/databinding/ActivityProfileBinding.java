/*
 * Holds typed references to every view of the profile layout, under a NestedScrollView root, so
 * screen code can use them without its own lookups. The two inflate methods inflate the layout and
 * pass its root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * thirty-seven views by id in a fixed order that follows the field order. It stops at the first
 * absent view and throws with that id's resource name; otherwise it hands all the views to the
 * private constructor. The resulting fields are final and set once.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

/**
 * Every public field is non-null once an instance exists, because bind throws before construction
 * if any view is missing. Code that wants a view gone must change its visibility rather than
 * expect the field to be null.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as NestedScrollView rather
   * than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final TextInputLayout addressLyt;

  /**
   * bankAccountBtn, ibanBtn and mapBtn are LinearLayouts, each bound alongside its own image and
   * text view. Every part is looked up separately by its own id, even if one sits inside another.
   */
  @NonNull
  public final LinearLayout bankAccountBtn;

  @NonNull
  public final ImageView bankAccountImg;

  @NonNull
  public final AppCompatTextView bankAccountTxt;

  @NonNull
  public final AppCompatEditText bankInput;

  @NonNull
  public final TextInputLayout bankLyt;

  @NonNull
  public final AppCompatEditText bankNumberInput;

  @NonNull
  public final TextInputLayout bankNumberLyt;

  /**
   * A ConstraintLayout helper that draws nothing and positions itself at the edge of the views it
   * references. Because it is a View, the same child lookup finds it.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * citySpinner and orgCitySpinner are separate spinners with distinct ids. No adapter is set
   * here, so each shows nothing until the caller sets one.
   */
  @NonNull
  public final AppCompatSpinner citySpinner;

  /**
   * A text view, not a button, so any click handling has to be attached by the caller.
   */
  @NonNull
  public final AppCompatTextView deleteAccount;

  @NonNull
  public final AppCompatEditText descInput;

  @NonNull
  public final TextInputLayout descLyt;

  /**
   * The switch and donateAnonymouslyTxt are separate views. The on/off value comes from the
   * switch's checked state, not from the text.
   */
  @NonNull
  public final SwitchMaterial donateAnonymously;

  @NonNull
  public final AppCompatTextView donateAnonymouslyTxt;

  /**
   * A TextView, so unlike the AppCompatEditText inputs, the user cannot type into it.
   */
  @NonNull
  public final AppCompatTextView email;

  @NonNull
  public final LinearLayout ibanBtn;

  @NonNull
  public final ImageView ibanBtnImg;

  @NonNull
  public final AppCompatTextView ibanBtnTxt;

  @NonNull
  public final AppCompatEditText idInput;

  @NonNull
  public final TextInputLayout idLyt;

  @NonNull
  public final LinearLayout mapBtn;

  @NonNull
  public final ImageView mapBtnImg;

  @NonNull
  public final AppCompatTextView mapBtnTxt;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final TextInputLayout nameLyt;

  /**
   * A plain text view separate from nameInput; setting one does not update the other.
   */
  @NonNull
  public final AppCompatTextView nameTxt;

  @NonNull
  public final AppCompatSpinner orgCitySpinner;

  /**
   * orgLyt and userLyt are both ConstraintLayouts found by id under the root, so the binding holds
   * both regardless of which one is shown.
   */
  @NonNull
  public final ConstraintLayout orgLyt;

  @NonNull
  public final AppCompatEditText orgNameInput;

  @NonNull
  public final TextInputLayout orgNameLyt;

  @NonNull
  public final ImageView pic;

  /**
   * pic and pic2 are separate ImageViews under distinct ids, and picCard is looked up
   * independently of them.
   */
  @NonNull
  public final ImageView pic2;

  @NonNull
  public final MaterialCardView picCard;

  @NonNull
  public final MaterialButton saveBtn;

  @NonNull
  public final ConstraintLayout userLyt;

  /**
   * Takes the views in the same order bind passes them. With seven AppCompatEditText and seven
   * TextInputLayout arguments, swapping two of the same type still compiles but binds the wrong
   * views.
   */
  private ActivityProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatEditText addressInput, @NonNull TextInputLayout addressLyt,
      @NonNull LinearLayout bankAccountBtn, @NonNull ImageView bankAccountImg,
      @NonNull AppCompatTextView bankAccountTxt, @NonNull AppCompatEditText bankInput,
      @NonNull TextInputLayout bankLyt, @NonNull AppCompatEditText bankNumberInput,
      @NonNull TextInputLayout bankNumberLyt, @NonNull Barrier barrier,
      @NonNull AppCompatSpinner citySpinner, @NonNull AppCompatTextView deleteAccount,
      @NonNull AppCompatEditText descInput, @NonNull TextInputLayout descLyt,
      @NonNull SwitchMaterial donateAnonymously,
      @NonNull AppCompatTextView donateAnonymouslyTxt, @NonNull AppCompatTextView email,
      @NonNull LinearLayout ibanBtn, @NonNull ImageView ibanBtnImg,
      @NonNull AppCompatTextView ibanBtnTxt, @NonNull AppCompatEditText idInput,
      @NonNull TextInputLayout idLyt, @NonNull LinearLayout mapBtn,
      @NonNull ImageView mapBtnImg, @NonNull AppCompatTextView mapBtnTxt,
      @NonNull AppCompatEditText nameInput, @NonNull TextInputLayout nameLyt,
      @NonNull AppCompatTextView nameTxt, @NonNull AppCompatSpinner orgCitySpinner,
      @NonNull ConstraintLayout orgLyt, @NonNull AppCompatEditText orgNameInput,
      @NonNull TextInputLayout orgNameLyt, @NonNull ImageView pic, @NonNull ImageView pic2,
      @NonNull MaterialCardView picCard, @NonNull MaterialButton saveBtn,
      @NonNull ConstraintLayout userLyt) {
    // The fields are final, so these are their only assignments. Later code can change the views'
    // state but not which views the binding points to.
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLyt = addressLyt;
    this.bankAccountBtn = bankAccountBtn;
    this.bankAccountImg = bankAccountImg;
    this.bankAccountTxt = bankAccountTxt;
    this.bankInput = bankInput;
    this.bankLyt = bankLyt;
    this.bankNumberInput = bankNumberInput;
    this.bankNumberLyt = bankNumberLyt;
    this.barrier = barrier;
    this.citySpinner = citySpinner;
    this.deleteAccount = deleteAccount;
    this.descInput = descInput;
    this.descLyt = descLyt;
    this.donateAnonymously = donateAnonymously;
    this.donateAnonymouslyTxt = donateAnonymouslyTxt;
    this.email = email;
    this.ibanBtn = ibanBtn;
    this.ibanBtnImg = ibanBtnImg;
    this.ibanBtnTxt = ibanBtnTxt;
    this.idInput = idInput;
    this.idLyt = idLyt;
    this.mapBtn = mapBtn;
    this.mapBtnImg = mapBtnImg;
    this.mapBtnTxt = mapBtnTxt;
    this.nameInput = nameInput;
    this.nameLyt = nameLyt;
    this.nameTxt = nameTxt;
    this.orgCitySpinner = orgCitySpinner;
    this.orgLyt = orgLyt;
    this.orgNameInput = orgNameInput;
    this.orgNameLyt = orgNameLyt;
    this.pic = pic;
    this.pic2 = pic2;
    this.picCard = picCard;
    this.saveBtn = saveBtn;
    this.userLyt = userLyt;
  }

  /**
   * Returns the root that was passed to bind; every public field is a descendant of it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the layout are not applied and
   * nothing is attached.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root instead of parent.
    // Passing parent still lets the root receive layout params that suit it.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. This
    // happens before bind runs, so if bind then throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can name the
    // missing view.
    int id;
    missingId: {
      // Each lookup sets id first, then breaks out on null. The first missing view in this
      // sequence ends the search, so later missing views go unreported.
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

      id = R.id.bank_account_btn;
      LinearLayout bankAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountBtn == null) {
        break missingId;
      }

      id = R.id.bank_account_img;
      ImageView bankAccountImg = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountImg == null) {
        break missingId;
      }

      id = R.id.bank_account_txt;
      AppCompatTextView bankAccountTxt = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountTxt == null) {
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

      id = R.id.bank_number_input;
      AppCompatEditText bankNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (bankNumberInput == null) {
        break missingId;
      }

      id = R.id.bank_number_lyt;
      TextInputLayout bankNumberLyt = ViewBindings.findChildViewById(rootView, id);
      if (bankNumberLyt == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.city_spinner;
      AppCompatSpinner citySpinner = ViewBindings.findChildViewById(rootView, id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.delete_account;
      AppCompatTextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.desc_input;
      AppCompatEditText descInput = ViewBindings.findChildViewById(rootView, id);
      if (descInput == null) {
        break missingId;
      }

      id = R.id.desc_lyt;
      TextInputLayout descLyt = ViewBindings.findChildViewById(rootView, id);
      if (descLyt == null) {
        break missingId;
      }

      id = R.id.donate_anonymously;
      SwitchMaterial donateAnonymously = ViewBindings.findChildViewById(rootView, id);
      if (donateAnonymously == null) {
        break missingId;
      }

      id = R.id.donate_anonymously_txt;
      AppCompatTextView donateAnonymouslyTxt = ViewBindings.findChildViewById(rootView, id);
      if (donateAnonymouslyTxt == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.iban_btn;
      LinearLayout ibanBtn = ViewBindings.findChildViewById(rootView, id);
      if (ibanBtn == null) {
        break missingId;
      }

      id = R.id.iban_btn_img;
      ImageView ibanBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (ibanBtnImg == null) {
        break missingId;
      }

      id = R.id.iban_btn_txt;
      AppCompatTextView ibanBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (ibanBtnTxt == null) {
        break missingId;
      }

      id = R.id.id_input;
      AppCompatEditText idInput = ViewBindings.findChildViewById(rootView, id);
      if (idInput == null) {
        break missingId;
      }

      id = R.id.id_lyt;
      TextInputLayout idLyt = ViewBindings.findChildViewById(rootView, id);
      if (idLyt == null) {
        break missingId;
      }

      id = R.id.map_btn;
      LinearLayout mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = R.id.map_btn_img;
      ImageView mapBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnImg == null) {
        break missingId;
      }

      id = R.id.map_btn_txt;
      AppCompatTextView mapBtnTxt = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnTxt == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_lyt;
      TextInputLayout nameLyt = ViewBindings.findChildViewById(rootView, id);
      if (nameLyt == null) {
        break missingId;
      }

      id = R.id.name_txt;
      AppCompatTextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.org_city_spinner;
      AppCompatSpinner orgCitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (orgCitySpinner == null) {
        break missingId;
      }

      id = R.id.org_lyt;
      ConstraintLayout orgLyt = ViewBindings.findChildViewById(rootView, id);
      if (orgLyt == null) {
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

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.pic2;
      ImageView pic2 = ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.pic_card;
      MaterialCardView picCard = ViewBindings.findChildViewById(rootView, id);
      if (picCard == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // Getting past this check means all thirty-seven lookups succeeded.
      id = R.id.user_lyt;
      ConstraintLayout userLyt = ViewBindings.findChildViewById(rootView, id);
      if (userLyt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, for example when
      // bind is given the root of some other layout.
      return new ActivityProfileBinding((NestedScrollView) rootView, addressInput, addressLyt,
          bankAccountBtn, bankAccountImg, bankAccountTxt, bankInput, bankLyt, bankNumberInput,
          bankNumberLyt, barrier, citySpinner, deleteAccount, descInput, descLyt, donateAnonymously,
          donateAnonymouslyTxt, email, ibanBtn, ibanBtnImg, ibanBtnTxt, idInput, idLyt, mapBtn,
          mapBtnImg, mapBtnTxt, nameInput, nameLyt, nameTxt, orgCitySpinner, orgLyt, orgNameInput,
          orgNameLyt, pic, pic2, picCard, saveBtn, userLyt);
    }
    // Reached only through a break. getResourceName turns id into the package:type/entry form, so
    // if every view exists except save_btn, the message names the save_btn id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
