/*
 * Records one pen stroke: its page, current and earlier touch circles, colour, mode, finished flag
 * and id, plus a drawn Path and parts made of two point lists each. Everything is reached through
 * plain getters and setters, and the lists handed out are the live lists. Custom serialization
 * keeps the stroke data while leaving out the graphics objects.
 */
package com.dorvador.ofdview.pen;

import android.graphics.Path;
import android.graphics.PointF;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneStroke implements Serializable {
    private int page;
    private List<Circle> oldCircles = new ArrayList<>();
    /**
     * Has no setter; callers fill the list returned by getCircles.
     */
    private List<Circle> circles = new ArrayList<>();
    private Path path;
    private int penColor;
    private boolean end;
    private int PenMode;
    private long id;

    public long getId() {
        return id;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public List<Circle> getOldCircles() {
        return oldCircles;
    }

    public int getPage() {
        return page;
    }

    private List<StrokePart> parts = new ArrayList<>();

    public List<StrokePart> getParts() {
        return parts;
    }

    public Path getPath() {
        return path;
    }

    public int getPenColor() {
        return penColor;
    }

    public boolean isEnd() {
        return end;
    }

    public int getPenMode() {
        return PenMode;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
    }

    public void setPenMode(int PenMode) {
        this.PenMode = PenMode;
    }

    public void setOldCircles(List<Circle> oldCircles) {
        this.oldCircles = oldCircles;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParts(List<StrokePart> parts) {
        this.parts = parts;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Path and parts hold graphics objects, so they are written as null and as an empty list.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Each put name must match a declared field exactly or put throws
        // IllegalArgumentException, so renaming a field means changing its string here too.
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("page", page);
        fields.put("oldCircles", oldCircles);
        fields.put("circles", circles);
        fields.put("penColor", penColor);
        fields.put("end", end);
        fields.put("PenMode", PenMode);
        fields.put("id", id);
        // A null list stays null; otherwise an empty one replaces it, since StrokePart does not
        // implement Serializable.
        fields.put("parts", parts == null ? null : new ArrayList<StrokePart>());
        out.writeFields();
    }

    /**
     * Two point lists for one part of the stroke; serialization never writes their contents.
     */
    public static class StrokePart {
        private List<PointF> pointsA = new ArrayList<>();
        private List<PointF> pointsB = new ArrayList<>();

        public List<PointF> getPointsA() {
            return pointsA;
        }

        public List<PointF> getPointsB() {
            return pointsB;
        }
    }
}
