/*
 * Holds typed references to the twenty-seven required child views of the activity_donate layout,
 * along with its NestedScrollView root, so callers reach the widgets through final fields instead
 * of repeated lookups. A binding is made either by inflate or by bind. inflate builds the layout,
 * optionally adds it to a parent, then delegates to bind. bind takes a root that is already
 * inflated. bind resolves every id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Only when all are present does the private constructor
 * run, so every public field is non-null once an instance exists.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;

import me.welvaza.novamoba.R;

/**
 * Instances can only come from the static factories, because the constructor is private and bind
 * is the single place that calls it.
 */
public final class ActivityDonateBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView because bind casts the passed root to that type; it is private and
     * read only through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public widget field is final and assigned once in the constructor, so it keeps pointing
     * at the view found during bind for the life of this object.
     */
    @NonNull
    public final Button btnCopyBankAccount;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialCardView categoryCard;

    @NonNull
    public final ImageView categoryImg;

    @NonNull
    public final AppCompatTextView categoryName;

    @NonNull
    public final AppCompatTextView details;

    @NonNull
    public final AppCompatTextView donations;

    @NonNull
    public final ImageView heart;

    @NonNull
    public final AppCompatTextView lbl;

    @NonNull
    public final AppCompatTextView level;

    @NonNull
    public final AppCompatTextView levelLbl;

    @NonNull
    public final AppCompatTextView link;

    @NonNull
    public final ShapeableImageView logo;

    /**
     * needCompleted and needRemaining are typed as plain View, so only View methods are available
     * on them without a cast.
     */
    @NonNull
    public final View needCompleted;

    @NonNull
    public final ShapeableImageView needImage;

    @NonNull
    public final View needRemaining;

    @NonNull
    public final AppCompatTextView needed;

    @NonNull
    public final AppCompatTextView neededLbl;

    /**
     * noteInput and noteLyt are looked up by their own ids in bind, so neither reference is
     * derived from the other.
     */
    @NonNull
    public final AppCompatEditText noteInput;

    @NonNull
    public final TextInputLayout noteLyt;

    @NonNull
    public final AppCompatTextView org;

    @NonNull
    public final AppCompatTextView percentageLbl;

    @NonNull
    public final ConstraintLayout percentageLine;

    @NonNull
    public final AppCompatEditText quantity;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView unitLbl;

    /**
     * Only stores the arguments; no null checks are needed here because bind has already rejected
     * any missing view before calling it.
     */
    private ActivityDonateBinding(@NonNull NestedScrollView rootView, @NonNull Button btnCopyBankAccount,
            @NonNull MaterialCardView card, @NonNull MaterialCardView categoryCard,
            @NonNull ImageView categoryImg, @NonNull AppCompatTextView categoryName,
            @NonNull AppCompatTextView details, @NonNull AppCompatTextView donations,
            @NonNull ImageView heart, @NonNull AppCompatTextView lbl, @NonNull AppCompatTextView level,
            @NonNull AppCompatTextView levelLbl, @NonNull AppCompatTextView link,
            @NonNull ShapeableImageView logo, @NonNull View needCompleted,
            @NonNull ShapeableImageView needImage, @NonNull View needRemaining,
            @NonNull AppCompatTextView needed, @NonNull AppCompatTextView neededLbl,
            @NonNull AppCompatEditText noteInput, @NonNull TextInputLayout noteLyt,
            @NonNull AppCompatTextView org, @NonNull AppCompatTextView percentageLbl,
            @NonNull ConstraintLayout percentageLine, @NonNull AppCompatEditText quantity,
            @NonNull AppCompatTextView text, @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView unitLbl) {
        this.rootView = rootView;
        this.btnCopyBankAccount = btnCopyBankAccount;
        this.card = card;
        this.categoryCard = categoryCard;
        this.categoryImg = categoryImg;
        this.categoryName = categoryName;
        this.details = details;
        this.donations = donations;
        this.heart = heart;
        this.lbl = lbl;
        this.level = level;
        this.levelLbl = levelLbl;
        this.link = link;
        this.logo = logo;
        this.needCompleted = needCompleted;
        this.needImage = needImage;
        this.needRemaining = needRemaining;
        this.needed = needed;
        this.neededLbl = neededLbl;
        this.noteInput = noteInput;
        this.noteLyt = noteLyt;
        this.org = org;
        this.percentageLbl = percentageLbl;
        this.percentageLine = percentageLine;
        this.quantity = quantity;
        this.text = text;
        this.title = title;
        this.unitLbl = unitLbl;
    }

    /**
     * Returns the same root that was passed to bind, which a caller can hand to setContentView or
     * add to a container.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a parent and is not attached
     * anywhere, so the caller must place getRoot somewhere itself.
     */
    @NonNull
    public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDonateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, but
        // attachToRoot is false so nothing is added during inflation; attaching is done explicitly
        // below.
        View root = inflater.inflate(R.layout.activity_donate, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly; the one-argument inflate never takes this branch since it passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, and it searches the same view tree whether or not that tree
        // now has a parent.
        return bind(root);
    }

    /**
     * Also usable on a root inflated elsewhere, provided it is a NestedScrollView containing every
     * id looked up below.
     */
    @NonNull
    public static ActivityDonateBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and can be reported.
        int id;
        // Each step sets id first, then searches the descendants of rootView. The first null
        // result breaks out of the block and skips every later lookup, so only the earliest
        // missing view in this order is reported.
        missingId: {
            id = R.id.btn_copy_bank_account;
            // findChildViewById is generic and its return type is inferred from the local
            // variable. A view that has this id but another class therefore fails here with a
            // ClassCastException rather than returning null.
            Button btnCopyBankAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyBankAccount == null) {
                break missingId;
            }

            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.category_card;
            MaterialCardView categoryCard = ViewBindings.findChildViewById(rootView, id);
            if (categoryCard == null) {
                break missingId;
            }

            id = R.id.category_img;
            ImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
            if (categoryImg == null) {
                break missingId;
            }

            id = R.id.category_name;
            AppCompatTextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            id = R.id.details;
            AppCompatTextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.donations;
            AppCompatTextView donations = ViewBindings.findChildViewById(rootView, id);
            if (donations == null) {
                break missingId;
            }

            id = R.id.heart;
            ImageView heart = ViewBindings.findChildViewById(rootView, id);
            if (heart == null) {
                break missingId;
            }

            id = R.id.lbl;
            AppCompatTextView lbl = ViewBindings.findChildViewById(rootView, id);
            if (lbl == null) {
                break missingId;
            }

            id = R.id.level;
            AppCompatTextView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.level_lbl;
            AppCompatTextView levelLbl = ViewBindings.findChildViewById(rootView, id);
            if (levelLbl == null) {
                break missingId;
            }

            id = R.id.link;
            AppCompatTextView link = ViewBindings.findChildViewById(rootView, id);
            if (link == null) {
                break missingId;
            }

            id = R.id.logo;
            ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.need_completed;
            View needCompleted = ViewBindings.findChildViewById(rootView, id);
            if (needCompleted == null) {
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

            id = R.id.needed;
            AppCompatTextView needed = ViewBindings.findChildViewById(rootView, id);
            if (needed == null) {
                break missingId;
            }

            id = R.id.needed_lbl;
            AppCompatTextView neededLbl = ViewBindings.findChildViewById(rootView, id);
            if (neededLbl == null) {
                break missingId;
            }

            id = R.id.note_input;
            AppCompatEditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }

            id = R.id.note_lyt;
            TextInputLayout noteLyt = ViewBindings.findChildViewById(rootView, id);
            if (noteLyt == null) {
                break missingId;
            }

            id = R.id.org;
            AppCompatTextView org = ViewBindings.findChildViewById(rootView, id);
            if (org == null) {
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

            id = R.id.quantity;
            AppCompatEditText quantity = ViewBindings.findChildViewById(rootView, id);
            if (quantity == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.unit_lbl;
            AppCompatTextView unitLbl = ViewBindings.findChildViewById(rootView, id);
            if (unitLbl == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups succeeded; the cast throws a
            // ClassCastException if bind was given a root that is not a NestedScrollView, even
            // though every child was found.
            return new ActivityDonateBinding((NestedScrollView) rootView, btnCopyBankAccount, card,
                    categoryCard, categoryImg, categoryName, details, donations, heart, lbl, level,
                    levelLbl, link, logo, needCompleted, needImage, needRemaining, needed, neededLbl,
                    noteInput, noteLyt, org, percentageLbl, percentageLine, quantity, text, title,
                    unitLbl);
        }
        // Turns the numeric id left by the failed lookup into its resource name. For example, if
        // R.id.logo was the first missing view, the name has the form package:id/logo, so the
        // message identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly populated binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
