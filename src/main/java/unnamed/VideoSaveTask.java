/*
 * Downloads a video from its URL into a local file by streaming it in chunks, without checks or
 * callbacks.
 */
package unnamed;

import android.net.Uri;

import com.selsato.MehndiDesigns.fragments.ViewVideoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Copies the fragment's video (videoUri) into its videoFile, both taken when the task is made. It
 * runs on its own thread and reports nothing; the fragment toasts when it starts the thread.
 */
public final class VideoSaveTask implements Runnable {
    public final Uri videoUri;
    public final File videoFile;

    /**
     * The Uri and File are copied from the fragment here, so later changes to its fields do not
     * redirect a copy already running.
     */
    public VideoSaveTask(ViewVideoFragment fragment) {
        videoUri = fragment.videoUri;
        videoFile = fragment.videoFile;
    }

    @Override
    public void run() {
        // URL.openStream does network I/O, which Android refuses on the main thread.
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new URL(videoUri.toString()).openStream();
             OutputStream out = new FileOutputStream(videoFile)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream; each chunk of up to 8192 bytes is written
            // with its real length, so a short final read adds no padding.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
