/*
 * Gives typed access to the views of the activity_language layout: a LinearLayout root and four
 * children with ids card, eng, languages and mne. Callers either use inflate, which builds the
 * view tree and passes it to bind, or call bind on a tree they already have. bind resolves every
 * id before the constructor runs, so a returned instance never holds a null view.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import me.welvaza.novamoba.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatTextView eng;

  @NonNull
  public final LinearLayout languages;

  @NonNull
  public final AppCompatTextView mne;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull AppCompatTextView eng, @NonNull LinearLayout languages, @NonNull AppCompatTextView mne) {
    this.rootView = rootView;
    this.card = card;
    this.eng = eng;
    this.languages = languages;
    this.mne = mne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it. Attaching
    // is always false here and is done separately below.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view that
    // was not found. For example, if card is present and eng is absent, the exception text ends
    // with the resource name for eng.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.eng;
      AppCompatTextView eng = ViewBindings.findChildViewById(rootView, id);
      if (eng == null) {
        break missingId;
      }

      id = R.id.languages;
      LinearLayout languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.mne;
      AppCompatTextView mne = ViewBindings.findChildViewById(rootView, id);
      if (mne == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityLanguageBinding((LinearLayout) rootView, card, eng, languages, mne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
