/*
 * Gives typed access to the activity_maps layout: a FrameLayout root with address, card, desc,
 * logo, title and viewBtn. inflate builds the tree from R.layout.activity_maps and passes it to
 * bind. bind checks all six ids in order and builds the binding only if every one resolves, so
 * callers can use any field without a null check. A missing view or a wrong root type ends in an
 * exception instead.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import me.welvaza.novamoba.R;

public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialButton viewBtn;

  /**
   * Only bind calls this, after every argument has been confirmed non-null.
   */
  private ActivityMapsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView address, @NonNull MaterialCardView card, @NonNull AppCompatTextView desc, @NonNull ShapeableImageView logo, @NonNull AppCompatTextView title, @NonNull MaterialButton viewBtn) {
    this.rootView = rootView;
    this.address = address;
    this.card = card;
    this.desc = desc;
    this.logo = logo;
    this.title = title;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type rather than plain View, so callers need no cast to use the root
    // as a container.
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated FrameLayout tree, whatever
    // parent is given.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    // An attach request with a null parent fails at addView, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labeled block skips the return, so control only reaches the exception
    // code when a lookup returned null. Every successful path returns from inside the block.
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // view_btn is checked last. If it alone is missing, the five views already found are dropped
      // and the message names view_btn.
      id = R.id.view_btn;
      MaterialButton viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // The lookups do not check the root's type; only this cast does, and it throws
      // ClassCastException for a non-FrameLayout root.
      return new ActivityMapsBinding((FrameLayout) rootView, address, card, desc, logo, title, viewBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
