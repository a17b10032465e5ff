package com.valmerix.util;

import android.text.InputFilter;

/** Input filters of the profile fields. */
public final class TextInputFilters {

    private TextInputFilters() {
    }

    /** Drops emoji and other pictographs from what is typed or pasted; plain text passes. */
    public static final InputFilter textFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) kept.append(c);
        }
        return kept.length() == end - start ? null : kept;
    };
}
