/*
 * Binds the list, the pull-to-refresh container and the empty-state view of layout fragment_order,
 * each looked up once by id. inflate attaches the root itself when asked.
 */
package com.norbelia.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.norbelia.total.R;
import com.norbelia.total.view.EmptyStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of layout fragment_order. */
public final class FragmentOrderBinding {
    private final View rootView;
    public final RecyclerView mAIDRv;
    public final SmartRefreshLayout mAIDRefreshLayout;
    public final EmptyStateView emptyStateSample;

    private FragmentOrderBinding(View rootView) {
        this.rootView = rootView;
        mAIDRv = rootView.findViewById(R.id.mAIDRv);
        mAIDRefreshLayout = rootView.findViewById(R.id.mAIDRefreshLayout);
        emptyStateSample = rootView.findViewById(R.id.emptyStateSample);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false and adds the root by hand only when attachToParent is
     * true. A fragment would pass its container and false.
     */
    public static FragmentOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent gives the root layout params suited to that parent's type.
        View root = inflater.inflate(R.layout.fragment_order, parent, false);
        // Here the parent must be non-null.
        if (attachToParent) parent.addView(root);
        return new FragmentOrderBinding(root);
    }
}
