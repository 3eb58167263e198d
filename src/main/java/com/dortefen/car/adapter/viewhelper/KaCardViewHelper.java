package com.dortefen.car.adapter.viewhelper;

import android.content.Context;
import android.widget.ListView;

import com.dortefen.car.adapter.ListDataAdapter;

/**
 * Card 8: a NOMAL_AA / newdefault row that carries an itemStyle. It is the car row of
 * CarListItemHelper, so its holder and row map sit under the keys the list's click reads.
 */
public class KaCardViewHelper extends CarListItemHelper {
    private final ListView listView;

    public KaCardViewHelper(Context context, ListDataAdapter adapter, ListView listView) {
        super(context, adapter);
        this.listView = listView;
    }
}
