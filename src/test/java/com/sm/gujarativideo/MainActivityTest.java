/*
 * Runs MainActivity under Robolectric through the launcher intent. It checks the first page,
 * tapping a row, paging to the end of the catalogue, the offline toast and the storage permission
 * request. Because videoList is static, every launch clears and refills the same list that earlier
 * activities' adapters still hold.
 */
package com.sm.gujarativideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sm.gujarativideo.adapter.Constants;
import com.sm.gujarativideo.classes.Constant;
import com.sm.gujarativideo.classes.LoadingHolder;
import com.sm.gujarativideo.classes.myApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resolving the launcher intent from the package also checks that the manifest points it at
     * MainActivity; setup runs the activity through create, start and resume.
     */
    MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.sm.gujarativideo");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idles the main looper so registered receivers have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsWithTheApplicationClass() {
        assertTrue(launch().getApplication() instanceof myApplication);
    }

    @Test
    public void listsTheFirstPageAndATapOpensThatVideo() {
        MainActivity activity = launch();
        // A second launch refills the shared static list, and the first activity must still show
        // exactly one page.
        launch();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(MainActivity.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals("Elephants Dream", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText());
        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(MainActivity.videoList.get(1).getsVideoUrl(), play.getStringExtra("VideoUrl"));
        assertEquals("Elephants Dream", play.getStringExtra("Videotitle"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheCatalogueEnds() {
        RecyclerView list = launch().findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Scrolling this far shows the last row, so the listener calls onLoadMore. Position
        // PAGE_SIZE then holds the null loading row until the posted page swap runs.
        list.scrollBy(0, 10000);
        assertEquals(Constant.VIEW_TYPE_LOADING, adapter.getItemViewType(MainActivity.PAGE_SIZE));
        assertTrue(adapter.createViewHolder(list, Constant.VIEW_TYPE_LOADING) instanceof LoadingHolder);
        shadowOf(Looper.getMainLooper()).idle();
        int all = app.getResources().getStringArray(R.array.video_titles).length;
        // One idle loads one page, so this holds only for catalogues of 6 to 10 titles. More than
        // 5 titles are needed for the loading row to appear, and min(10, all) must equal all.
        assertEquals(all, adapter.getItemCount());
        assertEquals(Constant.VIEW_TYPE_ITEM, adapter.getItemViewType(all - 1));
        // At the end, last equals all - 1, so the listener adds nothing more.
        list.scrollBy(0, 10000);
        assertEquals(all, adapter.getItemCount());
    }

    @Test
    public void theNetworkFlagFollowsBroadcastsAndOfflineShowsAToast() {
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(myApplication.bNetworkStatus);
        // With no active network, the test expects the flag to turn false and the next launch to
        // take the toast branch in onCreate.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertFalse(myApplication.bNetworkStatus);
        launch();
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForStoragePermission() {
        // Robolectric does not grant the permission by default, so onCreate requests it.
        assertEquals(Constants.STORAGE_PERMISSION_CODE, shadowOf(launch()).getLastRequestedPermission().requestCode);
    }
}
