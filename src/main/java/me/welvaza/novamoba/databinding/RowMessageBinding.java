/*
 * Holds typed references to the six child views of a row_message layout under its ConstraintLayout
 * root. The inflate overloads create the layout without attaching it, add it to the parent only
 * when asked, and pass it to bind. bind looks each child up by id and throws if any is missing.
 * Compared with RowMessageBinding's own-message counterpart, this row also carries pic and shape.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

public final class RowMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final AppCompatTextView attachmentSize;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ShapeableImageView pic;

  /**
   * Typed only as View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View shape;

  @NonNull
  public final AppCompatTextView time;

  private RowMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attachment,
      @NonNull AppCompatTextView attachmentSize, @NonNull AppCompatTextView content,
      @NonNull ShapeableImageView pic, @NonNull View shape, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.attachmentSize = attachmentSize;
    this.content = content;
    this.pic = pic;
    this.shape = shape;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order and stop at the first absent view. The root cast to
    // ConstraintLayout only happens after all six are found, so a wrong root type shows up as a
    // ClassCastException rather than the missing-view message.
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.attachment_size;
      AppCompatTextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pic;
      ShapeableImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.shape;
      View shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new RowMessageBinding((ConstraintLayout) rootView, attachment, attachmentSize, content,
          pic, shape, time);
    }
    // getResourceName turns the stored id into its package:type/entry name; an absent time view
    // gives a message ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
