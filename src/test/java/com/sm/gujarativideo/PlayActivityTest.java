/*
 * Opens PlayActivity with the intent MainActivity starts when its first row is tapped, so each
 * test begins on the first catalogue video with storage permission granted. The helpers check
 * playback through the VideoView uri and the spinner, which is expected to stay until the player
 * reports a video size. They read started activities and queued downloads from Robolectric shadows
 * and compare shared files with the FileProvider uri of the saved copy. Share buttons are expected
 * to queue a download on the first tap and start sharing on the second.
 */
package com.sm.gujarativideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * Where the first video is expected to be saved: the VideoStatus folder under external
     * storage, named by its title plus .mp4.
     */
    final File saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Big Buck Bunny.mp4");
    PlayActivity activity;

    @Before
    public void open() {
        // FileProvider would keep the first test's storage root.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Granted before either activity starts, so MainActivity's permission check passes and no
        // request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    String url(int position) {
        return MainActivity.videoList.get(position).getsVideoUrl();
    }

    void assertPlays(String url) {
        VideoView video = activity.findViewById(R.id.vv_video);
        View spinner = activity.findViewById(R.id.progressBar1);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // ShadowMediaPlayer needs media info registered for a data source before
        // MediaPlayer.create can open it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = MediaPlayer.create(activity, Uri.parse(url));
        // Fires the listener the activity put on the VideoView; preparation alone is expected to
        // leave the spinner visible.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Read by reflection because MediaPlayer has no getter for it. The test expects the
        // activity to have set it while handling onPrepared, and a 640 by 360 size to hide the
        // spinner.
        MediaPlayer.OnVideoSizeChangedListener sized = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        sized.onVideoSizeChanged(player, 640, 360);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    ShadowDownloadManager downloads() {
        return shadowOf(activity.getSystemService(DownloadManager.class));
    }

    Intent tapTwice(int id) {
        // The first tap must start nothing and queue exactly one download.
        assertNull(tap(id));
        assertEquals(1, downloads().getRequestCount());
        return tap(id);
    }

    void assertSendsSavedFile(Intent send) {
        // The FileProvider uri of the saved file: authority com.sm.gujarativideo.files, path name
        // videos, and the space in the title percent-encoded.
        assertEquals(Uri.parse("content://com.sm.gujarativideo.files/videos/Big%20Buck%20Bunny.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playsTheUrlFromItsIntent() {
        assertPlays(url(0));
    }

    @Test
    public void tappingARowOfTheStripPlaysThatVideo() {
        RecyclerView strip = activity.findViewById(R.id.recyclerview);
        assertEquals(MainActivity.videoList.size(), strip.getAdapter().getItemCount());
        View row = strip.getChildAt(1);
        assertPlays(url(0));
        row.performClick();
        assertPlays(url(1));
        // The download follows the video now playing, url(1), not the one from the launch intent.
        tap(R.id.btn_download_file);
        assertEquals(url(1), shadowOf(downloads().getRequest(0)).getUri().toString());
    }

    @Test
    public void downloadQueuesTheVideoIntoVideoStatus() {
        tap(R.id.btn_download_file);
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(url(0), shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(saved), shadowOf(request).getDestination());
        assertTrue(saved.getParentFile().isDirectory());
    }

    @Test
    public void whatsAppDownloadsFirstThenSendsTheSavedFile() {
        Intent send = tapTwice(R.id.btn_whatsapp_share);
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsSavedFile(send);
    }

    @Test
    public void shareDownloadsFirstThenOffersTheSavedFile() {
        Intent chooser = tapTwice(R.id.btn_share_file);
        // Share and Instagram open a chooser whose EXTRA_INTENT carries the send intent, while
        // WhatsApp is addressed directly by package.
        assertSendsSavedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void instagramDownloadsFirstThenOffersTheSavedFile() {
        Intent chooser = tapTwice(R.id.btn_instagram_share);
        assertSendsSavedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void completingThisScreensDownloadShowsAToastAndSharesTheSavedFile() {
        tap(R.id.btn_download_file);
        // 0L is the id this test expects the first queued request to get. Idling the looper lets
        // the activity's receiver run before the toast is read.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Big Buck Bunny Download Complete", ShadowToast.getTextOfLatestToast());
        assertSendsSavedFile(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void theBannerIsAskedForAnAd() {
        // With the AdView in stubs, isLoading is true once loadAd has been called, so this checks
        // only that the activity requested an ad.
        assertTrue(((AdView) activity.findViewById(R.id.adView_ee)).isLoading());
    }
}
