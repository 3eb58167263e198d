/*
 * Builds MySkuAdapter directly on a two-entry JSON array, with no network involved. It checks that
 * a row's price, unit and description views, found through the adapter's public view ids, take the
 * entry's fields, and that the price uses the price_font typeface. It also checks that passing an
 * existing row back as convertView rebinds it to the other entry.
 */
package com.dortefen.activity.personal.recharge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import com.app.main.res.R;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySkuAdapterTest {

    @Test
    public void eachRowShowsPriceUnitAndDescriptionInThePriceFont() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        MySkuAdapter adapter = new MySkuAdapter(activity);
        // org.json accepts unquoted keys and single-quoted strings, so this text parses into two
        // objects with price, unit and describe.
        adapter.setArray(new JSONArray("[{price:'30',unit:'元',describe:'送5元'},{price:'68',unit:'元',describe:'送15元'}]"));
        grid.setAdapter(adapter);

        // Position 1 is the second entry, so the expected texts are "68", "元" and "送15元".
        View row = adapter.getView(1, null, grid);
        TextView price = row.findViewById(MySkuAdapter.PRICE_VIEW_ID);
        assertEquals("68", price.getText().toString());
        assertEquals("元", ((TextView) row.findViewById(MySkuAdapter.TYPE_VIEW_ID)).getText().toString());
        assertEquals("送15元", ((TextView) row.findViewById(MySkuAdapter.DESCRIBE_VIEW_ID)).getText().toString());
        // assertSame needs the very typeface object loaded for price_font, not just an equal one.
        assertSame(ResourcesCompat.getFont(activity, R.font.price_font), price.getTypeface());
        // a recycled row takes the other entry's texts
        assertEquals("30", ((TextView) adapter.getView(0, row, grid).findViewById(MySkuAdapter.PRICE_VIEW_ID)).getText().toString());
    }
}
