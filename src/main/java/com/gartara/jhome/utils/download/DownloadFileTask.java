/*
 * Downloads the URL given to execute on a worker thread in doInBackground, then reports percent
 * progress and the result to the listener on the main thread. Only the first URL is used. The file
 * is always written as temp.zip in the folder, replacing any earlier one.
 */
package com.gartara.jhome.utils.download;

import android.os.AsyncTask;

import com.gartara.jhome.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (a device's H5 template zip) into the given folder as temp.zip.
 */
public class DownloadFileTask extends AsyncTask<String, Integer, Boolean> {
    private static final String FILE_NAME = "temp.zip";

    private final String dir;
    private final DownloadListener listener;

    public DownloadFileTask(String dir, DownloadListener listener) {
        this.dir = dir;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        File folder = new File(dir);
        folder.mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 reports failure before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(folder, FILE_NAME))) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Progress is published only when the server sends a length. done is a
                        // long, so done * 100 cannot overflow; for example, 5,000,000 of
                        // 10,000,000 bytes gives 50.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("download " + urls[0] + " failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }
}
