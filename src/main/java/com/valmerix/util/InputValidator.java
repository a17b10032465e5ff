package com.valmerix.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Checks profile and form input. A failed check tells the user why.
 */
public class InputValidator {

    private final Context context;

    public InputValidator(Context context) {
        this.context = context;
    }

    /** Whether the field is showing an error. */
    public static boolean hasError(EditText field) {
        return field.getError() != null;
    }

    /** The trimmed text must hold at least minLength characters. */
    public boolean hasMinLength(int minLength, String text) {
        if (text == null || text.trim().length() < minLength) {
            Toast.makeText(context, "Please enter at least " + minLength + " characters", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean isValidEmail(EditText field) {
        String email = field.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            field.setError("Please enter a valid email address");
            field.requestFocus();
            return false;
        }
        return true;
    }
}
