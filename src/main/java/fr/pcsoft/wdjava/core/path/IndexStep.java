/*
 * Path step that moves from a parent to the element at a fixed integer index through WDObjet.get.
 * clear keeps the index.
 */
package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;

final class IndexStep implements PathStep {
    private int index;

    IndexStep(int index) {
        this.index = index;
    }

    @Override
    public WDObjet resolve(WDObjet parent) {
        return parent.get(this.index);
    }

    @Override
    public void clear() {
    }
}
