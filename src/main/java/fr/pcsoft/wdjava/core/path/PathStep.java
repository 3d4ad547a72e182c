package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;

interface PathStep {
    WDObjet resolve(WDObjet input);
    void clear();
}
