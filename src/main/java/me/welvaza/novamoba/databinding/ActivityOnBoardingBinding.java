/*
 * Binds the views of the activity_on_boarding layout, which offers an individual choice and an
 * organization choice, each with a button, image and text, under a NestedScrollView root. The
 * inflate methods inflate the layout and hand its root to bind, and bind can also be called on an
 * existing hierarchy. bind checks each required id in order and either builds the immutable holder
 * or throws, naming the first id it could not find.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.welvaza.novamoba.R;

/**
 * A view binding class for {@code R.layout.activity_on_boarding} layout file
 * <p>
 * Usage:
 * <pre>{@code
 *      ActivityOnBoardingBinding binding = ActivityOnBoardingBinding.inflate(getLayoutInflater(), null, false);
 *      setContentView(binding.getRoot());
 *
 *      ActivityOnBoardingBinding binding = ActivityOnBoardingBinding.inflate(getLayoutInflater());
 *      setContentView(binding.getRoot());
 * }</pre>
 *
 * @see #inflate(LayoutInflater) to inflate the {@code R.layout.activity_on_boarding} layout file
 * into a {@link NestedScrollView}
 * @see #inflate(LayoutInflater, ViewGroup, boolean) to inflate the {@code R.layout.activity_on_boarding} layout file
 * into a specified root
 * @see #bind(View) to bind an existing view hierarchy to the {@code R.layout.activity_on_boarding} layout
 */
public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * Root passed to bind, narrowed by a cast to NestedScrollView; any other root class throws
   * ClassCastException.
   */
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Guideline. It is still a required binding, so removing it from the layout
   * makes bind throw.
   */
  public final Guideline guideline;

  public final MaterialButton individualBtn;

  public final ImageView individualImg;

  public final AppCompatTextView individualTxt;

  public final MaterialButton organizationBtn;

  public final ImageView organizationImg;

  public final AppCompatTextView organizationTxt;

  /**
   * Typed only as View, so subclass methods would need a cast.
   */
  public final View separator;

  public final ImageView splashLogo;

  public final AppCompatTextView title;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private ActivityOnBoardingBinding(NestedScrollView rootView, Guideline guideline,
      MaterialButton individualBtn, ImageView individualImg, AppCompatTextView individualTxt,
      MaterialButton organizationBtn, ImageView organizationImg, AppCompatTextView organizationTxt,
      View separator, ImageView splashLogo, AppCompatTextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.individualBtn = individualBtn;
    this.individualImg = individualImg;
    this.individualTxt = individualTxt;
    this.organizationBtn = organizationBtn;
    this.organizationImg = organizationImg;
    this.organizationTxt = organizationTxt;
    this.separator = separator;
    this.splashLogo = splashLogo;
    this.title = title;
  }

  /**
   * Returns the NestedScrollView that bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must attach the root itself.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added to parent only when attachToParent is true, which
   * requires parent to be non-null.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @SuppressWarnings("all")
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id among rootView's descendants. A null result breaks out with id still set to
   * that view, and a result of the wrong class throws ClassCastException at its typed assignment.
   */
  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Read after the block to name the missing view, so it is assigned before every lookup.
    int id;
    // Breaking out skips the constructor and leads to the exception path.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.individual_btn;
      MaterialButton individualBtn = ViewBindings.findChildViewById(rootView, id);
      if (individualBtn == null) {
        break missingId;
      }

      id = R.id.individual_img;
      ImageView individualImg = ViewBindings.findChildViewById(rootView, id);
      if (individualImg == null) {
        break missingId;
      }

      id = R.id.individual_txt;
      AppCompatTextView individualTxt = ViewBindings.findChildViewById(rootView, id);
      if (individualTxt == null) {
        break missingId;
      }

      id = R.id.organization_btn;
      MaterialButton organizationBtn = ViewBindings.findChildViewById(rootView, id);
      if (organizationBtn == null) {
        break missingId;
      }

      id = R.id.organization_img;
      ImageView organizationImg = ViewBindings.findChildViewById(rootView, id);
      if (organizationImg == null) {
        break missingId;
      }

      id = R.id.organization_txt;
      AppCompatTextView organizationTxt = ViewBindings.findChildViewById(rootView, id);
      if (organizationTxt == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The arguments must follow the constructor's
      // parameter order.
      return new ActivityOnBoardingBinding((NestedScrollView) rootView, guideline, individualBtn,
          individualImg, individualTxt, organizationBtn, organizationImg, organizationTxt,
          separator, splashLogo, title);
    }
    // Resolves the failing id into its resource name for a readable message; an unknown id makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
