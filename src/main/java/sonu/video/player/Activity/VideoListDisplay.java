/*
 * Shows the videos of one folder as a vertical list, locked to portrait. onCreate reads the file
 * list and the folder name from the launching intent under the keys "foldersitems" and
 * "foldername", puts the name in the toolbar title and hands the list to a
 * VideoListDisplayAdapter. The list sits in a static field, so it stays reachable through the
 * class after the screen is built.
 */
package sonu.video.player.Activity;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sonu.video.player.Adapter.VideoListDisplayAdapter;
import sonu.video.player.Class.AppController;
import sonu.video.player.Model.MediaFile;
import sonu.video.player.R;

public class VideoListDisplay extends AppCompatActivity {
   RecyclerView listview_videolist;

    public VideoListDisplayAdapter adapter;
    /**
     * Static, so every instance shares one list; each onCreate overwrites it with the list from
     * its own intent.
     */
    public static ArrayList<MediaFile> videofilelist = new ArrayList<>();

    Toolbar toolbar;

    ImageView back;

    TextView title;

    String videofoldername = "";
    /**
     * Runs each time the screen becomes visible, including on return from another screen, so the
     * interstitial call is made on every start and not just once.
     */
    protected void onStart() {
        super.onStart();
        AppController.facebookInterstitialAdShow();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_list_display);
        toolbar = findViewById(R.id.toolbar);
        title = toolbar.findViewById(R.id.title);
        back = toolbar.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listview_videolist=findViewById(R.id.listview_videolist);

            // The cast expects an ArrayList of MediaFile under this key, as FolderAdapter sends; a
            // missing extra leaves the field null.
            videofilelist=(ArrayList<MediaFile>)getIntent().getSerializableExtra("foldersitems");
            videofoldername = getIntent().getStringExtra("foldername");

            title.setText(videofoldername);

        adapter = new VideoListDisplayAdapter(this, videofilelist);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(VideoListDisplay.this, LinearLayoutManager.VERTICAL, false);
        listview_videolist.setLayoutManager(verticalLayoutManager);
        listview_videolist.setAdapter(adapter);
    }

    /**
     * Overloads the platform setTitle with a String parameter instead of replacing it. It builds a
     * centred bold white TextView and installs it as the action bar's custom view, so it needs
     * getSupportActionBar to return a bar.
     */
    public void setTitle(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextSize(16);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Passing DISPLAY_SHOW_CUSTOM alone clears the other display flags, so only the custom
        // view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
    }
}
