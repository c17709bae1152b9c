// Stand-in for the UnionPay plugin's screen-size globals (obfuscated, not served): bar and panel heights in dp.
package iq;

public class IconSizes {
    public static float titleBarHeight = 48f;
    public static float bottomBarHeight = 56f;
    public static float toolBarHeight = 48f;
    public static float panelHeight = 240f;
}
