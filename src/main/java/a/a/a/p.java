package a.a.a;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;

/**
 * ZXing's BinaryBitmap.
 */
public final class p {

	private final BinaryBitmap a;

	public p(BinaryBitmap bitmap) {
		this.a = bitmap;
	}

	/**
	 * The black and white matrix; t where ZXing throws NotFoundException.
	 */
	public a.a.a.a.i e() throws t {
		try {
			return new a.a.a.a.i(a.getBlackMatrix());
		} catch (NotFoundException e) {
			throw new t();
		}
	}
}
