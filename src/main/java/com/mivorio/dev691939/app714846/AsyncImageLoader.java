package com.mivorio.dev691939.app714846;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads images from the APK assets on a background thread and keeps them in a memory cache.
 * 
 */
public class AsyncImageLoader {
   private static final String TAG = AsyncImageLoader.class.getName();

   private final Handler handler;

   final BitmapCache cache;
   private final ArrayList<ImageRequest> requestQueue;
   private final ImageLoadRunnable loaderRunnable;
   private WeakReference<Context> contextRef = null;
   private Thread loaderThread;

   /**
    * Entries are keyed by the asset file name passed to load.
    */
   protected interface BitmapCache {
      public Bitmap get(String url);

      public void put(String url, Bitmap value);

      public boolean contains(String url);
   }

   /**
    * Simple BitmapCache implementation that uses the java.util.HashMap backed with a SoftReference.
    */
   protected static final class MemoryBitmapCache implements BitmapCache {
      /**
       * Entries remain after their bitmap is reclaimed, so contains can be true while get yields
       * null. Callers check both.
       */
      private final HashMap<String, SoftReference<Bitmap>> bitmaps;

      public MemoryBitmapCache() {
         bitmaps = new HashMap<String, SoftReference<Bitmap>>();
      }

      @Override
      public final synchronized Bitmap get(final String url) {
         return bitmaps.get(url).get();
      }

      @Override
      public final synchronized void put(final String url, final Bitmap value) {
         bitmaps.put(url, new SoftReference<Bitmap>(value));
      }

      @Override
      public final synchronized boolean contains(final String url) {
         return bitmaps.containsKey(url);
      }
   }

   /**
    * The Handler binds to the calling thread, so results are posted back to that thread's looper.
    * The context is held weakly.
    */
   private AsyncImageLoader(BitmapCache cache, Context context) {
      this.loaderRunnable = new ImageLoadRunnable();
      this.loaderThread = new Thread(loaderRunnable);
      this.handler = new Handler();
      this.cache = cache;
      this.requestQueue = new ArrayList<ImageRequest>();
      this.contextRef = new WeakReference<Context>(context);
   }

   public static AsyncImageLoader create(Context context) {
      return new AsyncImageLoader(new MemoryBitmapCache(), context);
   }

   public interface ImageLoadCallback {
      void onLoaded(BitmapDrawable image);
   }

   final class ImageRequest {
      final String url;
      final ImageLoadCallback callback;

      public ImageRequest(String url, ImageLoadCallback callback) {
         this.url = url;
         this.callback = callback;
      }
   }

   /**
    * On a cache hit, returns a drawable immediately. Otherwise queues the request and returns
    * null, and the callback later receives the image.
    */
   public final BitmapDrawable load(final String filename, final ImageLoadCallback callback) {
      if (cache.contains(filename)) {
         final Bitmap memoryBitmap = cache.get(filename);
         if (memoryBitmap != null) {
            return new BitmapDrawable(memoryBitmap);
         }
      }

      // Bitmap is not cached in memory, load from APK assets asynchronously
      final ImageRequest r = new ImageRequest(filename, callback);
      // A single worker drains the queue. A finished Thread cannot be restarted, so a new one is
      // made after termination. A running worker picks up the new request in its loop. The queue
      // and the worker's exit share the worker's lock, so no request is left behind.
      synchronized (loaderRunnable) {
         requestQueue.add(r);
         if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
         } else if (loaderThread.getState() == Thread.State.TERMINATED) {
            loaderThread = new Thread(loaderRunnable);
            loaderThread.start();
         }
      }

      return null;
   }

   final class ImageLoadRunnable implements Runnable {
      @Override
      public final void run() {
         while (true) {
            final ImageRequest request;
            synchronized (this) {
               // The worker ends once the queue is empty, leaving a new thread for load to start.
               if (requestQueue.size() == 0) {
                  loaderThread = new Thread(this);
                  break;
               }
               request = requestQueue.remove(0);
            }
            if (request == null) {
               break;
            }

            // An earlier request for the same file may have filled the cache since this one was
            // queued. The cached bitmap is then delivered without reading the asset again.
            if (cache.contains(request.url) && cache.get(request.url) != null) {
               // Load the image from the cache
               handler.post(new Runnable() {
                  @Override
                  public void run() {
                     if (request.callback != null) {
                        Bitmap bitmap = cache.get(request.url);
                        if (bitmap != null) {
                           request.callback.onLoaded(new BitmapDrawable(bitmap));
                        }
                     }
                  }
               });
               continue;
            }

            Context context = null;
            if (contextRef != null) {
               context = contextRef.get();
            }
            // If the context has been collected, the request is dropped without a callback.
            if (context != null) {
               try {
                  // Load the image from the APK assets
                  final InputStream is = context.getResources().getAssets().open(request.url);
                  Bitmap bitmap;
                  try {
                     bitmap = BitmapDecoder.decode(is);
                     if (bitmap != null) {
                        // The bitmap is cached before posting so later loads of the same file
                        // hit memory.
                        cache.put(request.url, bitmap);
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        handler.post(new Runnable() {
                           @Override
                           public void run() {
                              if (request.callback != null) {
                                 request.callback.onLoaded(drawable);
                              }
                           }
                        });
                     }
                  } finally {
                     // Closed in finally so the stream is released even if decoding throws.
                     is.close();
                  }
               } catch (IOException e) {
               }
            }
         }
      }
   }

}
