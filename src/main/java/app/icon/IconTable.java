package app.icon;

import iq.IconSizes;

/**
 * Tables used by DrawableCache to build drawables from resource ids.
 * <p>
 * The thousands part of an id selects the kind of drawable and the rest of
 * the id is the index into these tables:
 * <ul>
 * <li>The range [2000, 3000) combines four other drawables.
 * <li>The range [3000, 4000) is used for gradients.
 * <li>The range [4000, 5000) is used for shapes.
 * <li>Other ids are read from the data.bin file.
 * </ul>
 */
public final class IconTable {
	
	public static final int[][] groupIndices = {
	};

	public static final float[][] gradientStops = {
		{ 0.000000f, 0.950000f, 1.000000f },
		{ 0.000000f, 0.950000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.250000f, 0.500000f, 1.000000f },
		{ 0.000000f, 0.500000f, 1.000000f },
	};

	public static final float[][] gradientParams = {
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.titleBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.titleBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.titleBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.titleBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.bottomBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.bottomBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.bottomBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.bottomBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.toolBarHeight },
		{ 0.000000f, 0.000000f, 0.000000f, IconSizes.panelHeight },
	};

	public static final int[][] subIndices = {
	};

	public static final int[] kinds = {
		-1, -1, -1, -1, 0, 0, 0, 0, 0, 0,
	};

	public static final int[] argA = {
	};

	public static final int[] argB = {
	};

	public static final float[] sizes = {
		3.000000f, 3.000000f, 3.000000f, 3.000000f, 5.000000f, 3.000000f, 3.000000f, 18.000000f, 18.000000f, 5.000000f, 5.000000f, 5.000000f, 0.000000f, 0.000000f, 0.000000f, 0.000000f,
	};
}
