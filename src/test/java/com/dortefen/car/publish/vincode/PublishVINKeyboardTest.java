/*
 * Drives the VIN entry page under Robolectric by sending touch events to the keys of its on-screen
 * keyboard, then reads back the typed code, the focused cell and the page's finish result. open
 * starts the page through StartScreen. tap looks up a key by label in vinKeyboard's key list and
 * sends a down and an up at its centre. cell reads one of the 17 EditText children of the cells
 * row. The first test follows focus through typing, moving, deleting and confirming, and the
 * second compares each key's code with its label.
 */
package com.dortefen.car.publish.vincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.app.main.res.R;
import com.dortefen.StartScreen;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishVINKeyboardTest {

    /**
     * The cast requires that the intent resolves to PublishVINActivity.
     */
    private static PublishVINActivity open() {
        return (PublishVINActivity) StartScreen.started(
                new Intent(RuntimeEnvironment.getApplication(), PublishVINActivity.class));
    }

    /** Taps the key with this label on the page's keyboard view. */
    private static void tap(PublishVINActivity page, String label) {
        VinKeyboardView view = page.findViewById(R.id.car_vin_keyboard);
        for (Keyboard.Key key : page.vinKeyboard.getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // Aims at the key's centre so the keyboard view maps the touch to this key rather
                // than a neighbour. Halving as a float keeps odd widths and heights exact.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 50 ms after the down at the same point, so the view sees one
                // finished tap on one key.
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails the test when the layout has no key with this label, instead of quietly tapping
        // nothing.
        throw new AssertionError("no key " + label);
    }

    private static EditText cell(PublishVINActivity page, int index) {
        return (EditText) ((ViewGroup) page.findViewById(R.id.car_vin_cells)).getChildAt(index);
    }

    @Test
    public void typingMovesThroughTheCellsAndSureReturnsTheVinOnceAll17AreTyped() {
        PublishVINActivity page = open();
        assertEquals(17, ((ViewGroup) page.findViewById(R.id.car_vin_cells)).getChildCount());
        // The first cell has focus as soon as the page opens, before any key is tapped.
        assertTrue(cell(page, 0).hasFocus());

        tap(page, "L");
        tap(page, "S");
        tap(page, "V");
        assertEquals("LSV", page.vinKeyboard.getVinCode());
        // After three letters, focus has moved on to the fourth cell, index 3.
        assertTrue(cell(page, 3).hasFocus());

        tap(page, "←");
        assertTrue(cell(page, 2).hasFocus());
        // With focus moved back onto cell 2, 删除 clears that same cell, so the code goes from LSV
        // to LS.
        tap(page, "删除");
        assertEquals("", cell(page, 2).getText().toString());
        assertEquals("LS", page.vinKeyboard.getVinCode());
        tap(page, "→");
        assertTrue(cell(page, 3).hasFocus());

        // setContent fills all 17 cells at once and leaves focus on the last one, index 16.
        page.vinKeyboard.setContent("LSVAB2180F2123456");
        assertEquals("LSVAB2180F2123456", page.vinKeyboard.getVinCode());
        assertTrue(cell(page, 16).hasFocus());
        tap(page, "删除");
        tap(page, "确定"); // 16 characters: types nothing, the page stays
        assertEquals("LSVAB2180F212345", page.vinKeyboard.getVinCode());
        assertFalse(page.isFinishing());
        // Typing 7 into the emptied last cell brings the count back to 17, so the next 确定 finishes
        // the page with RESULT_OK and puts the code under VIN_CODE.
        tap(page, "7");
        tap(page, "确定");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("LSVAB2180F2123457", shadowOf(page).getResultIntent().getStringExtra(PublishVINActivity.VIN_CODE));
    }

    @Test
    public void aKeyTypesItsLabelUnlessItsCodeIsOneThatTheKeyboardNames() {
        PublishVINKeyboard keyboard = open().vinKeyboard;
        List<Integer> named = new ArrayList<>();
        // The codes that getKeyCode returns for these five resource ids make up the named set used
        // below.
        for (int id : new int[]{R.layout.mtrl_picker_header_dialog, R.layout.mtrl_picker_dialog, R.layout.mtrl_picker_fullscreen,
                R.layout.mtrl_picker_header_fullscreen, R.layout.mtrl_picker_header_selection_text}) {
            named.add(keyboard.getKeyCode(id));
        }
        int special = 0;
        for (Keyboard.Key key : keyboard.getKeys()) {
            int code = key.codes[0];
            // A key is special when its first code is in the named set or is the platform delete
            // code. onSpecialKey must accept every special code except delete.
            if (named.contains(code) || code == Keyboard.KEYCODE_DELETE) {
                special++;
                assertTrue(keyboard.onSpecialKey(code) || code == Keyboard.KEYCODE_DELETE);
            } else {
                // Every other key types the character whose value is its code, so its label must
                // be exactly that one character, and it may not be I, O or Q.
                assertEquals(String.valueOf((char) code), key.label.toString());
                assertFalse("VIN has no " + key.label, "IOQ".contains(key.label));
                assertFalse(keyboard.onSpecialKey(code));
            }
        }
        assertEquals(4, special); // back, forward, delete, sure
        // With the four special keys taken out, 33 typing keys remain.
        assertEquals(33, keyboard.getKeys().size() - special);
    }
}
