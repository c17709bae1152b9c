package annotation;

/** Heights in the reader layout (px) used to place pop-ups below the title bar. */
public class ViewMetrics {
    public float topOffset;
    public float titleHeight;
    public float spacing;
}
