// Stand-in for the React Native host's page fragment base (a host program): inflates the layout
// the page names, then calls its initView() and initData(); offers the page's title bar, which
// the layout carries as common_title_ly with title_back_btn and title_text in it.
package com.dortefen.rn.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.R;

public abstract class WubaRNBaseFragment extends Fragment {
    private View rootView;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public View getTitileBar() {
        return findViewById(R.id.common_title_ly);
    }

    public View getBackIBtn() {
        return findViewById(R.id.title_back_btn);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
    }

    /** Lays the content under the title bar (float) or below it. */
    public void layoutTitleBar(boolean isFloat) {
        View titleBar = getTitileBar();
        View content = ((ViewGroup) titleBar.getParent()).getChildAt(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        params.topMargin = isFloat ? -titleBar.getLayoutParams().height : 0;
        content.setLayoutParams(params);
    }
}
