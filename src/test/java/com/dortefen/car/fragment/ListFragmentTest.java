package com.dortefen.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.StartScreen;
import com.dortefen.car.R;
import com.dortefen.car.carfilter.sidemore.view.FilterMoreLoadingView;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    private static final String LIST = "/api/list";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
    }

    /** A list response of rows "car i" (from first), with the filter json given. */
    static String page(int first, int rows, boolean last, String filter) {
        StringBuilder list = new StringBuilder();
        for (int i = first; i < first + rows; i++) {
            list.append(i > first ? "," : "").append("{\"itemtype\":\"car\",\"title\":\"car ").append(i)
                    .append("\",\"infoID\":\"").append(i).append("\",\"sidDict\":\"{}\",\"detailAction\":")
                    .append("\"{\\\"tradeline\\\":\\\"car\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"detail\\\",\\\"infoID\\\":\\\"")
                    .append(i).append("\\\"}}\"}");
        }
        return "{\"status\":\"0\",\"filter\":" + filter + ",\"listData\":{\"lastPage\":" + last
                + ",\"pageIndex\":\"1\",\"pageSize\":\"" + rows + "\",\"searchNum\":\"12\",\"infolist\":[" + list + "]}}";
    }

    static Activity open(String params) {
        return StartScreen.open("/car/searchlist?params=" + Uri.encode(params), null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    java.util.List<StandInServer.Request> listRequests() {
        java.util.List<StandInServer.Request> list = new java.util.ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (LIST.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    static int rows(Activity activity) {
        ListView list = list(activity);
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void firstPageShowsAfterTheLoadingViewWithTheCountToast() throws Exception {
        server.answer(LIST, page(0, 3, false, "{}"));
        Activity activity = open("{\"cateid\":\"4293\",\"params\":\"{\\\"key\\\":\\\"x\\\"}\"}");
        waitFor(() -> rows(activity) == 3);

        FilterMoreLoadingView loading = activity.findViewById(R.id.request_loading_web);
        assertEquals(FilterMoreLoadingView.LoadState.NORMAL, loading.getLoadState());
        assertEquals("已为您找到12辆车", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        StandInServer.Request first = listRequests().get(0);
        assertEquals("qitache", first.query.get("listName"));
        assertEquals("getListInfo,getFilterInfo,getBiBrandSeriesRecommendInfo", first.query.get("action"));
        assertEquals(null, first.query.get("page"));
    }
}
