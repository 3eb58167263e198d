/*
 * Binds the same car cards as the other recommendation adapter, but with a line-bottom item layout
 * and no exposure log on bind. Each bind installs an ItemClickListener that holds the item. A
 * click opens the item's action route if one is present, then writes a click log. That log merges
 * page, bean-level and item log parameters, and later maps override earlier keys.
 */
package com.dortefen.car.adapter.viewhelper.listitem.kabiglb

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.main.res.R
import com.dortefen.car.constant.CarLogConstants3
import com.dortefen.car.ext.CarLogEventUtils
import com.dortefen.car.model.list.item.CarListKaBigBean
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView
import com.dortefen.wbrouter.core.WBRouter

class RecommendCarLBAdapter(private val context: Context, dataRoot: CarListKaBigBean) : RecyclerView.Adapter<RecommendCarLBAdapter.VH>() {
	/**
	 * Null until assigned from outside, and then only bean-level and item parameters reach the
	 * click log.
	 */
	var pageLogParams: HashMap<String, Any>? = null
	var itemLogParams: HashMap<String, Any>? = dataRoot.logParams
	var data: List<CarListKaBigBean.ItemBean>? = dataRoot.list

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
		val inflate = LayoutInflater.from(context).inflate(R.layout.car_kabig_recommend_data_car_linebottom_item, parent, false)
		return VH(inflate)
	}

	override fun onBindViewHolder(holder: VH, position: Int) {
		// Returns without binding only when data is null.
		holder.bindItem(data?.get(position) ?: return)
	}

	override fun getItemCount(): Int = data?.size ?: 0

	inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val icon: WubaDraweeView = itemView.findViewById(R.id.iv_car_icon)
		private val seriesText: TextView = itemView.findViewById(R.id.tv_car_series_content)
		private val contentText: TextView = itemView.findViewById(R.id.tv_content)
		private val priceText: TextView = itemView.findViewById(R.id.tv_car_price)

		fun bindItem(item: CarListKaBigBean.ItemBean) {
			icon.setImageURL(item.pic)
			seriesText.text = item.title ?: ""
			contentText.text = item.content ?: ""
			priceText.typeface = ResourcesCompat.getFont(context, R.font.price_font)
			priceText.text = "${item.price ?: ""}${item.unit ?: ""}"

			// A fresh listener on each bind keeps a recycled view pointing at the item it now
			// shows.
			itemView.setOnClickListener(ItemClickListener(item, this@RecommendCarLBAdapter))
		}

		private fun onItemClick(item: CarListKaBigBean.ItemBean, adapter: RecommendCarLBAdapter, view: View) {
			// Navigation is skipped when action is null, and the click log is written either way.
			item.action?.let {
				WBRouter.navigation(adapter.context, it)
			}
			// 点击上报
			val logBean = CarLogConstants3.RECOMMEND_CAR_CLICK
			val map = hashMapOf<String, Any>()
			item.clickLog?.let { logBean.actionType = it }
			item.clickLogEventId?.let { logBean.eventId = CarLogEventUtils.toEventId(it) }
			// Merge order settles conflicts: a key found in both pageLogParams and item.logParams
			// ends with the item's value.
			pageLogParams?.let { map.putAll(it) }
			itemLogParams?.let { map.putAll(it) }
			item.logParams?.let { map.putAll(it) }
			logBean.setMap(map)
			CarLogUtils.writeActionLog(adapter.context, logBean)
		}

		/**
		 * Declared inner so onClick can reach the holder's private onItemClick.
		 */
		private inner class ItemClickListener(private val item: CarListKaBigBean.ItemBean, val adapter: RecommendCarLBAdapter) : View.OnClickListener {
			override fun onClick(view: View) {
				onItemClick(item, adapter, view)
			}
		}
	}
}
