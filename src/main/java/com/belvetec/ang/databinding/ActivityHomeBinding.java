/*
 * Gives callers typed, final references to the views of the activity_home layout, so they avoid
 * repeated ID lookups. Both inflate methods inflate that layout and pass its root to bind, and
 * bind can also be used on a root inflated elsewhere. bind finds every required child by ID and
 * passes them all to the private constructor. Each instance is built once and never changes, and
 * getRoot returns the same ConstraintLayout that main refers to. If any required child is absent,
 * bind throws rather than return a binding with a null field.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.belvetec.ang.R;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once an object exists.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot to meet the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton appClear;

    @NonNull
    public final MaterialButton fab;

    @NonNull
    public final MaterialButton getConfigs;

    @NonNull
    public final LinearLayout layoutActive;

    @NonNull
    public final MaterialCardView layoutProfile;

    @NonNull
    public final LinearLayout layoutProfileInfo;

    @NonNull
    public final MaterialCardView layoutTop;

    @NonNull
    public final ProgressBar loadingProfile;

    @NonNull
    public final MaterialButton logout;

    /**
     * Holds the same ConstraintLayout as rootView; bind sets both from the one root, so a change
     * made through either affects one view.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ProgressBar progressLoading;

    /**
     * Typed as ViewPager2 even though it is looked up under R.id.recycler_view, so callers use the
     * ViewPager2 API on it.
     */
    @NonNull
    public final ViewPager2 recyclerView;

    @NonNull
    public final TabLayout tabGroup;

    @NonNull
    public final MaterialButton testPing;

    @NonNull
    public final TextView tvExpired;

    @NonNull
    public final TextView tvRemainingDays;

    @NonNull
    public final TextView tvTestState;

    @NonNull
    public final TextView tvUsedData;

    /**
     * Stores the references without checks; bind has already rejected every null before it calls
     * this.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton appClear,
            @NonNull MaterialButton fab, @NonNull MaterialButton getConfigs,
            @NonNull LinearLayout layoutActive, @NonNull MaterialCardView layoutProfile,
            @NonNull LinearLayout layoutProfileInfo, @NonNull MaterialCardView layoutTop,
            @NonNull ProgressBar loadingProfile, @NonNull MaterialButton logout,
            @NonNull ConstraintLayout main, @NonNull ProgressBar progressLoading,
            @NonNull ViewPager2 recyclerView, @NonNull TabLayout tabGroup,
            @NonNull MaterialButton testPing, @NonNull TextView tvExpired,
            @NonNull TextView tvRemainingDays, @NonNull TextView tvTestState,
            @NonNull TextView tvUsedData) {
        this.rootView = rootView;
        this.appClear = appClear;
        this.fab = fab;
        this.getConfigs = getConfigs;
        this.layoutActive = layoutActive;
        this.layoutProfile = layoutProfile;
        this.layoutProfileInfo = layoutProfileInfo;
        this.layoutTop = layoutTop;
        this.loadingProfile = loadingProfile;
        this.logout = logout;
        this.main = main;
        this.progressLoading = progressLoading;
        this.recyclerView = recyclerView;
        this.tabGroup = tabGroup;
        this.testPing = testPing;
        this.tvExpired = tvExpired;
        this.tvRemainingDays = tvRemainingDays;
        this.tvTestState = tvTestState;
        this.tvUsedData = tvUsedData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachment, even when a parent is given. The parent still
        // supplies layout params, but inflate then returns the layout's own root instead of the
        // parent, and bind needs that root.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // Attachment happens here instead; a true flag with a null parent throws
        // NullPointerException on this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it still holds the ID of the view that was
        // not found.
        int id;
        // Every break leaves this labeled block and skips the return, landing on the error path
        // below; the block itself can only end in a return or a break.
        missingId: {
            id = R.id.appClear;
            // findChildViewById searches the views beneath rootView and returns null when none has
            // this ID. A view that exists with another type fails this assignment with
            // ClassCastException instead.
            MaterialButton appClear = ViewBindings.findChildViewById(rootView, id);
            if (appClear == null) {
                break missingId;
            }

            id = R.id.fab;
            MaterialButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.getConfigs;
            MaterialButton getConfigs = ViewBindings.findChildViewById(rootView, id);
            if (getConfigs == null) {
                break missingId;
            }

            id = R.id.layout_active;
            LinearLayout layoutActive = ViewBindings.findChildViewById(rootView, id);
            if (layoutActive == null) {
                break missingId;
            }

            id = R.id.layout_profile;
            MaterialCardView layoutProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfile == null) {
                break missingId;
            }

            id = R.id.layout_profile_info;
            LinearLayout layoutProfileInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfileInfo == null) {
                break missingId;
            }

            id = R.id.layout_top;
            MaterialCardView layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.loadingProfile;
            ProgressBar loadingProfile = ViewBindings.findChildViewById(rootView, id);
            if (loadingProfile == null) {
                break missingId;
            }

            id = R.id.logout;
            MaterialButton logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            // No lookup here: main is the root itself, and this cast throws ClassCastException,
            // not the error below, when the root is not a ConstraintLayout.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.progress_loading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            ViewPager2 recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tab_group;
            TabLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.testPing;
            MaterialButton testPing = ViewBindings.findChildViewById(rootView, id);
            if (testPing == null) {
                break missingId;
            }

            id = R.id.tv_expired;
            TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
            if (tvExpired == null) {
                break missingId;
            }

            id = R.id.tv_remaining_days;
            TextView tvRemainingDays = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingDays == null) {
                break missingId;
            }

            id = R.id.tv_test_state;
            TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
            if (tvTestState == null) {
                break missingId;
            }

            id = R.id.tv_used_data;
            TextView tvUsedData = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedData == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded; the root is passed twice, once as
            // rootView and once as main.
            return new ActivityHomeBinding((ConstraintLayout) rootView, appClear, fab, getConfigs,
                    layoutActive, layoutProfile, layoutProfileInfo, layoutTop, loadingProfile, logout,
                    main, progressLoading, recyclerView, tabGroup, testPing, tvExpired, tvRemainingDays,
                    tvTestState, tvUsedData);
        }
        // Converts the numeric ID to its full resource name, in the form package:id/entry. If
        // appClear through layoutProfileInfo were found but layout_top was not, the name ends in
        // id/layout_top.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view in lookup order is named, so reordering the lookups changes
        // which ID the message reports when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
