/*
 * Lists a car row's options, writes the tapped one into the row's contentValue, runs the callback
 * and closes. The row and the callback travel through static fields set by start, not through the
 * Intent. onDestroy clears them only when the activity is really finishing.
 */
package com.dortefen.client.module.number.NRPublish.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dortefen.client.module.number.NRPublish.bean.dynamics.car.DnyCarVo

/** Picks a row's car model from its options; the pick becomes the row's value. */
class NRCarModeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no row has been set through start, the activity closes at once.
        val vo = carVo ?: return finish()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, vo.options.orEmpty())
        list.setOnItemClickListener { _, _, position, _ ->
            vo.contentValue = vo.options[position]
            callback?.invoke()
            finish()
        }
        title = vo.title
        setContentView(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A destroy caused by a configuration change is not finishing, so the statics are kept and
        // the recreated activity still finds its row.
        if (isFinishing) {
            carVo = null
            callback = null
        }
    }

    companion object {
        private var carVo: DnyCarVo? = null
        private var callback: (() -> Unit)? = null

        fun start(context: Context, vo: DnyCarVo, callback: () -> Unit) {
            carVo = vo
            this.callback = callback
            context.startActivity(Intent(context, NRCarModeActivity::class.java))
        }
    }
}
