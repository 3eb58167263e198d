/*
 * Checks the evaluation row view bound from a division bean: its title, up to three tag slots, a
 * single selection and the listener called when the user picks a tag. division builds the bean and
 * numbers its tags in order, so the tag at 1-based position n gets the id "t" + n. Each test binds
 * data into a new row on a plain Activity before reading any state.
 */
package com.dortefen.anjukelib.ajkim.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.anjuke.android.haozu.R;
import com.anjuke.biz.service.secondhouse.model.goddess.GoddessAssessBean;
import com.anjuke.biz.service.secondhouse.model.goddess.GoddessTagBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatEvaluationLayoutTest {
    static GoddessAssessBean division(String name, String... tags) {
        GoddessAssessBean bean = new GoddessAssessBean();
        bean.setDivisionName(name);
        List<GoddessTagBean> list = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            GoddessTagBean tag = new GoddessTagBean();
            tag.setTagName(tags[i]);
            // Ids start at t1, so they match the 1-based positions the row reports.
            tag.setTagId("t" + (i + 1));
            list.add(tag);
        }
        bean.setTags(list);
        return bean;
    }

    @Test
    public void oneTagSelectedAtATimeAndReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatEvaluationLayout row = new ChatEvaluationLayout(activity);
        activity.setContentView(row);
        row.bindData(division("服务态度", "满意", "一般", "不满意"));
        int[] changes = {0};
        // The int array lets the lambda count calls. The count stays at 2 through
        // setTextViewChecked, clearSelection and the click on the disabled row, so only enabled
        // clicks notify.
        row.setValueChangeListener(() -> changes[0]++);
        assertEquals("服务态度", row.getTitle());
        assertTrue(row.getHasTags());
        assertNull(row.getSelectedTagId());
        // With nothing picked, the id is null and the position is 0.
        assertEquals(0, row.getSelectedTagPos());

        // Clicking the second slot selects its tag, giving id t2 at position 2.
        row.findViewById(R.id.goddess_bottom_second_tag).performClick();
        assertEquals("t2", row.getSelectedTagId());
        assertEquals(2, row.getSelectedTagPos());
        row.findViewById(R.id.goddess_bottom_first_tag).performClick();
        assertEquals("t1", row.getSelectedTagId());
        assertEquals(2, changes[0]);

        // Selects by 1-based position, so 3 picks the third tag, t3.
        row.setTextViewChecked(3);
        assertEquals("t3", row.getSelectedTagId());
        assertEquals(3, row.getSelectedTagPos());
        row.clearSelection();
        assertNull(row.getSelectedTagId());

        // A disabled row ignores clicks: nothing gets selected and the listener is not called.
        row.setEnabled(false);
        row.findViewById(R.id.goddess_bottom_first_tag).performClick();
        assertNull(row.getSelectedTagId());
        assertEquals(2, changes[0]);
    }

    @Test
    public void missingTagsHideTheirPlaceOrTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatEvaluationLayout two = new ChatEvaluationLayout(activity);
        two.bindData(division("专业度", "好", "差"));
        assertEquals(View.VISIBLE, two.getVisibility());
        // With two tags the third slot is INVISIBLE, which keeps its space. A division with no
        // tags hides the whole row as GONE.
        assertEquals(View.INVISIBLE, two.findViewById(R.id.goddess_bottom_third_tag).getVisibility());
        ChatEvaluationLayout none = new ChatEvaluationLayout(activity);
        none.bindData(division("专业度"));
        assertEquals(View.GONE, none.getVisibility());
    }

    @Test
    public void aRowBoundAgainWithTagsShowsThemAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatEvaluationLayout row = new ChatEvaluationLayout(activity);
        row.bindData(division("专业度"));
        // After a bind with no tags hid the row, binding again with three tags must make the row
        // and every tag slot VISIBLE once more.
        row.bindData(division("服务态度", "满意", "一般", "不满意"));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.goddess_bottom_second_tag).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.goddess_bottom_third_tag).getVisibility());
    }
}
