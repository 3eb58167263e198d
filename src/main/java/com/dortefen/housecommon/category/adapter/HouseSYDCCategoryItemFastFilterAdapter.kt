/*
 * A RecyclerView adapter that shows one quick-filter chip per FilterItemBean, using only the first
 * entry of each bean's subList for its text and selected state. setFilterItemBeans replaces the
 * backing list and redraws every row. A tap goes through ViewHolder.onClick, which checks the
 * position, lets onItemClicked toggle the first sub-filter and rebind that row, and then calls
 * onViewClick. Binding a row with a non-empty subList fires onViewExposure with the position and
 * that first sub-filter.
 */
package com.dortefen.housecommon.category.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.house.res.R
import com.dortefen.housecommon.list.bean.FilterItemBean
import com.dortefen.housecommon.utils.ClickLogReporter
import com.dortefen.wmda.autobury.WmdaAgent

class HouseSYDCCategoryItemFastFilterAdapter(
    private val context: Context?,
    var filterParams: String = "",
    var onViewClick: ((Int) -> Unit)? = null,
    var onViewExposure: ((Int, FilterItemBean?) -> Unit)? = null
) :
    RecyclerView.Adapter<HouseSYDCCategoryItemFastFilterAdapter.ViewHolder>() {

    /**
     * The adapter owns this list; setFilterItemBeans refills it in place, so anyone holding this
     * property always sees the current rows.
     */
    val filterItemBeans = ArrayList<FilterItemBean>()

    /**
     * Copies the elements, so later changes to the caller's list don't reach the adapter until
     * this is called again.
     */
    fun setFilterItemBeans(filterItemBeans: List<FilterItemBean>) {
        this.filterItemBeans.clear()
        this.filterItemBeans.addAll(filterItemBeans)
        notifyDataSetChanged()
    }

    // Toggles the selection of the item's first sub-filter and reports its click log
    private fun onItemClicked(position: Int) {
        val filterIBean = filterItemBeans[position]

        // A null or empty subList gives null, and the elvis returns early, so such a click neither
        // logs nor toggles.
        val filterItemBean = filterIBean.subList?.let {
            if (it.isEmpty()) return@let null
            it[0]
        } ?: return

        filterItemBean.clickLogAction?.let {
            if (it.isEmpty()) return@let
            ClickLogReporter.getInstance().report(context, it)
        }

        // The flag lives on the bean itself, so it survives recycling; notifyItemChanged re-runs
        // bindItem to restyle this row.
        filterItemBean.isSelected = !filterItemBean.isSelected
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.house_fast_filter_item, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bindItem(filterItemBeans[position])
    }

    override fun getItemCount(): Int = filterItemBeans.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        private val selectItemText: TextView = itemView.findViewById(R.id.select_item_text)

        override fun onClick(v: View) {
            WmdaAgent.onViewClick(v)
            val position = absoluteAdapterPosition
            // absoluteAdapterPosition is -1 (RecyclerView.NO_POSITION) while a row is being
            // removed or layout is pending; this range check skips such clicks.
            if (position < 0 || position >= filterItemBeans.size) return
            onItemClicked(position)
            // Runs after the toggle, so the listener sees the new isSelected value.
            onViewClick?.invoke(position)
        }

        fun bindItem(filterItemBean: FilterItemBean) {
            // Parsed as (size ?: 0) > 0, so a row with a null or empty subList keeps the text and
            // style its recycled view last had, and no exposure fires.
            if ((filterItemBean.subList?.size) ?: 0 > 0) {

                val bean = filterItemBean.subList?.get(0)
                selectItemText.text = bean?.text
                val selected = filterItemBean.subList?.get(0)?.isSelected ?: false

                if (selected) {
                    selectItemText.background =
                        ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.house_fast_filter_item_selected_bg, null)
                    selectItemText.setTextColor(
                        ResourcesCompat.getColor(itemView.context.resources, R.color.house_fast_filter_item_selected_text, null)
                    )
                    selectItemText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    selectItemText.background =
                        ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.house_fast_filter_item_bg, null)
                    selectItemText.setTextColor(Color.parseColor("#666666"))
                    selectItemText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                // Fires on every bind, so scrolling a row back into view or the rebind after a
                // click reports it again.
                onViewExposure?.invoke(adapterPosition, bean)
            }
        }
    }

}
