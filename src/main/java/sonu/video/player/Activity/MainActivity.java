/*
 * Sets up the home screen once, in onCreate: it sets the layout, the status-style toolbar titled
 * with the app name, and a ViewPager fed by an anonymous FragmentPagerAdapter. TITLES gives both
 * the page count and the tab titles. getItem maps each position to a new fragment, so the two must
 * stay in the same order.
 */
package sonu.video.player.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import sonu.video.player.Fragment.LocalVideosFragment;
import sonu.video.player.R;
import sonu.video.player.VideoStatus.Class.Methods;
import sonu.video.player.VideoStatus.Fragment.CategoryVideoFragment;
import sonu.video.player.VideoStatus.Fragment.LanguageVideoFragment;
import sonu.video.player.VideoStatus.Fragment.TrendingVideoFragment;

/**
 * The home screen: the toolbar with the downloaded-videos icon over four pages, local videos
 * first, then the trending, category and language status videos.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are the page titles in pager order, and the array length is the page count. A title
     * added here without a new case in getItem would get a language page, because default takes
     * every index from 3 up.
     */
    private static final String[] TITLES = {"Videos", "Trending", "Category", "Language"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Methods.toolbarVideoStatus(MainActivity.this, getResources().getString(R.string.app_name));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 3, and any index past it, falls to default and gets the language
                // fragment.
                switch (position) {
                    case 0:
                        return new LocalVideosFragment();
                    case 1:
                        return new TrendingVideoFragment();
                    case 2:
                        return new CategoryVideoFragment();
                    default:
                        return new LanguageVideoFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The pager asks only for positions from 0 to getCount() - 1, so the index stays
                // inside TITLES.
                return TITLES[position];
            }
        });
    }
}
