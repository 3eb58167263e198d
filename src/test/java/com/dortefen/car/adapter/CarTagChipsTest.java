/*
 * Checks the chips LineFlowLayout draws for one NOMAL_AA row. It gets five car tags, two of them
 * 400 characters long, and two topic price tags. It checks each chip's background, text size and
 * colour, that car tags stay on one line, and how many price chips are made.
 */
package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.view.lineflow.LineFlowLayout;

import org.junit.Test;

/**
 * Tag chips of a car row laid out by LineFlowLayout: car tags and price tags.
 */
public class CarTagChipsTest extends CarListTestBase {

    @Test
    public void carRowShowsItsTagAndPriceChips() {
        // A stroke_color with two colours, one with a single colour, and none at all: the first
        // two get a GradientDrawable background and the last gets no background.
        show(row("itemtype", "NOMAL_AA", "infoID", "101", "title", "朗逸",
                "carTags", "[{\"text\":\"严选\",\"stroke_color\":\"#FF5500,#FF9900\",\"text_color\":\"#FFFFFF\"},"
                        + "{\"text\":\"准新车\",\"stroke_color\":\"#FFF0E6\"},{\"text\":\"原厂质保\"}"
                        + (",{\"text\":\"" + "质".repeat(400) + "\"}").repeat(2) + "]",
                "topicPriceTags", "[{\"text\":\"降3000\",\"text_color\":\"#FF552E\",\"text_size\":\"12\"},{\"text\":\"不显示\"}]"));
        LineFlowLayout tags = listView.getChildAt(0).findViewById(com.app.main.res.R.id.tag_layout);
        assertEquals(5, tags.getChildCount());
        View gradientChip = tags.getChildAt(0);
        assertTrue(gradientChip.getBackground() instanceof GradientDrawable);
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // A car tag without text_size is drawn at 10 sp.
        assertEquals(10 * sp, ((TextView) gradientChip.findViewById(R.id.car_tag_text)).getTextSize(), 0.01);
        assertEquals(Color.WHITE, ((TextView) gradientChip.findViewById(R.id.car_tag_text)).getCurrentTextColor());
        assertTrue(tags.getChildAt(1).getBackground() instanceof GradientDrawable);
        assertNull(tags.getChildAt(2).getBackground());
        // car tags keep to one line: the chips past it are left out
        assertTrue(tags.getChildAt(3).getWidth() > 0);
        assertEquals(0, tags.getChildAt(4).getWidth());
        assertEquals(gradientChip.getHeight(), tags.getHeight());

        LineFlowLayout prices = listView.getChildAt(0).findViewById(com.app.main.res.R.id.topic_price_list);
        // Two price tags are given but only one chip is made.
        assertEquals(1, prices.getChildCount());
        TextView price = prices.getChildAt(0).findViewById(R.id.car_tag_text);
        assertEquals("降3000", price.getText().toString());
        assertEquals(Color.parseColor("#FF552E"), price.getCurrentTextColor());
        // text_size "12" is read as sp: 12 × scaledDensity pixels.
        assertEquals(12 * sp, price.getTextSize(), 0.01);
    }
}
