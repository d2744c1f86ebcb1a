/*
 * Gives code typed access to each required view in the activity_need_details layout by looking up
 * every id once and keeping the result in a public final field. A caller gets an instance either
 * from an inflate method, which inflates the layout and passes its root to bind, or by calling
 * bind on a hierarchy it already has. bind checks the ids one after another in a fixed order. It
 * builds the object only when every view was found; otherwise it throws and names the first id
 * that was missing. After construction the instance holds only these view references and never
 * changes them.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

/**
 * A view binding class for {@code R.layout.activity_need_details} layout file
 * <p>
 * Usage:
 * <pre>{@code
 *      ActivityNeedDetailsBinding binding = ActivityNeedDetailsBinding.inflate(getLayoutInflater(), null, false);
 *      setContentView(binding.getRoot());
 *
 *      ActivityNeedDetailsBinding binding = ActivityNeedDetailsBinding.inflate(getLayoutInflater());
 *      setContentView(binding.getRoot());
 * }</pre>
 *
 * @see #inflate(LayoutInflater) to inflate the {@code R.layout.activity_need_details} layout file
 * into a {@link CoordinatorLayout}
 * @see #inflate(LayoutInflater, ViewGroup, boolean) to inflate the {@code R.layout.activity_need_details} layout file
 * into a specified root
 * @see #bind(View) to bind an existing view hierarchy to the {@code R.layout.activity_need_details} layout
 */
public final class ActivityNeedDetailsBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, obtained by casting the view given to bind to CoordinatorLayout,
   * so a root of any other class fails with ClassCastException at that cast.
   */
  private final CoordinatorLayout rootView;

  /**
   * Every public field is non-null after construction, because bind calls the constructor only
   * after each lookup returned a view.
   */
  public final AppBarLayout appBarLayout;

  public final AppCompatTextView approved;

  public final RecyclerView approvedDonors;

  public final AppCompatTextView categoryLbl;

  public final ShapeableImageView circle;

  public final AppCompatTextView completeBtn;

  public final CollapsingToolbarLayout ctl;

  public final AppCompatTextView currentScore;

  public final AppCompatTextView desc;

  public final AppCompatTextView donators;

  public final ConstraintLayout donorsHolder;

  /**
   * Typed only as View, like needCompleted and needRemaining, so code that needs a subclass method
   * on it has to cast first.
   */
  public final View donorsSlider;

  public final AppCompatTextView email;

  public final ImageView heart;

  public final ImageView icon;

  public final ShapeableImageView logo;

  public final AppCompatTextView name;

  public final View needCompleted;

  public final AppCompatTextView needGoalLbl;

  public final ShapeableImageView needImage;

  public final View needRemaining;

  public final AppCompatTextView needTitle;

  public final AppCompatTextView noData;

  public final AppCompatTextView pending;

  public final RecyclerView pendingDonors;

  public final AppCompatTextView percentageLbl;

  public final ConstraintLayout percentageLine;

  public final MaterialToolbar toolbar;

  public final AppCompatTextView toolbarTitle;

  public final AppCompatTextView type;

  /**
   * Private, so bind is the only way to create an instance, and the non-null guarantee of every
   * field depends on the checks in bind.
   */
  private ActivityNeedDetailsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      AppCompatTextView approved, RecyclerView approvedDonors, AppCompatTextView categoryLbl,
      ShapeableImageView circle, AppCompatTextView completeBtn, CollapsingToolbarLayout ctl,
      AppCompatTextView currentScore, AppCompatTextView desc, AppCompatTextView donators,
      ConstraintLayout donorsHolder, View donorsSlider, AppCompatTextView email, ImageView heart,
      ImageView icon, ShapeableImageView logo, AppCompatTextView name, View needCompleted,
      AppCompatTextView needGoalLbl, ShapeableImageView needImage, View needRemaining,
      AppCompatTextView needTitle, AppCompatTextView noData, AppCompatTextView pending,
      RecyclerView pendingDonors, AppCompatTextView percentageLbl,
      ConstraintLayout percentageLine, MaterialToolbar toolbar, AppCompatTextView toolbarTitle,
      AppCompatTextView type) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.approved = approved;
    this.approvedDonors = approvedDonors;
    this.categoryLbl = categoryLbl;
    this.circle = circle;
    this.completeBtn = completeBtn;
    this.ctl = ctl;
    this.currentScore = currentScore;
    this.desc = desc;
    this.donators = donators;
    this.donorsHolder = donorsHolder;
    this.donorsSlider = donorsSlider;
    this.email = email;
    this.heart = heart;
    this.icon = icon;
    this.logo = logo;
    this.name = name;
    this.needCompleted = needCompleted;
    this.needGoalLbl = needGoalLbl;
    this.needImage = needImage;
    this.needRemaining = needRemaining;
    this.needTitle = needTitle;
    this.noData = noData;
    this.pending = pending;
    this.pendingDonors = pendingDonors;
    this.percentageLbl = percentageLbl;
    this.percentageLine = percentageLine;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.type = type;
  }

  /**
   * Returns the exact root that bind received. Its type is narrower than View, so an activity can
   * hand it directly to setContentView, as the class comment shows.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the root's XML layout params are not resolved
   * against a container; the caller places the root itself.
   */
  @NonNull
  public static ActivityNeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params that match it, even though attaching
   * happens separately below. If attachToParent is true while parent is null, the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityNeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, not parent, which bind
    // needs as the view to search and cast.
    @SuppressWarnings("all")
    View root = inflater.inflate(R.layout.activity_need_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same id checks, so a layout that lacks a required id fails
    // here rather than at first use.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id with ViewBindings.findChildViewById, whose generic
   * return is assigned to the typed local. A view that exists under the id but has another class
   * therefore throws ClassCastException at that assignment. For example, if approved is absent:
   * app_bar_layout is found, id becomes R.id.approved, the lookup returns null, and the break
   * leads to an exception that names approved.
   */
  @NonNull
  public static ActivityNeedDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup. It has to be set before each lookup, because the code
    // after the labelled block reads it to report which view was missing.
    int id;
    // Any break jumps past the constructor call to the error path, so a normal result is returned
    // only from inside this block.
    missingId: {
      id = R.id.app_bar_layout;
      // The order of these checks decides which id is reported when several are missing, since
      // only the first miss is reported.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.approved;
      AppCompatTextView approved = ViewBindings.findChildViewById(rootView, id);
      if (approved == null) {
        break missingId;
      }

      id = R.id.approved_donors;
      RecyclerView approvedDonors = ViewBindings.findChildViewById(rootView, id);
      if (approvedDonors == null) {
        break missingId;
      }

      id = R.id.category_lbl;
      AppCompatTextView categoryLbl = ViewBindings.findChildViewById(rootView, id);
      if (categoryLbl == null) {
        break missingId;
      }

      id = R.id.circle;
      ShapeableImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      AppCompatTextView completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.ctl;
      CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
      if (ctl == null) {
        break missingId;
      }

      id = R.id.current_score;
      AppCompatTextView currentScore = ViewBindings.findChildViewById(rootView, id);
      if (currentScore == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.donators;
      AppCompatTextView donators = ViewBindings.findChildViewById(rootView, id);
      if (donators == null) {
        break missingId;
      }

      id = R.id.donors_holder;
      ConstraintLayout donorsHolder = ViewBindings.findChildViewById(rootView, id);
      if (donorsHolder == null) {
        break missingId;
      }

      id = R.id.donors_slider;
      View donorsSlider = ViewBindings.findChildViewById(rootView, id);
      if (donorsSlider == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.need_completed;
      View needCompleted = ViewBindings.findChildViewById(rootView, id);
      if (needCompleted == null) {
        break missingId;
      }

      id = R.id.need_goal_lbl;
      AppCompatTextView needGoalLbl = ViewBindings.findChildViewById(rootView, id);
      if (needGoalLbl == null) {
        break missingId;
      }

      id = R.id.need_image;
      ShapeableImageView needImage = ViewBindings.findChildViewById(rootView, id);
      if (needImage == null) {
        break missingId;
      }

      id = R.id.need_remaining;
      View needRemaining = ViewBindings.findChildViewById(rootView, id);
      if (needRemaining == null) {
        break missingId;
      }

      id = R.id.need_title;
      AppCompatTextView needTitle = ViewBindings.findChildViewById(rootView, id);
      if (needTitle == null) {
        break missingId;
      }

      id = R.id.no_data;
      AppCompatTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.pending;
      AppCompatTextView pending = ViewBindings.findChildViewById(rootView, id);
      if (pending == null) {
        break missingId;
      }

      id = R.id.pending_donors;
      RecyclerView pendingDonors = ViewBindings.findChildViewById(rootView, id);
      if (pendingDonors == null) {
        break missingId;
      }

      id = R.id.percentage_lbl;
      AppCompatTextView percentageLbl = ViewBindings.findChildViewById(rootView, id);
      if (percentageLbl == null) {
        break missingId;
      }

      id = R.id.percentage_line;
      ConstraintLayout percentageLine = ViewBindings.findChildViewById(rootView, id);
      if (percentageLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order, so reordering one side without the other would give fields the wrong views.
      return new ActivityNeedDetailsBinding((CoordinatorLayout) rootView, appBarLayout, approved,
          approvedDonors, categoryLbl, circle, completeBtn, ctl, currentScore, desc, donators,
          donorsHolder, donorsSlider, email, heart, icon, logo, name, needCompleted, needGoalLbl,
          needImage, needRemaining, needTitle, noData, pending, pendingDonors, percentageLbl,
          percentageLine, toolbar, toolbarTitle, type);
    }
    // Turns the numeric id into its full resource name so the message can be read. getResourceName
    // throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a layout that does not match, so the caller sees only the
    // first missing view and not the complete list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
