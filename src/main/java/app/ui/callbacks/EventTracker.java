/*
 * Contract for a tracker with one method per letter code, each taking a URL string and any number
 * of extra values. Java packs the extras into an Object array, so a call such as trackEventC("u")
 * arrives with an array of length 0, not null, while an explicit null argument arrives as a null
 * array.
 */
package app.ui.callbacks;

/**
 * The letter codes run from C to Z without I. Adding a method here forces every implementation,
 * NoOpEventTracker included, to add a matching body before it compiles.
 */
public interface EventTracker {
	public void trackEventC(String url, Object... objects);

	public void trackEventD(String url, Object... objects);

	public void trackEventE(String url, Object... objects);

	public void trackEventF(String url, Object... objects);

	public void trackEventG(String url, Object... objects);

	public void trackEventH(String url, Object... objects);

	public void trackEventJ(String url, Object... objects);

	public void trackEventK(String url, Object... objects);

	public void trackEventL(String url, Object... objects);

	public void trackEventM(String url, Object... objects);

	public void trackEventN(String url, Object... objects);

	public void trackEventO(String url, Object... objects);

	public void trackEventP(String url, Object... objects);

	public void trackEventQ(String url, Object... objects);

	public void trackEventR(String url, Object... objects);

	public void trackEventS(String url, Object... objects);

	public void trackEventT(String url, Object... objects);

	public void trackEventU(String url, Object... objects);

	public void trackEventV(String url, Object... objects);

	public void trackEventW(String url, Object... objects);

	public void trackEventX(String url, Object... objects);

	public void trackEventY(String url, Object... objects);

	public void trackEventZ(String url, Object... objects);
}
