/*
 * Path step that moves from a parent to the value of a fixed EWDPropriete through getProp. clear
 * drops the property.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class PropertyStep implements PathStep {
	private EWDPropriete property;

	PropertyStep(EWDPropriete property) {
		this.property = property;
	}

	@Override
	public WDObjet resolve(WDObjet parent) {
		return parent.getProp(this.property);
	}

	@Override
	public void clear() {
		this.property = null;
	}
}
