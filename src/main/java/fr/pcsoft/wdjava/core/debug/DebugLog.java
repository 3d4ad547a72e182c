package fr.pcsoft.wdjava.core.debug;

/**
 * Traces de debug du framework.
 */
public final class DebugLog {
	private DebugLog() {
	}
}
