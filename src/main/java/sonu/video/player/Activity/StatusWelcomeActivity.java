package sonu.video.player.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import sonu.video.player.R;

/**
 * Shown the first time the status saver is opened; its button goes on to the saver.
 */
public class StatusWelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_welcome);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatusWelcomeActivity.this, WhatsappStatusSaverActivity.class));
                finish();
            }
        });
    }
}
