/*
 * Binds the activity_filter layout: a CoordinatorLayout root holding an app bar with a toolbar and
 * a collapsing layout, a search view, a switch, several RecyclerViews and text views. inflate
 * builds the tree, optionally attaches it to a parent, and hands the root to bind. bind resolves
 * twelve required ids in order and either returns a binding with every field set or throws naming
 * the first id it could not find.
 */
package me.welvaza.novamoba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import me.welvaza.novamoba.R;

/**
 * Instances exist only through inflate or bind; the private constructor is called only from bind,
 * after all lookups succeed.
 */
public final class ActivityFilterBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * allOrganizations, categoriesRecycler, municipalities and selectedOrganizations are four
     * separate RecyclerViews, each found by its own id and none derived from another.
     */
    @NonNull
    public final RecyclerView allOrganizations;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RecyclerView categoriesRecycler;

    @NonNull
    public final CollapsingToolbarLayout ctl;

    @NonNull
    public final RecyclerView municipalities;

    @NonNull
    public final AppCompatTextView noData;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView selectedOrganizations;

    /**
     * title and toolbarTitle are distinct views with distinct ids; setting text on one does not
     * affect the other.
     */
    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final SwitchCompat topSwitch;

    /**
     * Only assigns fields; null checking has already happened in bind.
     */
    private ActivityFilterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView allOrganizations, @NonNull AppBarLayout appBarLayout,
            @NonNull RecyclerView categoriesRecycler, @NonNull CollapsingToolbarLayout ctl,
            @NonNull RecyclerView municipalities, @NonNull AppCompatTextView noData,
            @NonNull SearchView searchView, @NonNull RecyclerView selectedOrganizations,
            @NonNull AppCompatTextView title, @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatTextView toolbarTitle, @NonNull SwitchCompat topSwitch) {
        this.rootView = rootView;
        this.allOrganizations = allOrganizations;
        this.appBarLayout = appBarLayout;
        this.categoriesRecycler = categoriesRecycler;
        this.ctl = ctl;
        this.municipalities = municipalities;
        this.noData = noData;
        this.searchView = searchView;
        this.selectedOrganizations = selectedOrganizations;
        this.title = title;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.topSwitch = topSwitch;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only; because attachToRoot is false, the tree joins
        // the parent solely through addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFilterBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still holds the id whose lookup
        // returned null.
        int id;
        // The search order follows the field order. If, say, toolbar is missing while everything
        // before it exists, the block breaks with id set to R.id.toolbar, and toolbar_title and
        // top_switch are never looked up.
        missingId: {
            id = R.id.all_organizations;
            // The result type is inferred from the local variable, so a view that has this id but
            // a different class causes a ClassCastException rather than a null.
            RecyclerView allOrganizations = ViewBindings.findChildViewById(rootView, id);
            if (allOrganizations == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.categories_recycler;
            RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRecycler == null) {
                break missingId;
            }

            id = R.id.ctl;
            CollapsingToolbarLayout ctl = ViewBindings.findChildViewById(rootView, id);
            if (ctl == null) {
                break missingId;
            }

            id = R.id.municipalities;
            RecyclerView municipalities = ViewBindings.findChildViewById(rootView, id);
            if (municipalities == null) {
                break missingId;
            }

            id = R.id.no_data;
            AppCompatTextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.selected_organizations;
            RecyclerView selectedOrganizations = ViewBindings.findChildViewById(rootView, id);
            if (selectedOrganizations == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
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

            id = R.id.top_switch;
            SwitchCompat topSwitch = ViewBindings.findChildViewById(rootView, id);
            if (topSwitch == null) {
                break missingId;
            }

            // Runs only after all twelve lookups succeeded; the cast throws a ClassCastException
            // if the root given to bind is not a CoordinatorLayout.
            return new ActivityFilterBinding((CoordinatorLayout) rootView, allOrganizations,
                    appBarLayout, categoriesRecycler, ctl, municipalities, noData, searchView,
                    selectedOrganizations, title, toolbar, toolbarTitle, topSwitch);
        }
        // The failing id is converted to its resource name so the exception message points at the
        // specific view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
