/*
 * Binds row_municipality, whose root is a single AppCompatCheckBox exposed through both getRoot
 * and the label field. There is no child lookup, so binding reduces to a null check and a cast.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import me.welvaza.novamoba.R;

public final class RowMunicipalityBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  @NonNull
  public final AppCompatCheckBox label;

  private RowMunicipalityBinding(@NonNull AppCompatCheckBox rootView,
      @NonNull AppCompatCheckBox label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMunicipalityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMunicipalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, and with
    // attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_municipality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMunicipalityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not an AppCompatCheckBox.
    AppCompatCheckBox label = (AppCompatCheckBox) rootView;

    return new RowMunicipalityBinding((AppCompatCheckBox) rootView, label);
  }
}
