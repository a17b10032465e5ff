/*
 * Lists currency codes and marks as selected the one equal to currentCurrency, ignoring case. The
 * click listener is set once per holder in onCreateViewHolder and asks the holder for its position
 * when tapped, so recycled rows report the right index without new listeners. currentCurrency is
 * final, so a tap only reports to the callback and the mark stays where it was built.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickCallback;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** The currencies a plan can be paid in; the current one is shown selected. */
public class CurrencyOptionAdapter extends RecyclerView.Adapter<CurrencyOptionAdapter.CurrencyViewHolder> {
    private final Context context;
    private final ArrayList<String> currencies;
    private final String currentCurrency;
    private final OnItemClickCallback callback;

    public CurrencyOptionAdapter(Context context, ArrayList<String> currencies, String currentCurrency,
                                 OnItemClickCallback callback) {
        this.context = context;
        this.currencies = currencies;
        this.currentCurrency = currentCurrency;
        this.callback = callback;
    }

    @NonNull
    @Override
    public CurrencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_currency_option, parent, false);
        CurrencyViewHolder holder = new CurrencyViewHolder(view);
        // getAdapterPosition may return NO_POSITION (-1) while the row is being removed or laid
        // out; the callback receives it unchanged.
        view.setOnClickListener(v -> callback.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyViewHolder holder, int position) {
        String currency = currencies.get(position);
        holder.currencyText.setText(currency);
        // Reset on every bind so a recycled view never keeps another row's selected state. A null
        // currentCurrency selects nothing, since equalsIgnoreCase(null) is false.
        holder.currencyText.setSelected(currency.equalsIgnoreCase(currentCurrency));
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    static class CurrencyViewHolder extends RecyclerView.ViewHolder {
        final TextView currencyText;

        CurrencyViewHolder(View view) {
            super(view);
            currencyText = view.findViewById(R.id.tvCurrency);
        }
    }
}
