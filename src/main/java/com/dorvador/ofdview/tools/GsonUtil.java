/*
 * Converts between JSON text and the viewer's document models through one shared Gson instance
 * that is built once when the class loads. Custom adapters write colors as strings and rectangles
 * as [x, y, width, height] arrays, and they pick a concrete graphic or action class from a "Type"
 * field. Several adapters call the parsing helpers here, which use the same shared instance, so
 * nested values also go through these adapters. The parsing helpers print exceptions and return
 * null instead of throwing.
 */
package com.dorvador.ofdview.tools;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.dorvador.ofdview.document.models.OFDAction;
import com.dorvador.ofdview.document.models.OFDColor;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import com.dorvador.ofdview.document.models.graphic.OFDImage;
import com.dorvador.ofdview.document.models.graphic.OFDPath;
import com.dorvador.ofdview.document.models.graphic.OFDTextbox;
import com.dorvador.ofdview.document.models.graphic.OFDVideo;
import com.dorvador.ofdview.document.util.Types;
import com.dorvador.ofdview.models.EbenStroke;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {

    public static final String TAG = "GsonUtil";

    /**
     * Holds adapters added through put, keyed by the type each adapter handles; the factory below
     * reads it whenever Gson asks for an adapter.
     */
    private static Map<Type, TypeAdapter<?>> typeAdapters = new HashMap<>();

    /**
     * Returning null for a type with no map entry tells Gson to try its other factories, so types
     * without an entry keep their normal handling.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return (TypeAdapter<T>) typeAdapters.get(type.getType());
        }
    }).registerTypeAdapter(OFDColor.class, new OFDColorAdapter())
            .registerTypeAdapter(OFDRectF.class, new OFDRectFAdapter())
            .registerTypeAdapter(RectF.class, new RectFAdapter())
            .registerTypeAdapter(GraphicUnit.class, new GraphicUnitAdapter())
            .registerTypeAdapter(OFDAction.class, new OFDActionAdapter())
            .create();

    private GsonUtil() {
        //not called
    }

    /**
     * Builds {"FileType": value}, or returns null when the value is null or empty.
     */
    public static String getFileTypeJson(String fileType) {
        if (!TextUtils.isEmpty(fileType)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("FileType", fileType);
                return jsonObject.toString();
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Keys the adapter by the first type returned by Types.findPzdType for the adapter's class. A
     * later adapter with the same key replaces the earlier one, and a null adapter is ignored.
     */
    public static void put(TypeAdapter<?> adapter) {
        if (null != adapter) {
            Type[] types = Types.findPzdType(adapter.getClass());
            typeAdapters.put(types[0], adapter);
        }
    }

    /**
     * Gson fills an array, which is then wrapped by Arrays.asList, so the list has a fixed size
     * and is backed by that array. For example "[1,2]" with Float[].class gives [1.0, 2.0]. The
     * method returns null when parsing fails or Gson yields nothing.
     */
    public static <T> List<T> toArrayList(String jsonString, Class<T[]> cls) {
        T[] array = null;
        if (gson != null) {
            try {
                array = gson.fromJson(jsonString, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (array == null) {
            return null;
        }
        return Arrays.asList(array);
    }

    /**
     * Any exception, such as malformed JSON or a value of the wrong shape, gives null.
     */
    public static <T> T toBean(String jsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                t = gson.fromJson(jsonString, cls);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return t;
    }

    /**
     * Gson turns each object key into an Integer, so {"3": [...]} maps 3 to an array of strokes.
     */
    public static Map<Integer, EbenStroke[]> toIntegerMaps(String gsonString) {
        if (gson != null) {
            try {
                return gson.fromJson(gsonString,
                        new TypeToken<Map<Integer, EbenStroke[]>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> List<T> toList(String gsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            try {
                // Gson is given the raw List type, so elements are built with Gson's default
                // mapping: JSON objects become maps and numbers become Double.
                list = gson.fromJson(gsonString, List.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static <T> List<Map<String, T>> toListMaps(String gsonString) {
        if (gson != null) {
            try {
                // T is erased at runtime, so values are built with Gson's default mapping and not
                // as a specific class.
                return gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static <T> Map<String, T> toMaps(String gsonString) {
        if (gson != null) {
            try {
                // The raw Map type means the values also use Gson's default mapping.
                return gson.fromJson(gsonString, Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Base for adapters that only serialize; read always throws UnsupportedOperationException.
     */
    public static abstract class WriteOnlyTypeAdapter<T> extends TypeAdapter<T> {

        @Override
        public final T read(JsonReader jsonReader) throws IOException {
            throw new UnsupportedOperationException("Only can write");
        }
    }

    public static class OFDColorAdapter implements JsonDeserializer<OFDColor>, JsonSerializer<OFDColor> {

        @Override
        public OFDColor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A fresh OFDColor is returned even when the string cannot be parsed, so a bad color
            // gives a default object, not null.
            OFDColor ofdColor = new OFDColor();
            if (json != null) {
                try {
                    String colorString = json.getAsString();
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". For
                    // example, "#FF0000" gives 0xFFFF0000. Any other string throws, the catch
                    // below absorbs it, and no color is set.
                    int color = Color.parseColor(colorString);
                    ofdColor.setColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return ofdColor;
        }

        @Override
        public JsonElement serialize(OFDColor src, Type typeOfSrc, JsonSerializationContext context) {
            // The written form is whatever OFDColor.toString produces.
            return new JsonPrimitive(src.toString());
        }
    }

    public static class OFDRectFAdapter implements JsonDeserializer<OFDRectF>, JsonSerializer<OFDRectF> {


        @Override
        public OFDRectF deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Re-parses the element's text through the shared instance. For example, [10,20,30,40]
            // gives left 10, top 20, right 40 and bottom 60, because the third and fourth numbers
            // are width and height. Fewer than four numbers makes get throw
            // IndexOutOfBoundsException.
            List<Float> floats = toArrayList(json.toString(), Float[].class);
            if (floats == null) {
                return null;
            }
            float left = floats.get(0);
            float top = floats.get(1);
            float right = left + floats.get(2);
            float bottom = top + floats.get(3);
            return new OFDRectF(left, top, right, bottom);
        }

        @Override
        public JsonElement serialize(OFDRectF src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes width and height rather than right and bottom, so the result reads back to
            // the same rectangle through deserialize.
            if (src != null) {
                JsonArray array = new JsonArray();
                array.add(src.left);
                array.add(src.top);
                array.add(src.width());
                array.add(src.height());
                return array;
            }
            return null;
        }
    }

    public static class RectFAdapter implements JsonDeserializer<RectF>, JsonSerializer<RectF> {


        @Override
        public RectF deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Same [x, y, width, height] decoding as OFDRectFAdapter, producing an Android RectF.
            List<Float> floats = toArrayList(json.toString(), Float[].class);
            if (floats == null) {
                return null;
            }
            float left = floats.get(0);
            float top = floats.get(1);
            float right = left + floats.get(2);
            float bottom = top + floats.get(3);
            return new RectF(left, top, right, bottom);
        }

        @Override
        public JsonElement serialize(RectF src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                JsonArray array = new JsonArray();
                array.add(src.left);
                array.add(src.top);
                array.add(src.width());
                array.add(src.height());
                return array;
            }
            return null;
        }
    }

    public static class GraphicUnitAdapter implements JsonDeserializer<GraphicUnit>, JsonSerializer<GraphicUnit> {

        @Override
        public GraphicUnit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // The element is re-parsed with org.json just to find the "Type" key. The loop
                // stops at the first key equal to "Type".
                JSONObject jsonObject = new JSONObject(json.toString());
                Iterator<String> keys = jsonObject.keys();
                String type = null;
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        if (key.equals("Type")) {
                            type = jsonObject.getString(key);
                            break;
                        }
                    }
                }
                // An object with no "Type", or with an empty one, deserializes to null.
                if (TextUtils.isEmpty(type)) {
                    return null;
                }
                GraphicUnit object;
                // Each branch parses with a concrete class. Because registerTypeAdapter matches
                // the exact type only, this adapter for GraphicUnit is not entered again, and the
                // fields are filled by reflection. Any other type string gives null.
                if (type.equals("PathObject")) {
                    object = toBean(json.toString(), OFDPath.class);
                } else if (type.equals("ImageObject")) {
                    object = toBean(json.toString(), OFDImage.class);
                } else if (type.equals("TextObject")) {
                    object = toBean(json.toString(), OFDTextbox.class);
                } else if (type.equals("VideoObject")) {
                    object = toBean(json.toString(), OFDVideo.class);
                } else {
                    object = null;
                }
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public JsonElement serialize(GraphicUnit src, Type typeOfSrc, JsonSerializationContext context) {
            // context.serialize(src) uses the runtime class, such as OFDPath, so the subclass's
            // own fields are written instead of coming back to this serializer.
            return context.serialize(src);
        }
    }

    public static class OFDActionAdapter implements JsonDeserializer<OFDAction> {

        @Override
        public OFDAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // "Type", "Action", "Event" and "Region" are each read only when the key is
                // present and not JSON null; otherwise they stay null.
                JSONObject jsonObject = new JSONObject(json.toString());
                String actionType = null;
                if (!jsonObject.isNull("Type")) {
                    actionType = jsonObject.getString("Type");
                }
                OFDAction.Action action = null;
                if (!jsonObject.isNull("Action")) {
                    // getString turns a nested object into its JSON text, which is then parsed
                    // into the Action class chosen by Type. For example, Type "URI" parses it as
                    // OFDAction.OFDURI. For "GOTOA", or any other type, action stays null.
                    String s = jsonObject.getString("Action");
                    if ("GOTO".equals(actionType)) {
                        action = GsonUtil.toBean(s, OFDAction.GoTo.class);
                    } else if ("URI".equals(actionType)) {
                        action = GsonUtil.toBean(s, OFDAction.OFDURI.class);
                    } else if ("SOUND".equals(actionType)) {
                        action = GsonUtil.toBean(s, OFDAction.OFDSound.class);
                    } else if ("MOVIE".equals(actionType)) {
                        action = GsonUtil.toBean(s, OFDAction.OFDMovie.class);
                    } else if ("GOTOA".equals(actionType)) {
                        // GOTOA actions are not parsed
                    }
                }
                String event = null;
                if (!jsonObject.isNull("Event")) {
                    event = jsonObject.getString("Event");
                }
                String region = null;
                if (!jsonObject.isNull("Region")) {
                    // A non-string Region, such as an array or object, is kept as its JSON text
                    // for the model to interpret.
                    region = jsonObject.getString("Region");
                }
                // Once parsing succeeds, a new OFDAction is returned even if every field is null;
                // only a JSONException gives null.
                OFDAction ofdAction = new OFDAction();
                ofdAction.setType(actionType);
                ofdAction.setAction(action);
                ofdAction.setEvent(event);
                ofdAction.setRegion(region);
                return ofdAction;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
