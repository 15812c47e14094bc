/*
 * newTask and the setters collect the URL, the target directory choice and the file name; fileName
 * must be set before start, which resolves the file and runs the work on a new thread. The worker
 * makes a blocking OkHttp call, streams the body into the file and posts onStart, onProgress per
 * buffer, and then onComplete or onFail through a main-looper Handler. Each failure path shown
 * posts onFail and returns, so onComplete is posted only after the body has been fully written.
 */
package com.valtaza.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One file download over HTTP, run on a worker thread; the callback runs on the main thread.
 */
public class Downloader {

    /**
     * One client is shared by every download, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private String mUrl;
    private boolean mSaveToPublic;
    private String mFileName;

    private Downloader(Context context) {
        // Only the application context is kept, so a task that outlives a screen does not hold
        // that screen.
        mContext = context.getApplicationContext();
    }

    public static Downloader newTask(Context context) {
        return new Downloader(context);
    }

    public Downloader url(String url) {
        mUrl = url;
        return this;
    }

    /** True saves into the public Pictures directory, false into the app's files. */
    public Downloader saveToPublic(boolean saveToPublic) {
        mSaveToPublic = saveToPublic;
        return this;
    }

    public Downloader fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public void start(ICallback callback) {
        File dir = mSaveToPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : mContext.getFilesDir();
        File file = new File(dir, mFileName);
        new Thread(() -> run(file, callback), "Downloader").start();
    }

    private void run(File file, ICallback callback) {
        Response response;
        try {
            // A malformed URL raises IllegalArgumentException here and is reported as NETWORK,
            // like an I/O failure.
            response = CLIENT.newCall(new Request.Builder().url(mUrl).build()).execute();
        } catch (IOException | IllegalArgumentException e) {
            fail(callback, FailCause.NETWORK);
            return;
        }
        // Closes the response on every path below, including the early returns.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                fail(callback, FailCause.HTTP_STATUS);
                return;
            }
            // contentLength is -1 when the server sends no length; that value reaches onStart and
            // the percentage check below.
            long total = r.body().contentLength();
            MAIN.post(() -> callback.onStart((int) total));
            OutputStream fileOut;
            try {
                // Creates the directory if it is missing; if the file still cannot be opened,
                // STORAGE is reported.
                file.getParentFile().mkdirs();
                fileOut = new FileOutputStream(file);
            } catch (IOException e) {
                fail(callback, FailCause.STORAGE);
                return;
            }
            try (InputStream in = r.body().byteStream(); OutputStream out = fileOut) {
                byte[] buf = new byte[8192];
                long processed = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    processed += n;
                    // Copied to a final local because the posted lambda runs later, after
                    // processed has grown.
                    long done = processed;
                    // Computed in long so done * 100 cannot overflow; for example, 4096 of 16384
                    // bytes gives 25, and an unknown length gives 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    MAIN.post(() -> callback.onProgress(done, total, percent));
                }
            }
        } catch (IOException e) {
            // Deletes the partly written file before reporting failure.
            file.delete();
            fail(callback, FailCause.NETWORK);
            return;
        }
        MAIN.post(() -> callback.onComplete(Uri.fromFile(file)));
    }

    private static void fail(ICallback callback, FailCause cause) {
        MAIN.post(() -> callback.onFail(cause));
    }

    /** Download events, each delivered on the main thread. */
    public interface ICallback {
        void onStart(int total);

        void onProgress(long processed, long total, int percentage);

        void onComplete(@NonNull Uri uri);

        void onFail(FailCause cause);
    }
}
