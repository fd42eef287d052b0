/*
 * Exposes the three views of the activity_splash layout through final fields, created by inflating
 * that layout or by binding an existing root. bind looks up the two required children by ID, takes
 * the root itself as main, and throws if either child is missing.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belvetec.ang.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView loadingBox;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView txtVersion;

    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView loadingBox, @NonNull ConstraintLayout main,
            @NonNull TextView txtVersion) {
        this.rootView = rootView;
        this.loadingBox = loadingBox;
        this.main = main;
        this.txtVersion = txtVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off keeps the returned view as the layout root that bind
        // expects. Attaching is done on the next lines, and a true flag with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading_box;
            LottieAnimationView loadingBox = ViewBindings.findChildViewById(rootView, id);
            if (loadingBox == null) {
                break missingId;
            }

            // main is the root itself, so there is no lookup; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.txt_version;
            TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtVersion == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, loadingBox, main,
                    txtVersion);
        }
        // id still holds R.id.loading_box or R.id.txt_version, whichever lookup failed first, and
        // is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
