/*
 * Holds typed references to the four child views of row_message_mine (attachment, attachmentSize,
 * content and time) under a ConstraintLayout root. It follows the same path as the other row
 * bindings: inflate without attaching, add to the parent only when asked, then bind by id. Its
 * fields are those of RowMessageBinding minus pic and shape.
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

import me.welvaza.novamoba.R;

public final class RowMessageMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final AppCompatTextView attachmentSize;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView time;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private RowMessageMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attachment,
      @NonNull AppCompatTextView attachmentSize, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.attachmentSize = attachmentSize;
    this.content = content;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_message_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, after a break, it names the missing view. With
    // attachment and attachment_size found but content absent, the exception names content and
    // time is never searched.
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

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new RowMessageMineBinding((ConstraintLayout) rootView, attachment, attachmentSize,
          content, time);
    }
    // Reached only by a break from the block above; a successful bind returns from inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
