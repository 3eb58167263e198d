package com.dortefen.car.hybrid.action.changetab;

import com.dortefen.car.hybrid.beans.ChangeTabBean;

/** Hands on a tab switch that a tap asks for. */
public interface ChangeTabListener {
    void changTabByAction(ChangeTabBean changeTabBean);
}
