/*
 * Adds small helpers to hide the soft keyboard, show a short snackbar and clear a dialog's window
 * background.
 */
package com.belvetec.ang.mycode.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()
}

fun Dialog.transparentCorners() {
    // Throws if the dialog has no window; the transparent background lets the content's own shape
    // show at the corners.
    window!!.setBackgroundDrawableResource(android.R.color.transparent)
}
