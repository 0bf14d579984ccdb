/*
 * Plays a streamed video and lets the user download or share it. init reads the URL and title from
 * the launching intent, starts playback and registers a receiver for finished downloads. onCreate
 * then sets up a horizontal list of videos and four buttons. The fields sVideoUrl, sVideoTitle,
 * bDownloadQueued and nDownloadId are shared state. Picking a list item replaces the URL and title
 * and clears the flag. DownloadData saves to a file named after the title and sets the flag and
 * id. The share buttons and the receiver rebuild that same file path from the title.
 */
package com.sm.gujarativideo;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sm.gujarativideo.adapter.Horizontal_Adapter;
import com.sm.gujarativideo.classes.AdMobs;
import com.sm.gujarativideo.classes.ItemClickSupport;

import java.io.File;

public class PlayActivity extends AppCompatActivity {
    VideoView videoView;
    Button btnShare,btnDownload,btnWPShare,btnInstagramShare;
    ProgressBar progressBar;
    String sVideoUrl,sVideoTitle;
    Horizontal_Adapter adapter;
    private RecyclerView recyclerview;
    private DownloadManager downloadManager;
    /**
     * Set to true as soon as a download is queued, not when it finishes. From then on, until another
     * video is chosen, the share buttons send the local file instead of downloading.
     */
    boolean bDownloadQueued=false;
    /**
     * Id returned by the most recent enqueue, or -1 before the first one; the receiver ignores
     * completion broadcasts carrying any other id.
     */
    long nDownloadId=-1;
    /**
     * Authority given to FileProvider.getUriForFile; it must match a FileProvider the app declares
     * whose paths cover the VideoStatus folder, or getUriForFile throws IllegalArgumentException.
     */
    static final String FILES="com.sm.gujarativideo.files";
    String sArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        AdMobs.adds(PlayActivity.this);
        // init must run after setContentView because it looks views up in this layout, and before
        // the code below, which uses the recyclerview and buttons it assigns.
        init();

        AdView mAdView = findViewById(R.id.adView_ee);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        mAdView.loadAd(adRequest);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        // The adapter and the click handler both index MainActivity.videoList, so a clicked
        // position maps to the entry that row shows; changing one source without the other would
        // play a different video than the one tapped.
        adapter = new Horizontal_Adapter(MainActivity.videoList);
        recyclerview.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerview).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
                sVideoUrl=MainActivity.videoList.get(position).getsVideoUrl();
                sVideoTitle=MainActivity.videoList.get(position).getsVideoTitle();
                // Clearing the flag makes the share buttons first download the newly chosen video
                // instead of sending the previous video's file.
                bDownloadQueued=false;
                Uri uri=Uri.parse(sVideoUrl);
                // Repeats the playback setup from init for the new URL; the progress bar shown
                // above stays visible until the size callback below fires.
                videoView.setVideoURI(uri);
                MediaController mediaController = new MediaController(PlayActivity.this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                progressBar.setVisibility(ProgressBar.GONE);
                                mp.start();
                            }
                        });
                    }
                });
            }
        });

        btnInstagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While nothing is queued for the current video, a tap only queues the download;
                // when it completes, the receiver opens a share chooser itself.
                if(bDownloadQueued) {
                    String type = "video/*";
                    // Must match the destination DownloadData builds: a title of Song gives
                    // VideoStatus/Song.mp4 under the external storage root.
                    String filename = "/VideoStatus/"+sVideoTitle+".mp4";
                    String mediaPath = Environment.getExternalStorageDirectory() + filename;

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType(type);
                    File media = new File(mediaPath);
                    // A content URI from the provider is sent so the receiving app can be given
                    // read access to the file through EXTRA_STREAM.
                    Uri uri = FileProvider.getUriForFile(PlayActivity.this, FILES, media);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "  \n  https://play.google.com/store/apps/details?id=com.sm.gujarativideo");
                    startActivity(Intent.createChooser(share, "Share to"));
                }
                else {
                    DownloadData(Uri.parse(sVideoUrl));
                }
            }
        });


        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the share buttons, this always queues a new download, even when one for
                // the same video was already queued.
                Uri myUri = Uri.parse(sVideoUrl);
                DownloadData(myUri);
            }
        });
        btnWPShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bDownloadQueued)
                {
                    String sharePath =  Environment.getExternalStorageDirectory().getPath()+ "/VideoStatus/"+sVideoTitle+".mp4";
                    Uri uri = FileProvider.getUriForFile(PlayActivity.this, FILES, new File(sharePath));
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM,uri);
                    share.putExtra(Intent.EXTRA_TEXT, "  \n  https://play.google.com/store/apps/details?id=com.sm.gujarativideo");
                    // Setting the package sends the intent straight to that app with no chooser.
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                }
                else{
                    Uri myUri = Uri.parse(sVideoUrl);
                    DownloadData(myUri);
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bDownloadQueued) {
                    String sharePath = Environment.getExternalStorageDirectory().getPath() + "/VideoStatus/" + sVideoTitle + ".mp4";
                    Uri uri = FileProvider.getUriForFile(PlayActivity.this, FILES, new File(sharePath));

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("*/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "  \n  https://play.google.com/store/apps/details?id=com.sm.gujarativideo");
                    startActivity(Intent.createChooser(share, "Share Sound File"));
                }
                else {
                    Uri myUri = Uri.parse(sVideoUrl);
                    DownloadData(myUri);
                }
            }
        });
    }

    private void init() {
        Intent intent = getIntent();
        // The extra keys differ in letter case, VideoUrl and Videotitle, and senders must use
        // exactly these spellings.
        sVideoUrl = intent.getStringExtra("VideoUrl");
        sVideoTitle = intent.getStringExtra("Videotitle");
        recyclerview = findViewById(R.id.recyclerview);
        btnShare=findViewById(R.id.btn_share_file);
        btnWPShare=findViewById(R.id.btn_whatsapp_share);
        btnInstagramShare=findViewById(R.id.btn_instagram_share);
        btnDownload=findViewById(R.id.btn_download_file);
        // The intent must carry the VideoUrl extra, since Uri.parse throws NullPointerException on
        // null.
        Uri uri=Uri.parse(sVideoUrl);
        videoView=findViewById(R.id.vv_video);
        videoView.setVideoURI(uri);
        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        progressBar=findViewById(R.id.progressBar1);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the player is prepared, but the progress bar is
                // hidden only once the player reports the video size, where start is called again.
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        progressBar.setVisibility(ProgressBar.GONE);
                        mp.start();
                    }
                });
            }
        });

        // This broadcast arrives for every completed DownloadManager download; the receiver
        // ignores all but the one this screen queued last.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns early for downloads queued elsewhere and for earlier downloads from this
            // screen whose id has since been replaced.
            if(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)!=nDownloadId) return;
            // The flag is false if another video was picked after this download was queued; then
            // only the toast is shown, with no chooser.
            if(bDownloadQueued) {
                String sharePath = Environment.getExternalStorageDirectory().getPath() + "/VideoStatus/" + sVideoTitle + ".mp4";
                Uri uri = FileProvider.getUriForFile(PlayActivity.this, FILES, new File(sharePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Sound File"));
            }
            Toast toast=Toast.makeText(PlayActivity.this,sVideoTitle+" Download Complete",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP,25,400);
            toast.show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in init; without it the receiver would outlive the
        // destroyed activity and leak it.
        unregisterReceiver(downloadReceiver);
    }
    /**
     * Queues uri with the system DownloadManager so it is saved as the title plus .mp4 in the
     * VideoStatus folder. It records the returned id and sets the flag, so the receiver and share
     * buttons treat this video as downloaded. The id is also returned, though the callers here
     * ignore it.
     */
    private long DownloadData(Uri uri) {
        long downloadReference=0;
        // Create request for android download manager
        File direct = new File(Environment.getExternalStorageDirectory()+"/VideoStatus");
        // The folder has to exist before the destination file inside it is named below.
        if(!direct.exists()) {
            direct.mkdirs();
        }
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi and mobile data are allowed but roaming is not; the notification shows while the
        // download runs and stays after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(sVideoTitle)
                .setDescription(sVideoTitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(new File(direct, sVideoTitle+".mp4")));
        downloadReference = downloadManager.enqueue(request);
        // Overwrites any earlier id, so only the most recent download triggers the receiver's
        // chooser and toast.
        nDownloadId=downloadReference;
        bDownloadQueued=true;
        return downloadReference;
    }
}
