package com.dortefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.dortefen.commoncode.network.NetworkSetting;
import com.dortefen.standin.StandInServer;
import com.dortefen.wbrouter.core.WBRouter;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the app's Application, then one screen opened by route path (through
 * WBRouter) or by Activity class. Run as
 * {@code mvn -B test -Dtest=StartScreen -Dscreen=/core/about [-Dextras=key=value,key=value] [-Dapi=stubs/api]};
 * with -Dapi the stand-in API server answers each path from the JSON file named after it in that
 * folder. Prints the texts on the screen and saves target/screen.png. Tests open screens the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    /** Opens a route (or an Activity class name) with String extras and brings it to resumed. */
    public static Activity open(String screen, Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        if (screen.startsWith("/") || screen.contains("://")) {
            if (!WBRouter.navigation(app, screen)) {
                throw new IllegalArgumentException("no route " + screen);
            }
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            intent = new Intent().setClassName(app, screen);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return started(intent);
    }

    /** Builds and resumes the Activity that an Intent names. */
    @SuppressWarnings("unchecked")
    public static Activity started(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Intent extras = new Intent();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                extras.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        StandInServer server = null;
        if (System.getProperty("api") != null) {
            server = new StandInServer();
            server.answerFrom(new File(System.getProperty("api")));
            NetworkSetting.setHost(server.baseUrl());
            // the IM SDK's messages live in its stand-in's memory: the start puts those of im/messages.json there
            File messages = new File(System.getProperty("api"), "im/messages.json");
            if (messages.exists()) {
                for (Message message : JSON.parseArray(new String(Files.readAllBytes(messages.toPath()), StandardCharsets.UTF_8), Message.class)) {
                    WChatClient.at(0).getMessageManager().addMessage(message);
                }
            }
        }
        Activity activity = open(System.getProperty("screen", "/core/about"), extras);
        // the page's requests answer on other threads
        for (int i = 0; i < (server == null ? 1 : 100); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
        if (server != null) {
            for (StandInServer.Request request : server.requests()) {
                System.out.println("API " + request);
            }
            NetworkSetting.setHost(null);
            server.close();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
