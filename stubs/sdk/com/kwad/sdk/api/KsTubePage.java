// Stand-in for the Kuaishou content SDK: the tube (short-series) page, shown as a plain text view.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * getFragment gives a fragment showing only a fixed text label, with no real content.
 */
public class KsTubePage {
    KsTubePage() {
    }

    public Fragment getFragment() {
        return new TubeFragment();
    }

    public static class TubeFragment extends Fragment {
        public TubeFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setText("短剧");
            return view;
        }
    }
}
