package com.dortefen.car.controller

import android.content.Context
import com.dortefen.car.model.CarBargainAskBean
import com.dortefen.car.utils.CarDetailHelper
import com.dortefen.car.utils.CarLogUtils
import com.dortefen.car.utils.CarPhoneLoginUtils
import com.dortefen.tradeline.model.JumpDetailBean
import com.dortefen.walle.ext.login.LoginHelper

/**
 * A tap on a suggested question of the question card: opens the ask dialog, after a login when
 * nobody is signed in (the card reopens it on its resume).
 */
class SuggestItemClick(
    private val context: Context?,
    private val ctrl: DCarBarginAskNewCtrl,
    private val resultAttrs: HashMap<*, *>?,
    private val jumpBean: JumpDetailBean?
) {
    fun onItemClick(position: Int, question: CarBargainAskBean.TitleArea.SuggestQuestion) {
        val map = HashMap<String, Any>()
        map["questionid"] = position
        map["content"] = question.content ?: ""
        CarLogUtils.writeActionLog(context, "detail", "xqy_douzaiwen_click", CarDetailHelper.getLogCate(jumpBean), "-", map)
        if (LoginHelper.isLogin()) {
            ctrl.showSubmitQuestionDialog()
        } else {
            ctrl.goLogin = true
            ctrl.dialogType = 1
            CarPhoneLoginUtils.startLogin(105, null)
        }
    }
}
