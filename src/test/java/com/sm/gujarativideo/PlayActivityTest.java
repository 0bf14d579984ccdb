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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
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

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    final File saved = new File(Environment.getExternalStorageDirectory(), "VideoStatus/Big Buck Bunny.mp4");
    PlayActivity activity;

    @Before
    public void open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        activity = Robolectric.buildActivity(PlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    String url(int position) {
        return MainActivity.arrayLove.get(position).getsVideoUrl();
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
        return shadowOf(activity.getSystemService(DownloadManager.class));
    }

    Intent tapTwice(int id) {
        assertNull(tap(id));
        assertEquals(1, downloads().getRequestCount());
        return tap(id);
    }

    void complete() {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertSendsSavedFile(Intent send) {
        assertEquals(Uri.parse(saved.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playsTheUrlFromItsIntent() {
        assertPlays(url(0));
    }

    @Test
    public void tappingARowOfTheStripPlaysThatVideo() {
        RecyclerView strip = activity.findViewById(R.id.recyclerview);
        assertEquals(MainActivity.arrayLove.size(), strip.getAdapter().getItemCount());
        View row = strip.getChildAt(1);
        assertEquals("Elephants Dream", ((TextView) row.findViewById(R.id.txt_title)).getText());
        assertPlays(url(0));
        row.performClick();
        assertPlays(url(1));
    }

    @Test
    public void downloadQueuesTheVideoIntoVideoStatus() {
        tap(R.id.btn_download_file);
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(url(0), shadowOf(request).getUri().toString());
        assertEquals("Big Buck Bunny", shadowOf(request).getTitle());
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
        complete();
        assertEquals("Big Buck Bunny Download Complete", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(R.id.btn_download_file);
        complete();
        assertSendsSavedFile(shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void theBannerIsAskedForAnAd() {
        assertTrue(((AdView) activity.findViewById(R.id.adView_ee)).isLoading());
    }
}
