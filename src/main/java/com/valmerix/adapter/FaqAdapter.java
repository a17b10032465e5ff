/*
 * Binds bundle FAQ entries to item_faq rows: the question as plain text, and the answer converted
 * from HTML by AppUtils.fromHtml. The adapter holds the caller's list itself, so filtering that
 * list in place and then notifying changes which entries show.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.humanities.R;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

/** A bundle's questions and answers; the list it is given is the one the search filters. */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<SubscriptionPaymentData.BundleFAQ> faqs;

    public FaqAdapter(Context context, ArrayList<SubscriptionPaymentData.BundleFAQ> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubscriptionPaymentData.BundleFAQ faq = faqs.get(position);
        holder.question.setText(faq.getQuestion());
        // A null answer is shown as empty text rather than passed to fromHtml; setting empty text
        // also clears any answer left in a recycled row.
        holder.answer.setText(faq.getAnswer() == null ? "" : AppUtils.fromHtml(faq.getAnswer()));
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    /**
     * Looks up the question and answer views once per holder, so binds only set text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView question;
        final TextView answer;

        ViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.tvFaqQuestion);
            answer = view.findViewById(R.id.tvFaqAnswer);
        }
    }
}
