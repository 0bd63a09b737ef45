// Stand-in for the device's media store under Robolectric (the host's part): answers a video
// query from the video files under external storage at the time of the query.
package sonu.video.player.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Every video under external storage with the projection's columns, sorted by "column ASC"
     * or "column DESC".
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            Map<String, Object> row = new HashMap<>();
            // _ID is the file's place in this query's scan, so it can change between queries,
            // unlike the real media store's stable row ids.
            row.put(MediaStore.Video.Media._ID, rows.size() + 1);
            row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Video.Media.SIZE, file.length());
            row.put(MediaStore.Video.VideoColumns.DURATION, duration(file));
            rows.add(row);
        }
        // selection and selectionArgs are ignored, and only a column name plus an optional DESC
        // are read, where the platform's media store takes a full SQL ORDER BY clause.
        if (sortOrder != null) {
            final String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return ((Comparable) a.get(order[0])).compareTo(b.get(order[0]));
                }
            };
            Collections.sort(rows, order.length > 1 && order[1].equalsIgnoreCase("DESC") ? Collections.reverseOrder(comparator) : comparator);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                for (String extension : VIDEO_EXTENSIONS) {
                    if (child.getName().toLowerCase().endsWith(extension)) {
                        files.add(child);
                    }
                }
            }
        }
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts give null and write nothing, and delete and update change nothing, where the
     * platform's media store writes rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
