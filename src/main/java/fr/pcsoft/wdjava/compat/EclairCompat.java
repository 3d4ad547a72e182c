package fr.pcsoft.wdjava.compat;

/**
 * Android 2.0 (Eclair) : le comportement de base.
 */
public class EclairCompat extends PlatformCompat {
}
