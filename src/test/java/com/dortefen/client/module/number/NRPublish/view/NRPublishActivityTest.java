/*
 * Walks the job publishing flow of NRPublishActivity end to end under Robolectric, with
 * NetworkSetting pointed at a StandInServer that answers each path with set JSON and records every
 * request. The helpers find views inside whichever fragment is not hidden, read tag texts from
 * AutoBreakUpdateViewGroup children, tap with the main looper idled around each click, fill and
 * confirm the latest dialog, and bind each adapter row of the dynamic page by hand. The tests
 * cover choosing a category and searching, dynamic rows and their server check, rotation, the
 * order in which required rows appear, job tags and their limits, and steps left out by the page
 * list.
 */
package com.dortefen.client.module.number.NRPublish.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.StartScreen;
import com.dortefen.client.module.number.NRPublish.manager.PageDataManager;
import com.dortefen.client.module.number.NRPublish.view.dialog.NRFreePublishRulesDialog;
import com.dortefen.client.module.number.NRPublish.view.fragment.NRDynamicsFragment;
import com.dortefen.client.module.number.NRPublish.view.fragment.PublishCateFragment;
import com.dortefen.client.module.number.NRPublish.view.fragment.PublishJobTagFragment;
import com.dortefen.client.module.number.R;
import com.dortefen.client.module.number.publish.util.ClickUtils;
import com.dortefen.client.module.number.publish.view.widgets.expandablecellview.view.AutoBreakUpdateViewGroup;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NRPublishActivityTest {
    /**
     * Page list entry for the dynamic step: its rows load from /publish/dyn and its bottom button
     * posts to /publish/dynCheck. The tests answer and look up both by path alone.
     */
    private static final String DYN = "{\"pageKey\":\"salaryPage\",\"title\":\"薪资待遇\",\"dataUrl\":\"https://zpbb.dortefen.com/publish/dyn\","
            + "\"checkUrl\":\"https://zpbb.dortefen.com/publish/dynCheck\"}";
    /**
     * Page list entry for the job tag step. It has no URLs of its own; the tests answer
     * /publish/jobTag and /publish/checkJobTag for it.
     */
    private static final String TAG_PAGE = "{\"pageKey\":\"jobTagPage\",\"title\":\"职位标签\"}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // the last tap of an earlier test lies on another clock: this test's taps start a new window
        ClickUtils.isFastClick();
        // Each test gets a new server and host, so answers and recorded requests from one test do
        // not carry into the next.
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
        // the category step's answers are the ones the start serves
        server.answerFrom(new File("stubs/api"));
    }

    @After
    public void tearDown() {
        // Resets the host that setUp set, before closing this test's server.
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * Polls up to 500 rounds. Each round moves the main looper clock 10 ms and sleeps 10 ms of
     * real time so that background network work can deliver. The loop stops early once the
     * condition holds; otherwise, after about five seconds, the final check fails with timed out.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens the flow by its manifest start and waits for the recommended categories. */
    static FragmentActivity open() throws InterruptedException {
        // cityId 1 and companyId c9 are checked later, in the recommendCate query and in the
        // dynCheck body.
        Intent extras = new Intent().putExtra("cityId", "1").putExtra("companyId", "c9");
        FragmentActivity activity = (FragmentActivity) StartScreen.open(NRPublishActivity.class.getName(), extras);
        // The recommended categories count as loaded once two tags show, which is what the answers
        // loaded in setUp give.
        waitFor(() -> tags(view(activity, R.id.recommendCateList)).size() == 2);
        return activity;
    }

    static Fragment shown(FragmentActivity activity) {
        // Returns the first fragment in the manager's list that is not hidden, or null if every
        // fragment is hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    static <T extends View> T view(FragmentActivity activity, int id) {
        // Searches only the shown fragment's view, so a view with the same id in a hidden step is
        // never matched.
        return shown(activity).getView().findViewById(id);
    }

    static String title(FragmentActivity activity) {
        // The title sits in the activity layout outside any fragment, so it is read with the
        // activity's own findViewById.
        return ((TextView) activity.findViewById(R.id.nrpublish_title)).getText().toString();
    }

    /**
     * Depth-first with the parent before its children. It adds each view of the type to found and
     * returns that same list.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The tag texts of a tag group (or of the tag groups under root), in order. */
    static List<TextView> tags(View root) {
        List<TextView> tags = new ArrayList<>();
        for (ViewGroup group : find(root, AutoBreakUpdateViewGroup.class, new ArrayList<>())) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child of a tag group gives its first TextView as the tag text; a child with
                // no TextView makes get(0) throw.
                tags.add(find(group.getChildAt(i), TextView.class, new ArrayList<>()).get(0));
            }
        }
        return tags;
    }

    static void tap(View view) {
        // Moves the main looper clock 600 ms before each click so that taps in a row are spaced
        // apart on that clock. The idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapText(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (text.equals(view.getText().toString())) {
                // Clicks the text itself if it has a listener and otherwise its parent, which
                // covers rows whose click handler sits on the container.
                tap(view.hasOnClickListeners() ? view : (View) view.getParent());
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Fills the latest dialog in order: the first values set its NumberPickers as integers, and
     * the rest go into its EditTexts. It then clicks the positive button. For example,
     * confirm("1") on the two-option shift picker selects index 1, 夜班, while confirm("年终奖") on a
     * dialog with no pickers fills its first text field.
     */
    static Dialog confirm(String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> pickers = find(root, NumberPicker.class, new ArrayList<>());
        List<EditText> edits = find(root, EditText.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            if (i < pickers.size()) {
                pickers.get(i).setValue(Integer.parseInt(values[i]));
            } else {
                edits.get(i - pickers.size()).setText(values[i]);
            }
        }
        // The latest dialog must be an AlertDialog, or this cast throws.
        tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        return dialog;
    }

    /**
     * Keeps the recorded requests whose path matches exactly, in the order the server recorded
     * them.
     */
    List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The row views of the shown dynamic page, each bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rowViews(FragmentActivity activity) {
        RecyclerView list = view(activity, R.id.dynamics_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Binds every adapter position to a newly created holder rather than reading attached
        // children, so rows can be checked even when the list was never laid out.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Rows of the shown dynamic page, as "title=value". */
    static List<String> rows(FragmentActivity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(activity)) {
            List<TextView> texts = find(row, TextView.class, new ArrayList<>());
            // A row's first TextView is its title and its second the value shown, which gives
            // strings such as 班次=夜班.
            rows.add(texts.get(0).getText() + "=" + texts.get(1).getText());
        }
        return rows;
    }

    static View row(FragmentActivity activity, int index) {
        return rowViews(activity).get(index);
    }

    /**
     * Builds one template row by pasting the arguments in without escaping, so value and title
     * must not contain quotes. options must already be a comma-separated list of quoted strings,
     * or empty.
     */
    static String dynamicRow(String key, String title, int type, boolean must, String value, String options) {
        return "{\"keyName\":\"" + key + "\",\"moduleTypeCode\":" + type + ",\"isMust\":" + must + ",\"data\":{\"title\":\"" + title
                + "\",\"contentValue\":\"" + value + "\",\"options\":[" + options + "]}}";
    }

    @Test
    public void choosingACategoryShowsTagsSearchesAndHandsThePickToTheNextStep() throws Exception {
        // With an empty search answer, typing a title brings up the feedback view.
        server.answer("/publish/searchTitle", "{\"data\":{\"list\":[]}}");
        server.answer("/publish/freePostGuide", "{\"data\":{\"freePostGuideLink\":\"" + server.baseUrl() + "/guide.png\","
                + "\"freePostGuideDisclaimer\":\"免费发布规则说明\"}}");
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + DYN + "]}}");
        server.answer("/publish/dyn", "{\"data\":{\"template\":[]}}");
        FragmentActivity activity = open();
        assertEquals("选择职位类别", title(activity));
        assertEquals("热门职位", ((TextView) find(view(activity, R.id.recommendCateList), TextView.class, new ArrayList<>()).get(0)).getText().toString());
        assertEquals(View.VISIBLE, view(activity, R.id.guideImage).getVisibility());
        // the guide's rules open once the guide has come
        waitFor(() -> {
            tap(view(activity, R.id.guideImage));
            return ShadowDialog.getLatestDialog() instanceof NRFreePublishRulesDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();
        // The cityId from the opening intent reaches the recommended category request.
        assertEquals("1", requests("/publish/recommendCate").get(0).query.get("cityId"));

        PublishCateFragment cate = (PublishCateFragment) shown(activity);
        // Edit mode shows the category tree, which is then used to pick a category by name.
        tap(view(activity, R.id.editEntry));
        assertTrue(cate.isEditMode());
        assertEquals(View.VISIBLE, view(activity, R.id.treeWidget).getVisibility());

        ((EditText) view(activity, R.id.searchEditText)).setText("潜水员");
        waitFor(() -> view(activity, R.id.feedbackView).getVisibility() == View.VISIBLE);
        assertEquals("潜水员", requests("/publish/searchTitle").get(0).query.get("keyword"));
        assertTrue(((TextView) view(activity, R.id.feedbackTitleView)).getText().toString().endsWith("点击反馈"));

        ((EditText) view(activity, R.id.searchEditText)).setText("");
        tapText(view(activity, R.id.treeWidget), "餐饮");
        tapText(view(activity, R.id.treeWidget), "服务员");
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment);
        assertEquals("薪资待遇", title(activity));
        // Category id 11 comes from the answers loaded in setUp and is sent as cateId to
        // /publish/specialCate.
        assertEquals("11", PageDataManager.getCateId());
        assertEquals("11", requests("/publish/specialCate").get(0).query.get("cateId"));
        assertFalse(cate.isEditMode());
    }

    @Test
    public void dynamicRowsOpenTheirEditorsAndNextChecksThePage() throws Exception {
        // With two pages, the dynamic page's button reads 下一步, and a passing check moves on to the
        // tag step.
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + DYN + "," + TAG_PAGE + "]}}");
        // Three rows: shift is type 32, required, with two options; salary is type 43, required,
        // with no options; years is type 31 and optional.
        server.answer("/publish/dyn", "{\"data\":{\"template\":[" + dynamicRow("shift", "班次", 32, true, "", "\"白班\",\"夜班\"") + ","
                + dynamicRow("salary", "月薪", 43, true, "", "") + "," + dynamicRow("years", "经验", 31, false, "", "\"1年\",\"3年\"") + "]}}");
        server.answer("/publish/dynCheck", "{\"data\":{\"valid\":false,\"msg\":\"薪资低于当地标准\"}}");
        FragmentActivity activity = open();
        tapText(view(activity, R.id.recommendCateList), "服务员");
        // At first only one row shows; each later row appears once the rows before it are filled.
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment && rows(activity).size() == 1);
        assertEquals("下一步", ((TextView) view(activity, R.id.bottomLayout)).getText().toString());
        assertEquals("11", requests("/publish/dyn").get(0).query.get("cateId"));

        tap(row(activity, 0));
        // After shift is set, salary appears still unset and the bottom button stays disabled.
        confirm("1");
        assertEquals(List.of("班次=夜班", "月薪=请选择"), rows(activity));
        assertFalse(view(activity, R.id.bottomLayout).isEnabled());

        tap(row(activity, 1));
        confirm("4500");
        assertEquals(List.of("班次=夜班", "月薪=4500", "经验=请选择"), rows(activity));
        // Once both required rows are set, the optional years row appears and the button is
        // enabled even though years is still unset.
        assertTrue(view(activity, R.id.bottomLayout).isEnabled());

        tap(view(activity, R.id.bottomLayout));
        // An answer of valid false shows its msg as a toast and keeps the dynamic step on screen.
        waitFor(() -> "薪资低于当地标准".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof NRDynamicsFragment);
        String body = requests("/publish/dynCheck").get(0).body;
        // The check body is form-encoded. shift is matched in its percent-encoded form, next to
        // salary and the companyId from the intent.
        assertTrue(body, body.contains("shift=%E5%A4%9C%E7%8F%AD") && body.contains("salary=4500") && body.contains("companyId=c9"));

        // Answering the same path again replaces the earlier answer for the next request.
        server.answer("/publish/dynCheck", "{\"data\":{\"valid\":true}}");
        tap(view(activity, R.id.bottomLayout));
        waitFor(() -> shown(activity) instanceof PublishJobTagFragment);
    }

    @Test
    public void aRotatedFlowKeepsItsStepAndTheChosenCategory() throws Exception {
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + DYN + "]}}");
        // One required row that already holds x, so it shows as set and is the only row.
        server.answer("/publish/dyn", "{\"data\":{\"template\":[" + dynamicRow("a", "A", 32, true, "x", "\"x\"") + "]}}");
        // Built through a controller rather than StartScreen so that configurationChange can
        // recreate the activity.
        ActivityController<NRPublishActivity> controller = Robolectric.buildActivity(NRPublishActivity.class,
                new Intent().putExtra("cityId", "1").putExtra("companyId", "c9")).setup();
        FragmentActivity activity = controller.get();
        waitFor(() -> tags(view(activity, R.id.recommendCateList)).size() == 2);
        tapText(view(activity, R.id.recommendCateList), "服务员");
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment && rows(activity).size() == 1);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The recreated activity, read from controller.get(), still shows the dynamic step with
        // the row value kept, and PageDataManager still holds category 11.
        assertTrue(shown(controller.get()) instanceof NRDynamicsFragment);
        assertEquals(List.of("A=x"), rows(controller.get()));
        assertEquals("11", PageDataManager.getCateId());
    }

    @Test
    public void requiredRowsAppearOneByOneAndStayOnceShown() throws Exception {
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + DYN + "]}}");
        server.answer("/publish/dyn", "{\"data\":{\"template\":[" + dynamicRow("a", "A", 32, true, "x", "\"x\",\"y\"") + ","
                + dynamicRow("b", "B", 32, true, "", "\"x\",\"y\"") + "," + dynamicRow("c", "C", 32, true, "", "\"x\",\"y\"") + ","
                + dynamicRow("d", "D", 32, false, "", "\"x\"") + "]}}");
        FragmentActivity activity = open();
        tapText(view(activity, R.id.recommendCateList), "服务员");
        // A already holds x, so B shows straight away as the next required row, while C and D
        // wait.
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment && rows(activity).size() == 2);
        assertEquals(List.of("A=x", "B=请选择"), rows(activity));

        tap(row(activity, 1));
        confirm("0");
        assertEquals(List.of("A=x", "B=x", "C=请选择"), rows(activity));
        // C is required and unset, so the button stays off.
        assertFalse(view(activity, R.id.bottomLayout).isEnabled());

        tap(row(activity, 2));
        confirm("1");
        // Once C is set, the optional row D shows unset and the button turns on.
        assertEquals(List.of("A=x", "B=x", "C=y", "D=请选择"), rows(activity));
        assertTrue(view(activity, R.id.bottomLayout).isEnabled());
    }

    /**
     * Serves a one-page list and the tag data with the given groups spliced in, along with one
     * preset custom tag and a limit of three custom tags. It then picks 服务员 and waits until the
     * tag group shows its first entry and that preset tag.
     */
    static FragmentActivity openTags(StandInServer server, String groups) throws InterruptedException {
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + TAG_PAGE + "]}}");
        server.answer("/publish/jobTag", "{\"data\":{\"jobTagDataList\":[" + groups + "],"
                + "\"selfDefineJobTag\":{\"currValues\":[\"周末双休\"],\"unitTitle\":\"自定义福利\",\"maxLimitTag\":3,\"maxLimitTagTip\":\"最多3个\"}}}");
        FragmentActivity activity = open();
        tapText(view(activity, R.id.recommendCateList), "服务员");
        waitFor(() -> shown(activity) instanceof PublishJobTagFragment && tags(view(activity, R.id.tag_group)).size() == 2);
        return activity;
    }

    static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    static List<String> chosen(FragmentActivity activity) {
        List<String> chosen = new ArrayList<>();
        // A tag counts as chosen when its TextView is selected. The order follows the groups and
        // their tags in the list.
        for (TextView tag : tags(view(activity, R.id.recycler_view))) {
            if (tag.isSelected()) {
                chosen.add(tag.getText().toString());
            }
        }
        return chosen;
    }

    static void layoutTags(FragmentActivity activity) {
        RecyclerView list = view(activity, R.id.recycler_view);
        // Measures and lays out the list at a fixed 1080 by 1920 pixels so its rows become
        // attached children that find and tapText can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void jobTagsAddAndDeleteOwnTagsCheckAndDoNotRepeatOnReopen() throws Exception {
        FragmentActivity activity = openTags(server, "{\"groupTitle\":\"福利\",\"maxLimit\":2,\"tags\":[{\"entityId\":\"t1\",\"entityName\":\"包吃\"},"
                + "{\"entityId\":\"t2\",\"entityName\":\"包住\"}]}");
        assertEquals(List.of("自定义", "周末双休"), texts(tags(view(activity, R.id.tag_group))));
        assertEquals("自定义福利", ((TextView) view(activity, R.id.unit_title)).getText().toString());
        assertEquals("发布", ((TextView) view(activity, R.id.bottom_view)).getText().toString());

        // Tapping the first entry's container opens the add dialog, and the confirmed text is
        // added at the end of the group.
        tap((View) tags(view(activity, R.id.tag_group)).get(0).getParent());
        confirm("年终奖");
        assertEquals(List.of("自定义", "周末双休", "年终奖"), texts(tags(view(activity, R.id.tag_group))));
        View first = (View) tags(view(activity, R.id.tag_group)).get(1).getParent();
        // The delete icon on 周末双休 removes it, leaving the first entry and 年终奖.
        tap(first.findViewById(R.id.iv_delete));
        assertEquals(List.of("自定义", "年终奖"), texts(tags(view(activity, R.id.tag_group))));

        layoutTags(activity);
        tapText(view(activity, R.id.recycler_view), "包住");
        assertEquals(List.of("包住"), chosen(activity));

        // the step's view made anew keeps one custom-tag entry and the user's own tags
        Fragment tagsStep = shown(activity);
        // Detaching and then attaching rebuilds the fragment's view while the fragment keeps its
        // state. commitNow runs each transaction at once.
        activity.getSupportFragmentManager().beginTransaction().detach(tagsStep).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tagsStep).commitNow();
        assertEquals(List.of("自定义", "年终奖"), texts(tags(view(activity, R.id.tag_group))));

        server.answer("/publish/checkJobTag", "{\"data\":{\"valid\":false,\"msg\":\"标签不合规\"}}");
        tap(view(activity, R.id.bottom_view));
        waitFor(() -> "标签不合规".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Request check = requests("/publish/checkJobTag").get(0);
        // The check sends chosen tag ids as jobTag and the user's own tags, form-encoded, as
        // selfJobTag.
        assertTrue(check.body, check.body.contains("jobTag=t2") && check.body.contains("selfJobTag=%E5%B9%B4%E7%BB%88%E5%A5%96"));

        server.answer("/publish/checkJobTag", "{\"data\":{\"valid\":true}}");
        tap(view(activity, R.id.bottom_view));
        // With the check passing on the last step, the activity finishes.
        waitFor(activity::isFinishing);
    }

    @Test
    public void aTagGroupTakesNoMoreThanItsMaximumAndZeroMeansNoLimit() throws Exception {
        // The first group allows one tag and shows its maxLimitDesc when a second tag is tried.
        // The second group has maxLimit 0 and accepts both of its tags.
        FragmentActivity activity = openTags(server, "{\"groupTitle\":\"福利\",\"maxLimit\":1,\"maxLimitDesc\":\"最多选1个\",\"tags\":["
                + "{\"entityId\":\"t1\",\"entityName\":\"包吃\"},{\"entityId\":\"t2\",\"entityName\":\"包住\"}]},"
                + "{\"groupTitle\":\"环境\",\"maxLimit\":0,\"tags\":[{\"entityId\":\"e1\",\"entityName\":\"空调\"},{\"entityId\":\"e2\",\"entityName\":\"食堂\"}]}");
        layoutTags(activity);
        tapText(view(activity, R.id.recycler_view), "包吃");
        tapText(view(activity, R.id.recycler_view), "包住");
        assertEquals("最多选1个", ShadowToast.getTextOfLatestToast());
        tapText(view(activity, R.id.recycler_view), "空调");
        tapText(view(activity, R.id.recycler_view), "食堂");
        assertEquals(List.of("包吃", "空调", "食堂"), chosen(activity));
        // Deselecting 包吃 frees the only slot in that group, so 包住 can now be chosen.
        tapText(view(activity, R.id.recycler_view), "包吃");
        tapText(view(activity, R.id.recycler_view), "包住");
        assertEquals(List.of("包住", "空调", "食堂"), chosen(activity));
    }

    @Test
    public void stepsFollowThePageListSkipHiddenOnesAndBackReturns() throws Exception {
        // specialCate answers tagIsShow false for the category picked below, which takes the tag
        // page out of the steps.
        server.answer("/publish/specialCate", "{\"data\":{\"tagIsShow\":false}}");
        server.answer("/publish/pageInfo", "{\"data\":{\"pageList\":[" + DYN + "," + TAG_PAGE + "]}}");
        server.answer("/publish/dyn", "{\"data\":{\"template\":[" + dynamicRow("a", "A", 32, true, "x", "\"x\"") + "]}}");
        server.answer("/publish/dynCheck", "{\"data\":{\"valid\":true}}");
        FragmentActivity activity = open();
        tapText(view(activity, R.id.recommendCateList), "厨师");
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment && rows(activity).size() == 1);
        // the job tags are hidden for this category: the dynamic page is the last step
        assertEquals("发布", ((TextView) view(activity, R.id.bottomLayout)).getText().toString());

        // Counts the recommendCate loads before going back, since going back to the category step
        // loads it once more.
        int loads = requests("/publish/recommendCate").size();
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof PublishCateFragment);
        assertEquals("选择职位类别", title(activity));
        waitFor(() -> requests("/publish/recommendCate").size() == loads + 1);

        tapText(view(activity, R.id.recommendCateList), "厨师");
        waitFor(() -> shown(activity) instanceof NRDynamicsFragment);
        tap(view(activity, R.id.bottomLayout));
        waitFor(activity::isFinishing);
        // The skipped tag step never requested its data.
        assertTrue(requests("/publish/jobTag").isEmpty());
    }
}
