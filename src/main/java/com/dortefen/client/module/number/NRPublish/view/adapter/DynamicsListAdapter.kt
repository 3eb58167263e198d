/*
 * Shows a dynamic page's rows as simple lines built in code, with the title on the left and the
 * value on the right. setData only swaps the list reference, so the caller must notify the adapter
 * for the change to appear. A tap passes the row view, its current adapter position and its item
 * to the listener set with setOnItemClickListener.
 */
package com.dortefen.client.module.number.NRPublish.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.client.module.number.NRPublish.bean.dynamics.DynamicsVo
import com.dortefen.client.module.number.publish.bean.PublishActionListVo

/** The rows of a dynamic page: each row's title and value ("请选择" while empty); a tap edits it. */
class DynamicsListAdapter(private val context: Context?) : RecyclerView.Adapter<DynamicsListAdapter.RowHolder>() {
    private var data: List<DynamicsVo.DynamicsItemVo> = emptyList()
    private var actionListener: ((PublishActionListVo?) -> Unit)? = null
    private var itemClick: ((View, Int, DynamicsVo.DynamicsItemVo) -> Unit)? = null

    class RowHolder(val row: LinearLayout, val title: TextView, val value: TextView) : RecyclerView.ViewHolder(row)

    fun setData(data: List<DynamicsVo.DynamicsItemVo>) {
        this.data = data
    }

    fun setActionListener(listener: (PublishActionListVo?) -> Unit) {
        actionListener = listener
    }

    fun setOnItemClickListener(listener: (View, Int, DynamicsVo.DynamicsItemVo) -> Unit) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The padding is given in pixels, not dp.
        row.setPadding(32, 32, 32, 32)
        val title = TextView(parent.context)
        val value = TextView(parent.context)
        // Zero width with weight 1 lets the title take the remaining width, which pushes the value
        // to the right edge.
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(value)
        return RowHolder(row, title, value)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = data[position]
        // A row without baseVo falls back to its keyName as the title.
        holder.title.text = item.baseVo?.title ?: item.keyName
        // A null or empty value shows the "请选择" prompt.
        holder.value.text = item.baseVo?.contentValue?.takeIf { it.isNotEmpty() } ?: "请选择"
        // The position is read at tap time, so it stays correct after the row moves; it is
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.row.setOnClickListener { itemClick?.invoke(it, holder.bindingAdapterPosition, item) }
    }

    override fun getItemCount() = data.size
}
