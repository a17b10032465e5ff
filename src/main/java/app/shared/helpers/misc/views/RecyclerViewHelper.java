package app.shared.helpers.misc.views;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Settings shared by lists placed inside a scrolling page.
 */
public final class RecyclerViewHelper {
    private RecyclerViewHelper() {
    }

    public static void applyDefaults(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
    }
}
