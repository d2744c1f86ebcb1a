/*
 * Binds the add-need form layout to typed fields: the image view, the title and link inputs, the
 * city spinner, the category list, the pager and the level and frequency views. inflate builds the
 * tree and hands its root to bind. bind checks the eleven required children in field order and
 * throws on the first one that is absent. A holder is created only when every lookup succeeds, so
 * callers can use all fields without null checks.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;
import me.welvaza.novamoba.utils.NonSwipeableViewPager;

public final class ActivityAddNeedBinding implements ViewBinding {
  /**
   * bind casts the passed view to ScrollView, so the layout's root must be a ScrollView or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView addImage;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout levelHolder;

  /**
   * Typed as a plain View, so only View methods are available without a further cast.
   */
  @NonNull
  public final View levelSlider;

  @NonNull
  public final AppCompatTextView monthly;

  @NonNull
  public final AppCompatEditText needLink;

  @NonNull
  public final AppCompatEditText needTitle;

  /**
   * The view found under R.id.pager must be a NonSwipeableViewPager, because the assignment in
   * bind casts it to that class.
   */
  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final AppCompatSpinner selectCity;

  @NonNull
  public final AppCompatTextView urgent;

  /**
   * Private, so bind is the only way to get an instance and every field arrives already checked as
   * non-null.
   */
  private ActivityAddNeedBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView addImage, @NonNull RecyclerView categoriesRecycler,
      @NonNull LinearLayout layout, @NonNull ConstraintLayout levelHolder,
      @NonNull View levelSlider, @NonNull AppCompatTextView monthly,
      @NonNull AppCompatEditText needLink, @NonNull AppCompatEditText needTitle,
      @NonNull NonSwipeableViewPager pager, @NonNull AppCompatSpinner selectCity,
      @NonNull AppCompatTextView urgent) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.categoriesRecycler = categoriesRecycler;
    this.layout = layout;
    this.levelHolder = levelHolder;
    this.levelSlider = levelSlider;
    this.monthly = monthly;
    this.needLink = needLink;
    this.needTitle = needTitle;
    this.pager = pager;
    this.selectCity = selectCity;
    this.urgent = urgent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attachment happens separately below, so
    // the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_add_need, parent, false);
    // When the flag is true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so a break leaves id pointing at the exact view
    // that was not found.
    missingId: {
      id = R.id.add_image;
      // findChildViewById returns a generic type, so each assignment casts to the declared class.
      // A view of the wrong class throws ClassCastException rather than yielding null.
      ShapeableImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.level_holder;
      ConstraintLayout levelHolder = ViewBindings.findChildViewById(rootView, id);
      if (levelHolder == null) {
        break missingId;
      }

      id = R.id.level_slider;
      View levelSlider = ViewBindings.findChildViewById(rootView, id);
      if (levelSlider == null) {
        break missingId;
      }

      id = R.id.monthly;
      AppCompatTextView monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.need_link;
      AppCompatEditText needLink = ViewBindings.findChildViewById(rootView, id);
      if (needLink == null) {
        break missingId;
      }

      id = R.id.need_title;
      AppCompatEditText needTitle = ViewBindings.findChildViewById(rootView, id);
      if (needTitle == null) {
        break missingId;
      }

      id = R.id.pager;
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.select_city;
      AppCompatSpinner selectCity = ViewBindings.findChildViewById(rootView, id);
      if (selectCity == null) {
        break missingId;
      }

      id = R.id.urgent;
      AppCompatTextView urgent = ViewBindings.findChildViewById(rootView, id);
      if (urgent == null) {
        break missingId;
      }

      return new ActivityAddNeedBinding((ScrollView) rootView, addImage, categoriesRecycler, layout,
          levelHolder, levelSlider, monthly, needLink, needTitle, pager, selectCity, urgent);
    }
    // getResourceName turns the failing numeric ID into its package:id/name form. For example, if
    // urgent is missing, the message reads "Missing required view with ID:
    // me.welvaza.novamoba:id/urgent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
