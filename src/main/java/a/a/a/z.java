package a.a.a;

/**
 * Keys of the decode hints (ZXing's DecodeHintType). The detector reads no hint, so no key is
 * listed.
 */
public enum z {
}
