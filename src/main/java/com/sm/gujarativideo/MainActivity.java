package com.sm.gujarativideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sm.gujarativideo.classes.AdMobs;
import com.sm.gujarativideo.classes.DataView;

import java.util.ArrayList;

/**
 * The launcher. It holds the list of videos that PlayActivity shows and indexes.
 */
public class MainActivity extends AppCompatActivity {
    public static final ArrayList<DataView> arrayLove = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMobs.adds(this);
        setContentView(R.layout.activity_main);
    }
}
