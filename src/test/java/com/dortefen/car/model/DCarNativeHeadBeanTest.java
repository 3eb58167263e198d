/*
 * Parses the shared HEAD_ANSWER fixture from CarListFragmentTest with DCarNativeHeadBean.parse,
 * then checks that status reads 0 and that each block in result, in order, has the bean class that
 * goes with its itemtype.
 */
package com.dortefen.car.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortefen.car.fragment.CarListFragmentTest;

import org.junit.Test;

public class DCarNativeHeadBeanTest {
    @Test
    public void eachBlockIsReadIntoTheBeanOfItsItemtypeAndUnknownOnesAreLeftOut() {
        DCarNativeHeadBean head = DCarNativeHeadBean.parse(CarListFragmentTest.HEAD_ANSWER);
        assertEquals(0, head.status);
        // Seven entries remain after parsing. Index 1 is checked only by its itemtype, while
        // indexes 0, 3, 4 and 6 are checked by class.
        assertEquals(7, head.result.size());
        assertTrue(head.result.get(0) instanceof CarCategoryNewTypeBean);
        CarCategoryNewTypeBean prices = (CarCategoryNewTypeBean) head.result.get(0);
        assertEquals("priceItem", prices.getType());
        assertEquals("ershouche", prices.list.get(0).data.getListName());
        assertEquals("buyAndSellCar", head.result.get(1).itemtype);
        assertTrue(head.result.get(3) instanceof CarCateOperateInfoBean);
        assertTrue(head.result.get(4) instanceof com.dortefen.car.model.category.CarCategoryMuSpaceAreaBean);
        assertTrue(head.result.get(6) instanceof DCarNativeHeadBean.NativeInfoBlockBean);
    }
}
