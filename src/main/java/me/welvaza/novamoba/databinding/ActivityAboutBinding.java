/*
 * Binds the about screen's layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the two text views and five images by ID, and then either builds the
 * holder or throws.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.welvaza.novamoba.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * bind casts the given view to NestedScrollView, so a root of any other type fails with
   * ClassCastException before any field is set.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView aboutFooter;

  @NonNull
  public final AppCompatTextView aboutTxt;

  @NonNull
  public final ImageView embassy;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView ngo;

  private ActivityAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView aboutFooter, @NonNull AppCompatTextView aboutTxt,
      @NonNull ImageView embassy, @NonNull ImageView flag, @NonNull ImageView img,
      @NonNull ImageView logo, @NonNull ImageView ngo) {
    this.rootView = rootView;
    this.aboutFooter = aboutFooter;
    this.aboutTxt = aboutTxt;
    this.embassy = embassy;
    this.flag = flag;
    this.img = img;
    this.logo = logo;
    this.ngo = ngo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach=false lets the parent supply layout parameters and still
    // returns the layout root. Attaching here would return the parent instead, and bind would
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first view that is absent. id keeps that view's
    // ID so the code after the block can report it.
    missingId: {
      id = R.id.about_footer;
      AppCompatTextView aboutFooter = ViewBindings.findChildViewById(rootView, id);
      if (aboutFooter == null) {
        break missingId;
      }

      id = R.id.about_txt;
      AppCompatTextView aboutTxt = ViewBindings.findChildViewById(rootView, id);
      if (aboutTxt == null) {
        break missingId;
      }

      id = R.id.embassy;
      ImageView embassy = ViewBindings.findChildViewById(rootView, id);
      if (embassy == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ngo;
      ImageView ngo = ViewBindings.findChildViewById(rootView, id);
      if (ngo == null) {
        break missingId;
      }

      return new ActivityAboutBinding((NestedScrollView) rootView, aboutFooter, aboutTxt, embassy,
          flag, img, logo, ngo);
    }
    // For example, if only embassy is absent, id is R.id.embassy and the message ends with its
    // resource name, such as me.welvaza.novamoba:id/embassy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
