package com.norbelia.total.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain holder for adapters that bind their rows through view bindings.
 */
class RVViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
