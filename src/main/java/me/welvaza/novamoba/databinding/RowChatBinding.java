/*
 * Typed access to the row_chat layout: a ConstraintLayout root with date, lastMessage, name and
 * needTitle text views, a ShapeableImageView logo, and unread. inflate builds the row from
 * R.layout.row_chat and hands it to bind. bind resolves the six ids in order and builds the
 * binding only if all are found; otherwise it throws an exception naming the first missing id.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import me.welvaza.novamoba.R;

public final class RowChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView lastMessage;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView needTitle;

  /**
   * Typed as plain View, so a view of any class with the unread id satisfies the lookup, and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View unread;

  /**
   * Only bind calls this, with six views already checked for null.
   */
  private RowChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView date, @NonNull AppCompatTextView lastMessage, @NonNull ShapeableImageView logo, @NonNull AppCompatTextView name, @NonNull AppCompatTextView needTitle, @NonNull View unread) {
    this.rootView = rootView;
    this.date = date;
    this.lastMessage = lastMessage;
    this.logo = logo;
    this.name = name;
    this.needTitle = needTitle;
    this.unread = unread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below instead of by the inflater, so the value passed to bind is the row's
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.row_chat, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChatBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is date, last_message, logo, name, need_title, unread. If need_title and
    // unread are both missing, the break happens at need_title, so that is the only id reported.
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.last_message;
      AppCompatTextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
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

      id = R.id.need_title;
      AppCompatTextView needTitle = ViewBindings.findChildViewById(rootView, id);
      if (needTitle == null) {
        break missingId;
      }

      id = R.id.unread;
      // Because the requested type is View, this lookup fails only when no descendant has the id,
      // never because of the view's class.
      View unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, which throws ClassCastException for a
      // non-ConstraintLayout root.
      return new RowChatBinding((ConstraintLayout) rootView, date, lastMessage, logo, name, needTitle, unread);
    }
    // Converts the id left by the failed lookup into its package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
