/* Stand-in for the live SDK's experiment keys and service type (outside code that no registry serves). */
package expt

enum class ExptKey {
    LIVE_COMMENT_LIST_CRASH_FALLBACK, LIVE_CREATE_OUT_OF_SHEET, LIVE_ENABLE_PAD_LAUNCHER, LIVE_FEED_RECOMMEND_NEW_UI,
    LIVE_MAX_LIMIT, LIVE_RELEASE_SURFACE_BEFORE_RENDER, LIVE_REMOVE_ALL_VIEWS_FROM_MINIWINDOW
}

enum class ClicfgKey {
    clicfg_finder_live_comment_danmaku_enable_mask, clicfg_finder_live_comment_danmaku_layout_thread,
    clicfg_finder_live_comment_danmaku_lines_limit, clicfg_finder_live_comment_danmaku_need_premeasured,
    clicfg_finder_live_comment_scroll_opt_v2, clicfg_finder_live_ec_goods_more_lines,
    clicfg_finder_live_ec_product_lottery_use_product_image, clicfg_finder_live_enable_phone_window_leak_fix,
    clicfg_finder_live_feed_button_breath_delay_ms, clicfg_finder_live_feed_button_breath_duration_ms,
    clicfg_finder_live_feed_button_breath_interval_ms, clicfg_finder_live_feed_button_change_style_ms,
    clicfg_finder_live_feed_follow_delay_ms, clicfg_finder_live_simple_post_mode_use_back_camera
}

interface ExptService
