/*
 * Holds the engine's process-wide set-up state and the Gson-mapped requests and replies of its
 * document commands. Init passes a JSON string unchanged to the native JniApi.Init and returns its
 * Result. Fonts take a separate path: getFontConfig builds fontconfig XML naming the font folders,
 * initFontProperties scans those folders into a name-to-path map, and getFontPath looks names up
 * in it, so lookups find nothing until the scan has run. The nested Input classes are serialized
 * to engine JSON and the Output classes are parsed from it.
 */
package com.dorvador.ofdview.document.cmd;

import java.util.ArrayList;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.models.graphic.GraphicUnit;
import java.util.List;
import com.dorvador.ofdview.document.models.OFDBookMark;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.OFDText;
import com.dorvador.ofdview.document.models.OutLine;
import com.dorvador.ofdview.document.models.SearchTextLine;

import android.content.Context;

import com.dorvador.api.JniApi;
import com.dorvador.api.Result;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Engine set-up (licence, fonts, Init) and the inputs and outputs of its document commands. */
public class Dom {
    /**
     * Public mutable statics shared by every caller in the process; setLicense overwrites all of
     * them together.
     */
    public static Context appContext;
    public static String LICENSE;
    public static String LICENSE_VALUE;
    public static String libraryPath;
    public static boolean isLogger;
    public static String version;

    /**
     * The only folder scanned for fonts and the only one named in the fontconfig XML; adding a
     * folder here extends both.
     */
    private static final String[] FONT_DIRS = {"/system/fonts"};
    /**
     * Maps a lower-case file base name to the absolute path of that font file; filled by
     * initFontProperties and never cleared.
     */
    private static final Map<String, String> fontPaths = new HashMap<>();
    private static boolean fontPropertiesInited;

    /** Keeps the licence pair and logging flag; Document checks the licence when it first opens. */
    public static void setLicense(Context context, String license, String licenseValue, String ver, boolean debug) {
        // The application context is stored rather than the given one, so this static field does
        // not keep the caller's activity alive.
        appContext = context.getApplicationContext();
        LICENSE = license;
        LICENSE_VALUE = licenseValue;
        version = ver;
        isLogger = debug;
    }

    public static Result Init(String json) {
        // No checks here: the JSON goes unchanged to the native call, and its success, payload and
        // message come back in the Result.
        return JniApi.Init(json);
    }

    /** fontconfig file naming the system font folders for the engine. */
    public static String getFontConfig() {
        // With the single entry in FONT_DIRS the output holds one dir element naming /system/fonts
        // between the fontconfig tags.
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?>\n<!DOCTYPE fontconfig SYSTEM \"fonts.dtd\">\n<fontconfig>\n");
        for (String dir : FONT_DIRS) {
            sb.append("  <dir>").append(dir).append("</dir>\n");
        }
        return sb.append("</fontconfig>\n").toString();
    }

    public static boolean isInitFontProperties() {
        return fontPropertiesInited;
    }

    /** Indexes the font files of the font folders by their lower-case base name. */
    public static synchronized void initFontProperties() {
        // The method is synchronized, so two scans never write the HashMap at the same time.
        for (String dir : FONT_DIRS) {
            // listFiles gives null when the folder is missing or cannot be read; such a folder is
            // skipped rather than failing the scan.
            File[] files = new File(dir).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                String name = f.getName();
                // dot > 0 skips names with no extension and names that start with a dot. Example:
                // Serif-Bold.ttf has its last dot at index 10, so it is stored under serif-bold.
                int dot = name.lastIndexOf('.');
                if (dot > 0) {
                    // Locale.ROOT keeps lower-casing the same under every device locale; a later
                    // file with the same base name, such as a.ttf after a.otf, overwrites the
                    // earlier path, and listFiles gives no fixed order.
                    fontPaths.put(name.substring(0, dot).toLowerCase(Locale.ROOT), f.getAbsolutePath());
                }
            }
        }
        // The flag is raised even when no folder could be read, so it means the scan ran, not that
        // fonts were found; calling again rescans and overwrites entries.
        fontPropertiesInited = true;
    }

    /** The font file for a font name, or null when none is known (the default typeface is used). */
    public static String getFontPath(String fontName) {
        // Guarded because toLowerCase on null would throw.
        if (fontName == null) {
            return null;
        }
        // Lower-cased the same way as the keys, so the lookup ignores case: Serif-Bold finds
        // serif-bold. Before initFontProperties has run the map is empty and every name gives
        // null.
        return fontPaths.get(fontName.toLowerCase(Locale.ROOT));
    }

    public static class AddBookMark {
        public static class Input {
            @SerializedName("Bookmarks")
            private List<Map<String, Object>> bookmarks = new ArrayList<>();

            /**
             * Each call appends one entry with Page and Name keys; nothing merges or rejects
             * repeats, so the same name can be sent twice.
             */
            public void addBookMark(int page, String name) {
                Map<String, Object> map = new HashMap<>();
                map.put("Page", page);
                map.put("Name", name);
                bookmarks.add(map);
            }
        }
    }

    public static class AddResource {
        public static class Input {
            @SerializedName("Type")
            private String type;
            @SerializedName("FilePath")
            private String filePath;

            public void setType(String type) {
                this.type = type;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }
    }

    public static class CreateDocument {
        public static class Input {
            /**
             * Unset fields are sent as 0, since primitives are always serialized.
             */
            @SerializedName("Count")
            private int count;
            @SerializedName("Width")
            private float width;
            @SerializedName("Height")
            private float height;

            public void setCount(int count) {
                this.count = count;
            }

            public void setWidth(float width) {
                this.width = width;
            }

            public void setHeight(float height) {
                this.height = height;
            }
        }
    }

    public static class DocSplit {
        public static class Input {
            @SerializedName("Range")
            private String range;
            @SerializedName("FilePath")
            private String filePath;

            public void setRange(String range) {
                this.range = range;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }
        }
    }

    public static class DocumentTextInfo {
        public static class Input {
            @SerializedName("PageIndex")
            private int pageIndex;
            @SerializedName("Mode")
            private int mode;
            /**
             * Null unless setBoundary is called; the given list is kept, not copied.
             */
            @SerializedName("Boundary")
            private List<OFDRectF> boundary;

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public void setBoundary(List<OFDRectF> boundary) {
                this.boundary = boundary;
            }
        }
        public static class Output {
            @SerializedName("OfdTexts")
            private List<OFDText> ofdTexts;

            public List<OFDText> getOfdTexts() {
                return ofdTexts;
            }
        }
    }

    public static class Export {
        public static class Input {
            @SerializedName("DestType")
            private String destType;
            @SerializedName("PageRange")
            private String pageRange;
            /**
             * Declared as Object, so Gson writes it by its runtime class: an
             * ExportImage.ExportImageWH, for example, becomes OneFile, ImageWidth and ImageHeight
             * keys.
             */
            @SerializedName("ImageOptions")
            private Object imageOptions;

            public void setDestType(String destType) {
                this.destType = destType;
            }

            public void setPageRange(String pageRange) {
                this.pageRange = pageRange;
            }

            public void setImageOptions(Object imageOptions) {
                this.imageOptions = imageOptions;
            }
        }
    }

    public static class ExportAttachment {
        public static class Input {
            @SerializedName("FileLoc")
            private String fileLoc;
            @SerializedName("FilePath")
            private String filePath;

            /**
             * The only way to fill this Input: both values are given at construction and have no
             * setters.
             */
            public Input(String fileLoc, String filePath) {
                this.fileLoc = fileLoc;
                this.filePath = filePath;
            }
        }
    }

    public static class GetActions {
        public static class Output {
            @SerializedName("Appearance")
            private List<GraphicUnit> appearance;

            public List<GraphicUnit> getAppearance() {
                return appearance;
            }
        }
    }

    public static class GetAttachmentInfo {
        public static class Output {
            @SerializedName("Attachments")
            private List<Attachment> attachments;

            public List<Attachment> getAttachments() {
                return attachments;
            }
        }
    }

    public static class GetBookMark {
        /**
         * Has no fields, so it serializes to an empty JSON object; the same holds for the empty
         * Inputs at the end of this class.
         */
        public static class Input {
        }

        public static class Output {
            @SerializedName("Bookmarks")
            private List<OFDBookMark> bookmarks;

            public List<OFDBookMark> getBookmarks() {
                return bookmarks;
            }
        }
    }

    public static class GetOutLine {
        public static class Output {
            @SerializedName("Outlines")
            private List<OutLine> outlines;

            public List<OutLine> getOutlines() {
                return outlines;
            }
        }
    }

    public static class GetPageInfo {
        public static class Input {
            @SerializedName("ContentBox")
            private boolean contentBox;

            public void setContentBox(boolean contentBox) {
                this.contentBox = contentBox;
            }
        }
    }

    public static class InsertDocument {
        public static class Input {
            @SerializedName("Range")
            private String range;

            public void setRange(String range) {
                this.range = range;
            }

            @SerializedName("OtherFile")
            private String otherFile;
            /**
             * A primitive, so it is written as 0 unless setInsertIndex is called.
             */
            @SerializedName("InsertIndex")
            private int insertIndex;

            public void setOtherFile(String otherFile) {
                this.otherFile = otherFile;
            }

            public void setInsertIndex(int insertIndex) {
                this.insertIndex = insertIndex;
            }
        }
    }

    public static class ModifyBookMark {
        public static class Input {
            /**
             * Keys are current bookmark names and values their new names; adding the same old name
             * twice keeps only the last new name.
             */
            @SerializedName("Names")
            private Map<String, String> names = new HashMap<>();

            public void addBookMarkName(String oldName, String newName) {
                names.put(oldName, newName);
            }
        }
    }

    public static class ModifyTextDoc {
        public static class Input {
            @SerializedName("Type")
            private String type;

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Null until setCustomDatas is called; the given map is kept, so later changes to it
             * show in the request.
             */
            @SerializedName("CustomDatas")
            private HashMap<String, String> customDatas;

            public void setCustomDatas(HashMap<String, String> customDatas) {
                this.customDatas = customDatas;
            }
        }
    }

    public static class RemoveBookMark {
        public static class Input {
            @SerializedName("Names")
            private List<String> names = new ArrayList<>();

            public void addBookMarkName(String name) {
                names.add(name);
            }
        }
    }

    public static class SearchText {
        public static class Input {
            @SerializedName("Range")
            private String range;

            public void setRange(String range) {
                this.range = range;
            }

            @SerializedName("SearchText")
            private String searchText;
            /**
             * The three match switches are primitives, so each is sent, as false when not set.
             */
            @SerializedName("WholeWord")
            private boolean wholeWord;
            @SerializedName("CaseSensitive")
            private boolean caseSensitive;
            @SerializedName("SBCSensitive")
            private boolean sBCSensitive;

            public void setSearchText(String searchText) {
                this.searchText = searchText;
            }

            public void setWholeWord(boolean wholeWord) {
                this.wholeWord = wholeWord;
            }

            public void setCaseSensitive(boolean caseSensitive) {
                this.caseSensitive = caseSensitive;
            }

            public void setSBCSensitive(boolean sBCSensitive) {
                this.sBCSensitive = sBCSensitive;
            }
        }
        public static class Output {
            /**
             * Null when the reply lacks SearchList; getSearchList hands back the parsed list
             * itself.
             */
            @SerializedName("SearchList")
            private List<SearchTextLine> searchList;

            public List<SearchTextLine> getSearchList() {
                return searchList;
            }
        }
    }

    public static class ExportToBuffer {
        public static class Input {
        }
    }

    public static class ExportToFile {
        public static class Input {
        }
    }

    public static class ModifyResource {
        public static class Input {
        }
    }
}
