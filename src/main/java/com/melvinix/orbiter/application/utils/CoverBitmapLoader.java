/*
 * Loads album cover bitmaps on a new thread per request and reports them to one listener given at
 * construction. Each request becomes an MPDAlbum held by a VitImageRunner. The runner checks the
 * memory cache first, then artwork storage at the requested size, and on ImageNotFoundException
 * asks ArtworkManager to fetch the image, up to a retry limit kept on the album. Listener
 * callbacks run on the worker thread, not on the caller's thread.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.melvinix.orbiter.application.artwork.ArtworkManager;
import com.melvinix.orbiter.application.artwork.BitmapCache;
import com.melvinix.orbiter.application.artwork.storage.ImageNotFoundException;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDAlbum;
import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDTrack;
import com.melvinix.orbiter.tools.L;

/**
 * 用来请求图片的工具类
 */
public class CoverBitmapLoader {
    public CoverBitmapLoader(Context context, CoverBitmapListener listener){
        mContext = context;
        mListener = listener;
    }

    private static final String TAG = CoverBitmapLoader.class.getSimpleName();
    private final Context mContext;
    public enum IMAGE_TYPE{
        ALBUM_IMAGE,
        ARTIST_IMAGE}
    private final CoverBitmapListener mListener;

    public interface CoverBitmapListener {
        void onLoadStarted(int pos,String key,String imagePath);
        void receiveBitmap(Bitmap bitmap, int pos,String key,String imagePath);
    }
    public void getImage(MPDTrack track, boolean allowMPDLoading, int position, final int size) {

    }
    /** 用来获取专辑封面 */
    public void getVitImage(String imagePath, int size){
        // Uses -1 as the position for callers that have no list position.
        getVitImage(-1,imagePath,size);
    }
    public void getVitImage(int pos, String imagePath, int size){
        // The image path also serves as the file path, so the listener's key equals the image
        // path.
        getVitImage(pos,imagePath,imagePath,size);
    }
    /**
     * @param pos 专辑在列表里面的位置
     * @param filePath 专辑文件路径
     * @param imagePath 专辑封面路径
     * @param size 想要获取的专辑图片的尺寸
     * */
    public void getVitImage(int pos, String filePath,String imagePath, int size){
        // A null or empty path returns at once, with no thread started and no callback made.
        if(TextUtils.isEmpty(imagePath)) return;
        new Thread(new VitImageRunner(hashCode(),pos, filePath,imagePath,size)).start();
    }
    public void getVitImage(MPDAlbum album){
        if(album == null)return;
        // The caller's album object is used as is, so its retry count carries over when the same
        // album is passed again.
        new Thread(new VitImageRunner(album)).start();
    }

    /**
     * 取到MPDAlbum对象，据此获取封面
     */
    private class VitImageRunner implements Runnable{
        private final int mPosition;
        private final String mFilePath;
        private final String mImagePath;
        private final int mSize;
        /**
         * Serves as the lookup key for both the cache and storage, and holds the retry count
         * between attempts.
         */
        private final MPDAlbum tempAlbum;
        public VitImageRunner( int hashCode,int position, String filePath, String imagePath, int size) {
            this.tempAlbum = new MPDAlbum(filePath,position,hashCode);
            tempAlbum.setImagePath(imagePath);
            tempAlbum.setSize(size);
            this.mPosition = position;
            this.mFilePath = filePath;
            this.mImagePath = imagePath;
            this.mSize = size;
        }
        public VitImageRunner(MPDAlbum album) {
            this.tempAlbum = album;
            this.mPosition = this.tempAlbum.getPosition();
            this.mFilePath = tempAlbum.getPath();
            this.mImagePath = tempAlbum.getImagePath();
            this.mSize = tempAlbum.getSize();
        }
        @Override
        public void run() {
            L.d("=== 图片 请求图片 position " +mPosition+" imagePath " +mImagePath);
            // 先从内存缓存中查找封面
            Bitmap bitmap = BitmapCache.getInstance().requestAlbumBitmap(tempAlbum);
            if(bitmap != null){
                L.d("=== 图片 内存 拿到图片 [pos] " + mPosition + " [imageHeight] " + bitmap.getHeight() + " [imageWidth] " + bitmap.getWidth() + " [mImagePath] " + mImagePath);
                // A cached bitmap is delivered even when it is smaller than requested. The
                // listener may then get a second call with a larger image from storage.
                mListener.receiveBitmap(bitmap,mPosition,mFilePath,mImagePath);
            }
            try {
                // 如果缓存中的图片小于请求尺寸，再去本地存储中查找更大的
                if(bitmap != null && mSize <= bitmap.getWidth() && mSize <= bitmap.getHeight()){
                    return;
                }
                ArtworkManager manager = ArtworkManager.getInstance(mContext.getApplicationContext());
                bitmap = manager.getImage(tempAlbum,mSize,mSize,true);
                L.d("=== 图片 存储 "+(bitmap == null?"没拿到图片":" 拿到图片尺寸 [Height] "+bitmap.getHeight() +" [Width] "+bitmap.getWidth()) + " [pos] " +mPosition + " [请求尺寸] "+ mSize + " [请求路径] "+mImagePath);
                // Delivered even when storage returns null.
                mListener.receiveBitmap(bitmap,mPosition,mFilePath,mImagePath);
            }  catch (ImageNotFoundException e) {
                // The count is read before it is incremented. Counts 0, 1 and 2 each trigger a
                // fetch, and the fourth failure delivers null.
                int retryCount = tempAlbum.getRetryCount();
                tempAlbum.setRetryCount(retryCount + 1);
                if(retryCount < 3){
                    // onLoadStarted fires only on the first failure, so repeated retries do not
                    // signal the start again.
                    if (retryCount == 0) {
                        mListener.onLoadStarted(mPosition,mFilePath,mImagePath);
                    }
                    L.d("=== 图片 开始MPD请求 [pos] " +mPosition+ " [mImagePath] "+mImagePath + " [retryCount] "+ retryCount);
                    ArtworkManager.getInstance(mContext.getApplicationContext()).fetchImage(tempAlbum);
                }else {
                    mListener.receiveBitmap(null,mPosition,mFilePath,mImagePath);
                }
            }
        }
    }
}
