/*
 * Path step that moves from a parent to its child, looked up by name through WDObjet.get. clear
 * drops the name.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;

final class ElementStep implements PathStep {
    private String elementName;

    ElementStep(String elementName) {
        this.elementName = elementName;
    }

    public WDObjet resolve(WDObjet parent) {
        return parent.get(this.elementName);
    }

    public void clear() {
        this.elementName = null;
    }
}
