// Stand-in for the TQL smart-pen SDK's dot (one sample the pen reports over Bluetooth).
package com.tqltech.tqlpencomm.bean;

public class Dot {
    public enum DotType {PEN_DOWN, PEN_MOVE, PEN_UP}

    public int PageID;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int force;
    public DotType type = DotType.PEN_MOVE;

    public String getTypeStr() {
        return type.name();
    }
}
