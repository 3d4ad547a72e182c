package a.a.a;

import com.google.zxing.ResultPoint;

/**
 * ZXing's ResultPoint; a() is its y and b() its x.
 */
public class i extends ResultPoint {

	public i(float x, float y) {
		super(x, y);
	}

	public final float a() {
		return getY();
	}

	public final float b() {
		return getX();
	}
}
