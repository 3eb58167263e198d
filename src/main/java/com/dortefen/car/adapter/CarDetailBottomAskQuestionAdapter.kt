/*
 * Shows each question tag as a bare TextView. A tap builds the chat JSON from the action string,
 * adds the tag under CarLiveChatPage.sourceKey and passes it to CarImHelper.openIm with the source
 * "detail".
 */
package com.dortefen.car.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortefen.car.im.CarImHelper
import com.dortefen.car.im.CarLiveChatPage
import org.json.JSONObject

/** The gallery's row of question tags; a tap asks that question in the seller's chat. */
class CarDetailBottomAskQuestionAdapter(
    private val context: Context,
    private val tags: List<String>,
    private val action: String,
    private val infoId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tag = tags[position]
        (holder.itemView as TextView).text = tag
        holder.itemView.setOnClickListener {
            // The action is parsed afresh on each tap, so the stored string stays unchanged; a
            // malformed action throws JSONException at tap time.
            val json = JSONObject(action).put(CarLiveChatPage.sourceKey, tag)
            CarImHelper.openIm(context, null, json.toString(), "detail")
        }
    }

    /**
     * One TextView per tag, in list order.
     */
    override fun getItemCount() = tags.size
}
