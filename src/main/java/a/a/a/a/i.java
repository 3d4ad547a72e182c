package a.a.a.a;

import com.google.zxing.common.BitMatrix;

/**
 * ZXing's BitMatrix (final, so wrapped).
 */
public final class i {

	private final BitMatrix a;

	public i(BitMatrix matrix) {
		this.a = matrix;
	}

	public final boolean c(int x, int y) {
		return a.get(x, y);
	}

	public final int h() {
		return a.getHeight();
	}

	public final int b() {
		return a.getWidth();
	}

	/**
	 * Turns the matrix by 180 degrees in place.
	 */
	public final void c() {
		a.rotate180();
	}

	@Override
	public i clone() {
		return new i(a.clone());
	}
}
