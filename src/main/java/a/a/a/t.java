package a.a.a;

/**
 * ZXing's NotFoundException (final, with a private constructor, so it cannot be extended).
 */
public final class t extends Exception {
}
