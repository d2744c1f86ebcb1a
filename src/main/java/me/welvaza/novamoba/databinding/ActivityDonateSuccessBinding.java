/*
 * Binds the activity_donate_success layout: it inflates or accepts a NestedScrollView root, then
 * resolves eight required child views into final public fields. inflate optionally attaches the
 * root to a parent and always ends in bind. bind returns a binding only when every id is found;
 * otherwise it throws, naming the first missing id.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import me.welvaza.novamoba.R;

/**
 * Construction goes only through inflate or bind, since the constructor is private.
 */
public final class ActivityDonateSuccessBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialCardView categoryCard;

    @NonNull
    public final ImageView categoryImg;

    @NonNull
    public final AppCompatTextView donation;

    @NonNull
    public final AppCompatTextView donationLbl;

    @NonNull
    public final ShapeableImageView logo;

    @NonNull
    public final AppCompatTextView org;

    @NonNull
    public final AppCompatTextView text;

    /**
     * Stores the eight views found by bind; each argument has already been checked for null there.
     */
    private ActivityDonateSuccessBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialCardView card, @NonNull MaterialCardView categoryCard,
            @NonNull ImageView categoryImg, @NonNull AppCompatTextView donation,
            @NonNull AppCompatTextView donationLbl, @NonNull ShapeableImageView logo,
            @NonNull AppCompatTextView org, @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.card = card;
        this.categoryCard = categoryCard;
        this.categoryImg = categoryImg;
        this.donation = donation;
        this.donationLbl = donationLbl;
        this.logo = logo;
        this.org = org;
        this.text = text;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDonateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDonateSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the explicit addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_donate_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDonateSuccessBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first missing id ends the block with id still set to
        // it. For instance, if donation_lbl is absent, then card, category_card, category_img and
        // donation were found, the error names donation_lbl, and logo, org and text are never
        // searched.
        missingId: {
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

            id = R.id.donation;
            AppCompatTextView donation = ViewBindings.findChildViewById(rootView, id);
            if (donation == null) {
                break missingId;
            }

            id = R.id.donation_lbl;
            AppCompatTextView donationLbl = ViewBindings.findChildViewById(rootView, id);
            if (donationLbl == null) {
                break missingId;
            }

            id = R.id.logo;
            ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.org;
            AppCompatTextView org = ViewBindings.findChildViewById(rootView, id);
            if (org == null) {
                break missingId;
            }

            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root passed to bind is not a
            // NestedScrollView.
            return new ActivityDonateSuccessBinding((NestedScrollView) rootView, card, categoryCard,
                    categoryImg, donation, donationLbl, logo, org, text);
        }
        // getResourceName converts the failing numeric id into a readable name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
