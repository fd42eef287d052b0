/*
 * Binds the activity_login layout's views to typed final fields, built either by inflating that
 * layout or by binding a root inflated elsewhere. Both inflate methods end in bind, which finds
 * each required child by ID in a fixed order and passes them to the private constructor. getRoot
 * and main both yield the same root ConstraintLayout. A missing required child makes bind throw,
 * so no instance ever holds a null reference.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belvetec.ang.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView constraintLoginBox;

    @NonNull
    public final ConstraintLayout constraintLogo;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final LottieAnimationView loading;

    @NonNull
    public final Button loginBtn;

    /**
     * Same object as rootView, taken from the root rather than looked up by ID.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextInputEditText passEdt;

    @NonNull
    public final TextInputLayout passInpLay;

    @NonNull
    public final TextView textLogo;

    @NonNull
    public final TextInputEditText userEdt;

    @NonNull
    public final TextInputLayout userInpLay;

    /**
     * Assigns the references as given; bind has already ensured that none is null.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView constraintLoginBox, @NonNull ConstraintLayout constraintLogo,
            @NonNull ImageView imgLogo, @NonNull LottieAnimationView loading,
            @NonNull Button loginBtn, @NonNull ConstraintLayout main,
            @NonNull TextInputEditText passEdt, @NonNull TextInputLayout passInpLay,
            @NonNull TextView textLogo, @NonNull TextInputEditText userEdt,
            @NonNull TextInputLayout userInpLay) {
        this.rootView = rootView;
        this.constraintLoginBox = constraintLoginBox;
        this.constraintLogo = constraintLogo;
        this.imgLogo = imgLogo;
        this.loading = loading;
        this.loginBtn = loginBtn;
        this.main = main;
        this.passEdt = passEdt;
        this.passInpLay = passInpLay;
        this.textLogo = textLogo;
        this.userEdt = userEdt;
        this.userInpLay = userInpLay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes yield no layout params and the
        // view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is fixed so that inflate returns the layout root itself, which bind requires,
        // while a non-null parent still shapes its layout params.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Attaches by hand; passing true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Updated ahead of every lookup, so on the error path it names the lookup that came back
        // null.
        int id;
        missingId: {
            id = R.id.constraintLoginBox;
            // Returns null when no view beneath rootView has this ID; a match of another type
            // fails with ClassCastException at this assignment.
            CardView constraintLoginBox = ViewBindings.findChildViewById(rootView, id);
            if (constraintLoginBox == null) {
                break missingId;
            }

            id = R.id.constraintLogo;
            ConstraintLayout constraintLogo = ViewBindings.findChildViewById(rootView, id);
            if (constraintLogo == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.loading;
            LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            Button loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            // The root is cast rather than searched for; a root that is not a ConstraintLayout
            // raises ClassCastException before any later lookup runs.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.passEdt;
            TextInputEditText passEdt = ViewBindings.findChildViewById(rootView, id);
            if (passEdt == null) {
                break missingId;
            }

            id = R.id.passInpLay;
            TextInputLayout passInpLay = ViewBindings.findChildViewById(rootView, id);
            if (passInpLay == null) {
                break missingId;
            }

            id = R.id.textLogo;
            TextView textLogo = ViewBindings.findChildViewById(rootView, id);
            if (textLogo == null) {
                break missingId;
            }

            id = R.id.userEdt;
            TextInputEditText userEdt = ViewBindings.findChildViewById(rootView, id);
            if (userEdt == null) {
                break missingId;
            }

            id = R.id.userInpLay;
            TextInputLayout userInpLay = ViewBindings.findChildViewById(rootView, id);
            if (userInpLay == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the root appears twice in the arguments,
            // as rootView and as main.
            return new ActivityLoginBinding((ConstraintLayout) rootView, constraintLoginBox,
                    constraintLogo, imgLogo, loading, loginBtn, main, passEdt, passInpLay,
                    textLogo, userEdt, userInpLay);
        }
        // The resource name reads package:id/entry. For example, it ends in id/passEdt when every
        // lookup before that one succeeded and that one failed; only the first missing view is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
