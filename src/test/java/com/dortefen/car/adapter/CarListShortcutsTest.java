/*
 * Tests of the in-list shortcuts. A search row's tips pass their action params to the adapter's
 * FilterActionListener. A live_entrance question opens its route with the question text added. A
 * recomm_newcar section header hands its more action to the router. Only the filter test installs
 * a listener; the others check the intent the click starts.
 */
package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.dortefen.activity.more.CopyrightActivity;
import com.dortefen.tradeline.fragment.FilterActionListener;
import com.dortefen.tradeline.model.FilterItemBean;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * In-list shortcuts: search tips filter the list again, questions and sections open their pages.
 */
public class CarListShortcutsTest extends CarListTestBase {

    @Test
    public void tipFiltersTheListAgain() {
        final List<String> filtered = new ArrayList<>();
        // The listener records each filter call as "params|filterParams"; the reset and delete
        // callbacks are not used here.
        adapter.setFilterAction(new FilterActionListener() {
            @Override
            public void filter(String params, String filterParams) {
                filtered.add(params + "|" + filterParams);
            }

            @Override
            public void filterReset() {
            }

            @Override
            public void deleteItem(FilterItemBean itemBean) {
            }
        });
        // Two tips. The first tip's params and filterparams are JSON held in strings, so they are
        // escaped twice inside this Java literal.
        show(row("itemtype", "search", "content", "[{\"title\":\"SUV\",\"action\":{\"params\":\"{\\\"key\\\":\\\"suv\\\"}\",\"filterparams\":\"{\\\"jiage\\\":\\\"5_10\\\"}\"}},"
                + "{\"title\":\"轿车\",\"action\":{\"params\":\"p2\",\"filterparams\":\"f2\"}}]"));
        ViewGroup tips = (ViewGroup) listView.getChildAt(0);
        // tipview2 holds the second tip, so only "p2|f2" is passed on.
        listView.getChildAt(0).findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.tipview2).performClick();
        assertEquals(List.of("p2|f2"), filtered);
        // With only two tips, the third slot is made INVISIBLE: it is hidden but keeps its space,
        // unlike GONE.
        assertEquals(android.view.View.INVISIBLE,
                tips.findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.tipview3).getVisibility());
    }

    @Test
    public void questionOpensItsRouteWithTheQuestion() throws Exception {
        // The question's action carries a from=list query parameter.
        show(row("itemtype", "live_entrance", "title", "问问卖家",
                "list", "[{\"name\":\"车况怎么样？\",\"action\":\"wbmain://jump/core/about?from=list\"}]"));
        ViewGroup questions = listView.getChildAt(0).findViewById(com.t2wvp.spe8t51nos.ws30i12.R.id.cd_questions_id);
        questions.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), started.getComponent().getClassName());
        // The question name is put into the "params" extra as "message", and the route's from
        // query value becomes its own "from" extra.
        assertEquals("车况怎么样？", new JSONObject(started.getStringExtra("params")).getString("message"));
        assertEquals("list", started.getStringExtra("from"));
        // The adapter's enabled flag is still true after the question is opened.
        assertEquals(true, adapter.enabled);
    }

    @Test
    public void sectionMoreHandsItsDetailActionToTheRouter() throws Exception {
        // Here "more" holds an action object rather than a route string: a pagetrans action whose
        // content carries pagetype and cateid.
        show(row("itemtype", "recomm_newcar", "title", "新车推荐",
                "list", "[{\"title\":\"朗逸\"}]",
                "more", "{\"title\":\"更多新车\",\"action\":{\"action\":\"pagetrans\",\"tradeline\":\"core\",\"content\":{\"pagetype\":\"about\",\"cateid\":\"29\"}}}"));
        listView.getChildAt(0).findViewById(com.host.app.main.R.id.new_detail_search_result_section_header).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CopyrightActivity.class.getName(), started.getComponent().getClassName());
        // The cateid from the action content reaches the started page through its "params" JSON
        // extra.
        assertEquals("29", new JSONObject(started.getStringExtra("params")).getString("cateid"));
    }
}
