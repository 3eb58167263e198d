/*
 * Shared setup for the car list tests. It builds a resumed Activity, sets a MultiHeaerListView as
 * its content, gets the "car" adapter from ListAdapterFactory with cate id "29" and full path
 * "4,29", and casts it to ListDataAdapter. The helpers build rows from key/value pairs, push them
 * into the adapter, pump the main looper, collect visible texts and count log lines. The tall
 * w360dp-h4000dp screen lets every row the tests show be laid out as a child of the list.
 */
package com.dortefen.car.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.car.view.MultiHeaerListView;
import com.dortefen.tradeline.adapter.AbsListDataAdapter;
import com.dortefen.tradeline.model.ListDataBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A car list built the way the list pages build it: ListAdapterFactory on a MultiHeaerListView
 * shown in an Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-xhdpi")
public abstract class CarListTestBase {
    Activity activity;
    MultiHeaerListView listView;
    ListDataAdapter adapter;

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so views set as its content get measured and laid
        // out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new MultiHeaerListView(activity);
        activity.setContentView(listView);
        AbsListDataAdapter created = ListAdapterFactory.getInstance().createAdapter(activity, "car", listView);
        created.setCateId("29");
        created.setCateFullPath("4,29");
        listView.setAdapter(created);
        // The cast holds only while the factory returns a ListDataAdapter for "car"; the
        // subclasses call adapter methods that exist only on that type.
        adapter = (ListDataAdapter) created;
    }

    /**
     * Reads the arguments as key, value pairs, so an odd count throws at keyValues[i + 1]. A
     * repeated key keeps its last value.
     */
    static HashMap<String, String> row(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @SafeVarargs
    final void show(HashMap<String, String>... rows) {
        // Sends every row as one page with index "1". After addData it idles so the list binds and
        // lays out the new rows before the caller checks them.
        ListDataBean bean = new ListDataBean();
        bean.setPageIndex("1");
        List<ListDataBean.ListDataItem> items = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            items.add(new ListDataBean.ListDataItem(row));
        }
        bean.setTotalDataList(items);
        adapter.addData(bean);
        idle();
    }

    /**
     * Runs every task queued on Robolectric's main looper, including posted layout passes and
     * network callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first, in child order. A view that is not VISIBLE is skipped with its
     * whole subtree, and empty texts are left out; an INVISIBLE tip, for example, adds nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Counts captured log messages that contain the text. The logs build up over the whole test,
     * so counts include lines logged before a clearData.
     */
    static int count(String logText) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(logText)) {
                n++;
            }
        }
        return n;
    }
}
