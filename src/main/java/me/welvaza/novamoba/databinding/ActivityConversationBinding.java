/*
 * Binds the activity_conversation layout: a RecyclerView for messages, a message input, attach and
 * send image views, and a toolbar with a separate title text view. Control passes from inflate to
 * bind, which looks up all six children by id in order and stops at the first absent one, throwing
 * with its resource name. Otherwise it casts the root to ConstraintLayout and builds the binding.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import me.welvaza.novamoba.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachBtn;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final AppCompatEditText newMessage;

  @NonNull
  public final ImageView sendBtn;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Looked up from the root rather than from inside toolbar, so it only has to exist somewhere
   * under the root.
   */
  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Private; bind calls it only after all six lookups returned non-null views.
   */
  private ActivityConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachBtn, @NonNull RecyclerView messages,
      @NonNull AppCompatEditText newMessage, @NonNull ImageView sendBtn,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.attachBtn = attachBtn;
    this.messages = messages;
    this.newMessage = newMessage;
    this.sendBtn = sendBtn;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so if send_btn is missing after the first three succeed,
      // id holds R.id.send_btn when the block is left.
      id = R.id.attach_btn;
      ImageView attachBtn = ViewBindings.findChildViewById(rootView, id);
      if (attachBtn == null) {
        break missingId;
      }

      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.new_message;
      AppCompatEditText newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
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

      // Casting throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityConversationBinding((ConstraintLayout) rootView, attachBtn, messages,
          newMessage, sendBtn, toolbar, toolbarTitle);
    }
    // The resource name, in package:type/entry form, goes into the message instead of the bare
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
