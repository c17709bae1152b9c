// Stand-in for the AMap location SDK's APS protocol internals (semantic place of the fix: POI, building, block, area).
package com.autonavi.aps.protocol.aps.response.model.vo.fields;

public class Semantics {
    public double lat, lon, confidence;
    public String scenes, scode;
    public Poi poi;
    public Building building;
    public Block block;
    public Area area;

    public void setLat(double v) { lat = v; }
    public void setLon(double v) { lon = v; }
    public void setScenes(String v) { scenes = v; }
    public void setScode(String v) { scode = v; }
    public void setConfidence(double v) { confidence = v; }
    public void setPoi(Poi v) { poi = v; }
    public void setBuilding(Building v) { building = v; }
    public void setBlock(Block v) { block = v; }
    public void setArea(Area v) { area = v; }

    public static class BasePoi {
        public String id, name, categoryIds;
        public double lat, lon, extConfidence;

        public void setId(String v) { id = v; }
        public void setName(String v) { name = v; }
        public void setLat(double v) { lat = v; }
        public void setLon(double v) { lon = v; }
        public void setCategoryIds(String v) { categoryIds = v; }
        public void setExtConfidence(double v) { extConfidence = v; }
    }

    public static class Poi extends BasePoi {
        public int floor;

        public void setFloor(int v) { floor = v; }
    }

    public static class Building extends BasePoi {
        public int floor;

        public void setFloor(int v) { floor = v; }
    }

    public static class Block extends BasePoi {
    }

    public static class Area extends BasePoi {
    }
}
