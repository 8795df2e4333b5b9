// Stand-in for the Kuaishou content SDK: a short-video feed; each tap on its view plays the next numbered item.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    private static KsContentPage lastPage;
    private VideoListener listener;
    private int current;

    KsContentPage() {
        lastPage = this;
    }

    public Fragment getFragment() {
        PageFragment fragment = new PageFragment();
        fragment.page = this;
        return fragment;
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    void playNext() {
        current++;
        ContentItem item = new ContentItem();
        item.id = String.valueOf(current);
        // A tap fires start and completed back to back with no video played, and pause, resume and
        // error never fire. In the real SDK, these callbacks follow actual playback.
        if (listener != null) {
            listener.onVideoPlayStart(item);
            listener.onVideoPlayCompleted(item);
        }
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public static class ContentItem {
        public String id;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        public PageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (page == null) {
                page = lastPage != null ? lastPage : new KsContentPage();
            }
            final TextView view = new TextView(inflater.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setText("视频 " + page.current);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.playNext();
                    view.setText("视频 " + page.current);
                }
            });
            return view;
        }
    }
}
