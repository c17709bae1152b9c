package app.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import br.ShapeDrawables;
import com.renlelio.mkey.sof.utils.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Singleton cache for Drawables.
 * <p>
 * Use the getDrawable(int id, int screenWidth, int screenHeight) method to get
 * the Drawable. Drawables already created are kept as weak references to their
 * constant state and reused. Ids in the 2000, 3000 and 4000 ranges are built
 * from the tables in IconTable; if the required Drawable cannot be built that
 * way, the getDrawable() method will try to create it from the data.bin file.
 * 
 * @see #getDrawable(int, int, int)
 * @see IconTable
 */
public final class DrawableCache {
    /**
     * Singleton instance.
     */
    private static DrawableCache instance;
    /**
     * Constant states of the created drawables, by id.
     */
    private HashMap<Integer, WeakReference<Drawable.ConstantState>> cache;
    private Context context = null;
    private DrawableCache(Context context) {
        cache = new HashMap<Integer, WeakReference<Drawable.ConstantState>>();
        this.context = context;
    }
    /**
     * Returns the singleton, creating it on first use.
     */
    public static DrawableCache getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableCache(context);
        }
        return instance;
    }
    
    /**
     * Get the specified drawable
     * 
     * @param id resource id
     * @param screenWidth width to scale an image to, or -1
     * @param screenHeight height to scale an image to, or -1
     * @return drawable, or null if it cannot be created
     */
    public final Drawable getDrawable(int id, int screenWidth, int screenHeight) {
        if (id < 0) {
            return null;
        }
        Drawable drawable = null; // The returned value
        WeakReference<Drawable.ConstantState> ref = cache.get(id);
        if (ref != null) {
            Drawable.ConstantState constantState = ref.get();
            if (constantState != null) { // Found
                return constantState.newDrawable();
            }
            cache.remove(id);
        }
        // Prepare for the Drawable
        switch (id / 1000 * 1000) {
        case 2000: {
            int[] indices = IconTable.groupIndices[id % 1000];
            drawable = ShapeDrawables.combine(getDrawable(indices[0], screenWidth, screenHeight),
                    getDrawable(indices[1], screenWidth, screenHeight),
                    getDrawable(indices[2], screenWidth, screenHeight),
                    getDrawable(indices[3], screenWidth, screenHeight));
        } break;
        case 3000: {
            int index = id % 1000;
            drawable = ShapeDrawables.createGradient(IconTable.kinds[index], IconTable.subIndices[index],
                    IconTable.gradientStops[index],
                    IconTable.gradientParams[index][0], IconTable.gradientParams[index][1],
                    IconTable.gradientParams[index][2], IconTable.gradientParams[index][3]);
        }
            break;
        case 4000: {
            int index = id % 1000;
            drawable = ShapeDrawables.createShape(IconTable.argA[index], IconTable.argB[index],
                    IconTable.sizes[index]);
        } break;
        }
        // In case the Drawable is not available, the getDrawable() method will
        // try to read it from the data.bin file.
        if (drawable == null) {
            DataInputStream inputStream;
            InputStream input = DrawableCache.class.getClassLoader()
                    .getResourceAsStream("assets/data.bin");
            inputStream = new DataInputStream(input);
            int position = (id - 1000) * 8;
            int toSkip = position;
            try {
                // Move to the id's entry in the index table.
                while (true) {
                    long skipBytes = inputStream.skip(toSkip);
                    if (skipBytes >= toSkip) {
                        break;
                    }
                    toSkip -= skipBytes;
                }
                // Each entry holds the offset of the image in the file and its length.
                int imageOffset = inputStream.readInt();
                int imageLength = inputStream.readInt();
                position += 8;
                // Move to the start of the target image.
                toSkip = imageOffset - position;
                while (true) {
                    long skipBytes = inputStream.skip(toSkip);
                    if (skipBytes >= toSkip) {
                        break;
                    }
                    toSkip -= skipBytes;
                }
                // A byte used for marking the start point. (marklimit: The
                // maximum limit of bytes that can be read before the mark
                // position becomes invalid.)
                inputStream.mark(imageLength);
                // Create a bitmap of the image, and make it a drawable.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                Rect padding = new Rect();
                if (bitmap.getNinePatchChunk() == null) {
                    Bitmap sourceBitmap = null;
                    if (-1 != screenWidth && -1 != screenHeight) {
                        sourceBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight,
                                true);
                        if (sourceBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        drawable = new BitmapDrawable(context.getResources(),
                                sourceBitmap);
                    }
                    else if (-1 != screenHeight && -1 == screenWidth) {
                        float widthScale = (float) bitmap.getWidth() / bitmap.getHeight();
                        int width = (int) (widthScale * screenHeight);
                        Logger.debug("",""+width+screenHeight);
                        sourceBitmap = Bitmap.createScaledBitmap(bitmap, width, screenHeight,
                                true);
                        if (sourceBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        drawable = new BitmapDrawable(context.getResources(),
                                sourceBitmap);
                    }

                    else if (-1 != screenWidth && -1 == screenHeight)
                    {
                        float heightScale = (float)bitmap.getHeight()/bitmap.getWidth();
                        int height = (int) (heightScale * screenWidth);
                        sourceBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
                        if (sourceBitmap != bitmap)
                            bitmap.recycle();
                        drawable = new BitmapDrawable(context.getResources(),
                                sourceBitmap);
                    }

                    else {
                        drawable = new BitmapDrawable(context.getResources(),
                                bitmap);
                    }
                } else {
                    drawable = new NinePatchDrawable(context.getResources(), bitmap,
                            bitmap.getNinePatchChunk(), padding, null);
                }
                inputStream.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // if
        
        // Keep the constant state so the drawable can be reused while it is alive.
        if (drawable != null) {
            cache.put(id, new WeakReference<Drawable.ConstantState>(drawable.getConstantState()));
        }
        return drawable;
    }
    /**
     * Recycles the bitmaps of the cached drawables that are still alive,
     * clears the cache and drops the singleton instance.
     */
    public final void release() {
        for (WeakReference<Drawable.ConstantState> ref : cache.values()) {
            Drawable.ConstantState constantState = ref.get();
            if (null == constantState) {
                continue;
            }
            Drawable drawable = constantState.newDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap.recycle();
            }
        }
        cache.clear();
        instance = null;
    }
}
