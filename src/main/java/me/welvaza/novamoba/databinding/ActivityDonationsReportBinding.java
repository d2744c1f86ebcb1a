/*
 * Binds the activity_donations_report layout, whose ConstraintLayout root holds the list
 * RecyclerView and the noData text view. The inflate overloads build the layout and pass it to
 * bind. bind looks up both children and throws with the missing id's name if either is absent.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.welvaza.novamoba.R;

public final class ActivityDonationsReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView noData;

    /**
     * Both arguments are already known to be non-null when this runs, because bind checks each
     * lookup before calling it.
     */
    private ActivityDonationsReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list, @NonNull AppCompatTextView noData) {
        this.rootView = rootView;
        this.list = list;
        this.noData = noData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDonationsReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDonationsReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that attaching happens only through the explicit addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_donations_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDonationsReportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // list is looked up before no_data, so if both are missing only list is named in the
            // error.
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.no_data;
            AppCompatTextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so bind fails with a ClassCastException for
            // any other root type even when both children exist.
            return new ActivityDonationsReportBinding((ConstraintLayout) rootView, list, noData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
