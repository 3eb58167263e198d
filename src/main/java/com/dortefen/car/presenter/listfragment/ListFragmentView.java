package com.dortefen.car.presenter.listfragment;

/** The list page a ListFragmentPresenter drives. */
public interface ListFragmentView {
}
