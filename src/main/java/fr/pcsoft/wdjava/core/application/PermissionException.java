package fr.pcsoft.wdjava.core.application;

/**
 * Une permission nécessaire n'est pas accordée à l'application.
 */
public class PermissionException extends RuntimeException {
	/**
	 * Unchecked, so callers of checkPermissions need not declare it.
	 */
	public PermissionException(String message) {
		super(message);
	}
}
