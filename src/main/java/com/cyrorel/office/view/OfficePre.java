/*
 * Singleton that downloads a file over HttpURLConnection on a new thread and hands the result to
 * the UI. show captures the current download listener for the connection hook and runs download on
 * the worker. It then posts either onDownloaded or the error callbacks to the main Looper through
 * uiHandler. download connects, requires HTTP 200, takes the file name from the builder or from a
 * response header, streams the body into the save folder and posts progress percentages. init must
 * supply a view before a result arrives for the file to be shown, and destroy clears the view and
 * listeners.
 */
package com.cyrorel.office.view;

import android.os.Handler;
import android.os.Looper;

import com.cyrorel.office.Log;
import com.cyrorel.office.ParameterBuilder;
import com.cyrorel.office.utils.LoadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a document off the main thread and shows it in an OfficeFileView. Listener calls,
 * except onHandConnection, arrive on the main thread.
 */
public class OfficePre {
    /**
     * Created lazily by get under the class lock, so there is one instance per process.
     */
    private static OfficePre instance;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private OfficeFileView fileView;
    private OnReadStatusListener readStatusListener;
    private OnDownloadListener downloadListener;

    public static synchronized OfficePre get() {
        if (instance == null) {
            instance = new OfficePre();
        }
        return instance;
    }

    public void init(OfficeFileView fileView) {
        this.fileView = fileView;
    }

    /**
     * The latest listener replaces the one before.
     */
    public void addOnReadStatusListener(OnReadStatusListener listener) {
        this.readStatusListener = listener;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void show(final ParameterBuilder parameter) {
        // Captured at call time for the connection hook on the worker; the result and progress
        // callbacks read the field when they run.
        final OnDownloadListener connectionListener = downloadListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(parameter, connectionListener);
                    // Posted so that onDownloaded runs on the main thread, where the view may be
                    // updated.
                    uiHandler.post(() -> onDownloaded(file));
                } catch (Exception e) {
                    Log.outRedPrint("download failed: " + e);
                    uiHandler.post(() -> {
                        if (downloadListener != null) {
                            downloadListener.onStatus(LoadStatus.ON_ERROR, e);
                        }
                        if (readStatusListener != null) {
                            readStatusListener.readStatus(false);
                        }
                    });
                }
            }
        }).start();
    }

    private File download(ParameterBuilder parameter, OnDownloadListener listener) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(parameter.getFileUrl()).openConnection();
        try {
            if (listener != null) {
                // Before connecting, so the caller can still add request headers.
                listener.onHandConnection(con);
            }
            con.connect();
            // Any status but 200 fails, including other 2xx codes such as 206.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + con.getResponseCode());
            }
            String name = parameter.getFileName();
            // With auto join on, a name from the header wins; if the header or any of the three
            // keys is absent, the builder's fileName is kept.
            if (parameter.isAutoJoinFileName()) {
                String fromHeader = nameFromHeader(con.getHeaderField(parameter.getJoinHeadParamKey()),
                        parameter.getJoinHeadFileKey(), parameter.getJoinSymbol());
                if (fromHeader != null) {
                    name = fromHeader;
                }
            }
            if (name == null || name.isEmpty()) {
                throw new IOException("no file name");
            }
            File dir = new File(parameter.getSavePath());
            // The mkdirs result is ignored; if the folder cannot be made, opening the output
            // stream throws an IOException.
            dir.mkdirs();
            // Only the last path segment, so a name from the server cannot leave the save folder.
            File file = new File(dir, new File(name).getName());
            // Returns -1 when the server sends no length, and in that case no progress is posted.
            long total = con.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Multiplies in long before the cast; for example, 4096 bytes done of
                        // 10000 gives 409600 / 10000 = 40.
                        final int percent = (int) (done * 100 / total);
                        // Posts only when the whole percent changes, not once for every 8 KB
                        // buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            uiHandler.post(() -> {
                                if (downloadListener != null) {
                                    downloadListener.progress(percent);
                                }
                            });
                        }
                    }
                }
            }
            return file;
        } finally {
            // Runs on success and on failure, after the streams have been closed.
            con.disconnect();
        }
    }

    /**
     * The value after key and symbol in a header such as "attachment;fileName=report.pdf"
     * (key compared without case); null when absent.
     */
    private static String nameFromHeader(String header, String key, String symbol) {
        // Any null input means no name, so the caller falls back to fileName.
        if (header == null || key == null || symbol == null) {
            return null;
        }
        for (String part : header.split(";")) {
            int at = part.indexOf(symbol);
            // at > 0 requires a non-empty key before the symbol; for example, "
            // fileName=report.pdf" has '=' at 9, the trimmed "fileName" matches, and "report.pdf"
            // is returned.
            if (at > 0 && part.substring(0, at).trim().equalsIgnoreCase(key)) {
                // Quotes are stripped, so fileName="a b.pdf" gives a b.pdf.
                return part.substring(at + symbol.length()).trim().replace("\"", "");
            }
        }
        return null;
    }

    /**
     * ON_SUCCESS is reported once the file is saved and before it is displayed; readStatus then
     * tells whether the view showed it, and is false when no view was set.
     */
    private void onDownloaded(File file) {
        if (downloadListener != null) {
            downloadListener.onStatus(LoadStatus.ON_SUCCESS, file.getAbsolutePath());
        }
        boolean shown = fileView != null && fileView.displayFile(file);
        if (readStatusListener != null) {
            readStatusListener.readStatus(shown);
        }
    }

    /**
     * Drops the listeners and the view, so results still arriving do nothing.
     */
    public void destroy() {
        readStatusListener = null;
        downloadListener = null;
        fileView = null;
    }

    public interface OnReadStatusListener {
        void readStatus(boolean success);
    }

    public interface OnDownloadListener {
        /**
         * Whole percent of the content length the server reported.
         */
        void progress(Integer value);

        /**
         * Gets ON_SUCCESS with the absolute path as a String, or ON_ERROR with the thrown
         * Exception.
         */
        void onStatus(LoadStatus status, Object data);

        /**
         * Called on the download thread with the connection before connect.
         */
        void onHandConnection(HttpURLConnection con);
    }
}
