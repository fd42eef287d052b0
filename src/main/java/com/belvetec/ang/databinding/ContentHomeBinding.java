/*
 * Wraps the content_home layout, whose single required child is a FragmentContainerView, behind
 * typed final fields. Both inflate methods pass the inflated root to bind, which looks that child
 * up by ID and throws if it is absent. No separate field mirrors the root, which is reached only
 * through getRoot.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class ContentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragmentContentHome;

    private ContentHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView navHostFragmentContentHome) {
        this.rootView = rootView;
        this.navHostFragmentContentHome = navHostFragmentContentHome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays off here so that bind receives the layout root rather than the parent.
        // The root is added to parent below only when requested, and parent must then be non-null.
        View root = inflater.inflate(R.layout.content_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nav_host_fragment_content_home;
            FragmentContainerView navHostFragmentContentHome = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragmentContentHome == null) {
                break missingId;
            }

            // The root is cast only at this point, so a root that is not a ConstraintLayout throws
            // ClassCastException after the lookup has succeeded.
            return new ContentHomeBinding((ConstraintLayout) rootView, navHostFragmentContentHome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
