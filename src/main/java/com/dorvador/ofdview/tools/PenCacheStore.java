package com.dorvador.ofdview.tools;

import android.content.Context;

import com.dorvador.ofdview.pen.OneStroke;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Unsaved pen strokes of a document, kept in the app cache (one JSON file per document path) so
 * they come back when the document is opened again. Android graphics objects (paths, matrices)
 * are left out; they are rebuilt from the stroke's circles.
 */
public class PenCacheStore {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaredClass().getName().startsWith("android.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static File fileFor(Context context, String documentPath) {
        File dir = new File(context.getCacheDir(), "pen");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(documentPath.hashCode()) + ".json");
    }

    public static void save(Context context, String documentPath, ArrayList<OneStroke> strokes) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(fileFor(context, documentPath)), StandardCharsets.UTF_8)) {
            GSON.toJson(strokes, w);
        } catch (IOException e) {
            LogUtils.error("PenCacheStore", "save: " + e);
        }
    }

    /** The strokes saved for the document, or null when there are none. */
    public static ArrayList<OneStroke> load(Context context, String documentPath) {
        File f = fileFor(context, documentPath);
        if (!f.isFile()) {
            return null;
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, new TypeToken<ArrayList<OneStroke>>() {
            }.getType());
        } catch (IOException | RuntimeException e) {
            LogUtils.error("PenCacheStore", "load: " + e);
            return null;
        }
    }
}
