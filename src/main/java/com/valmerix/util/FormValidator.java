/*
 * Each check reads the field's trimmed text. On failure it calls fail, which sets the message as
 * the error, requests focus and returns false; on success it clears the error and returns true. If
 * several checks run in a row, focus moves to each failing field in turn and ends on the last one.
 */
package com.valmerix.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks a form field's trimmed text. A field that fails gets the message as its error and takes
 * the focus; each check returns whether the field passed.
 */
public class FormValidator {

    public FormValidator(Context context) {
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private static boolean fail(EditText field, String message) {
        field.setError(message);
        field.requestFocus();
        return false;
    }

    public boolean validateRequired(EditText field, String message) {
        // Text made only of white space trims to empty and fails.
        if (TextUtils.isEmpty(text(field))) {
            return fail(field, message);
        }
        field.setError(null);
        return true;
    }

    public boolean validateNotEmpty(EditText field, String message) {
        return validateRequired(field, message);
    }

    /** The field must hold at least minLength characters. */
    public boolean validateLength(EditText field, String message, int minLength) {
        // Length is counted after trimming, so "  ab " has length 2 and fails a minLength of 3.
        if (text(field).length() < minLength) {
            return fail(field, message);
        }
        field.setError(null);
        return true;
    }

    public boolean validateName(EditText field) {
        return validateRequired(field, "Please enter your name");
    }

    public boolean validatePhone(EditText field) {
        // Patterns.PHONE is lenient and accepts digits mixed with spaces, dashes, parentheses or a
        // leading plus.
        if (!Patterns.PHONE.matcher(text(field)).matches()) {
            return fail(field, "Please enter a valid phone number");
        }
        field.setError(null);
        return true;
    }

    public boolean validateEmail(EditText field) {
        if (!Patterns.EMAIL_ADDRESS.matcher(text(field)).matches()) {
            return fail(field, "Please enter a valid email address");
        }
        field.setError(null);
        return true;
    }
}
