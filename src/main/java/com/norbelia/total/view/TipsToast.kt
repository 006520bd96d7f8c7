/*
 * Shows a short, centered toast from an inflated layout, with an optional title above the message.
 * All makeText overloads lead to the CharSequence version, which inflates the layout, keeps its
 * two TextViews and sets the message size. showTips builds one toast on the application context on
 * its first call and then only reshows it with new text.
 */
package com.norbelia.total.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.norbelia.total.R

@SuppressLint("ShowToast")
class TipsToast(var context: Context) : Toast(context) {

    /**
     * Only makeText fills these; a TipsToast built with the bare constructor leaves both null, and
     * showTips dereferences them with !!.
     */
    var tips_title: TextView? = null
    var tips_msg: TextView? = null

    /**
     * Looks up the message TextView inside the current view, so a view must already be attached.
     */
    override fun setText(s: CharSequence) {
        if (view == null) {
            throw RuntimeException("This Toast was not created with Toast.makeText()")
        }
        val tvMessage = view!!.findViewById<TextView>(R.id.tips_msg)
        tvMessage!!.text = s
    }

    companion object {

        const val Net_Error = 0
        const val Severce_Error = 1

        // Shared instance reused by every showTips call
        private var mToast: TipsToast? = null


        fun showTips(mContext: Context?, msg: String?) {
            showTips(mContext, null, msg)
        }

        fun showTips(mContext: Context?, title: String?, msg: String?) {

            if (mContext == null) {
                return
            }
            // Only the first call builds the toast, so its duration and message size stay for all
            // later calls.
            if (mToast == null) {
                mToast = makeText(mContext.applicationContext, title, msg, Toast.LENGTH_SHORT)
            }
            mToast!!.show()
            // A null or empty title hides the title row; for example, showTips(ctx, "Saved") shows
            // only the message.
            mToast!!.tips_title!!.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
            mToast!!.tips_title!!.text = title
            mToast!!.tips_msg!!.text = msg
        }

        fun showTips(mContext: Context?, msg: Int) {
            showTips(mContext, 0, msg)
        }

        fun showTips(mContext: Context?, title: Int, msg: Int) {
            if (mContext == null) {
                return
            }
            if (mToast == null) {
                mToast = makeText(mContext.applicationContext, title, msg, Toast.LENGTH_SHORT)
            }
            mToast!!.show()
            // A title resource of 0 means no title, so the title row is hidden and setText is
            // skipped.
            mToast!!.tips_title!!.visibility = if (title == 0) View.GONE else View.VISIBLE
            if (title != 0) {
                mToast!!.tips_title!!.setText(title)
            }
            mToast!!.tips_msg!!.setText(msg)
        }


        fun makeText(context: Context, msg: CharSequence?, duration: Int): TipsToast {
            return makeText(context, null, msg, duration)
        }

        fun makeText(context: Context, resId: Int, msg: Int, duration: Int): TipsToast {
            // A zero title id becomes an empty string, so the message is sized 15 rather than 14.
            return makeText(context, if (resId == 0) "" else context.resources.getText(resId), context.resources
                    .getText(msg), duration)
        }

        fun makeText(context: Context, msg: Int, duration: Int): TipsToast {
            return makeText(context, 0, msg, duration)
        }

        fun makeText(context: Context, title: CharSequence?, msg: CharSequence?, duration: Int): TipsToast {
            val result = TipsToast(context)

            val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.toast_tips_layout, null)
            result.tips_title = v.findViewById(R.id.tips_title)
            result.tips_msg = v.findViewById(R.id.tips_msg)
            result.tips_title!!.text = title
            result.tips_msg!!.text = msg
            // For example, makeText(ctx, "Err", "Timeout", d) has a title and gets 14; a null
            // title gets 15.
            result.tips_msg!!.textSize = if (title == null || TextUtils.isEmpty(title.toString())) 15f else 14f
            result.view = v
            result.setGravity(Gravity.CENTER, 0, 0)
            result.duration = duration

            return result
        }

        fun getMToast(): TipsToast? {
            return mToast
        }

        /**
         * Setting null makes the next showTips build a fresh toast.
         */
        fun setMToast(mToast: TipsToast?) {
            TipsToast.mToast = mToast
        }
    }


}
