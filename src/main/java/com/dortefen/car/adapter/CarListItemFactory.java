/*
 * Creates and rebinds car list item views by numeric card id. createView maps a card id to a view
 * helper, lets that helper inflate the view, and stores the helper on the view as a tag keyed by a
 * layout resource id. bindView later reads that tag back and hands binding to the same helper, so
 * a view is always bound by the helper that built it. The context, adapter and list view given to
 * the constructor are passed into the helpers, and postRefreshEvent broadcasts a RefreshEvent on
 * the shared Rx bus.
 */
package com.dortefen.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cityapp.android.main.R;
import com.dortefen.car.adapter.viewhelper.CarListVerifiedCarsView;
import com.dortefen.car.adapter.viewhelper.ShopCardViewHelper;
import com.dortefen.car.adapter.viewhelper.QuestionViewHelper;
import com.dortefen.car.adapter.viewhelper.CarSummaryViewHelper;
import com.dortefen.car.adapter.viewhelper.CarListItemHelper;
import com.dortefen.car.adapter.viewhelper.GuJiaEstimatorViewHelper;
import com.dortefen.car.adapter.viewhelper.CarListItemViewHelper2;
import com.dortefen.car.adapter.viewhelper.ReasonViewHelper;
import com.dortefen.car.adapter.viewhelper.CardViewHelper;
import com.dortefen.car.adapter.viewhelper.ButtonCardViewHelper;
import com.dortefen.car.adapter.viewhelper.RecommendViewHelper;
import com.dortefen.car.adapter.viewhelper.BaseViewHelper;
import com.dortefen.car.adapter.viewhelper.CarListItemViewHelper3;
import com.dortefen.car.adapter.viewhelper.TipsViewHelper;
import com.dortefen.car.adapter.viewhelper.listitem.kabig.CarListKaBigView;
import com.dortefen.car.adapter.viewhelper.listitem.kabiglb.CarListKaBigMultiView;
import com.dortefen.car.adapter.viewhelper.listitem.singlepic.CarListPicSingleView;
import com.dortefen.car.adapter.viewhelper.listitem.smartrecom.PriceTrendViewLayout;
import com.dortefen.car.adapter.viewhelper.CarListSectionViewHelper;
import com.dortefen.car.controller.manager.RecycleViewPositionManager;
import com.dortefen.rx.RxDataManager;

public class CarListItemFactory {
    /**
     * This class never assigns the field; it is public so other code can reach it, such as the
     * card 24 helper, which receives this factory.
     */
    public RecycleViewPositionManager.VerifiedCarsScrollOffset verifiedCarsScrollOffset;

    private Context context;
    /**
     * Null when the context-only constructor is used; every helper then receives a null adapter.
     */
    private ListDataAdapter adapter;
    /**
     * Null unless the three-argument constructor is used; the helpers that take a list view (cards
     * 7, 8, 10, 16, 18 and 19) then receive null.
     */
    private ListView listView;

    public CarListItemFactory(Context context) {
        this.context = context;
    }

    public CarListItemFactory(Context context, ListDataAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public CarListItemFactory(Context context, ListDataAdapter adapter, ListView listView) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
    }


    /**
     * Does nothing for a null view or for a view without a BaseViewHelper tag, such as one not
     * made by createView.
     */
    public void bindView(int position, View view, ViewGroup parent, Object object) {
        if (view == null) {
            return;
        }

        // This key must match the one createView writes with; if they differ, every bindView call
        // finds no helper and binds nothing.
        Object target = view.getTag(R.layout.mtrl_picker_header_toggle);

        if (target != null && target instanceof BaseViewHelper) {
            ((BaseViewHelper) target).bindView(position, view, parent, object);
        }
    }

    /**
     * Returns null for any card id outside 5 to 29, so callers must handle a null view. viewType
     * is passed through to the helper unchanged.
     */
    public View createView(int cardId, ViewGroup parent, int viewType) {
        View view = null;
        BaseViewHelper target = null;

        // For example, cardId 16 yields a CarListItemViewHelper3 holding the list view, while
        // cardId 4 matches no branch and leaves target null.
        if (cardId == 5) {
            target = new CarListItemHelper(context, adapter);
        } else if (cardId == 6) {
            target = new TipsViewHelper(context, adapter);
        } else if (cardId == 7) {
            target = new ShopCardViewHelper(context, adapter, listView);
        } else if (cardId == 8) {
            target = new com.dortefen.car.adapter.viewhelper.KaCardViewHelper(context, adapter, listView);
        } else if (cardId == 9) {
            target = new com.dortefen.car.adapter.viewhelper.CarGulikeTagViewHelper(context, adapter);
        } else if (cardId == 10) {
            target = new GuJiaEstimatorViewHelper(context, adapter, listView);
        } else if (cardId == 11) {
            target = new CardViewHelper(context, adapter);
        }else if (cardId== 12){
            target = new RecommendViewHelper(context,adapter);
        }else if (cardId == 13){
            target = new ButtonCardViewHelper(context,adapter);
        } else if (cardId == 14) {
            target = new com.dortefen.car.adapter.viewhelper.CarListItemViewHelper(context, adapter);
        } else if (cardId == 15) {
            target = new CarListItemViewHelper2(context, adapter);
        } else if (cardId == 16) {
            target = new CarListItemViewHelper3(context, adapter, listView);
        } else if (cardId == 17) {
            target = new CarSummaryViewHelper(context, adapter);
        } else if (cardId == 18) {
            target = new com.dortefen.car.adapter.viewhelper.ListingViewHelper(context, adapter, listView);
        } else if (cardId == 19) {
            target = new com.dortefen.car.adapter.viewhelper.ListPicViewHelper(context, adapter, listView);
        } else if (cardId == 20) {
            target = new com.dortefen.car.adapter.viewhelper.CarRecommendViewHelper(context, adapter);
        } else if (cardId == 21) {
            target = new CarListSectionViewHelper(context, adapter);
        } else if (cardId == 22) {
            target = new QuestionViewHelper(context, adapter);
        } else if (cardId == 23) {
            target = new ReasonViewHelper(context, adapter);
        } else if (cardId == 24) {
            // Only this helper receives the factory itself, giving it access to the factory's
            // public state.
            target = new CarListVerifiedCarsView(context, adapter, this);
        } else if (cardId == 25) {
            target = new CarListPicSingleView(context, adapter);
        } else if (cardId == 26) {
            target = new ReasonBarViewHelper(context, adapter);
        } else if (cardId == 27) {
            target = new CarListKaBigView(context, adapter);
        } else if (cardId == 28) {
            target = new CarListKaBigMultiView(context, adapter);
        }else if (cardId == 29) {//价格涨跌指控件
            target = new PriceTrendViewLayout(context, adapter);
        }

        // Attaching the helper to its view is what lets bindView find the right helper when the
        // list reuses the view.
        if (target != null) {
            view = target.createView(context, parent, viewType);
            view.setTag(R.layout.mtrl_picker_header_toggle, target);
        }
        return view;
    }

    /**
     * Posts a new RefreshEvent on RxDataManager's bus; the subscribers decide what to refresh.
     */
    public void postRefreshEvent() {
        RxDataManager.getBus().post(new RefreshEvent());
    }

    public void release() {
    }

    /**
     * Marker event with no fields; subscribers react to its type alone.
     */
    public static class RefreshEvent {
    }
}
