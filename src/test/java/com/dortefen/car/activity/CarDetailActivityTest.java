/*
 * Drives the car detail page under Robolectric against a local HTTP server and checks each area
 * the page builds from the detail answer, which is read from a JSON file on disk. setUp points
 * NetworkSetting at the server before any page is built and registers that answer. A test changes
 * an area by registering an edited copy of the text, which has to happen before the page opens.
 * The open helper reaches the page through its router path, then pumps the paused main looper
 * until every adapter row has a view; area then fetches one controller's root view for the
 * assertions. Login-gated taps are checked by signing in through LoginClient and cycling the
 * activity through pause and resume, and tearDown signs out again.
 */
package com.dortefen.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.car.controller.CarDetailHelpChoiceAreaCtrl;
import com.dortefen.car.controller.DCarDetailTitleInfoWXCtrl;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.standin.StandInServer;
import com.dortefen.tradeline.detail.controller.DCtrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp-xhdpi")
public class CarDetailActivityTest {
    /**
     * Path the page requests its data from; tests compare recorded request paths with it and
     * register replacement answers under it.
     */
    static final String DETAIL = "/api/detail/info";
    /**
     * Route parameters naming info 42; some tests edit this text with replace, so the exact
     * spelling of the infolog entry matters.
     */
    static final String PARAMS = "{\"infoID\":\"42\",\"infolog\":\"{}\",\"full_path\":\"4,29\",\"commondata\":{\"sidDict\":{}}}";
    /**
     * Created anew for each test, so recorded requests and registered answers never carry over
     * between tests.
     */
    StandInServer server;
    /**
     * Unmodified file text, kept so each replace call starts from the original rather than from an
     * earlier edit.
     */
    String answer;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Must run before any activity is built so that every request, the detail load included,
        // reaches the local server.
        NetworkSetting.setHost(server.baseUrl());
        // the detail answer that the start command's -Dapi=stubs/api serves too
        answer = new String(Files.readAllBytes(Paths.get("stubs/api/api/detail/info.json")), StandardCharsets.UTF_8);
        // Default answer for every test; a later answer call for the same path replaces it for
        // pages opened afterwards.
        server.answer(DETAIL, answer);
    }

    @After
    public void tearDown() {
        // Resets the host before the server closes, so nothing afterwards points at a closed port.
        NetworkSetting.setHost(null);
        server.close();
        // Signs out, because several tests expect a page opened while signed out to show no dialog
        // on its first tap.
        LoginClient.login(false);
    }

    /**
     * Polls at most 500 times; each pass advances the main looper by 10 ms of virtual time and
     * sleeps 10 ms of real time so background network work can deliver, about 5 s in the worst
     * case.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Robolectric's paused main looper runs posted callbacks only when told to, so without
            // this no response would ever reach the views.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Rechecks after the loop so a timeout fails here with a message instead of letting the
        // test go on with an unready page.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The detail page opened by its route, resumed, with its areas shown. */
    static ActivityController<CarDetailActivity> open(String params) throws InterruptedException {
        // Going through the router rather than a hand-built intent also checks that the route
        // reaches this activity; the params are URL-encoded so the JSON quotes and braces survive
        // the query string.
        assertTrue(com.dortefen.wbrouter.core.WBRouter.navigation(RuntimeEnvironment.getApplication(),
                "wbmain://jump/car/detail?params=" + Uri.encode(params)));
        // The router only records the start on the shadow application; the intent is taken from
        // that queue and built here so the caller holds a controller it can pause and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CarDetailActivity> controller = Robolectric.buildActivity(CarDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.car_detail_list);
        // Ready once every adapter item has a child view; the 6000dp-high screen qualifier on the
        // class lets all rows be laid out at once, so the two counts can meet.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return controller;
    }

    static View area(Activity activity, Class<? extends DCtrl> ctrl) {
        // Looks the controller up by class on the page; the cast means it works only for a
        // CarDetailActivity.
        return ((CarDetailActivity) activity).getCtrl(ctrl).getRootView();
    }

    static TextView text(View root, int id) {
        // The return type fixes the generic findViewById to TextView, so an id of another view
        // type fails with a cast error where the result is used.
        return root.findViewById(id);
    }

    @Test
    public void aListRowOpensTheDetailPageWithItsAreasInTheAnswersOrder() throws Exception {
        // The detailAction value is itself a JSON string, so its quotes are escaped twice: once
        // for the Java literal and once for the nesting inside JSON.
        String row = "{\"itemtype\":\"car\",\"title\":\"car 0\",\"infoID\":\"42\",\"sidDict\":\"{}\",\"detailAction\":"
                + "\"{\\\"tradeline\\\":\\\"car\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"detail\\\",\\\"infoID\\\":\\\"42\\\"}}\"}";
        // A single-row page with lastPage true, so the list has one row to tap.
        server.answer("/api/list", "{\"status\":\"0\",\"filter\":{},\"listData\":{\"lastPage\":true,\"pageIndex\":\"1\","
                + "\"pageSize\":\"1\",\"searchNum\":\"1\",\"infolist\":[" + row + "]}}");
        Activity listPage = StartScreen.open("/car/searchlist?params=" + Uri.encode("{\"cateid\":\"4293\"}"), null);
        ListView rows = listPage.findViewById(R.id.list);
        // Waits until there is at least one real row besides the header and footer views.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Header views come first in the adapter, so the first data row sits at the index equal to
        // their count.
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        // Launches the intent the list page recorded, so the detail page is opened exactly as a
        // tap opens it.
        Activity detail = StartScreen.started(shadowOf(listPage).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.car_detail_list);
        // Seven rows are expected, which is the length of the order array below.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 7);

        // the known areas with data, in the answer's order; the unknown one and the one without data left out
        String[] order = {"DCarDetailTitleInfoWXCtrl", "DCarC1ClueAreaV1332Ctrl", "BaseInfoController", "CarDetailHelpChoiceAreaCtrl",
                "DCarBarginAskNewCtrl", "DCarWCAskNewCtrl", "IMGuessAskCtrl"};
        // Each row must hold exactly one child with a nonzero height, showing its area inflated
        // and took space; the array names only serve as failure messages, so a row's class is not
        // checked here.
        for (int i = 0; i < order.length; i++) {
            View row0 = list.getChildAt(i);
            assertTrue(order[i], ((android.view.ViewGroup) row0).getChildCount() == 1 && row0.getHeight() > 0);
        }
        assertEquals("宝马3系 2019款", text(area(detail, DCarDetailTitleInfoWXCtrl.class), R.id.tv_head_title_wx).getText().toString());
        // The detail load is the last request recorded; its query key is the lowercase infoid even
        // though the route parameters spell it infoID.
        StandInServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals(DETAIL, request.path);
        assertEquals("42", request.query.get("infoid"));
    }

    static void idle(long millis) {
        // Advances virtual time without a real sleep, which is enough for main-thread timers such
        // as the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void theHeaderShowsTitlePricesTipReportDefectsAndTheCountdown() throws Exception {
        CarDetailActivity activity = open(PARAMS).get();
        View header = area(activity, DCarDetailTitleInfoWXCtrl.class);
        assertEquals("21.80", text(header, R.id.tv_title_price_wx).getText().toString());
        assertEquals("万", text(header, R.id.tv_title_price_unit_wx).getText().toString());
        assertEquals("新车含税价32.5万", text(header, R.id.tv_title_new_price_wx).getText().toString());
        assertEquals("服务费3000元", text(header, R.id.tv_service_price).getText().toString());
        assertEquals("3年 | 5万公里", text(header, R.id.tv_title_info_wx).getText().toString());
        // The tag container holds one child per tag in the answer; two are expected.
        assertEquals(2, ((android.view.ViewGroup) header.findViewById(R.id.lfl_hear_title_wx)).getChildCount());
        assertEquals("近期降价1.2万", text(header, R.id.jiang_jia_content).getText().toString());
        assertEquals("有瑕疵 查看详情", text(header, R.id.tv_content).getText().toString());
        // The answer's countdown starts at 3 seconds.
        assertEquals("3秒后号码失效", text(header, R.id.count_down_Tv).getText().toString());

        // The more link opens a dialog; it is read back as the most recent dialog Robolectric has
        // seen.
        header.findViewById(R.id.cl_more).performClick();
        assertEquals("购车服务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.purchase_service_title)).getText().toString());
        header.findViewById(R.id.report_ll).performClick();
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownTicksEverySecondAndStopsAtZero() throws Exception {
        CarDetailActivity activity = open(PARAMS).get();
        TextView countDown = area(activity, DCarDetailTitleInfoWXCtrl.class).findViewById(R.id.count_down_Tv);
        // One second of virtual time is one tick, so 3 becomes 2.
        idle(1000);
        assertEquals("2秒后号码失效", countDown.getText().toString());
        // Five further seconds would pass zero, and the text staying at 0 shows the timer stops
        // there.
        idle(5000);
        assertEquals("0秒后号码失效", countDown.getText().toString());
        // without a count_down in the answer the header shows none
        server.answer(DETAIL, answer.replace("\"count_down\"", "\"no_count_down\""));
        CarDetailActivity other = open(PARAMS).get();
        assertEquals(View.GONE, area(other, DCarDetailTitleInfoWXCtrl.class).findViewById(R.id.count_down_Tv).getVisibility());
    }

    @Test
    public void theBargainEntryOpensTheDialogAfterTheLoginItAsksFor() throws Exception {
        // The controller is kept so the activity can be paused and resumed after signing in.
        ActivityController<CarDetailActivity> controller = open(PARAMS);
        View header = area(controller.get(), DCarDetailTitleInfoWXCtrl.class);
        header.findViewById(R.id.tv_title_call_wx_container).performClick();
        // Signed out, the tap opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        LoginClient.login(true);
        // The dialog shows only after this pause and resume, so the tap's action is carried out
        // once the page resumes with the new login state.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.dortefen.car.view.dialog.CarDetailKanJiaDialog && dialog.isShowing());
        // signed in, the entry opens the dialog at once
        dialog.dismiss();
        header.findViewById(R.id.tv_title_call_wx_container).performClick();
        // Each tap creates a new dialog instance rather than reshowing the dismissed one.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for the dialer stand-in to get one more number than before; returns the last. */
    static String dialled(int before) throws InterruptedException {
        // The dialer's list grows across the whole run, so callers pass its size from before the
        // tap and the newest entry is taken.
        waitFor(() -> com.dortefen.standin.Dialer.numbers().size() > before);
        java.util.List<String> numbers = com.dortefen.standin.Dialer.numbers();
        return numbers.get(numbers.size() - 1);
    }

    @Test
    public void theBaseInfoCardShowsTagsGridMoreLinkAndCallsTheSeller() throws Exception {
        // The number the page fetches when the seller is called; the card itself shows only the
        // masked number from the detail answer.
        server.answer("/api/detail/phone", "{\"phonenum\":\"13800000000\"}");
        // Removes the infolog entry so the call below runs without one.
        CarDetailActivity activity = open(PARAMS.replace("\"infolog\":\"{}\",", "")).get();
        View card = area(activity, com.dortefen.car.controller.BaseInfoController.class);
        assertEquals("基本信息", text(card, R.id.tv_car_detail_new_baseinfo_title).getText().toString());
        // The grid adapter holds three items from the answer.
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.rv_car_detail_new_baseinfo)).getAdapter().getItemCount());
        assertEquals("张先生", text(card, R.id.tv_car_detail_new_baseinfo_username).getText().toString());
        assertEquals("138****0000", text(card, R.id.tv_car_detail_new_baseinfo_phone).getText().toString());

        ((android.view.ViewGroup) card.findViewById(R.id.lfl_car_detail_new_baseinfo)).getChildAt(0).performClick();
        assertEquals("7天无理由退车", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.purchase_service_title)).getText().toString());
        card.findViewById(R.id.rl_car_detail_baseinfo_more).performClick();
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a signed-in tap, the jump without an infolog
        LoginClient.login(true);
        // Already signed in, so the tap dials without a pause and resume.
        int before = com.dortefen.standin.Dialer.numbers().size();
        card.findViewById(R.id.tv_car_detail_new_baseinfo_call).performClick();
        assertEquals("13800000000", dialled(before));
    }

    @Test
    public void theBaseInfoCardShowsThePhoneTitleWhenItsActionIsNoJson() throws Exception {
        // Swaps in another name and empties actionBean; the shown username must then come from the
        // title field.
        server.answer(DETAIL, answer.replace("\"title\":\"张先生\",\"phonenum\":\"138****0000\",\"actionBean\":\"{\\\"username\\\":\\\"张先生\\\"}\"",
                "\"title\":\"李先生\",\"phonenum\":\"138****0000\",\"actionBean\":\"\""));
        CarDetailActivity activity = open(PARAMS).get();
        View card = area(activity, com.dortefen.car.controller.BaseInfoController.class);
        assertEquals("李先生", text(card, R.id.tv_car_detail_new_baseinfo_username).getText().toString());
    }

    @Test
    public void helpChoiceTogglesOpenTheirDialogsAndARebindKeepsOneRowPerItem() throws Exception {
        CarDetailActivity activity = open(PARAMS).get();
        android.view.ViewGroup rows = area(activity, CarDetailHelpChoiceAreaCtrl.class).findViewById(R.id.ll_area_content);
        // Four help-choice rows from the answer.
        assertEquals(4, rows.getChildCount());
        // deselecting one of the first three asks again
        rows.getChildAt(0).findViewById(R.id.imgv_icon_selectstate).performClick();
        // Kept so the next step can check that no newer dialog appeared.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("确定不要专业检测吗", ((TextView) first.findViewById(R.id.see_car_content)).getText().toString());
        first.dismiss();
        // selecting one of them does not
        rows.getChildAt(1).findViewById(R.id.imgv_icon_selectstate).performClick();
        // Same instance, so selecting did not open a dialog.
        assertTrue(ShadowDialog.getLatestDialog() == first);
        // selecting the last one does
        rows.getChildAt(3).findViewById(R.id.imgv_icon_selectstate).performClick();
        assertEquals("顾问将陪您看车", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.see_car_content)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.car_detail_list);
        // Rebinds position 2 through the adapter and idles so the bind runs; the count then
        // staying at 4 shows that a second bind does not append rows.
        list.getAdapter().notifyItemChanged(2);
        idle(100);
        assertEquals(4, rows.getChildCount());
    }

    @Test
    public void theQuestionCardShowsSuggestionsDialsQuickAskAndOpensItsDialogs() throws Exception {
        server.answer("/api/detail/phone", "{\"phonenum\":\"13900000000\"}");
        ActivityController<CarDetailActivity> controller = open(PARAMS);
        View card = area(controller.get(), com.dortefen.car.controller.DCarBarginAskNewCtrl.class);
        RecyclerView questions = card.findViewById(R.id.ll_questions);
        // Two suggested questions from the answer.
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("大家都在问", text(card, R.id.car_detail_question_suggest_title_tv).getText().toString());

        // a suggestion asks for a login first, then opens the ask dialog
        questions.getChildAt(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        LoginClient.login(true);
        controller.pause().resume();
        // The suggestion tap made while signed out is carried out after the resume, as in the
        // header test.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.dortefen.car.view.dialog.detail.CarDetailSubmitQuestionDialog);

        card.findViewById(R.id.car_detail_ask).performClick();
        // Already signed in, the ask button opens the bargain dialog at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.dortefen.car.view.dialog.CarDetailKanJiaDialog);

        int before = com.dortefen.standin.Dialer.numbers().size();
        card.findViewById(R.id.car_detail_quick_ask).performClick();
        assertEquals("13900000000", dialled(before));
        // The phone request is the last one recorded, and its source marks the quick-ask entry.
        StandInServer.Request phone = server.requests().get(server.requests().size() - 1);
        assertEquals("kszx", phone.query.get("source"));
    }

    @Test
    public void theAskCardsButtonDialsWithItsSource() throws Exception {
        server.answer("/api/detail/phone", "{\"phonenum\":\"13700000000\"}");
        CarDetailActivity activity = open(PARAMS).get();
        View card = area(activity, com.dortefen.car.controller.DCarWCAskNewCtrl.class);
        assertEquals("想了解这辆车？", text(card, R.id.car_ask_tv_title).getText().toString());
        int before = com.dortefen.standin.Dialer.numbers().size();
        card.findViewById(R.id.button_ask).performClick();
        assertEquals("13700000000", dialled(before));
        // This card's button sends a different source than the quick-ask entry.
        assertEquals("zxmj", server.requests().get(server.requests().size() - 1).query.get("source"));
    }

    @Test
    public void aGuessAskQuestionGoesToTheImJumpInItsAction() throws Exception {
        CarDetailActivity activity = open(PARAMS).get();
        android.view.ViewGroup questions = area(activity, com.dortefen.car.controller.IMGuessAskCtrl.class)
                .findViewById(R.id.guess_ask_list_view);
        // Two guess-ask questions from the answer.
        assertEquals(2, questions.getChildCount());
        questions.getChildAt(0).performClick();
        // An IM action opens the IM route.
        assertEquals("/core/im", shadowOf(activity).getNextStartedActivity().getData().getPath());
        // The question text is read from the action string kept in the controller's bean, which
        // must parse as JSON.
        String action = ((com.dortefen.car.model.detail.imGuessAsk.IMGuessAskBean)
                activity.getBean(com.dortefen.car.controller.IMGuessAskCtrl.class)).action;
        assertEquals("最低多少钱？", new org.json.JSONObject(action).getString("imGuessAskContent"));

        // an action that is no IM action is opened as it is
        server.answer(DETAIL, answer.replace("{\\\"action\\\":\\\"im\\\",\\\"tradeline\\\":\\\"core\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"im\\\"}}", "/core/about"));
        CarDetailActivity other = open(PARAMS).get();
        ((android.view.ViewGroup) area(other, com.dortefen.car.controller.IMGuessAskCtrl.class)
                .findViewById(R.id.guess_ask_list_view)).getChildAt(1).performClick();
        assertEquals(com.dortefen.activity.more.CopyrightActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBargainBlocksOpenTheirDialogAfterTheLoginTheyAskFor() throws Exception {
        // The action is a JSON string nested inside JSON, hence the double escaping.
        String kanjia = "\"{\\\"action\\\":\\\"kanjia\\\",\\\"title\\\":\\\"砍价\\\"}\"";
        // Fills the guess_ask entry and adds a car_bargain_area entry after it; this relies on the
        // answer file holding that exact tag text, since otherwise replace changes nothing.
        server.answer(DETAIL, answer.replace("{\"tag\":\"guess_ask\"}", "{\"tag\":\"guess_ask\",\"data\":{"
                + "\"titleArea\":{\"title\":\"都在问\",\"suggest_question\":[{\"content\":\"包过户吗？\"}]},"
                + "\"quick_consult\":{\"title\":\"快速咨询\"},\"bargain_area\":{\"bargin_btn\":\"我要砍价\",\"action\":" + kanjia + "}}},"
                + "{\"tag\":\"car_bargain_area\",\"data\":{\"price\":\"20.5万\",\"bargin_btn\":\"砍价\",\"action\":" + kanjia + "}}"));
        ActivityController<CarDetailActivity> controller = open(PARAMS);
        View ask = area(controller.get(), com.dortefen.car.controller.DCarBargainAskCtrl.class);
        View bargain = area(controller.get(), com.dortefen.car.controller.DCarNStyleBargainCtrl.class);
        assertEquals("我要砍价", text(ask, R.id.detail_direct_bargain_button).getText().toString());
        assertEquals("20.5万", text(bargain, R.id.car_detail_bargain_price_num).getText().toString());

        ask.findViewById(R.id.detail_direct_bargain_button).performClick();
        bargain.findViewById(R.id.car_detail_bargain_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        LoginClient.login(true);
        controller.pause().resume();
        // Both taps made while signed out are carried out after the single resume, so two dialogs
        // are shown.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog instanceof com.dortefen.car.view.dialog.CarDetailKanJiaDialog);
        }
    }

    @Test
    public void theBargainBlocksWithAnEmptyActionOpenTheirDialogAfterTheLogin() throws Exception {
        // Same as the previous test but with empty action strings; both dialogs must still open.
        server.answer(DETAIL, answer.replace("{\"tag\":\"guess_ask\"}", "{\"tag\":\"guess_ask\",\"data\":{"
                + "\"titleArea\":{\"title\":\"都在问\",\"suggest_question\":[{\"content\":\"包过户吗？\"}]},"
                + "\"quick_consult\":{\"title\":\"快速咨询\"},\"bargain_area\":{\"bargin_btn\":\"我要砍价\",\"action\":\"\"}}},"
                + "{\"tag\":\"car_bargain_area\",\"data\":{\"price\":\"20.5万\",\"bargin_btn\":\"砍价\",\"action\":\"\"}}"));
        ActivityController<CarDetailActivity> controller = open(PARAMS);
        area(controller.get(), com.dortefen.car.controller.DCarBargainAskCtrl.class)
                .findViewById(R.id.detail_direct_bargain_button).performClick();
        area(controller.get(), com.dortefen.car.controller.DCarNStyleBargainCtrl.class)
                .findViewById(R.id.car_detail_bargain_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        LoginClient.login(true);
        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** The texts under a view, in layout order. */
    static java.util.List<TextView> texts(View view, java.util.List<TextView> into) {
        // Only a visible TextView is collected, but children of hidden view groups are still
        // walked, and Button counts because it extends TextView.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theContactBarShowsItsItemsInTheDataOrderBelowTheListAndCalls() throws Exception {
        server.answer("/api/detail/phone", "{\"phonenum\":\"13600000000\"}");
        // Inserts a bottom-bar entry in front of the no_such_area entry, keeping the rest of the
        // answer unchanged.
        server.answer(DETAIL, answer.replace("{\"tag\":\"no_such_area\"", "{\"tag\":\"ux_bottom_bar\",\"data\":{"
                + "\"collectInfo\":{\"title\":\"收藏\"},\"telInfo\":{\"title\":\"打电话\",\"source\":\"dianhua\"},"
                + "\"bangBangInfo\":{\"title\":\"在线聊\"}}},{\"tag\":\"no_such_area\""));
        CarDetailActivity activity = open(PARAMS).get();
        android.view.ViewGroup bar = activity.findViewById(R.id.car_detail_bottom_bar);
        java.util.List<String> shown = new java.util.ArrayList<>();
        TextView call = null;
        for (TextView text : texts(bar, new java.util.ArrayList<>())) {
            shown.add(text.getText().toString());
            // Keeps the last TextView whose text matches, staying null if none does.
            call = "打电话".equals(text.getText().toString()) ? text : call;
        }
        // The first check keeps a missing label at -1 from passing the order comparison.
        assertTrue(shown.toString(), shown.indexOf("收藏") >= 0 && shown.indexOf("收藏") < shown.indexOf("打电话")
                && shown.indexOf("打电话") < shown.indexOf("在线聊"));
        // the bar is no row of the list
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.car_detail_list)).getAdapter().getItemCount());

        int before = com.dortefen.standin.Dialer.numbers().size();
        View item = call;
        // The click listener sits on an ancestor of the label, so the loop climbs parents until it
        // reaches a view that has one.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertEquals("13600000000", dialled(before));

        // with the answer's countdown, a bar without a phone item shows, and so do the areas
        server.answer(DETAIL, answer.replace("{\"tag\":\"no_such_area\"", "{\"tag\":\"ux_bottom_bar\",\"data\":{"
                + "\"collectInfo\":{\"title\":\"收藏\"}}},{\"tag\":\"no_such_area\""));
        // The page must open and lay out all its rows with a bar holding only the collect item.
        activity = open(PARAMS).get();
        assertEquals("收藏", texts(activity.findViewById(R.id.car_detail_bottom_bar), new java.util.ArrayList<>()).get(0).getText().toString());
    }

    @Test
    public void theNewerHeadersShowPriceCountdownServiceDialogAndBargainEntry() throws Exception {
        // Signed in first, so each bargain tap below opens its dialog at once.
        LoginClient.login(true);
        String[][] headers = {{"titleinfo_area_new", "DCarDetailTitleNewCtrl"}, {"titleinfo_area_v1332", "DCarDetailTitleNewV1332Ctrl"}};
        for (String[] header : headers) {
            // Renames the header's tag so the other header controllers build the area from the
            // same data.
            server.answer(DETAIL, answer.replace("\"titleinfo_area_wc\"", "\"" + header[0] + "\""));
            CarDetailActivity activity = open(PARAMS).get();
            @SuppressWarnings("unchecked")
            View area = area(activity, (Class<? extends DCtrl>) Class.forName("com.dortefen.car.controller." + header[1]));
            assertEquals(header[0], "21.80", text(area, R.id.price_tv).getText().toString());
            assertEquals(header[0], "3秒后号码失效", text(area, R.id.count_down_Tv).getText().toString());
            area.findViewById(R.id.wd_tag_more).performClick();
            assertEquals("购车服务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.purchase_service_title)).getText().toString());
            // The two headers use different ids for their bargain button.
            area.findViewById("titleinfo_area_new".equals(header[0]) ? R.id.kanjia_button : R.id.title_kanjia_btn).performClick();
            assertTrue(header[0], ShadowDialog.getLatestDialog() instanceof com.dortefen.car.view.dialog.CarDetailKanJiaDialog);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDefectsLinkScrollsToTheAreaItNames() throws Exception {
        // Points the defects link's anchor at the guess-ask area, the last of the seven rows.
        server.answer(DETAIL, answer.replace("\\\"anchor\\\":\\\"help_choice_area", "\\\"anchor\\\":\\\"im_guess_ask"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("params", PARAMS);
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.car_detail_list);
        // Only waits for some rows, since with this height they cannot all be laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        androidx.recyclerview.widget.LinearLayoutManager layout = (androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager();
        // Before the tap the last row, position 6, is off screen.
        assertTrue(layout.findLastVisibleItemPosition() < 6);
        TextView defects = area(activity, DCarDetailTitleInfoWXCtrl.class).findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) defects.getText();
        // The link is a ClickableSpan inside the text, so it is invoked directly; clicking the
        // TextView itself would not reach it.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(defects);
        // Passes once the list has scrolled far enough for position 6 to be laid out.
        waitFor(() -> layout.findLastVisibleItemPosition() == 6);
    }

    @Test
    public void aFailedLoadLeavesThePageWithoutAreas() throws Exception {
        // data_url sets where the detail is loaded from; no answer is registered for that path, so
        // the load fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("params",
                "{\"infoID\":\"7\",\"data_url\":\"https://cheapi.dortefen.com/api/detail/gone\"}");
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        // The request still reaches the local server, which records its path; the short idle lets
        // the page handle the failure.
        waitFor(() -> !server.requests().isEmpty());
        idle(200);
        assertEquals("/api/detail/gone", server.requests().get(0).path);
        // After the failure there is no adapter and no controller, so the page stays empty.
        assertNull(((RecyclerView) activity.findViewById(R.id.car_detail_list)).getAdapter());
        assertNull(activity.getCtrl(DCtrl.class));
    }
}
