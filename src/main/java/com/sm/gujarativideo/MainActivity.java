/*
 * Shows a catalogue of videos, built from parallel title and url string arrays, in a RecyclerView
 * a page at a time. onCreate loads the first page. The scroll listener calls onLoadMore when the
 * last real row shows; that appends a null loading row and posts its swap for the next page. The
 * adapter reads the static videoList directly, so each change is paired with a notify call.
 * Tapping a real row starts PlayActivity with that row's url and title.
 */
package com.sm.gujarativideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.sm.gujarativideo.adapter.Constants;
import com.sm.gujarativideo.adapter.Horizontal_Adapter;
import com.sm.gujarativideo.classes.AdMobs;
import com.sm.gujarativideo.classes.DataView;
import com.sm.gujarativideo.classes.ItemClickSupport;
import com.sm.gujarativideo.classes.OnLoadMoreListener;
import com.sm.gujarativideo.classes.myApplication;

import java.util.ArrayList;

/** The launcher: lists the videos a page at a time; a tap plays one. */
public class MainActivity extends AppCompatActivity implements OnLoadMoreListener {
    static final int PAGE_SIZE = 5;
    /** The videos loaded so far; while a page loads, a null at the end stands for the loading row. */
    public static final ArrayList<DataView> videoList = new ArrayList<>();
    String[] titles, urls;
    RecyclerView recyclerView;
    Horizontal_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMobs.adds(this);
        setContentView(R.layout.activity_main);
        if (!myApplication.bNetworkStatus) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_LONG).show();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.STORAGE_PERMISSION_CODE);
        }
        titles = getResources().getStringArray(R.array.video_titles);
        urls = getResources().getStringArray(R.array.video_urls);
        // videoList is static and outlives the activity, and loadPage continues from its current
        // size, so clearing it here makes a relaunch start again at the first page.
        videoList.clear();
        loadPage();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Horizontal_Adapter(videoList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int last = videoList.size() - 1;
                // Pages only when titles remain and the last row is visible and is not already the
                // null loading row, so only one load is pending at a time. With no titles, last is
                // -1 and the first test stops before get(-1) is reached.
                if (last < titles.length - 1 && videoList.get(last) != null
                        && layoutManager.findLastVisibleItemPosition() == last) {
                    onLoadMore();
                }
            }
        });
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                DataView video = videoList.get(position);
                // Skips the null loading row, which has no video to play.
                if (video != null) {
                    startActivity(new Intent(MainActivity.this, PlayActivity.class)
                            .putExtra("VideoUrl", video.getsVideoUrl())
                            .putExtra("Videotitle", video.getsVideoTitle()));
                }
            }
        });
    }

    /** Shows the loading row, then swaps it for the next page. */
    @Override
    public void onLoadMore() {
        videoList.add(null);
        adapter.notifyItemInserted(videoList.size() - 1);
        // Posted so the loading row is laid out first and the list changes again only after this
        // scroll callback has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                videoList.remove(videoList.size() - 1);
                // After the remove, size equals the null's old index. With 5 videos the null was
                // at 5, so position 5 is reported removed, start is 5, and up to 5 rows are
                // reported inserted from there.
                adapter.notifyItemRemoved(videoList.size());
                int start = videoList.size();
                loadPage();
                adapter.notifyItemRangeInserted(start, videoList.size() - start);
            }
        });
    }

    void loadPage() {
        // With 12 titles and 10 rows, end is min(15, 12) = 12 and two rows are added. urls is read
        // at the same index, so it must be at least as long as titles.
        int end = Math.min(videoList.size() + PAGE_SIZE, titles.length);
        for (int i = videoList.size(); i < end; i++) {
            DataView video = new DataView();
            video.setsVideoTitle(titles[i]);
            video.setsVideoUrl(urls[i]);
            videoList.add(video);
        }
    }
}
