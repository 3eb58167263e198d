/*
 * Tests for the heart button on a NOMAL_AA car row, run against a local HTTP server that
 * NetworkSetting points at for each test. tapHeart shows one row, clicks the heart, waits for the
 * request and pumps the main looper so the reply is handled. A reply with code 0 flips hasFavorite
 * in the same row map the test holds and shows a toast. A reply with any other code leaves the row
 * as it was and shows no toast.
 */
package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;
import com.dortefen.wbdaojia.lib.view.LottieFrescoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The heart button of a car row asks the favourite API and, on success, flips the row.
 */
public class CarListFavoriteTest extends CarListTestBase {
    /**
     * A new server per test, so server.requests() holds only this test's calls.
     */
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // The host is set before any row is shown, so the heart's request goes to this server.
        NetworkSetting.setHost(server.baseUrl());
    }

    @After
    public void stopServer() {
        // The host is reset before the server closes, so later tests don't send requests to a
        // closed port.
        NetworkSetting.setHost(null);
        server.close();
    }

    /**
     * Returns the same map that show() gave the adapter, so a flip the adapter writes into the row
     * is visible here. It first waits up to 200 × 10 ms = 2 s for the first request, then runs 50
     * rounds of a 10 ms sleep plus idle() to deliver the reply.
     */
    HashMap<String, String> tapHeart(String hasFavorite) throws InterruptedException {
        HashMap<String, String> car = row("itemtype", "NOMAL_AA", "infoID", "101", "title", "大众 朗逸",
                "hasFavorite", hasFavorite);
        show(car);
        LottieFrescoView heart = listView.getChildAt(0).findViewById(com.app.main.res.R.id.favorite_button);
        // its remote pictures can't be had: the placeholder shows
        assertTrue(heart.getHierarchy().hasPlaceholderImage());
        heart.performClick();
        // The request runs off the main thread, so the test polls. The loop ends as soon as any
        // request has been recorded.
        for (int i = 0; i < 200 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // With Robolectric's paused main looper, callbacks posted back to the UI thread run only
        // when idle() is called.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        return car;
    }

    @Test
    public void heartAddsAndRemovesTheCar() throws Exception {
        // The reply is registered before the tap, so it is there when the request arrives.
        server.answer("/api/favorite/add", "{\"code\":0,\"msg\":\"ok\"}");
        HashMap<String, String> car = tapHeart("false");
        // The reply can land after tapHeart's fixed 500 ms, so this waits up to 2 s more for the
        // flip.
        for (int i = 0; i < 200 && !"true".equals(car.get("hasFavorite")); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("POST", server.requests().get(0).method);
        // The add call is a form-encoded POST whose single field takes its value from the row's
        // infoID.
        assertEquals("infoId=101", server.requests().get(0).body);
        assertEquals("true", car.get("hasFavorite"));
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        // The row now has hasFavorite "true", so the same button goes to the cancel path; its
        // request is the second one recorded, at index 1.
        server.answer("/api/favorite/cancel", "{\"code\":0}");
        listView.getChildAt(0).findViewById(com.app.main.res.R.id.favorite_button).performClick();
        for (int i = 0; i < 200 && !"false".equals(car.get("hasFavorite")); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("/api/favorite/cancel", server.requests().get(1).path);
        assertEquals("false", car.get("hasFavorite"));
        assertEquals("已取消收藏！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFavouriteLeavesTheRowAsItWas() throws Exception {
        server.answer("/api/favorite/add", "{\"code\":1,\"msg\":\"未登录\"}");
        HashMap<String, String> car = tapHeart("false");
        // Exactly one request is made: a refused reply is not retried.
        assertEquals(1, server.requests().size());
        assertEquals("false", car.get("hasFavorite"));
        // Not even the reply's msg is shown: no toast is raised on a non-zero code.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowWithoutACarIdHasNoHeart() {
        // With no infoID the heart is GONE, so there is nothing to click.
        show(row("itemtype", "NOMAL_AA", "title", "大众 朗逸"));
        assertEquals(View.GONE, listView.getChildAt(0).findViewById(com.app.main.res.R.id.favorite_button).getVisibility());
    }
}
