/*
 * Bridges item clicks for the plan page's help dialog. It captures the dialog's views and option
 * texts when it is built. On a tap it forwards all of them, plus the click arguments, to
 * SubscriptionPaymentActivity.onFaqItemSelected, which does the work.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** A problem picked in the plan page's "Need help?" dialog. */
public final class ContactOptionClickListener implements AdapterView.OnItemClickListener {
    private final SubscriptionPaymentActivity activity;
    private final ListView listView;
    private final EditText commentInput;
    private final TextView commentHint;
    private final TextView submitView;
    private final TextView subHeader;
    private final TextView header;
    /**
     * The option texts shown in the list, handed to the activity together with the tapped
     * position.
     */
    private final String[] items;

    public ContactOptionClickListener(SubscriptionPaymentActivity activity, ListView listView, EditText commentInput,
                                      TextView commentHint, TextView submitView, TextView subHeader, TextView header,
                                      String[] items) {
        this.activity = activity;
        this.listView = listView;
        this.commentInput = commentInput;
        this.commentHint = commentHint;
        this.submitView = submitView;
        this.subHeader = subHeader;
        this.header = header;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The references were captured when the dialog was built, so this listener must be
        // attached to the same dialog whose views it holds.
        activity.onFaqItemSelected(listView, commentInput, commentHint, submitView, subHeader, header, items, parent, view,
                position, id);
    }
}
