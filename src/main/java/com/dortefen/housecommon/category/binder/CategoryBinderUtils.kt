package com.dortefen.housecommon.category.binder

/** State that the feed's card binders share. */
object CategoryBinderUtils {
    /** Whether the user has tapped a quick filter: the feed's requests then say isClick. */
    object FilterClickState {
        private var clicked = false

        @JvmStatic
        fun isClicked(): Boolean = clicked

        @JvmStatic
        fun setClicked(clicked: Boolean) {
            this.clicked = clicked
        }
    }
}
