/*
 * Gives typed access to four required views of the fragment_data_finance layout: two text inputs,
 * a spinner and a button. inflate builds the tree and passes its LinearLayout root to bind, which
 * looks each view up by ID and returns them in final fields; getRoot returns the same root.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

public final class FragmentDataFinanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText amount;

  @NonNull
  public final AppCompatSpinner bankAccount;

  @NonNull
  public final AppCompatEditText desc;

  @NonNull
  public final MaterialButton next;

  private FragmentDataFinanceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText amount, @NonNull AppCompatSpinner bankAccount,
      @NonNull AppCompatEditText desc, @NonNull MaterialButton next) {
    this.rootView = rootView;
    this.amount = amount;
    this.bankAccount = bankAccount;
    this.desc = desc;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataFinanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root stands alone until the caller adds it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataFinanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; addView below does it when asked, and throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_data_finance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataFinanceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id follows the lookup in progress, so after a break it names the missing view; with
    // bank_account and next both absent, bank_account is reported as it is searched first.
    missingId: {
      id = R.id.amount;
      AppCompatEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bank_account;
      AppCompatSpinner bankAccount = ViewBindings.findChildViewById(rootView, id);
      if (bankAccount == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatEditText desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      return new FragmentDataFinanceBinding((LinearLayout) rootView, amount, bankAccount, desc,
          next);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
