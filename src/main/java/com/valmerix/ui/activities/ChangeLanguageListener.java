/*
 * Writes the language code of the checked radio button into a Ref that is shared with the creator
 * of this listener.
 */
package com.valmerix.ui.activities;

import android.widget.RadioGroup;

import com.valmerix.humanities.R;

import kotlin.jvm.internal.Ref;

/** The language sheet's choice: Hindi is "hi", English "en". */
class ChangeLanguageListener implements RadioGroup.OnCheckedChangeListener {
    private final Ref.ObjectRef<String> language;

    ChangeLanguageListener(Ref.ObjectRef<String> language) {
        this.language = language;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rbHindi gives "en", including -1 from a cleared group.
        language.element = checkedId == R.id.rbHindi ? "hi" : "en";
    }
}
