package com.melvinix.orbiter.application.artwork;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.melvinix.orbiter.application.artwork.storage.ImageNotFoundException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.MPDImageInterface;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application-wide store of album covers. Covers fetched from the player over MPD are kept as
 * files in the app's cache folder; getImage reads them back at the size asked for. When a fetch
 * ends, every registered listener hears about the album on the main thread, also when nothing was
 * found, so that the requester can ask again or give up.
 */
public class ArtworkManager {

    public interface onNewAlbumImageListener {
        void newAlbumImage(MPDAlbum album);
    }

    private static ArtworkManager mInstance;

    private final File mFolder;
    private final CopyOnWriteArrayList<onNewAlbumImageListener> mListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<MPDAlbum>> mPending = new HashMap<>();

    private ArtworkManager(Context context) {
        mFolder = new File(context.getCacheDir(), "artwork");
    }

    public static synchronized ArtworkManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ArtworkManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void registerOnNewAlbumImageListener(onNewAlbumImageListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterOnNewAlbumImageListener(onNewAlbumImageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reads the stored cover, scaled down to no less than width x height (a size of 0 or less
     * keeps the full size). With cache set, the bitmap also goes into the memory cache.
     */
    public Bitmap getImage(MPDAlbum album, int width, int height, boolean cache) throws ImageNotFoundException {
        File file = getFile(album.getImagePath());
        byte[] data = null;
        try {
            data = file == null || !file.isFile() ? null : Files.readAllBytes(file.toPath());
        } catch (IOException ignored) {
        }
        if (data == null) {
            throw new ImageNotFoundException(album.getImagePath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            // An unreadable file is dropped, so the next request fetches it again.
            file.delete();
            throw new ImageNotFoundException(album.getImagePath());
        }
        if (cache) {
            BitmapCache.getInstance().putAlbumBitmap(album, bitmap);
        }
        return bitmap;
    }

    /**
     * Fetches the album's cover from the player in the background. A request for an image path
     * that is already being fetched joins that fetch and is answered with it.
     */
    public void fetchImage(MPDAlbum album) {
        final String path = album.getImagePath();
        if (path == null || path.isEmpty()) {
            return;
        }
        synchronized (mPending) {
            List<MPDAlbum> waiting = mPending.get(path);
            if (waiting != null) {
                waiting.add(album);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(album);
            mPending.put(path, waiting);
        }
        mExecutor.execute(() -> {
            byte[] data = null;
            try {
                data = MPDImageInterface.mInstance.getAlbumArt(path);
            } catch (RuntimeException ignored) {
                // A broken connection counts as no image; the requester may ask again.
            }
            if (data != null && data.length > 0) {
                save(path, data);
            }
            final List<MPDAlbum> albums;
            synchronized (mPending) {
                albums = mPending.remove(path);
            }
            mMainHandler.post(() -> {
                for (MPDAlbum done : albums) {
                    for (onNewAlbumImageListener listener : mListeners) {
                        listener.newAlbumImage(done);
                    }
                }
            });
        });
    }

    private void save(String path, byte[] data) {
        File file = getFile(path);
        if (file == null || (!mFolder.isDirectory() && !mFolder.mkdirs())) {
            return;
        }
        File tmp = new File(mFolder, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    private File getFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(path.getBytes(StandardCharsets.UTF_8));
            return new File(mFolder, String.format("%040x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
