package a.a.a.h.c;

import a.a.a.a.i;

import java.util.List;

/**
 * Result of b's search: the matrix it ended up searching and the eight-slot point arrays.
 */
public final class a_2 {

	private final i a;
	private final List<a.a.a.i[]> b;

	public a_2(i bits, List<a.a.a.i[]> points) {
		this.a = bits;
		this.b = points;
	}

	public final i a() {
		return a;
	}

	public final List<a.a.a.i[]> b() {
		return b;
	}
}
