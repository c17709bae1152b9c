/*
 * Keeps every section and entry in memory in insertion order, each entry as a value plus the
 * comment text gathered from the comment lines above it. The constructor or load fills the map
 * through parse, the getters and setStringProperty read and change it, and save writes the whole
 * map back at once. Comment markers and the spaces around them are stripped on reading, and ';' is
 * written back, so "#  note" is saved as ";note".
 */
package kl.common.config.store;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An INI file: [section] headers, name=value entries, and ';' or '#' comment lines that belong to
 * the entry (or section) after them. Read when constructed (a missing file is empty); save writes
 * it back with the record separator (the line separator when null).
 */
public class IniFile {
    private final File file;
    private final String separator;
    private final Map<String, Section> sections = new LinkedHashMap<>();

    private static class Section {
        String comment;
        final Map<String, String[]> entries = new LinkedHashMap<>(); // name -> {value, comment}
    }

    /** An INI text not backed by a file, filled by {@link #load(InputStream)}. */
    public IniFile() {
        this.file = null;
        this.separator = System.lineSeparator();
    }

    public IniFile(String pathName, String recordSeparator) {
        this.file = new File(pathName);
        // A missing path or a directory leaves the contents empty instead of failing; a read error
        // becomes IllegalStateException.
        this.separator = recordSeparator == null ? System.lineSeparator() : recordSeparator;
        if (file.isFile()) {
            try {
                parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /**
     * Parses into the existing sections rather than replacing them, so loading twice merges both
     * texts; the stream is read to its end but not closed.
     */
    public void load(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        parse(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    private void parse(String text) {
        Section current = null;
        StringBuilder comment = new StringBuilder();
        // Splits on CRLF, LF or CR; trimmed blank lines are skipped and keep any pending comment.
        for (String raw : text.split("\r\n|\n|\r")) {
            String line = raw.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith(";") || line.startsWith("#")) {
                if (comment.length() > 0) comment.append('\n');
                comment.append(line.substring(1).trim());
            } else if (line.startsWith("[") && line.endsWith("]")) {
                // A repeated section header merges into the earlier section, which keeps its old
                // comment when no new one comes before the header.
                current = section(line.substring(1, line.length() - 1).trim(), comment.length() > 0 ? comment.toString() : null);
                comment.setLength(0);
            } else if (current != null && line.indexOf('=') > 0) {
                // Splits at the first '=': "a = b=c" gives name "a" and value "b=c"; a repeated
                // name overwrites the value and comment but keeps its original position.
                int eq = line.indexOf('=');
                current.entries.put(line.substring(0, eq).trim(), new String[]{line.substring(eq + 1).trim(), comment.length() > 0 ? comment.toString() : null});
                comment.setLength(0);
            }
        }
    }

    private Section section(String name, String comment) {
        Section s = sections.get(name);
        if (s == null) {
            s = new Section();
            sections.put(name, s);
        }
        if (comment != null) s.comment = comment;
        return s;
    }

    public String[] getAllSectionNames() {
        return sections.keySet().toArray(new String[0]);
    }

    public void addSection(String section, String comment) {
        section(section, comment);
    }

    public String getStringProperty(String section, String name) {
        Section s = sections.get(section);
        String[] e = s == null ? null : s.entries.get(name);
        return e == null ? null : e[0];
    }

    public String getValue(String section, String name) {
        return getStringProperty(section, name);
    }

    public String getStringComment(String section, String name) {
        Section s = sections.get(section);
        String[] e = s == null ? null : s.entries.get(name);
        return e == null ? null : e[1];
    }

    public void setStringProperty(String section, String name, String value, String comment) {
        // Creates the section if missing and replaces any entry of that name, comment included.
        section(section, null).entries.put(name, new String[]{value, comment});
    }

    public void save() throws IOException {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Section> s : sections.entrySet()) {
            comments(lines, s.getValue().comment);
            lines.add("[" + s.getKey() + "]");
            for (Map.Entry<String, String[]> e : s.getValue().entries.entrySet()) {
                comments(lines, e.getValue()[1]);
                // A null value is written as "name=", which reads back as an empty string.
                lines.add(e.getKey() + "=" + (e.getValue()[0] == null ? "" : e.getValue()[0]));
            }
        }
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // Each line, the last included, ends with the separator, and the file is written as UTF-8.
        Files.write(file.toPath(), (String.join(separator, lines) + separator).getBytes(StandardCharsets.UTF_8));
    }

    private static void comments(List<String> lines, String comment) {
        if (comment == null) return;
        // A multi-line comment is split on '\n', and each piece gets its own ';' line.
        for (String c : comment.split("\n")) lines.add(";" + c);
    }
}
