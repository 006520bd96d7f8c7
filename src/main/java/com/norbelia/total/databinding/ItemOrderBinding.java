/*
 * Wraps one order row: a card whose icon, status, name, points, count and three action texts are
 * found by id once, so an adapter can fill and wire them through fields.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.norbelia.total.R;

/** View binding of layout item_order; its root is the card. */
public final class ItemOrderBinding {
    public final CardView cardView;
    public final ImageView icon;
    public final TextView tvStatus, tvName, tvSubName, tvIntegralTop, tvCount, tvBuyAgain, tvViewLogistics, tvReceiptGoods;

    private ItemOrderBinding(View rootView) {
        // The layout's root must itself be a CardView; any other root makes this cast throw
        // ClassCastException.
        cardView = (CardView) rootView;
        icon = rootView.findViewById(R.id.icon);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvName = rootView.findViewById(R.id.tvName);
        tvSubName = rootView.findViewById(R.id.tvSubName);
        tvIntegralTop = rootView.findViewById(R.id.tvIntegralTop);
        tvCount = rootView.findViewById(R.id.tvCount);
        tvBuyAgain = rootView.findViewById(R.id.tvBuyAgain);
        tvViewLogistics = rootView.findViewById(R.id.tvViewLogistics);
        tvReceiptGoods = rootView.findViewById(R.id.tvReceiptGoods);
    }

    public CardView getRoot() {
        return cardView;
    }

    public static ItemOrderBinding bind(View rootView) {
        return new ItemOrderBinding(rootView);
    }

    public static ItemOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's layout params apply;
        // attaching, when asked, is done by hand below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_order, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemOrderBinding(root);
    }
}
