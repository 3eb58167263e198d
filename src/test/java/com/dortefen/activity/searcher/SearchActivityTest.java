/*
 * Exercises the search page against a local server. It covers the tips request sent while typing,
 * the result request and the page it opens, and history kept per search mode and category. It also
 * covers hot words with paging, list mode that hands the key back to its caller, the voice
 * permission flow and the retry dialog after a failure. Answers arrive off the main thread, so
 * waitFor polls, idling the main looper between 20 ms sleeps, until a condition holds. The server
 * records each request's path and query, which asked and lastRequest search. History written by
 * one page is read by pages opened later in the same test, and that is how keeping it is checked.
 */
package com.dortefen.activity.searcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.StartScreen;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.model.NewSearchResultBean;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // no layout pass left for after the test
        NetworkSetting.setHost(null);
        server.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 250 rounds of idle, check, then sleep, about 5 seconds in all, then
        // fails; the check comes right after each idle so a result posted to the main thread is
        // seen at once.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private boolean asked(String path) {
        // Matches on the exact path only; the query is ignored.
        return server.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    private StandInServer.Request lastRequest(String path) {
        // Keeps the last match while walking all requests, so the result is the most recent
        // request to the path, or null when there was none.
        StandInServer.Request last = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.equals(path)) last = r;
        }
        return last;
    }

    private static SearchActivity open(Intent extras) {
        return (SearchActivity) StartScreen.open("/core/search", extras);
    }

    private static void type(Activity page, String text) {
        ((EditText) page.findViewById(R.id.search_input_edit)).setText(text);
    }

    private static String historyWords(Activity page) {
        View words = page.findViewById(R.id.search_history_words);
        // A missing list or a hidden parent counts as no history, so tests compare against ""
        // rather than checking visibility themselves.
        if (words == null || ((View) words.getParent()).getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) words).getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) ((ViewGroup) words).getChildAt(i)).getText());
        }
        return out.toString();
    }

    /** Searches a typed word on the home page and waits for the page it opens. */
    private Intent search(SearchActivity page, String word) throws InterruptedException {
        type(page, word);
        page.findViewById(R.id.btn_do_search).performClick();
        ShadowActivity shadow = shadowOf(page);
        // The one-element array lets the lambda store the intent, because each
        // getNextStartedActivity call removes it from the queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void typingShowsTheSuggestionsOfTheTipsRequestAndClearingShowsHistoryAgain() throws Exception {
        server.answer("/api/search/tips", "{\"tips\":\"为你找到\",\"catelist\":[{\"key\":\"奔驰\",\"desk\":\"二手车\","
                + "\"cateids\":\"29\",\"logparams\":{\"inputSourceJson\":\"{}\"}}],\"normal\":[{\"title\":\"奔驰c级\"}]}");
        SearchActivity page = open(new Intent().putExtra("cateId", "29"));
        type(page, "奔");
        // The space is dropped before asking: the request found below has key "奔驰", while only "奔"
        // and "奔 驰" were typed.
        type(page, "奔 驰");
        ListView list = page.findViewById(R.id.searcher_recommend_listview);
        // The answer holds one catelist entry and one normal entry, and the list shows both as two
        // rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("为你找到", ((TextView) page.findViewById(R.id.searcher_recommend_tips)).getText().toString());
        StandInServer.Request tips = server.requests().stream()
                .filter(r -> r.path.equals("/api/search/tips") && "奔驰".equals(r.query.get("key"))).findFirst().orElse(null);
        assertNotNull(tips);
        assertEquals("0", tips.query.get("cateId")); // home search asks under category 0
        // within the 200 ms only the last text is asked for
        assertTrue(server.requests().stream().filter(r -> r.path.equals("/api/search/tips"))
                .noneMatch(r -> "奔".equals(r.query.get("key"))));

        // Clearing the text hides both the suggestion list and the tips line.
        type(page, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.searcher_recommend_tips).getVisibility());
    }

    @Test
    public void searchingAWordOpensItsResultAndKeepsItFirstInTheHistory() throws Exception {
        server.answer("/api/search/result", "{\"totalNum\":3,\"hitJumpJson\":"
                + "\"wbmain://jump/core/about?protocol=%7B%22pagetype%22%3A%22list%22%2C%22cateid%22%3A%2229%22%7D\"}");
        SearchActivity page = open(new Intent().putExtra("cate_name", "全部"));
        Intent result = search(page, "宝马");
        assertEquals("宝马", lastRequest("/api/search/result").query.get("key"));
        NewSearchResultBean bean = (NewSearchResultBean) result.getSerializableExtra("SEARCH_RESULT");
        assertEquals("宝马", bean.getKey());
        assertEquals(3, bean.getTotalNum());
        // With only cate_name given, the page searches in mode 0 under category "0", and the
        // result intent carries shuruci as its source.
        assertEquals(0, result.getIntExtra("search_mode", -1));
        assertEquals("0", result.getStringExtra("cateId"));
        assertEquals("shuruci", result.getStringExtra("search_cate_from"));
        search(page, "奥迪");
        // Searching 宝马 a second time keeps it once and moves it ahead of 奥迪, so the history reads
        // newest first.
        search(page, "宝马");

        SearchActivity again = open(new Intent().putExtra("cate_name", "全部"));
        assertEquals("宝马,奥迪", historyWords(again));
        // The newest history word also becomes the input hint.
        assertEquals("宝马", ((TextView) again.findViewById(R.id.search_input_edit)).getHint().toString());

        // Clearing asks for confirmation in a dialog; after 确定 is pressed, the history is empty on
        // this page and on one opened fresh.
        again.findViewById(R.id.search_history_clean_layout).performClick();
        clickButton((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", historyWords(again));
        assertEquals("", historyWords(open(null)));
    }

    private static void clickButton(ViewGroup root, String label) {
        // Walks the view tree depth first and clicks a TextView whose text equals the label.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                child.performClick();
                return;
            }
            if (child instanceof ViewGroup) clickButton((ViewGroup) child, label);
        }
    }

    @Test
    public void anEmptySearchSearchesTheHintWordOrNothing() throws Exception {
        SearchActivity page = open(null);
        page.findViewById(R.id.btn_do_search).performClick();
        // With no text and no history hint, nothing is sent; the 300 ms sleep gives a request time
        // to reach the server before asked checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked("/api/search/result"));
        assertNull(shadowOf(page).getNextStartedActivity());

        server.answer("/api/search/result", "{\"totalNum\":1,\"hitJumpJson\":\"wbmain://jump/core/about\"}");
        search(page, "奥迪");
        SearchActivity again = open(new Intent().putExtra("cate_name", "全部"));
        // An empty search on a new page searches the hint, which is the last word searched, 奥迪.
        again.findViewById(R.id.btn_do_search).performClick();
        waitFor(() -> shadowOf(again).getNextStartedActivity() != null);
        assertEquals("奥迪", lastRequest("/api/search/result").query.get("key"));
    }

    @Test
    public void listModeFromTheProtocolReturnsTheKeyAndFinishes() throws Exception {
        // The protocol JSON sets mode 3, category and list name; in this mode the search button
        // finishes with RESULT_OK and the key instead of asking the server.
        SearchActivity page = open(new Intent().putExtra("protocol",
                "{\"search_mode\":3,\"cateId\":\"29\",\"list_name\":\"ershouche\",\"search_log_from_key\":2}"));
        type(page, "宝马");
        page.findViewById(R.id.btn_do_search).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("宝马", shadowOf(page).getResultIntent().getStringExtra("key"));
        assertFalse(asked("/api/search/result"));
        // the history is written off the main thread: a page opened later shows it
        waitFor(() -> "宝马".equals(historyWords(open(new Intent().putExtra("search_mode", 3).putExtra("list_name", "ershouche")))));
    }

    @Test
    public void backDeleteVoiceAndRefreshButtonsRespond() throws Exception {
        server.answer("/api/search/hot", "{\"title\":\"大家都在搜\",\"reqIndex\":0,\"searchHotList\":[{\"title\":\"宝马\",\"logparams\":{}}]}");
        SearchActivity page = open(new Intent().putExtra("search_mode", 1).putExtra("cateId", "29"));
        type(page, "宝马");
        // Delete clears the text and hides itself.
        page.findViewById(R.id.btn_delete).performClick();
        assertEquals("", ((TextView) page.findViewById(R.id.search_input_edit)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.btn_delete).getVisibility());

        // Voice input first requests RECORD_AUDIO, and the voice panel stays hidden until the test
        // passes the grant to onRequestPermissionsResult itself.
        page.findViewById(R.id.btn_speech).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertEquals(View.GONE, page.findViewById(R.id.publish_voice_layout).getVisibility());
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, page.findViewById(R.id.publish_voice_layout).getVisibility());

        // Refresh requests the next hot-word page, index 1, under the page's category 29.
        page.findViewById(R.id.search_refresh_pb).performClick();
        waitFor(() -> lastRequest("/api/search/hot") != null && "1".equals(lastRequest("/api/search/hot").query.get("index")));
        assertEquals("29", lastRequest("/api/search/hot").query.get("cateId"));
        // the answer is page 0 again: there is only one page
        waitFor(() -> "没有更多啦".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Cancel finishes with RESULT_OK and fromSearch set to true.
        page.findViewById(R.id.btn_cancel).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("fromSearch", false));
    }

    @Test
    public void aSuggestionAHistoryWordAndAHotWordAreSearchedToo() throws Exception {
        server.answer("/api/search/tips", "{\"catelist\":[{\"key\":\"宝马\",\"desk\":\"ershouche\","
                + "\"cateids\":\"29\",\"logparams\":{\"inputSourceJson\":\"{}\"}}]}");
        server.answer("/api/search/result", "{\"totalNum\":1,\"hitJumpJson\":\"wbmain://jump/core/about\"}");
        server.answer("/api/search/hot", "{\"searchHotList\":[{\"title\":\"奥迪\",\"logparams\":{}}]}");
        SearchActivity page = open(null);
        type(page, "宝");
        ListView list = page.findViewById(R.id.searcher_recommend_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the suggestion searches its key, with its cateids sent as cateIds and its desk
        // as listName.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> shadowOf(page).getNextStartedActivity() != null);
        StandInServer.Request cate = lastRequest("/api/search/result");
        assertEquals("宝马", cate.query.get("key"));
        assertEquals("29", cate.query.get("cateIds"));
        assertEquals("ershouche", cate.query.get("listName"));

        SearchActivity again = open(null);
        assertEquals("宝马", historyWords(again));
        ViewGroup history = again.findViewById(R.id.search_history_words);
        // A history word is searched again on click, which makes two result requests for 宝马.
        history.getChildAt(0).performClick();
        waitFor(() -> shadowOf(again).getNextStartedActivity() != null);
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals("/api/search/result")
                && "宝马".equals(r.query.get("key"))).count());

        ViewGroup hot = again.findViewById(R.id.search_hot_words);
        // Hot words fill in only after their answer arrives, so the test waits for the single
        // child.
        waitFor(() -> hot.getChildCount() == 1);
        hot.getChildAt(0).performClick();
        waitFor(() -> shadowOf(again).getNextStartedActivity() != null);
        assertEquals("奥迪", lastRequest("/api/search/result").query.get("key"));
        // The hot word searched last goes ahead of 宝马 in the history.
        assertEquals("奥迪,宝马", historyWords(open(null)));
    }

    @Test
    public void theSearchModeSetsCategoryHintAndHistory() throws Exception {
        server.answer("/api/search/result", "{\"totalNum\":1,\"hitJumpJson\":\"wbmain://jump/core/about\"}");
        SearchActivity category = open(new Intent().putExtra("search_mode", 1).putExtra("cateId", "29"));
        // Mode 1 shows its own category hint in the input.
        assertEquals("搜索本类信息", ((TextView) category.findViewById(R.id.search_input_edit)).getHint().toString());
        Intent result = search(category, "宝马");
        assertEquals(1, result.getIntExtra("search_mode", -1));
        assertEquals("29", result.getStringExtra("cateId"));
        // a category search is kept in its own history and in the home history
        assertEquals("宝马", historyWords(open(new Intent().putExtra("search_mode", 1).putExtra("cateId", "29"))));
        assertEquals("宝马", historyWords(open(null)));
        // Category 8 has its own history, still empty.
        assertEquals("", historyWords(open(new Intent().putExtra("search_mode", 1).putExtra("cateId", "8"))));

        SearchActivity unknown = open(new Intent().putExtra("search_mode", 7).putExtra("cateId", "29"));
        // The unknown mode 7 falls back to mode 0, and the request goes out under category "0"
        // rather than the given 29.
        assertEquals(0, search(unknown, "奥迪").getIntExtra("search_mode", -1));
        assertEquals("0", lastRequest("/api/search/result").query.get("cateId"));
    }

    @Test
    public void aFailedSearchOffersARetry() throws Exception {
        // The server has no answer for the result path yet, so the search ends with the dialog's
        // failure message.
        SearchActivity page = open(null);
        type(page, "宝马");
        page.findViewById(R.id.btn_do_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.search_loading_message))
                .getText().toString().equals("搜索失败，请重试"));
        server.answer("/api/search/result", "{\"totalNum\":1,\"hitJumpJson\":\"wbmain://jump/core/about\"}");
        // After the answer is set, retry opens the result page and the dialog closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.search_loading_retry).performClick();
        waitFor(() -> shadowOf(page).getNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        NetworkSetting.setHost("http://127.0.0.1:1"); // nothing listens there
        type(page, "奥迪");
        // When no connection can be made at all, the dialog shows a different message from the one
        // for a failed answer.
        page.findViewById(R.id.btn_do_search).performClick();
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.search_loading_message))
                .getText().toString().equals("网络不给力，请重试"));
    }
}
