package com.sm.gujarativideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    static final String URL = "https://example.com/videos/song.mp4";

    static PlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("VideoUrl", URL).putExtra("Videotitle", "Song");
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheUrlFromItsIntent() {
        PlayActivity activity = open();
        VideoView video = activity.findViewById(R.id.vv_video);
        assertEquals(URL, shadowOf(video).getVideoURIString());
    }
}
