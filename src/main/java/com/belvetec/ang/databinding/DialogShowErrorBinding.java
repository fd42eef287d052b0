/*
 * Provides final typed references to the views of the dialog_show_error layout. Callers get an
 * instance from inflate, which inflates that layout and forwards its root, or from bind on an
 * existing root. bind finds all five children by ID in a fixed order and hands them to the private
 * constructor. If any is absent, bind throws and names the first missing ID, so a returned binding
 * never has a null field.
 */
package com.belvetec.ang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.R;

public final class DialogShowErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btn;

    @NonNull
    public final Button btn2;

    @NonNull
    public final LinearLayout layBtn;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView txtErr;

    private DialogShowErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
            @NonNull Button btn2, @NonNull LinearLayout layBtn, @NonNull ImageView logo,
            @NonNull TextView txtErr) {
        this.rootView = rootView;
        this.btn = btn;
        this.btn2 = btn2;
        this.layBtn = layBtn;
        this.logo = logo;
        this.txtErr = txtErr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShowErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShowErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the dialog layout's root rather than the parent, which
        // matters because bind casts that root to ConstraintLayout; attaching is done below when
        // asked.
        View root = inflater.inflate(R.layout.dialog_show_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShowErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn;
            // A null result means no view under rootView carries this ID; a view of another type
            // would fail this assignment with ClassCastException.
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.btn2;
            Button btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.lay_btn;
            LinearLayout layBtn = ViewBindings.findChildViewById(rootView, id);
            if (layBtn == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.txtErr;
            TextView txtErr = ViewBindings.findChildViewById(rootView, id);
            if (txtErr == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogShowErrorBinding((ConstraintLayout) rootView, btn, btn2, layBtn, logo,
                    txtErr);
        }
        // Gives a readable name in the form package:id/entry. For example, it ends in id/lay_btn
        // when btn and btn2 were found and lay_btn was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
