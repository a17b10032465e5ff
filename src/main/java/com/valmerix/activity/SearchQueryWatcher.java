/*
 * Text-change listener attached to the study search field; its callbacks keep no state and start
 * nothing, so typing alone never triggers a search.
 */
package com.valmerix.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchQueryWatcher implements TextWatcher {
    public final void afterTextChanged(Editable s) {
        s.toString();
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
