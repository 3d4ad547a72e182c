package fr.pcsoft.wdjava.compat;

/**
 * Android 2.2 (Froyo).
 */
public class FroyoCompat extends EclairCompat {
}
