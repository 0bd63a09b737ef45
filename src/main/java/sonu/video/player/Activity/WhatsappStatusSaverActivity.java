/*
 * Scans the statuses folder once, in onCreate. It keeps the .mp4 files in statuses and their names
 * in a parallel list shown by a plain ArrayAdapter; the two share indexes, so a tapped position
 * picks its File. A tap copies that file in 8 KB chunks into the save folder under the same name.
 * A toast then reports success, or failure on any IOException.
 */
package sonu.video.player.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sonu.video.player.R;
import sonu.video.player.VideoStatus.Class.Methods;

/**
 * Lists the video statuses that WhatsApp keeps in WhatsApp/Media/.Statuses; a tap saves one into
 * Downloads/VideoStatus, where My downloads lists it.
 */
public class WhatsappStatusSaverActivity extends AppCompatActivity {

    /**
     * This list is in the same order as the names shown, so row i of the ListView is
     * statuses.get(i).
     */
    private ArrayList<File> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status_saver);
        Methods.toolbar(WhatsappStatusSaverActivity.this, getResources().getString(R.string.statusSaver));

        // listFiles returns null when the folder is missing or can't be read, which the null check
        // below handles.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // endsWith is case-sensitive, so only lowercase ".mp4" names are kept; images and
                // files such as "x.MP4" are skipped.
                if (file.getName().endsWith(".mp4")) {
                    statuses.add(file);
                    names.add(file.getName());
                }
            }
        }
        // The empty-state text shows whenever no video was found, including when the folder
        // doesn't exist.
        findViewById(R.id.tvNoStatus).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);

        ListView lvStatus = findViewById(R.id.lvStatus);
        lvStatus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
                File status = statuses.get(position);
                try {
                    // The result of mkdirs is ignored. If the folder can't be made, the
                    // FileOutputStream below throws and the error toast shows.
                    folder.mkdirs();
                    InputStream in = new FileInputStream(status);
                    // A saved file with the same name is overwritten.
                    OutputStream out = new FileOutputStream(new File(folder, status.getName()));
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the file, which stops the loop. Each pass
                    // writes only the n bytes just read, so a short last chunk adds no stale
                    // buffer bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    Toasty.success(WhatsappStatusSaverActivity.this, "Saved successfully.", Toast.LENGTH_SHORT, true).show();
                } catch (IOException e) {
                    Toasty.error(WhatsappStatusSaverActivity.this, "Not saved.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }
}
