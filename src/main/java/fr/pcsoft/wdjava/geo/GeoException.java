/*
 * Geolocation error with an optional numeric code, which stays 0 when the exception is built from
 * a message alone.
 */
package fr.pcsoft.wdjava.geo;

import fr.pcsoft.wdjava.core.exception.WDBaseException;

/**
 * Erreur de géolocalisation.
 */
public class GeoException extends WDBaseException {
	private int code = 0;

	public GeoException(int code, String message) {
		super(message);
		this.code = code;
	}

	public GeoException(String message) {
		super(message);
	}

	@Override
	public int getCode() {
		return code;
	}
}
