package com.dortefen.car.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.dortefen.R;
import com.dortefen.car.model.detail.priceanalyse.DCarPriceAnalysCarSourceItemTag;
import com.dortefen.car.view.lineflow.LineFlowLayout;

import org.junit.Test;

import java.util.List;

/**
 * Tag chips laid out by LineFlowLayout: car tags, price tags and car-source tags.
 */
public class CarTagChipsTest extends CarListTestBase {

    @Test
    public void carRowShowsItsTagAndPriceChips() {
        show(row("itemtype", "NOMAL_AA", "infoID", "101", "title", "朗逸",
                "carTags", "[{\"text\":\"严选\",\"stroke_color\":\"#FF5500,#FF9900\",\"text_color\":\"#FFFFFF\"},"
                        + "{\"text\":\"准新车\",\"stroke_color\":\"#FFF0E6\"},{\"text\":\"原厂质保\"}]",
                "topicPriceTags", "[{\"text\":\"降3000\",\"text_color\":\"#FF552E\",\"text_size\":\"12\"},{\"text\":\"不显示\"}]"));
        LineFlowLayout tags = listView.getChildAt(0).findViewById(com.app.main.res.R.id.tag_layout);
        assertEquals(3, tags.getChildCount());
        View gradientChip = tags.getChildAt(0);
        assertTrue(gradientChip.getBackground() instanceof GradientDrawable);
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(10 * sp, ((TextView) gradientChip.findViewById(R.id.car_tag_text)).getTextSize(), 0.01);
        assertEquals(Color.WHITE, ((TextView) gradientChip.findViewById(R.id.car_tag_text)).getCurrentTextColor());
        assertTrue(tags.getChildAt(1).getBackground() instanceof GradientDrawable);
        assertNull(tags.getChildAt(2).getBackground());

        LineFlowLayout prices = listView.getChildAt(0).findViewById(com.app.main.res.R.id.topic_price_list);
        assertEquals(1, prices.getChildCount());
        TextView price = prices.getChildAt(0).findViewById(R.id.car_tag_text);
        assertEquals("降3000", price.getText().toString());
        assertEquals(Color.parseColor("#FF552E"), price.getCurrentTextColor());
        assertEquals(12 * sp, price.getTextSize(), 0.01);
    }

    @Test
    public void chipsPastTheLineCountAreLeftOut() {
        LineFlowLayout flow = new LineFlowLayout(activity);
        DCarPriceAnalysCarSourceItemTag tag = new DCarPriceAnalysCarSourceItemTag();
        tag.tag = "个人车源，一手车主直卖";
        flow.setAdapter(new CarSourceTagAdapter(activity, List.of(tag, tag, tag, tag, tag, tag)));
        flow.setmLineCount(1);
        View chip = flow.getChildAt(0);
        chip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        frame.addView(flow, new android.widget.FrameLayout.LayoutParams(chip.getMeasuredWidth() * 5 / 2, -2));
        activity.setContentView(frame);
        idle();
        assertEquals("个人车源，一手车主直卖", ((TextView) flow.getChildAt(0).findViewById(R.id.car_tag_text)).getText().toString());
        assertEquals(View.GONE, flow.getChildAt(0).findViewById(R.id.car_tag_icon).getVisibility());
        // two chips fit on the one line, the rest are left out
        assertTrue(flow.getChildAt(1).getWidth() > 0);
        assertEquals(0, flow.getChildAt(2).getWidth());
        assertEquals(chip.getMeasuredHeight(), flow.getHeight());
    }
}
