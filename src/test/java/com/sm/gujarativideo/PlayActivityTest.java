package com.sm.gujarativideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.sm.gujarativideo.classes.DataView;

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

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    static final String URL = "https://example.com/Song.mp4";
    final File saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Song.mp4");
    PlayActivity activity;

    @Before
    public void open() {
        MainActivity.arrayLove.clear();
        for (String title : new String[] {"Song", "Dance"}) {
            DataView video = new DataView();
            video.setsVideoTitle(title);
            video.setsVideoUrl("https://example.com/" + title + ".mp4");
            MainActivity.arrayLove.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("VideoUrl", URL).putExtra("Videotitle", "Song");
        activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    void assertPlays(String url) {
        VideoView video = activity.findViewById(R.id.vv_video);
        View spinner = activity.findViewById(R.id.progressBar1);
        assertEquals(url, shadowOf(video).getVideoURIString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = MediaPlayer.create(activity, Uri.parse(url));
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        MediaPlayer.OnVideoSizeChangedListener sized = ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        sized.onVideoSizeChanged(player, 640, 360);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The first tap of a share button queues the download; the second sends the saved file. */
    Intent tapTwice(int id) {
        assertNull(tap(id));
        assertEquals(1, downloads().getRequestCount());
        Intent intent = tap(id);
        assertEquals(1, downloads().getRequestCount());
        return intent;
    }

    void assertSendsSavedFile(Intent send) {
        assertEquals(Uri.parse(saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playsTheUrlFromItsIntent() {
        assertPlays(URL);
    }

    @Test
    public void tappingARowOfTheStripPlaysThatVideo() {
        RecyclerView strip = activity.findViewById(R.id.recyclerview);
        assertEquals(2, strip.getAdapter().getItemCount());
        View row = strip.getChildAt(1);
        assertEquals("Dance", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        row.performClick();
        assertPlays("https://example.com/Dance.mp4");
    }

    @Test
    public void downloadQueuesTheVideoIntoVideoStatus() {
        assertNull(tap(R.id.btn_download_file));
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(URL, shadowOf(request).getUri().toString());
        assertEquals("Song", shadowOf(request).getTitle());
        assertEquals(Uri.fromFile(saved), shadowOf(request).getDestination());
        assertTrue(saved.getParentFile().isDirectory());
    }

    @Test
    public void whatsAppDownloadsFirstThenSendsTheSavedFile() {
        Intent send = tapTwice(R.id.btn_whatsapp_share);
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsSavedFile(send);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.sm.gujarativideo"));
    }

    @Test
    public void shareDownloadsFirstThenOffersTheSavedFile() {
        Intent chooser = tapTwice(R.id.btn_share_file);
        assertEquals("Share Sound File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertSendsSavedFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void instagramOpensAChooserForAnImage() {
        Intent chooser = tap(R.id.btn_instagram_share);
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void downloadCompleteShowsAToastAndSharesOnceThisScreenDownloaded() {
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song Download Complete", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(R.id.btn_download_file);
        activity.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertSendsSavedFile(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void theBannerIsAskedForAnAd() {
        assertTrue(((AdView) activity.findViewById(R.id.adView_ee)).isLoading());
    }
}
