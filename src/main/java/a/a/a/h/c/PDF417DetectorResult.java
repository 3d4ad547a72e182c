package a.a.a.h.c;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * Result of Detector's search: the matrix it ended up searching and the eight-slot point arrays.
 */
public final class PDF417DetectorResult {

	/**
	 * This may be a rotated clone rather than the image's own matrix; the points refer to this
	 * one.
	 */
	private final BitMatrix bits;
	private final List<ResultPoint[]> points;

	/**
	 * Both values are stored as given, and the list may be empty.
	 */
	public PDF417DetectorResult(BitMatrix bits, List<ResultPoint[]> points) {
		this.bits = bits;
		this.points = points;
	}

	public final BitMatrix getBits() {
		return bits;
	}

	public final List<ResultPoint[]> getPoints() {
		return points;
	}
}
