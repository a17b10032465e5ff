package com.valmerix.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/** Watches the email field of edit profile; the screen reads the field when it saves. */
class ProfileTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
