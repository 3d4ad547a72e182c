package com.norritra.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.geo.WDGeoPosition;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Fenêtre Fen_ListeGPS : seule sa variable globale laposition (la position que Fen_GPS obtient) sert. */
public class GWDFFen_ListeGPS extends WDFenetre
{
	/**
	 * Each window object starts with its own new position held in a WDInstance.
	 */
	public WDObjet vWD_laposition = new WDInstance(new WDGeoPosition());
}
