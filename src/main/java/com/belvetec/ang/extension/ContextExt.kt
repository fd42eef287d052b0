/*
 * Shows a string resource in a short toast.
 */
package com.belvetec.ang.extension

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toastError(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
