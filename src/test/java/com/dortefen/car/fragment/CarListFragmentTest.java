package com.dortefen.car.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarListFragmentTest {
    static final String LIST = "/api/list";
    StandInServer server;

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

    static Activity open(String params) {
        return StartScreen.open("/car/list?params=" + Uri.encode(params), null);
    }

    static CarListFragment fragment(Activity activity) {
        return (CarListFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.category_fragment_container);
    }

    List<StandInServer.Request> requests(String path) {
        List<StandInServer.Request> list = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (path.equals(request.path)) {
                list.add(request);
            }
        }
        return list;
    }

    @Test
    public void theRouteShowsTheListAfterTheLoadingView() throws Exception {
        server.answer(LIST, ListFragmentTest.page(0, 3, false, "{}"));
        Activity activity = open("{\"cateid\":\"29\",\"list_name\":\"ershouche\"}");
        ListFragmentTest.waitFor(() -> ListFragmentTest.rows(activity) == 3);
        FilterMoreLoadingView loading = activity.findViewById(R.id.technician_progress_bar);
        assertEquals(FilterMoreLoadingView.LoadState.NORMAL, loading.getLoadState());
        assertEquals("ershouche", requests(LIST).get(0).query.get("listName"));
    }
}
