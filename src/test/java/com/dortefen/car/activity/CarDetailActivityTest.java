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

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h6000dp-xhdpi")
public class CarDetailActivityTest {
    static final String DETAIL = "/api/detail/info";
    static final String PARAMS = "{\"infoID\":\"42\",\"infolog\":\"{}\",\"full_path\":\"4,29\",\"commondata\":{\"sidDict\":{}}}";
    StandInServer server;
    String answer;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        NetworkSetting.setHost(server.baseUrl());
        try (InputStream in = getClass().getResourceAsStream("car_detail.json")) {
            answer = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        server.answer(DETAIL, answer);
    }

    @After
    public void tearDown() {
        NetworkSetting.setHost(null);
        server.close();
        LoginClient.login(false);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The detail page opened by its route, resumed, with its areas shown. */
    static ActivityController<CarDetailActivity> open(String params) throws InterruptedException {
        assertTrue(com.dortefen.wbrouter.core.WBRouter.navigation(RuntimeEnvironment.getApplication(),
                "wbmain://jump/car/detail?params=" + Uri.encode(params)));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CarDetailActivity> controller = Robolectric.buildActivity(CarDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.car_detail_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return controller;
    }

    static View area(Activity activity, Class<? extends DCtrl> ctrl) {
        return ((CarDetailActivity) activity).getCtrl(ctrl).getRootView();
    }

    static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void aListRowOpensTheDetailPageWithItsAreasInTheAnswersOrder() throws Exception {
        String row = "{\"itemtype\":\"car\",\"title\":\"car 0\",\"infoID\":\"42\",\"sidDict\":\"{}\",\"detailAction\":"
                + "\"{\\\"tradeline\\\":\\\"car\\\",\\\"content\\\":{\\\"pagetype\\\":\\\"detail\\\",\\\"infoID\\\":\\\"42\\\"}}\"}";
        server.answer("/api/list", "{\"status\":\"0\",\"filter\":{},\"listData\":{\"lastPage\":true,\"pageIndex\":\"1\","
                + "\"pageSize\":\"1\",\"searchNum\":\"1\",\"infolist\":[" + row + "]}}");
        Activity listPage = StartScreen.open("/car/searchlist?params=" + Uri.encode("{\"cateid\":\"4293\"}"), null);
        ListView rows = listPage.findViewById(R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        int first = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        Activity detail = StartScreen.started(shadowOf(listPage).getNextStartedActivity());
        RecyclerView list = detail.findViewById(R.id.car_detail_list);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 6);

        // the known areas with data, in the answer's order; the unknown one and the one without data left out
        String[] order = {"DCarDetailTitleInfoWXCtrl", "BaseInfoController", "CarDetailHelpChoiceAreaCtrl",
                "DCarBarginAskNewCtrl", "DCarWCAskNewCtrl", "IMGuessAskCtrl"};
        for (int i = 0; i < order.length; i++) {
            View row0 = list.getChildAt(i);
            assertTrue(order[i], ((android.view.ViewGroup) row0).getChildCount() == 1 && row0.getHeight() > 0);
        }
        assertEquals("宝马3系 2019款", text(area(detail, DCarDetailTitleInfoWXCtrl.class), R.id.tv_head_title_wx).getText().toString());
        StandInServer.Request request = server.requests().get(server.requests().size() - 1);
        assertEquals(DETAIL, request.path);
        assertEquals("42", request.query.get("infoid"));
    }
}
