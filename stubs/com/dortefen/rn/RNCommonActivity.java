// Stand-in for the React Native host's page at /core/RN (a host program): shows the bundle that
// its route params name, in the app's LazyloadRNFragment, visible at once.
package com.dortefen.rn;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.anjukelib.rn.LazyloadRNFragment;
import com.dortefen.wbrouter.annotation.Route;

@Route("/core/RN")
public class RNCommonActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            LazyloadRNFragment fragment = LazyloadRNFragment.create(getIntent().getStringExtra("params"));
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
