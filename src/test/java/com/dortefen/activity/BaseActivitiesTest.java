/*
 * Robolectric tests of three base Activity classes, each built through an empty nested subclass.
 * One test raises the system font scale and expects each activity to report 1. Another adds a
 * fragment whose isAllowBackPressed answer the test flips, registers it by tag, and checks that
 * back finishes the activity only once the fragment allows it. The last installs an
 * ActivityLifeCycleProvider whose lifecycle object records every call, then drives an activity
 * through its whole life and compares the recorded order.
 */
package com.dortefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dortefen.baseui.ActivityLifeCycleProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    /**
     * The empty subclasses are public static nested classes, so Robolectric can instantiate them;
     * they add no code, so each test sees only its base class's behaviour.
     */
    public static class Plain extends BaseActivity {
    }

    public static class Compat extends BaseAppCompatActivity {
    }

    public static class Fragments extends BaseFragmentActivity {
    }

    /**
     * Implements both BackPressCheck interfaces so one fragment can veto back in either activity
     * type; allow starts false, so the first press is refused.
     */
    public static class Vetoing extends Fragment implements BaseAppCompatActivity.BackPressCheck, BaseFragmentActivity.BackPressCheck {
        boolean allow;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare View is enough: the fragment only needs to be added and visible, not to show
            // anything.
            return new View(inflater.getContext());
        }

        @Override
        public boolean isAllowBackPressed() {
            return allow;
        }
    }

    /**
     * setProvider is a static call, so it is set back to null after each test; otherwise later
     * tests would build activities with the recording provider.
     */
    @After
    public void clearProvider() {
        ActivityLifeCycleProvider.setProvider(null);
    }

    @Test
    public void fontScaleStaysAtDefault() {
        // The scale is raised before any activity is built; the assertion below uses a delta of 0,
        // so 1.5 must come back as exactly 1.
        RuntimeEnvironment.setFontScale(1.5f);
        for (Class<? extends Activity> cls : Arrays.asList(Plain.class, Compat.class, Fragments.class)) {
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            assertEquals(cls.getSimpleName(), 1f, activity.getResources().getConfiguration().fontScale, 0f);
        }
    }

    @Test
    public void aVisibleFragmentThatRefusesKeepsTheActivityOpen() {
        for (Class<? extends FragmentActivity> cls : Arrays.asList(Compat.class, Fragments.class)) {
            FragmentActivity activity = Robolectric.buildActivity(cls).setup().get();
            Vetoing fragment = new Vetoing();
            // commitNow adds the fragment at once under the tag "veto", the tag that
            // addBackPressedFragmentByTag names below.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "veto").commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // Each base class declares its own addBackPressedFragmentByTag, so the call is cast to
            // whichever class the activity is.
            if (activity instanceof BaseAppCompatActivity) {
                ((BaseAppCompatActivity) activity).addBackPressedFragmentByTag("veto");
            } else {
                ((BaseFragmentActivity) activity).addBackPressedFragmentByTag("veto");
            }
            // First press: allow is false, so the fragment refuses and the activity must stay
            // open; after allow becomes true the same press finishes it.
            activity.onBackPressed();
            assertFalse(cls.getSimpleName(), activity.isFinishing());
            fragment.allow = true;
            activity.onBackPressed();
            assertTrue(cls.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void theLifecycleObjectSeesTheLifecycle() {
        List<String> calls = new ArrayList<>();
        // The anonymous provider returns a lifecycle object that appends one word per callback to
        // calls, so the order of calls can be compared as a list.
        ActivityLifeCycleProvider.setProvider(new ActivityLifeCycleProvider() {
            @Override
            protected ActivityLifeCycle createActivityLifeCycle() {
                return new ActivityLifeCycle() {
                    @Override public void init(Activity activity) { calls.add("init"); }
                    @Override public void onCreate(Bundle state) { calls.add("create"); }
                    @Override public void onResume() { calls.add("resume"); }
                    @Override public void onPause() { calls.add("pause"); }
                    @Override public void onStop() { calls.add("stop"); }
                    @Override public void onDestroy() { calls.add("destroy"); }
                    // The request code is appended, so "result7" shows the code 7 passed through
                    // unchanged.
                    @Override public void startActivityForResult(Intent intent, int code) { calls.add("result" + code); }
                    @Override public void finish() { calls.add("finish"); }
                    // Returning true marks the back press as handled, which is why onBackPressed
                    // below must leave the activity open.
                    @Override public boolean onBackPressed() { calls.add("back"); return true; }
                };
            }
        });
        // Only Plain and Compat are checked here; calls is cleared at the start of each round so
        // each class is compared on its own.
        for (Class<? extends Activity> cls : Arrays.asList(Plain.class, Compat.class)) {
            calls.clear();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
            Activity activity = controller.get();
            activity.startActivityForResult(new Intent(), 7);
            activity.onBackPressed();
            assertFalse("a consumed back press does not finish", activity.isFinishing());
            activity.finish();
            // setup only brings the activity to resumed, so pause, stop and destroy are driven
            // explicitly to produce the last three entries.
            controller.pause().stop().destroy();
            // Expected order: init comes before create, the recorded user calls follow in the
            // order made, then the three teardown steps.
            assertEquals(cls.getSimpleName(), Arrays.asList("init", "create", "resume", "result7", "back", "finish", "pause", "stop", "destroy"), calls);
        }
    }
}
