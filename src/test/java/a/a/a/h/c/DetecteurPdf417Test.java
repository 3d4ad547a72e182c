package a.a.a.h.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.Collections;

import org.junit.Test;

public class DetecteurPdf417Test {

	/** The matrix as a binary bitmap, turned by 180 degrees when tourner is set. */
	private static BinaryBitmap image(BitMatrix m, boolean tourner) {
		int w = m.getWidth(), h = m.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Turning by 180 degrees sends (x, y) to (w-1-x, h-1-y); with w = 400, column 0
				// lands in column 399. Set modules become opaque black and the others opaque
				// white.
				pixels[tourner ? (h - 1 - y) * w + (w - 1 - x) : y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
	}

	@Test
	public void trouveLeSymboleDroitEtTourne() throws Exception {
		BitMatrix code = new PDF417Writer().encode("Brocante de Lille, 2024-09-07", BarcodeFormat.PDF_417, 400, 200);
		// gauche, haut, largeur, hauteur des pixels noirs
		int[] cadre = code.getEnclosingRectangle();
		// d is one past the last black column (left plus width), while bas is the last black row
		// (top plus height minus one).
		int g = cadre[0], h = cadre[1], d = g + cadre[2], bas = h + cadre[3] - 1;
		for (boolean tourne : new boolean[] { false, true }) {
			// Both passes expect the same points, so the points come back in the coordinates of
			// the upright symbol.
			PDF417DetectorResult res = Detector.detect(image(code, tourne), Collections.emptyMap(), tourne);
			assertEquals(1, res.getPoints().size());
			ResultPoint[] pt = res.getPoints().get(0);
			// coins : début (0,1) et fin (2,3) des motifs de départ et d'arrêt, en haut puis en bas
			float[][] attendus = { { g, h }, { g, bas }, { d, h }, { d, bas } };
			for (int n = 0; n < 4; n++) {
				assertEquals(attendus[n][0], pt[n].getX(), 0);
				assertEquals(attendus[n][1], pt[n].getY(), 0);
			}
			// fin du motif de départ (4,5) et début du motif d'arrêt (6,7) : 17 et 18 modules
			for (int n = 4; n < 8; n++) {
				assertEquals(n % 2 == 0 ? h : bas, pt[n].getY(), 0);
			}
			assertEquals(pt[4].getX(), pt[5].getX(), 0);
			assertEquals(pt[6].getX(), pt[7].getX(), 0);
			// Start width over stop width must be 17 over 18, cross-multiplied to avoid a
			// division. With 2 px modules: 34 × 18 = 36 × 17 = 612.
			assertEquals((pt[4].getX() - g) * 18, (d - pt[6].getX()) * 17, 0);
			// la matrice rendue est celle où le symbole est droit
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					// On both passes the bits are compared with the unturned matrix.
					assertEquals(code.get(x, y), res.getBits().get(x, y));
				}
			}
		}
	}

	@Test
	public void sansSymboleAucunPoint() throws Exception {
		BitMatrix carre = new BitMatrix(400, 200);
		// setRegion takes left, top, width and height, so this draws a solid 120 × 80 block with
		// no start or stop pattern.
		carre.setRegion(100, 50, 120, 80);
		// Rotation is allowed here too, and still no symbol may be found.
		assertTrue(Detector.detect(image(carre, false), Collections.emptyMap(), true).getPoints().isEmpty());
	}
}
