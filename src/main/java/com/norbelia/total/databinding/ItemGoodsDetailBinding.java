/*
 * Holds direct references to the image and two text views of one goods-detail row, looked up once
 * by id when the binding is made, so callers do not search the view tree again.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.norbelia.total.R;

/** View binding of layout item_goods_detail. */
public final class ItemGoodsDetailBinding {
    private final View rootView;
    public final ImageView ivIGD;
    public final TextView tvIGDTAG, tvIGDNumber;

    private ItemGoodsDetailBinding(View rootView) {
        this.rootView = rootView;
        ivIGD = rootView.findViewById(R.id.ivIGD);
        tvIGDTAG = rootView.findViewById(R.id.tvIGDTAG);
        tvIGDNumber = rootView.findViewById(R.id.tvIGDNumber);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemGoodsDetailBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached, so the caller must place it in a
        // container.
        return new ItemGoodsDetailBinding(inflater.inflate(R.layout.item_goods_detail, null, false));
    }

    public static ItemGoodsDetailBinding bind(View rootView) {
        return new ItemGoodsDetailBinding(rootView);
    }
}
