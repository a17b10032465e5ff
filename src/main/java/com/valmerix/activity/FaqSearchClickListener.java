/*
 * Forwards a tap to SubscriptionPaymentActivity.setupReasonList, passing the FAQ dialog's views
 * and lists captured at construction plus the tapped view. It keeps no state of its own, and all
 * behaviour lives in the activity's method.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.util.NonScrollExpandableListView;

import java.util.ArrayList;

/**
 * "Ask a different question" in the plan page's FAQ dialog: the search and the list give way to
 * the free-text question, with the lists put back whole.
 */
public final class FaqSearchClickListener implements View.OnClickListener {
    private final SubscriptionPaymentActivity activity;
    private final NonScrollExpandableListView listView;
    private final EditText searchInput;
    private final TextView askDifferentView;
    private final LinearLayout differentQuestionLayout;
    /**
     * The three lists are stored as references, not copies, so setupReasonList works on whatever
     * they contain when the tap happens, not when the listener was built.
     */
    private final ArrayList<String> allQuestions;
    private final ArrayList<String> answers;
    private final ArrayList<String> allAnswers;

    public FaqSearchClickListener(SubscriptionPaymentActivity activity, NonScrollExpandableListView listView,
                                  EditText searchInput, TextView askDifferentView, LinearLayout differentQuestionLayout,
                                  ArrayList<String> allQuestions, ArrayList<String> answers, ArrayList<String> allAnswers) {
        this.activity = activity;
        this.listView = listView;
        this.searchInput = searchInput;
        this.askDifferentView = askDifferentView;
        this.differentQuestionLayout = differentQuestionLayout;
        this.allQuestions = allQuestions;
        this.answers = answers;
        this.allAnswers = allAnswers;
    }

    @Override
    public void onClick(View view) {
        // The argument order here must match setupReasonList's parameters, with the tapped view
        // last.
        activity.setupReasonList(listView, searchInput, askDifferentView, differentQuestionLayout, allQuestions, answers,
                allAnswers, view);
    }
}
