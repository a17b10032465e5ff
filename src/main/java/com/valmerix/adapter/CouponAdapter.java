/*
 * Lists the coupons with their code and description. The click listener is attached once per
 * holder when it is created rather than on each bind. It reads the holder's position at tap time,
 * so a recycled row reports where it is now.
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
import com.valmerix.datamodels.Coupon;
import com.valmerix.humanities.R;

import java.util.ArrayList;

/** The coupons on offer: code and what it gives; a tap hands the row to the callback. */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
    private final Context context;
    private final ArrayList<Coupon> coupons;
    private final OnItemClickCallback callback;

    public CouponAdapter(Context context, ArrayList<Coupon> coupons, OnItemClickCallback callback) {
        this.context = context;
        // A null list becomes an empty one, so counting and binding never meet null. A list passed
        // in is kept by reference.
        this.coupons = coupons == null ? new ArrayList<>() : coupons;
        this.callback = callback;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        CouponViewHolder holder = new CouponViewHolder(view);
        // Set once per holder. The position is resolved at tap time and can be -1 while the row is
        // being removed.
        view.setOnClickListener(v -> callback.onItemClick(v, holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        // Only text is set, so a recycled row needs nothing reset.
        Coupon coupon = coupons.get(position);
        holder.codeText.setText(coupon.getCouponCode());
        holder.descriptionText.setText(coupon.getDescription());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView codeText;
        final TextView descriptionText;

        CouponViewHolder(View view) {
            super(view);
            codeText = view.findViewById(R.id.tvCouponCode);
            descriptionText = view.findViewById(R.id.tvCouponDescription);
        }
    }
}
