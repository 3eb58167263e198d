/*
 * Collects live-streaming settings and experiment switches in one Kotlin object, whose property
 * initializers and init blocks run top to bottom, once, when the object is first touched. Most
 * members are Lazy holders that do nothing until `.value` is read. The rest are setting items
 * built eagerly with an option key, paired value and label lists, and often an ExptKey or
 * ClicfgKey binding. Functions at the end unwrap chosen lazies with casts, turn current values
 * into a boolean or a pixel size, and write license values to kernel config storage. One eager
 * item reads several lazies during setup, so declaration order matters.
 */
package finder.live.config

import boolsettings.BoolSettingItem
import com.app.main.R
import com.tencent.mm.sdk.platformtools.AppContext
import com.tencent.mm.sdk.platformtools.Logger
import com.tencent.mm.storage.StorageKey
import expt.ClicfgKey
import expt.ExptKey
import expt.ExptService
import exptimpl.ExptServiceImpl
import intsettings.IntSettingItem
import kernel.Kernel
import scene.Scene
import service.ServiceRegistry
import settings.ActionSettingItem
import settings.SettingItem
import java.util.HashSet

public object FinderLiveConfig {
    @JvmField public val b = lazy(r32.l5.d)

    @JvmField public val c = lazy(r32.g8.d)

    @JvmField public val d = lazy(r32.yh.d)

    @JvmField public val e = lazy(r32.wh.d)

    @JvmField public val f = lazy(r32.pd.d)

    @JvmField public val g = lazy(r32.zh.d)

    @JvmField public val h = lazy(r32.th.d)

    @JvmField public val i = lazy(r32.ld.d)

    @JvmField public val j = lazy(r32.da.d)

    @JvmField public val k = lazy(r32.ea.d)

    @JvmField public val l = lazy(r32.ca.d)

    @JvmField public val m = lazy(r32.kd.d)

    /**
     * Kotlin runs each init block at its place in the text among the property initializers, so
     * moving blocks or fields changes when their code runs during object setup.
     */
    init {
        lazy(r32.j4.d)
    }

    @JvmField public val n = lazy(r32.ig.d)

    @JvmField public val o = lazy(r32.ha.d)

    init {
        lazy(r32.af.d)
    }

    @JvmField public val p = lazy(r32.yf.d)

    @JvmField public val q = lazy(r32.df.d)

    @JvmField public val r = lazy(r32.f8.d)

    @JvmField public val s = lazy(r32.v3.d)

    @JvmField public val t = lazy(r32.mg_2.d)

    @JvmField public val u = lazy(r32.kg_2.d)

    @JvmField public val v = lazy(r32.p6.d)

    @JvmField public val w = lazy(r32.ab.d)

    @JvmField public val x = lazy(r32.bb.d)

    @JvmField public val y = lazy(r32.cb.d)

    @JvmField public val z = lazy(r32.sg.d)

    /**
     * Built eagerly during object setup, unlike the Lazy fields around it. The apply block
     * configures the item before it is assigned, so no reader sees it without its options or
     * listener. Its key and labels concern the start-live red dot: four values, 0 to 3, matched by
     * four labels ending in 全场景下发 (deliver in all scenes).
     */
    @JvmField
    public val FINDER_LIVE_GIFT_SETTING: SettingItem = IntSettingItem(0, "生成直播间开播红点").apply {
        setOptions(
            "FINDER_START_LIVE_RED_DOT",
            listOf(0, 1, 2, 3),
            listOf("广场->直播->个人中心", "我->视频号->发起直播", "发现->视频号->个人中心->发起直播", "全场景下发")
        )
        setListener(r32.pj_2.d)
    }

    @JvmField public val B = lazy(r32.w4_2.d)

    @JvmField public val C = lazy(r32.xg.d)

    @JvmField public val D = lazy(r32.ef.d)

    init {
        lazy(r32.ff.d)
    }

    @JvmField public val E = lazy(r32.l3.d)

    /**
     * Bound to an ExptKey experiment but given no setOptions call, so it carries no option key or
     * label list, unlike most Int items in this object.
     */
    @JvmField
    public val F: SettingItem = IntSettingItem(0, "直播评论列表crash兜底").apply {
        bindExperiment(ExptKey.LIVE_COMMENT_LIST_CRASH_FALLBACK)
    }

    @JvmField public val G = lazy(r32.q3.d)

    @JvmField public val H = lazy(r32.i3.d)

    init {
        lazy(r32.c6.d)
    }

    @JvmField public val I = lazy(r32.ki.d)

    init {
        lazy(r32.kb.d)
    }

    @JvmField public val J = lazy(r32.tb.d)

    init {
        lazy(r32.vi_2.d)
        lazy(r32.d5.d)
        lazy(r32.mb.d)
    }

    @JvmField public val K = lazy(r32.nc.d)

    @JvmField public val L = lazy(r32.me.d)

    @JvmField public val M = lazy(r32.nj_2.d)

    @JvmField public val N = lazy(r32.ga.d)

    @JvmField public val O = lazy(r32.ia.d)

    @JvmField public val P = lazy(r32.ba.d)

    @JvmField public val Q = lazy(r32.fa.d)

    @JvmField public val R = lazy(r32.aa.d)

    @JvmField public val S = lazy(r32.he_2.d)

    @JvmField public val T = lazy(r32.k3_2.d)

    init {
        lazy(r32.ob.d)
    }

    @JvmField public val U = lazy(r32.t9.d)

    @JvmField public val V = lazy(r32.z9.d)

    @JvmField public val W = lazy(r32.y9.d)

    @JvmField public val X = lazy(r32.r6.d)

    @JvmField public val Y = lazy(r32.xf.d)

    @JvmField public val Z = lazy(r32.sa.d)

    @JvmField public val a0 = lazy(r32.bf.d)

    @JvmField public val b0 = lazy(r32.pk.d)

    @JvmField public val c0 = lazy(r32.b2.d)

    @JvmField public val d0 = lazy(r32.m4.d)

    @JvmField public val e0 = lazy(r32.r3.d)

    init {
        lazy(r32.md.d)
    }

    @JvmField public val f0 = lazy(r32.nd.d)

    @JvmField public val g0 = lazy(r32.yb_2.d)

    @JvmField public val h0 = lazy(r32.v5.d)

    @JvmField public val i0 = lazy(r32.id.d)

    @JvmField public val j0 = lazy(r32.wi_2.d)

    @JvmField public val k0 = lazy(r32.g6.d)

    @JvmField public val l0 = lazy(r32.vh.d)

    @JvmField public val m0 = lazy(r32.d6.d)

    @JvmField public val n0 = lazy(r32.f9.d)

    @JvmField public val o0 = lazy(r32.uh.d)

    @JvmField public val p0 = lazy(r32.a6.d)

    @JvmField public val q0 = lazy(r32.b6.d)

    @JvmField public val r0 = lazy(r32.wb_2.d)

    @JvmField public val s0 = lazy(r32.a9.d)

    @JvmField public val t0 = lazy(r32.h6.d)

    @JvmField public val u0 = lazy(r32.x3.d)

    @JvmField public val v0 = lazy(r32.z3.d)

    @JvmField public val w0 = lazy(r32.f4.d)

    @JvmField public val x0 = lazy(r32.y3.d)

    @JvmField public val y0 = lazy(r32.i4.d)

    init {
        lazy(r32.x2.d)
    }

    @JvmField public val z0 = lazy(r32.tg.d)

    @JvmField public val A0 = lazy(r32.v2_2.d)

    @JvmField public val B0 = lazy(r32.k4.d)

    @JvmField public val C0 = lazy(r32.qb.d)

    @JvmField public val D0 = lazy(r32.zb_2.d)

    init {
        lazy(r32.mj.d)
        lazy(r32.gd.d)
    }

    @JvmField public val E0 = lazy(r32.bj_2.d)

    @JvmField public val F0 = lazy(r32.jj.d)

    init {
        lazy(r32.ij_2.d)
        lazy(r32.xi.d)
        lazy(r32.kj_2.d)
        lazy(r32.qg.d)
    }

    @JvmField public val G0 = lazy(r32.pg_2.d)

    @JvmField public val H0 = lazy(r32.ug.d)

    @JvmField public val I0 = lazy(r32.e8.d)

    @JvmField public val J0 = lazy(r32.b8.d)

    @JvmField public val K0 = lazy(r32.bi.d)

    @JvmField public val L0 = lazy(r32.ci.d)

    @JvmField public val M0 = lazy(r32.z8.d)

    @JvmField public val N0 = lazy(r32.w5.d)

    @JvmField public val O0 = lazy(r32.gj.d)

    init {
        lazy(r32.zi.d)
    }

    @JvmField public val P0 = lazy(r32.aj_2.d)

    init {
        lazy(r32.yi_2.d)
        lazy(r32.ej.d)
        lazy(r32.ad.d)
    }

    @JvmField public val Q0 = lazy(r32.r9.d)

    @JvmField public val R0 = lazy(r32.t4.d)

    @JvmField public val S0 = lazy(r32.ge.d)

    @JvmField public val T0 = lazy(r32.k8.d)

    @JvmField public val U0 = lazy(r32.ac.d)

    @JvmField public val V0 = lazy(r32.bc.d)

    @JvmField public val W0 = lazy(r32.sh.d)

    @JvmField public val X0 = lazy(r32.q4.d)

    @JvmField public val Y0 = lazy(r32.v7.d)

    init {
        lazy(r32.ra.d)
    }

    @JvmField public val Z0 = lazy(r32.cj.d)

    @JvmField public val a1 = lazy(r32.xa.d)

    @JvmField public val b1 = lazy(r32.ya.d)

    @JvmField public val c1 = lazy(r32.fj.d)

    @JvmField public val d1 = lazy(r32.qe.d)

    @JvmField public val e1 = lazy(r32.hj_2.d)

    init {
        lazy(r32.gk.d)
        lazy(r32.ik.d)
        lazy(r32.hk_2.d)
    }

    @JvmField public val f1 = lazy(r32.fk.d)

    init {
        lazy(r32.bk.d)
    }

    @JvmField public val g1 = lazy(r32.ek.d)

    @JvmField public val h1 = lazy(r32.ak.d)

    @JvmField public val i1 = lazy(r32.dk.d)

    @JvmField public val j1 = lazy(r32.ck.d)

    @JvmField public val k1 = lazy(r32.d9.d)

    @JvmField public val l1 = lazy(r32.oj.d)

    @JvmField public val m1 = lazy(r32.q9.d)

    @JvmField public val n1 = lazy(r32.o9.d)

    @JvmField public val o1 = lazy(r32.p9.d)

    @JvmField public val p1 = lazy(r32.e9.d)

    @JvmField public val q1 = lazy(r32.g9.d)

    init {
        lazy(r32.pc.d)
    }

    @JvmField public val r1 = lazy(r32.rb.d)

    @JvmField public val s1 = lazy(r32.x7.d)

    @JvmField public val t1 = lazy(r32.y7.d)

    @JvmField public val u1 = lazy(r32.vc.d)

    @JvmField public val v1 = lazy(r32.uc.d)

    @JvmField public val w1 = lazy(r32.li.d)

    @JvmField public val x1 = lazy(r32.ri_2.d)

    @JvmField public val y1 = lazy(r32.k5.d)

    @JvmField public val z1 = lazy(r32.o6.d)

    @JvmField public val A1 = lazy(r32.cd.d)

    @JvmField public val B1 = lazy(r32.vb_2.d)

    @JvmField public val C1 = lazy(r32.gi.d)

    @JvmField public val D1 = lazy(r32.fi.d)

    @JvmField public val E1 = lazy(r32.mi.d)

    @JvmField public val F1 = lazy(r32.ae.d)

    @JvmField public val G1 = lazy(r32.oi_2.d)

    @JvmField public val H1 = lazy(r32.ni_2.d)

    @JvmField public val I1 = lazy(r32.dg.d)

    @JvmField public val J1 = lazy(r32.bg_2.d)

    init {
        lazy(r32.cg_2.d)
    }

    @JvmField public val K1 = lazy(r32.zf_2.d)

    @JvmField public val L1 = lazy(r32.ag.d)

    init {
        lazy(r32.qf.d)
    }

    @JvmField public val M1 = lazy(r32.al.d)

    @JvmField public val N1 = lazy(r32.pi.d)

    @JvmField public val O1 = lazy(r32.eb.d)

    @JvmField public val P1 = lazy(r32.db.d)

    @JvmField public val Q1 = lazy(r32.hb.d)

    @JvmField public val R1 = lazy(r32.s6.d)

    @JvmField public val S1 = lazy(r32.p7.d)

    @JvmField public val T1 = lazy(r32.qk_2.d)

    @JvmField public val U1 = lazy(r32.f6.d)

    @JvmField public val V1 = lazy(r32.wa.d)

    @JvmField public val W1 = lazy(r32.x8.d)

    @JvmField public val X1 = lazy(r32.u7.d)

    @JvmField public val Y1 = lazy(r32.y4.d)

    @JvmField public val Z1 = lazy(r32.v6_2.d)

    @JvmField public val a2 = lazy(r32.z6.d)

    @JvmField public val b2 = lazy(r32.a7.d)

    @JvmField public val c2 = lazy(r32.b7.d)

    @JvmField public val d2 = lazy(r32.w6.d)

    @JvmField public val e2 = lazy(r32.x6.d)

    @JvmField public val f2 = lazy(r32.y6.d)

    init {
        lazy(r32.sk_2.d)
    }

    @JvmField public val g2 = lazy(r32.c4.d)

    @JvmField public val h2 = lazy(r32.u4.d)

    @JvmField public val i2 = lazy(r32.h8.d)

    @JvmField public val j2 = lazy(r32.d7.d)

    init {
        lazy(r32.j2_2.d)
        lazy(r32.h3_2.d)
        lazy(r32.l2.d)
        lazy(r32.g2.d)
        lazy(r32.n2_2.d)
        lazy(r32.b3_2.d)
        lazy(r32.t2_2.d)
        lazy(r32.z2.d)
        lazy(r32.p2_2.d)
        lazy(r32.r2.d)
    }

    @JvmField public val k2 = lazy(r32.z4.d)

    @JvmField public val l2 = lazy(r32.ze_2.d)

    @JvmField public val m2 = lazy(r32.ka.d)

    init {
        lazy(r32.h2.d)
    }

    @JvmField public val n2 = lazy(r32.cc.d)

    @JvmField public val o2 = lazy(r32.xb_2.d)

    @JvmField public val p2 = lazy(r32.hd.d)

    @JvmField public val q2 = lazy(r32.yk.d)

    @JvmField public val r2 = lazy(r32.vf.d)

    @JvmField public val s2 = lazy(r32.sf.d)

    @JvmField public val t2 = lazy(r32.bl_2.d)

    @JvmField public val u2 = lazy(r32.xk_2.d)

    @JvmField public val v2 = lazy(r32.zk.d)

    @JvmField public val w2 = lazy(r32.s4.d)

    /**
     * A plain Int fixed at 60, read directly with no Lazy wrapper and no setting item behind it.
     */
    @JvmField public val x2: Int = 60

    @JvmField public val y2 = lazy(r32.nk_2.d)

    @JvmField public val z2 = lazy(r32.y8.d)

    init {
        lazy(r32.mk.d)
        lazy(r32.pf.d)
        lazy(r32.kk.d)
    }

    @JvmField public val A2 = lazy(r32.w7.d)

    @JvmField public val B2 = lazy(r32.j8.d)

    @JvmField public val C2 = lazy(r32.vd.d)

    @JvmField public val D2 = lazy(r32.f7.d)

    @JvmField public val E2 = lazy(r32.j5.d)

    init {
        lazy(r32.ua.d)
    }

    @JvmField public val F2 = lazy(r32.va.d)

    @JvmField public val G2 = lazy(r32.jf.d)

    @JvmField public val H2 = lazy(r32.m6.d)

    @JvmField public val I2 = lazy(r32.n6.d)

    @JvmField public val J2 = lazy(r32.ta.d)

    @JvmField public val K2 = lazy(r32.cf.d)

    @JvmField public val L2 = lazy(r32.be.d)

    @JvmField public val M2 = lazy(r32.pb.d)

    /**
     * The first four danmaku items bind to ClicfgKey entries rather than ExptKey. Their option key
     * strings do not match the field names letter for letter, so search for the exact key string
     * when tracing a stored value. Here 0 is labelled worker thread (子线程) and 1 is labelled main
     * thread (主线程).
     */
    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_LAYOUT_THREAD: SettingItem = IntSettingItem(0, "直播横屏弹幕的布局线程").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_comment_danmaku_layout_thread)
        setOptions("FINDER_LIVE_COMMEND_DANMAKU_LAYOUT_TRHEAD", listOf(0, 1), listOf("子线程", "主线程"))
    }

    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_NEED_PREMEASURED: SettingItem = IntSettingItem(0, "直播横屏弹幕是否需要预测量").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_comment_danmaku_need_premeasured)
        setOptions("FINDER_LIVE_COMMEND_DANMAKU_NEED_PREMEASURED", listOf(0, 1), listOf("YSE", "NO"))
    }

    /**
     * Unlike its neighbours, the constructor gets 1 here rather than 0. The label list pairs 0 and
     * 1 with the same two strings as the premeasure item above.
     */
    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_ENABLE_MASK: SettingItem = IntSettingItem(1, "直播横屏弹幕是否支持人物遮挡移除").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_comment_danmaku_enable_mask)
        setOptions("FINDER_LIVE_COMMEND_DANMAKU_ENABLE_MASK", listOf(0, 1), listOf("YSE", "NO"))
    }

    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_LINES_LIMIT: SettingItem = IntSettingItem(0, "直播横屏弹幕根据机型限制行数").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_comment_danmaku_lines_limit)
        setOptions("FINDER_LIVE_COMMEND_DANMAKU_LINES_LIMIT", listOf(0, 1), listOf("打开", "关闭"))
    }

    /**
     * There is no experiment binding. The three values, 0 default, 1 Vsync and 2 Thread, come only
     * from this local option list.
     */
    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_UPDATE_METHOD: SettingItem = IntSettingItem(0, "直播弹幕view更新触发来源").apply {
        setOptions("FINDER_LIVE_COMMEND_DANMAKU_UPDATE_METHOD", listOf(0, 1, 2), listOf("默认", "Vsync", "Thread"))
    }

    /**
     * The constructor's 3 is the last entry of the value list, the one labelled NativeView. Values
     * 1 and 2 pick SurfaceView and TextureView.
     */
    @JvmField
    public val FINDER_LIVE_COMMENT_DANMAKU_VIEW_SWITCH: SettingItem = IntSettingItem(3, "直播弹幕view选择").apply {
        setOptions(
            "FINDER_LIVE_COMMEND_DANMAKU_VIEW_SWITCH",
            listOf(0, 1, 2, 3),
            listOf("默认", "SurfaceView", "TextureView", "NativeView")
        )
    }

    init {
        lazy(r32.ec.d)
    }

    /**
     * Values are milliseconds, matching the _ms suffix of the ClicfgKey. 2000 is shown as 2s, and
     * 0 is shown as off (关闭).
     */
    @JvmField
    public val FINDER_LIVE_CONVERT_ENTRY_EXPT1: SettingItem = IntSettingItem(0, "视频流按钮动效-实验1").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_feed_button_change_style_ms)
        setOptions("FINDER_LIVE_CONVERT_ENTRY_EXPT1", listOf(0, 2000), listOf("关闭", "2s"))
    }

    /**
     * The option key says EXPT2_1 while the field says BREATH_DELAY; both refer to this one item.
     * 3000 ms is shown as 3s.
     */
    @JvmField
    public val FINDER_LIVE_FEED_BUTTON_BREATH_DELAY: SettingItem = IntSettingItem(0, "视频流按钮动效-实验2-1").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_feed_button_breath_delay_ms)
        setOptions("FINDER_LIVE_CONVERT_ENTRY_EXPT2_1", listOf(0, 3000), listOf("关闭", "3s"))
    }

    /**
     * Shares the 0-or-5000 ms value list with the interval item below; 5000 is shown as 5s.
     */
    @JvmField
    public val FINDER_LIVE_FEED_BUTTON_BREATH_DURATION: SettingItem = IntSettingItem(0, "视频流按钮动效-实验2-2").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_feed_button_breath_duration_ms)
        setOptions("FINDER_LIVE_CONVERT_ENTRY_EXPT2_2", listOf(0, 5000), listOf("关闭", "5s"))
    }

    @JvmField
    public val FINDER_LIVE_FEED_BUTTON_BREATH_INTERVAL: SettingItem = IntSettingItem(0, "视频流按钮动效-实验2-3").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_feed_button_breath_interval_ms)
        setOptions("FINDER_LIVE_CONVERT_ENTRY_EXPT2_3", listOf(0, 5000), listOf("关闭", "5s"))
    }

    @JvmField public val X2 = lazy(r32.c7.d)

    /**
     * Three choices here instead of two: 0 is off, 5000 ms is shown as 5s, and 10000 ms is shown
     * as 10s.
     */
    @JvmField
    public val FINDER_LIVE_FEED_FOLLOW_DELAY: SettingItem = IntSettingItem(0, "视频流按钮动效-实验4").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_feed_follow_delay_ms)
        setOptions("FINDER_LIVE_CONVERT_ENTRY_EXPT4", listOf(0, 5000, 10000), listOf("关闭", "5s", "10s"))
    }

    @JvmField public val Z2 = lazy(r32.n5.d)

    /**
     * Declared as IntSettingItem rather than SettingItem, so callers see the concrete type. It
     * gets no options, key or experiment, only a value of 1 and the label 新广场首页开关 (new square home
     * switch).
     */
    @JvmField
    public val FINDER_LIVE_EXPT_GROUPID: IntSettingItem = IntSettingItem(1, "新广场首页开关")

    @JvmField public val b3 = lazy(r32.dd.d)

    @JvmField public val c3 = lazy(r32.v4.d)

    @JvmField public val d3 = lazy(r32.yc.d)

    @JvmField public val e3 = lazy(r32.lg_2.d)

    init {
        lazy(r32.r4_2.d)
    }

    @JvmField public val f3 = lazy(r32.o3.d)

    @JvmField public val g3 = lazy(r32.p3.d)

    @JvmField public val h3 = lazy(r32.r5.d)

    @JvmField public val i3 = lazy(r32.z7.d)

    @JvmField public val j3 = lazy(r32.a8.d)

    @JvmField public val k3 = lazy(r32.q5.d)

    init {
        lazy(r32.e2.d)
    }

    @JvmField public val l3 = lazy(r32.fb.d)

    @JvmField public val m3 = lazy(r32.ud.d)

    @JvmField public val n3 = lazy(r32.pe_2.d)

    @JvmField public val o3 = lazy(r32.oe_2.d)

    @JvmField public val p3 = lazy(r32.ne.d)

    @JvmField public val q3 = lazy(r32.mc.d)

    @JvmField public val r3 = lazy(r32.rh.d)

    init {
        lazy(r32.p8.d)
    }

    @JvmField public val s3 = lazy(r32.d2_2.d)

    @JvmField public val t3 = lazy(r32.w3.d)

    @JvmField public val u3 = lazy(r32.j3_2.d)

    init {
        lazy(r32.g4.d)
    }

    @JvmField public val v3 = lazy(r32.g5.d)

    @JvmField public val w3 = lazy(r32.h4.d)

    init {
        lazy(r32.fe.d)
        lazy(r32.ye.d)
    }

    @JvmField public val x3 = lazy(r32.q8.d)

    init {
        lazy(r32.s8.d)
        lazy(r32.u8.d)
        lazy(r32.w8.d)
        lazy(r32.i9.d)
        lazy(r32.ic_2.d)
        lazy(r32.kc.d)
        lazy(r32.ti_2.d)
    }

    @JvmField public val y3 = lazy(r32.jg.d)

    @JvmField public val z3 = lazy(r32.u5.d)

    @JvmField public val A3 = lazy(r32.ce_2.d)

    init {
        lazy(r32.d3.d)
        lazy(r32.f3.d)
    }

    @JvmField public val B3 = lazy(r32.qi_2.d)

    @JvmField public val C3 = lazy(r32.eg.d)

    init {
        lazy(r32.we.d)
    }

    @JvmField public val D3 = lazy(r32.t3.d)

    @JvmField public val E3 = lazy(r32.e4.d)

    @JvmField public val F3 = lazy(r32.d4.d)

    @JvmField public val G3 = lazy(r32.u3.d)

    @JvmField public val H3 = lazy(r32.s3.d)

    @JvmField public val I3 = lazy(r32.b4_2.d)

    @JvmField public val J3 = lazy(r32.a4.d)

    @JvmField public val K3 = lazy(r32.za.d)

    @JvmField public val L3 = lazy(r32.l8.d)

    @JvmField public val M3 = lazy(r32.mf.d)

    @JvmField public val N3 = lazy(r32.q7_2.d)

    @JvmField public val O3 = lazy(r32.yg.d)

    @JvmField public val P3 = lazy(r32.ke.d)

    @JvmField public val Q3 = lazy(r32.t5.d)

    @JvmField public val R3 = lazy(r32.xc_2.d)

    @JvmField public val S3 = lazy(r32.p5.d)

    @JvmField public val T3 = lazy(r32.gc.d)

    @JvmField public val U3 = lazy(r32.vk_2.d)

    @JvmField public val V3 = lazy(r32.uk_2.d)

    @JvmField public val W3 = lazy(r32.fc.d)

    @JvmField public val X3 = lazy(r32.wc.d)

    init {
        lazy(r32.s9.d)
    }

    @JvmField public val Y3 = lazy(r32.n8.d)

    @JvmField public val Z3 = lazy(r32.m8.d)

    @JvmField public val a4 = lazy(r32.fd.d)

    @JvmField public val b4 = lazy(r32.ed.d)

    init {
        lazy(r32.i5.d)
    }

    @JvmField public val c4 = lazy(r32.i8.d)

    init {
        lazy(r32.oh.d)
    }

    @JvmField public val d4 = lazy(r32.o4.d)

    @JvmField public val e4 = lazy(r32.ja.d)

    init {
        IntSettingItem(0, "直播feed推荐ui是否使用新样式").apply {
            bindExperiment(ExptKey.LIVE_FEED_RECOMMEND_NEW_UI)
            setOptions("FINDER_LIVE_FEED_RECOMMEND_IF_NEW_UI", listOf(0, 1), listOf("否", "是"))
        }
    }

    @JvmField public val f4 = lazy(r32.gb.d)

    @JvmField public val g4 = lazy(r32.vg.d)

    @JvmField public val h4 = lazy(r32.rf.d)

    @JvmField public val i4 = lazy(r32.de_2.d)

    @JvmField public val j4 = lazy(r32.j9.d)

    @JvmField public val k4 = lazy(r32.k6.d)

    @JvmField public val l4 = lazy(r32.i6.d)

    @JvmField public val m4 = lazy(r32.la.d)

    @JvmField public val n4 = lazy(r32.na.d)

    @JvmField public val o4 = lazy(r32.ma.d)

    @JvmField public val p4 = lazy(r32.oc.d)

    @JvmField public val q4 = lazy(r32.q6.d)

    @JvmField public val r4 = lazy(r32.hi.d)

    @JvmField public val s4 = lazy(r32.kf_2.d)

    @JvmField public val t4 = lazy(r32.qa.d)

    @JvmField public val u4 = lazy(r32.rd_2.d)

    @JvmField public val v4 = lazy(r32.ie.d)

    init {
        ActionSettingItem("直播间保量弹窗+1", r32.je.d)
    }

    @JvmField public val w4 = lazy(r32.qc.d)

    init {
        ActionSettingItem("直播间安全打击弹框+1", r32.rc.d)
    }

    @JvmField public val x4 = lazy(r32.sc.d)

    init {
        ActionSettingItem("直播间安全打击Toast+1", r32.tc.d)
        ActionSettingItem("直播间荣耀引导弹框", r32.x9.d)
    }

    @JvmField public val y4 = lazy(r32.e6.d)

    /**
     * 0 is labelled no (否) and 1 is labelled yes (是). The item is bound to an ExptKey experiment.
     */
    @JvmField
    public val FINDER_LIVE_ENABLE_PAD_LAUNCHER: SettingItem = IntSettingItem(0, "pad是否允许pad开播").apply {
        bindExperiment(ExptKey.LIVE_ENABLE_PAD_LAUNCHER)
        setOptions("FINDER_LIVE_ENABLE_PAD_LAUNCHER", listOf(0, 1), listOf("否", "是"))
    }

    /**
     * Also tagged T5. Along with FINDER_LIVE_VISITOR_GUIDE_MAIN, it is one of two items here that
     * receive setTag.
     */
    @JvmField
    public val FINDER_LIVE_ENABLE_CREATE_LIVE_OUT_OF_SHEET: SettingItem = IntSettingItem(0, "开播按钮直达开播页（不再拉起菜单）").apply {
        bindExperiment(ExptKey.LIVE_CREATE_OUT_OF_SHEET)
        setOptions("FINDER_LIVE_ENABLE_CREATE_LIVE_OUT_OF_SHEET", listOf(0, 1), listOf("否", "是"))
        setTag("T5")
    }

    @JvmField public val B4 = lazy(r32.z5.d)

    @JvmField public val C4 = lazy(r32.y5.d)

    @JvmField public val D4 = lazy(r32.dc.d)

    @JvmField public val E4 = lazy(r32.d8.d)

    @JvmField public val F4 = lazy(r32.wf.d)

    @JvmField public val G4 = lazy(r32.u9.d)

    @JvmField public val H4 = lazy(r32.v9.d)

    @JvmField public val I4 = lazy(r32.w9.d)

    @JvmField public val J4 = lazy(r32.j6_2.d)

    init {
        lazy(r32.m9.d)
    }

    @JvmField public val K4 = lazy(r32.l9.d)

    @JvmField public val L4 = lazy(r32.ok.d)

    @JvmField public val M4 = lazy(r32.ng.d)

    @JvmField public val N4 = lazy(r32.og.d)

    /**
     * The label order is reversed from the pad items above. Here 0 is labelled yes (是) and 1 is
     * labelled no (否), so in the option list a stored 0 reads as enabled.
     */
    @JvmField
    public val FINDER_LIVE_ENABLE_RELEASE_SURFACE_BEFORE_RENDER: SettingItem = IntSettingItem(0, "直播是否允许主播渲染前先销毁旧surface").apply {
        bindExperiment(ExptKey.LIVE_RELEASE_SURFACE_BEFORE_RENDER)
        setOptions("FINDER_LIVE_ENABLE_RELEASE_SURFACE_BEFORE_RENDER", listOf(0, 1), listOf("是", "否"))
    }

    /**
     * Follows the same labelling as the surface item above: 0 yes, 1 no.
     */
    @JvmField
    public val FINDER_LIVE_ENABLE_REMOVE_ALL_VIEWS_FROM_MINIWINDOW: SettingItem = IntSettingItem(0, "直播是否允许在release的时候移除所有子view").apply {
        bindExperiment(ExptKey.LIVE_REMOVE_ALL_VIEWS_FROM_MINIWINDOW)
        setOptions("FINDER_LIVE_ENABLE_REMOVE_ALL_VIEWS_FROM_MINIWINDOW", listOf(0, 1), listOf("是", "否"))
    }

    init {
        BoolSettingItem(false, "直播强制软解", "FINDER_LIVE_FORCE_SOFE_DECODE")
    }

    @JvmField public val Q4 = lazy(r32.ib.d)

    @JvmField public val R4 = lazy(r32.qd.d)

    @JvmField public val S4 = lazy(r32.od_2.d)

    init {
        lazy(r32.lc_2.d)
    }

    @JvmField public val T4 = lazy(r32.c9.d)

    @JvmField public val U4 = lazy(r32.n9.d)

    @JvmField public val V4 = lazy(r32.b9.d)

    @JvmField public val W4 = lazy(r32.ei.d)

    @JvmField public val X4 = lazy(r32.di.d)

    /**
     * The BoolSettingItem fields in this run all start from false. The third argument is the key
     * string, which is much longer than the short field name, so look these items up by key.
     */
    @JvmField
    public val Y4: BoolSettingItem = BoolSettingItem(false, "直播礼物皮肤气泡强制首次", "FINDER_LIVE_GIFT_SKIN_FORCE_FIRST_TIME")

    @JvmField
    public val Z4: BoolSettingItem = BoolSettingItem(false, "过滤换肤礼物", "FINDER_LIVE_FILTER_SKIN_GIFT")

    @JvmField
    public val a5: BoolSettingItem = BoolSettingItem(false, "礼物墙首次最大助力弹窗一直显示", "FINDER_LIVE_GIFT_WALL_FIRST_TOP_DIALOG_SHOW_ALWAYS")

    @JvmField
    public val b5: BoolSettingItem = BoolSettingItem(false, "礼物墙首次打开提示气泡一直出", "FINDER_LIVE_GIFT_WALL_FIRST_OPEN_BUBBLE_SHOW_ALWAYS")

    @JvmField
    public val c5: BoolSettingItem = BoolSettingItem(false, "开播页引导气泡一直出", "FINDER_LIVE_NEW_POST_GUIDE_BUBBLE_SHOW_ALWAYS")

    @JvmField
    public val d5: BoolSettingItem = BoolSettingItem(false, "推广组件可删除所有类型", "FINDER_LIVE_PROMOTE_CAN_DEL_ALL")

    @JvmField
    public val e5: BoolSettingItem = BoolSettingItem(false, "主播端能否显示推广固定入口", "FINDER_LIVE_ANCHOR_SHOW_FIXED_PROMOTE_ENTRANCE")

    @JvmField
    public val f5: BoolSettingItem = BoolSettingItem(false, "礼物面板无tab", "FINDER_LIVE_GIFT_PANNEL_FORCE_NO_TAB")

    @JvmField
    public val g5: BoolSettingItem = BoolSettingItem(false, "礼物面板点击标题定位到火箭", "FINDER_LIVE_GIFT_TEST_FOCUS_GIFT_ID")

    init {
        lazy(r32.ai.d)
        lazy(r32.kh.d)
    }

    @JvmField public val h5 = lazy(r32.qh_2.d)

    init {
        lazy(r32.b5.d)
    }

    @JvmField public val i5 = lazy(r32.uf.d)

    @JvmField public val j5 = lazy(r32.tf.d)

    @JvmField public val k5 = lazy(r32.c8.d)

    @JvmField public val l5 = lazy(r32.k9.d)

    init {
        lazy(r32.zd.d)
    }

    @JvmField public val m5 = lazy(r32.lf.d)

    @JvmField public val n5 = lazy(r32.bd.d)

    @JvmField public val o5 = lazy(r32.s5.d)

    @JvmField public val p5 = lazy(r32.x5.d)

    /**
     * The apply block runs while the object is still initializing. Every lazy it reads through the
     * getters (S3, T3, U3, V3, W3 and s3) must therefore be declared above this field. A Lazy
     * field declared below would still be null here, and reading its value would throw a
     * NullPointerException and fail the whole object's initialization.
     */
    @JvmField
    public val FINDER_LIVE_VISITOR_GUIDE_MAIN: SettingItem = ActionSettingItem("清除直播间发表朋友圈弹框", r32.l4.d).apply {
        setTag("2024T52")
        // Reads the current debug values once at startup and logs them.
        getPrimaryItem()
        // The two ints are joined as text, not added: status 1 and secondary 0 give "10", not 1.
        // Each cast throws if currentValue() returns null or a non-Number.
        val ret = "" + (getStatusItem().currentValue() as Number).toInt() + (getSecondaryOption().currentValue() as Number).toInt()
        (getPrimaryOption().currentValue() as Number).toInt()
        (getCountItem().currentValue() as Number).toInt()
        getSettingsItem()
        // Only the status and secondary values reach the log, under the Finder.FinderLiveConfig
        // tag.
        Logger.info("Finder.FinderLiveConfig", "ret=$ret ")
    }

    /**
     * Unlike the millisecond items above, these values are seconds, as the labels show: 5 is 5s
     * and 60 is 60s. 0 is the default entry.
     */
    @JvmField
    public val FINDER_LIVE_VISITOR_GUIDE: SettingItem = IntSettingItem(0, "观众关闭引导观看时间").apply {
        setOptions("FINDER_LIVE_VISITOR_GUIDE", listOf(0, 5, 10, 20, 60), listOf("默认", "5s", "10s", "20s", "60s"))
    }

    /**
     * Three states rather than a boolean: 0 default, 1 on (打开), 2 off (关闭). A non-zero value alone
     * therefore does not mean on.
     */
    @JvmField
    public val FINDER_LIVE_VISITOR_GUIDE_PRELOAD: SettingItem = IntSettingItem(0, "观众关闭引导预加载开关").apply {
        setOptions("FINDER_LIVE_VISITOR_GUIDE_PRELOAD", listOf(0, 1, 2), listOf("默认", "打开", "关闭"))
    }

    /**
     * The constructor's 1 is also the value labelled default (默认). The other entries are counts
     * shown with 次 (times).
     */
    @JvmField
    public val FINDER_LIVE_VISITOR_GUIDE_LIMIT_TIMES: SettingItem = IntSettingItem(1, "观众关闭引导弹窗次数").apply {
        setOptions(
            "FINDER_LIVE_VISITOR_GUIDE_LIMIT_TIMES",
            listOf(1, 2, 5, 20, 60),
            listOf("默认", "2次", "5次", "20次", "60次")
        )
    }

    @JvmField public val u5 = lazy(r32.ji.d)

    @JvmField public val v5 = lazy(r32.ah.d)

    @JvmField public val w5 = lazy(r32.ch.d)

    @JvmField public val x5 = lazy(r32.eh.d)

    @JvmField public val y5 = lazy(r32.wk_2.d)

    @JvmField public val z5 = lazy(r32.tk_2.d)

    @JvmField public val A5 = lazy(r32.jd.d)

    /**
     * Bool items from here to the end use the same string for field name and key, except A6, whose
     * key FinderLiveAnchorBottomEntranceAllShow differs from its field name.
     */
    @JvmField
    public val FINDER_LIVE_GIFT_PROGRESS_WAY: BoolSettingItem = BoolSettingItem(false, "打赏等级进度用旧样式", "FINDER_LIVE_GIFT_PROGRESS_WAY")

    @JvmField public val C5 = lazy(r32.xd.d)

    @JvmField public val D5 = lazy(r32.x4_2.d)

    @JvmField
    public val FINDER_LIVE_TAG_SPAN_CENTER_VERTICAL_WAY: BoolSettingItem = BoolSettingItem(false, "电商标签使用新居中方式", "FINDER_LIVE_TAG_SPAN_CENTER_VERTICAL_WAY")

    @JvmField public val F5 = lazy(r32.wd.d)

    @JvmField public val G5 = lazy(r32.h5.d)

    init {
        lazy(r32.f5.d)
        lazy(r32.ih_2.d)
    }

    @JvmField
    public val FINDER_LIVE_AUTO_INSERT_ASK_PRODUCT_MSG_INTO_BOX: BoolSettingItem = BoolSettingItem(false, "商品提问假插到单聊区", "FINDER_LIVE_AUTO_INSERT_ASK_PRODUCT_MSG_INTO_BOX")

    @JvmField
    public val FINDER_LIVE_HARD_CODE_CAN_ASK_PRODUCT: BoolSettingItem = BoolSettingItem(false, "直播间强制可商品提问", "FINDER_LIVE_HARD_CODE_CAN_ASK_PRODUCT")

    init {
        lazy(r32.hf.d)
    }

    @JvmField public val J5 = lazy(r32.if_.d)

    /**
     * The value is a choice, not a line count: 0 is labelled 3 lines (3行) and 1 is labelled 4
     * lines (4行).
     */
    @JvmField
    public val FinderShoppingProductWordingMaxLines: SettingItem = IntSettingItem(0, "商品文案总行数限制").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_ec_goods_more_lines)
        setOptions("FinderShoppingProductWordingMaxLines", listOf(0, 1), listOf("3行", "4行"))
    }

    @JvmField
    public val FinderLotteryShowProductImg: SettingItem = IntSettingItem(0, "商品抽奖气泡展示商品图").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_ec_product_lottery_use_product_image)
        setOptions("FinderLotteryShowProductImg", listOf(0, 1), listOf("否", "是"))
    }

    @JvmField
    public val FinderLiveVisitorBottomEntranceAllShow: BoolSettingItem = BoolSettingItem(false, "直播间观众端底部按钮全显示", "FinderLiveVisitorBottomEntranceAllShow")

    @JvmField
    public val FinderLiveVisitorMultiVisionBubble: BoolSettingItem = BoolSettingItem(false, "直播间多路气泡显示", "FinderLiveVisitorMultiVisionBubble")

    @JvmField
    public val FinderLiveVisitorOuterEntranceCnt3: BoolSettingItem = BoolSettingItem(false, "直播间观众端外露3个底部按钮", "FinderLiveVisitorOuterEntranceCnt3")

    @JvmField
    public val FinderLiveVisitorOneClickGameBubble: BoolSettingItem = BoolSettingItem(false, "直播间一起玩气泡显示", "FinderLiveVisitorOneClickGameBubble")

    @JvmField
    public val FinderLiveVisitorGameGuideBubble: BoolSettingItem = BoolSettingItem(false, "直播间游戏组队指引气泡显示", "FinderLiveVisitorGameGuideBubble")

    @JvmField
    public val FinderLiveVisitorVrBubble: BoolSettingItem = BoolSettingItem(false, "直播间VR气泡显示", "FinderLiveVisitorVrBubble")

    @JvmField
    public val FinderLiveVisitorOuterEntranceCnt2: BoolSettingItem = BoolSettingItem(false, "直播间观众端外露2个底部按钮", "FinderLiveVisitorOuterEntranceCnt2")

    /**
     * Starts from 1, which is labelled on (开), and binds to the v2 ClicfgKey for comment scroll
     * optimisation.
     */
    @JvmField
    public val FinderLiveCommentScrollOpt: SettingItem = IntSettingItem(1, "直播间评论滑动优化开关").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_comment_scroll_opt_v2)
        setOptions("FinderLiveCommentScrollOpt", listOf(0, 1), listOf("关", "开"))
    }

    @JvmField
    public val FinderLiveROLE_entrance: BoolSettingItem = BoolSettingItem(false, "评论区切换身份入口强制显示", "FinderLiveROLE_entrance")

    @JvmField public val V5 = lazy(r32.uj_2.d)

    @JvmField public val W5 = lazy(r32.wj.d)

    @JvmField public val X5 = lazy(r32.vj.d)

    @JvmField public val Y5 = lazy(r32.sj_2.d)

    @JvmField public val Z5 = lazy(r32.zj.d)

    @JvmField public val a6 = lazy(r32.ub_2.d)

    init {
        lazy(r32.gh.d)
        lazy(r32.xj.d)
    }

    /**
     * There is no experiment binding. 0 defers to the backend (依赖后台), 1 picks the new liteapp
     * version and 2 picks the old native one.
     */
    @JvmField
    public val FinderLiveGameTogetherVersion: SettingItem = IntSettingItem(0, "一起玩半屏新旧方案").apply {
        setOptions("FinderLiveGameTogetherVersion", listOf(0, 1, 2), listOf("依赖后台", "新-liteapp", "旧-原生"))
    }

    @JvmField public val c6 = lazy(r32.tj.d)

    init {
        lazy(r32.n7.d)
    }

    /**
     * The value list is ordered 1 then 0. The first label, on (开启), goes with 1 and off (不开启) goes
     * with 0, so the constructor's 0 matches the off label.
     */
    @JvmField
    public val FinderLivePhoneWindowLeakFix: SettingItem = IntSettingItem(0, "处理PhoneWindow引起的直播间泄漏").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_enable_phone_window_leak_fix)
        setOptions("FinderLivePhoneWindowLeakFix", listOf(1, 0), listOf("开启", "不开启"))
    }

    @JvmField public val e6 = lazy(r32.yj.d)

    init {
        lazy(r32.rj.d)
    }

    @JvmField public val f6 = lazy(r32.p4.d)

    @JvmField public val g6 = lazy(r32.n4.d)

    init {
        lazy(r32.gg.d)
    }

    @JvmField public val h6 = lazy(r32.l6.d)

    init {
        lazy(r32.td.d)
        lazy(r32.pa.d)
    }

    @JvmField public val i6 = lazy(r32.e7.d)

    @JvmField public val j6 = lazy(r32.hg_2.d)

    /**
     * The constructor's 1 matches the label for back camera by default (默认后置); 0 is labelled front
     * camera by default.
     */
    @JvmField
    public val FINDER_LIVE_SIMPLE_MODE_USE_BACK_CAMERA: SettingItem = IntSettingItem(1, "简易版开播默认使用后置摄像头").apply {
        bindExperiment(ClicfgKey.clicfg_finder_live_simple_post_mode_use_back_camera)
        setOptions("FINDER_LIVE_SIMPLE_MODE_USE_BACK_CAMERA", listOf(0, 1), listOf("默认前置", "默认后置"))
    }

    init {
        lazy(r32.se.d)
    }

    @JvmField public val l6 = lazy(r32.wg_2.d)

    @JvmField
    public val FINDER_LIVE_SQUARE_INSERT_FAKE_FRIEND_LIKE: SettingItem = IntSettingItem(0, "直播广场假插好友赞列表").apply {
        setOptions("FINDER_LIVE_SQUARE_INSERT_FAKE_FRIEND_LIKE", listOf(0, 1, 2, 4), listOf("0", "1", "2", "3"))
    }

    /**
     * -1 is the only value labelled no fake insert (不假插). The others are the counts named in their
     * labels, including 0, which is a distinct choice from -1.
     */
    @JvmField
    public val FINDER_LIVE_SHARE_FAKE_COUNT: SettingItem = IntSettingItem(-1, "直播间内转发数假插").apply {
        setOptions(
            "FINDER_LIVE_SHARE_FAKE_COUNT",
            listOf(-1, 0, 9999, 99000, 990000),
            listOf("不假插", "0", "9999", "99000", "990000")
        )
    }

    @JvmField public val o6 = lazy(r32.le.d)

    @JvmField public val p6 = lazy(r32.u6.d)

    @JvmField public val q6 = lazy(r32.t6.d)

    @JvmField public val r6 = lazy(r32.h7.d)

    @JvmField public val s6 = lazy(r32.l7.d)

    @JvmField public val t6 = lazy(r32.g7.d)

    @JvmField public val u6 = lazy(r32.o7.d)

    @JvmField public val v6 = lazy(r32.j7.d)

    @JvmField public val w6 = lazy(r32.r7.d)

    @JvmField public val x6 = lazy(r32.t7.d)

    @JvmField public val y6 = lazy(r32.nf.d)

    @JvmField public val z6 = lazy(r32.n3.d)

    @JvmField
    public val A6: BoolSettingItem = BoolSettingItem(false, "直播间主播端底部按钮全显示", "FinderLiveAnchorBottomEntranceAllShow")

    @JvmField public val B6 = lazy(r32.m3.d)

    @JvmField public val C6 = lazy(r32.ue.d)

    // Enabled only when the switch is on and the scene is not in the excluded set.
    public fun isEnabledForScene(scene: Scene): Boolean {
        // The y5 Lazy must yield a Boolean and z5 a java.util.HashSet; any other type throws
        // ClassCastException on the first call. Example: with y5 true and z5 holding 3, scene id 5
        // gives true and scene id 3 gives false. With y5 false, the result is false without
        // reading z5.
        if (y5.value as Boolean) {
            if (!(z5.value as HashSet<Any?>).contains(scene.id)) {
                // y5 is read again, but Lazy caches its result, so this returns the same true that
                // passed the check above.
                return y5.value as Boolean
            }
        }
        return false
    }

    /**
     * Each getter below only unwraps one Lazy. The first call runs its initializer, and later
     * calls return that same cached instance. getSettingsItem and getPrimaryItem cast to
     * ActionSettingItem and the others cast to SettingItem, so an initializer that yields another
     * type fails here with ClassCastException.
     */
    public fun getSettingsItem(): ActionSettingItem {
        return s3.value as ActionSettingItem
    }

    /**
     * True only when q2's current value converts to exactly 1: 1 gives true, while 0 or 2 give
     * false. A null current value throws on the Number cast rather than returning false.
     */
    public fun isLicenseEnabled(): Boolean {
        return ((q2.value as SettingItem).currentValue() as Number).toInt() == 1
    }

    public fun getLiveConfigItem(): SettingItem {
        return Y1.value as SettingItem
    }

    /**
     * Returns S3, which is a different item from the V3 that getPrimaryOption returns further
     * down.
     */
    public fun getPrimaryItem(): ActionSettingItem {
        return S3.value as ActionSettingItem
    }

    public fun getWrapperItem(): SettingItem {
        return Q3.value as SettingItem
    }

    public fun getBottomItem(): SettingItem {
        return x3.value as SettingItem
    }

    public fun getOptionItem(): SettingItem {
        return q1.value as SettingItem
    }

    public fun getMainItem(): SettingItem {
        return Z.value as SettingItem
    }

    /**
     * W3 and T3, returned here and below, are two of the lazies read during
     * FINDER_LIVE_VISITOR_GUIDE_MAIN's setup. Their initializers have therefore already run by the
     * time any caller outside the object reaches these getters.
     */
    public fun getCountItem(): SettingItem {
        return W3.value as SettingItem
    }

    public fun getStatusItem(): SettingItem {
        return T3.value as SettingItem
    }

    public fun getBitrateItem(): SettingItem {
        return R3.value as SettingItem
    }

    /**
     * Looks up the registered ExptService and casts it to ExptServiceImpl. A registry holding any
     * other ExptService implementation makes this throw ClassCastException, and a null lookup
     * result throws on the cast as well.
     */
    public fun getMaxLimit(): Int {
        val service = ServiceRegistry.get(ExptService::class.java)
        return (service as ExptServiceImpl).getIntValue(ExptKey.LIVE_MAX_LIMIT, 75)
    }

    /**
     * Maps I1's current value to one of four dimension resources and returns its size in whole
     * pixels via getDimensionPixelSize. Values 1, 2 and 3 each pick their own resource; 0,
     * negatives and anything above 3 fall to the else branch. Reading I1 here runs its initializer
     * on first use.
     */
    public fun getDimensionSize(): Int {
        val value = ((I1.value as SettingItem).currentValue() as Number).toInt()
        return when (value) {
            1 -> AppContext.context.resources.getDimensionPixelSize(com.app.main.R.dimen.mtrl_switch_thumb_pressed)
            2 -> AppContext.context.resources.getDimensionPixelSize(com.app.main.R.dimen.tooltip_frame_dark)
            // This case passes a numeric resource id directly instead of an R.dimen constant.
            3 -> AppContext.context.resources.getDimensionPixelSize(2131165451)
            else -> AppContext.context.resources.getDimensionPixelSize(com.app.main.R.dimen.mtrl_ic_indeterminate)
        }
    }

    public fun getPrimaryOption(): SettingItem {
        return V3.value as SettingItem
    }

    public fun getSecondaryOption(): SettingItem {
        return U3.value as SettingItem
    }

    /**
     * Logs the value, then stores it under StorageKey.LIVE_LICENSE in the kernel config storage.
     */
    public fun setLiveLicense(value: Int) {
        Logger.log("Finder.FinderLiveConfig", "set LIVE_LICENSE value:$value", null)
        Kernel.storage().config().set(StorageKey.LIVE_LICENSE, value)
    }

    /**
     * Same two steps as setLiveLicense, but the write goes to StorageKey.LIVE_LICENSE_FLAG, a
     * separate key from LIVE_LICENSE.
     */
    public fun setLiveLicenseFlag(value: Int) {
        Logger.log("Finder.FinderLiveConfig", "set LIVE_LICENSE value:$value", null)
        Kernel.storage().config().set(StorageKey.LIVE_LICENSE_FLAG, value)
    }
}
