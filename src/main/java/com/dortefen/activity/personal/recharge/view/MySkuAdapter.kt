/*
 * Supplies list rows for SKU entries held in a JSONArray, with each row showing a price, a unit
 * beside it and a one-line description beneath. getCount and getItem read array directly, so a
 * replaced array is seen on the next count or getView call. getView builds a row in code through
 * the private getItem() only when no recycled view is given. It caches the three TextViews in a
 * ViewHolder stored as the row's tag and then fills them from the entry's price, unit and describe
 * fields.
 */
package com.dortefen.activity.personal.recharge.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import com.app.main.res.R
import com.dortefen.utils.DensityUtils2
import org.json.JSONArray

internal class MySkuAdapter(val context: Context) : BaseAdapter() {
    /**
     * Callers replace this wholesale, and the adapter keeps no other copy of the data.
     */
    var array: JSONArray = JSONArray()
    override fun getItem(position: Int): Any {
        // JSONArray.get throws JSONException for an index out of range and returns the raw
        // element, which may be any JSON value.
        return array[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return array.length()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // optJSONObject returns null for a missing or non-object element, so the safe calls below
        // set every text to null and the row shows blank.
        val obj = array.optJSONObject(position)
        val convertView = with(convertView) {
            if (this == null) {
                // This is the private no-argument getItem(), which builds a fresh row and is
                // distinct from getItem(position).
                val view = getItem()
                ViewHolder().also {
                    it.priceView = view.findViewById(PRICE_VIEW_ID)
                    it.typeView = view.findViewById(TYPE_VIEW_ID)
                    it.describeView = view.findViewById(DESCRIBE_VIEW_ID)
                    view.tag = it
                }
                view
            } else {
                this
            }
        }
        with(convertView.tag) {
            // The cast holds only because every row reaching here was built on the path above,
            // which is the only place a ViewHolder tag is set.
            val viewHolder = this@with as ViewHolder
            // optString returns an empty string when the key is absent.
            viewHolder.priceView?.text = obj?.optString("price")
            viewHolder.typeView?.text = obj?.optString("unit")
            viewHolder.describeView?.text = obj?.optString("describe")
            return convertView
        }
    }

    /**
     * Builds a 68dp-high row entirely in code, giving its TextViews the companion's fixed IDs that
     * getView's findViewById lookups depend on.
     */
    private fun getItem(): ConstraintLayout {
        val priceView = TextView(context).apply {
            id = PRICE_VIEW_ID
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = DensityUtils2.dip2px(context, 14f)
            }
            typeface = ResourcesCompat.getFont(context, R.font.price_font)
            setTextColor(Color.parseColor("#000000"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        val typeView = TextView(context).apply {
            id = TYPE_VIEW_ID
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = DensityUtils2.dip2px(context, 1f)
            }
            setTextColor(Color.parseColor("#000000"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val describeView = TextView(context).apply {
            id = DESCRIBE_VIEW_ID
            layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = DensityUtils2.dip2px(context, 4f)
                    }
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.parseColor("#FF552E"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        val view = ConstraintLayout(context).apply {
            setBackgroundResource(R.drawable.common_6_alpha80_border_strok)
            layoutParams =
                    AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        DensityUtils2.dip2px(context, 68f)
                    )
            addView(priceView)
            addView(typeView)
            addView(describeView)
        }

        // Price and unit form a packed horizontal chain centred in the parent.
        ConstraintSet().apply {
            // clone copies the constraints already set on the children's LayoutParams, such as
            // priceView's top constraint, so applyTo keeps them.
            clone(view)
            connect(priceView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(priceView.id, ConstraintSet.END, typeView.id, ConstraintSet.START)
            setHorizontalChainStyle(priceView.id, ConstraintSet.CHAIN_PACKED)
            applyTo(view)
        }
        (typeView.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = priceView.id
            startToEnd = priceView.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        (describeView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Constraining both start and end to the parent centres the description horizontally
            // under the price.
            topToBottom = priceView.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }

        return view
    }

    private class ViewHolder {
        var priceView: TextView? = null
        var typeView: TextView? = null
        var describeView: TextView? = null
    }

    companion object {
        /**
         * The three IDs only need to be distinct within one row, since each lookup runs on that
         * row's own view.
         */
        const val PRICE_VIEW_ID = 100
        const val TYPE_VIEW_ID = 101
        const val DESCRIBE_VIEW_ID = 102
    }
}
