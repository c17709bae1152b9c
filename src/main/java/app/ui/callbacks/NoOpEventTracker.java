/*
 * Implements every EventTracker method with an empty body, so it can be passed wherever an
 * EventTracker is expected and any call returns at once with no effect. It keeps no state and
 * never reads its arguments, so a null URL or null extras array is accepted like any other value.
 */
package app.ui.callbacks;

/**
 * Because the class is not abstract, every method added to EventTracker needs another empty
 * override here, or compilation stops. A body added to one override changes behavior for every
 * caller handed this tracker.
 */
public class NoOpEventTracker implements EventTracker {
	@Override
	public void trackEventC(String url, Object... objects) {
	}

	@Override
	public void trackEventD(String url, Object... objects) {
	}

	@Override
	public void trackEventE(String url, Object... objects) {
	}

	@Override
	public void trackEventF(String url, Object... objects) {
	}

	@Override
	public void trackEventG(String url, Object... objects) {
	}

	@Override
	public void trackEventH(String url, Object... objects) {
	}

	@Override
	public void trackEventJ(String url, Object... objects) {
	}

	@Override
	public void trackEventK(String url, Object... objects) {
	}

	@Override
	public void trackEventL(String url, Object... objects) {
	}

	@Override
	public void trackEventM(String url, Object... objects) {
	}

	@Override
	public void trackEventN(String url, Object... objects) {
	}

	@Override
	public void trackEventO(String url, Object... objects) {
	}

	@Override
	public void trackEventP(String url, Object... objects) {
	}

	@Override
	public void trackEventQ(String url, Object... objects) {
	}

	@Override
	public void trackEventR(String url, Object... objects) {
	}

	@Override
	public void trackEventS(String url, Object... objects) {
	}

	@Override
	public void trackEventT(String url, Object... objects) {
	}

	@Override
	public void trackEventU(String url, Object... objects) {
	}

	@Override
	public void trackEventV(String url, Object... objects) {
	}

	@Override
	public void trackEventW(String url, Object... objects) {
	}

	@Override
	public void trackEventX(String url, Object... objects) {
	}

	@Override
	public void trackEventY(String url, Object... objects) {
	}

	@Override
	public void trackEventZ(String url, Object... objects) {
	}
}
