/*
 * Starts MainActivity at once and finishes, so this screen never stays on the back stack. Its
 * static lists work as a process-wide store for the status API replies. ApiService clears and
 * refills them in place, and screens read them directly. Being static, they outlive this activity,
 * which is finished at once, and last as long as the process.
 */
package sonu.video.player.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import sonu.video.player.VideoStatus.Model.VideoDetails;

/**
 * The launcher: opens MainActivity and finishes. It also holds the status API's lists, which
 * ApiService fills and the status screens read; they are never null.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Refilled by ApiService.loadTrendingVideos from a reply that is a bare JSON array.
     */
    public static ArrayList<VideoDetails> listTrending = new ArrayList<>();

    /**
     * ApiService passes these lists to fill in the order of its CATEGORIES array, and fill pairs
     * them with the names by position, not by field name. The argument order there, not the
     * declaration order here, decides which list gets which category.
     */
    public static ArrayList<VideoDetails> catLove = new ArrayList<>();
    public static ArrayList<VideoDetails> catBirthday = new ArrayList<>();
    public static ArrayList<VideoDetails> catTrending = new ArrayList<>();
    public static ArrayList<VideoDetails> catRomantic = new ArrayList<>();
    public static ArrayList<VideoDetails> catCute = new ArrayList<>();
    public static ArrayList<VideoDetails> catEmotional = new ArrayList<>();
    public static ArrayList<VideoDetails> catSad = new ArrayList<>();
    public static ArrayList<VideoDetails> catHindi = new ArrayList<>();
    public static ArrayList<VideoDetails> catHeartBroken = new ArrayList<>();
    public static ArrayList<VideoDetails> catFunny = new ArrayList<>();
    public static ArrayList<VideoDetails> catGujarati = new ArrayList<>();
    public static ArrayList<VideoDetails> catWedding = new ArrayList<>();

    /**
     * These are paired with ApiService.LANGUAGES by argument position in the same way. langKanada
     * is filled from the reply key "Kannada".
     */
    public static ArrayList<VideoDetails> langGujarati = new ArrayList<>();
    public static ArrayList<VideoDetails> langHindi = new ArrayList<>();
    public static ArrayList<VideoDetails> langEnglish = new ArrayList<>();
    public static ArrayList<VideoDetails> langPunjabi = new ArrayList<>();
    public static ArrayList<VideoDetails> langMarathi = new ArrayList<>();
    public static ArrayList<VideoDetails> langTamil = new ArrayList<>();
    public static ArrayList<VideoDetails> langTelugu = new ArrayList<>();
    public static ArrayList<VideoDetails> langMalayalam = new ArrayList<>();
    public static ArrayList<VideoDetails> langKanada = new ArrayList<>();
    public static ArrayList<VideoDetails> langBengali = new ArrayList<>();
    public static ArrayList<VideoDetails> langKashmiri = new ArrayList<>();
    public static ArrayList<VideoDetails> langSindhi = new ArrayList<>();
    public static ArrayList<VideoDetails> langUrdu = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing right after the start means pressing back on the home screen leaves the app
        // instead of returning here.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }
}
