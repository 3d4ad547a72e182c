package com.norritra.wdgen;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

/**
 * Le projet Vide_greniers : un objet par fenêtre, les variables globales du projet et ses procédures
 * globales. Il existe dès le chargement de la classe, avant qu'une activité demande sa fenêtre.
 */
public class GWDPVide_greniers extends WDProjet
{
	/**
	 * Created when the class loads, so every window field and vWD_modetest exist before code reads
	 * ms_Project.
	 */
	public static GWDPVide_greniers ms_Project = new GWDPVide_greniers();

	// Fenêtres du projet
	public GWDFFen_Liste mWD_Fen_Liste = new GWDFFen_Liste();
	public GWDFFen_Details mWD_Fen_Details = new GWDFFen_Details();
	public GWDFFen_carte mWD_Fen_carte = new GWDFFen_carte();
	public GWDFFen_GPS mWD_Fen_GPS = new GWDFFen_GPS();
	public GWDFFen_ListeGPS mWD_Fen_ListeGPS = new GWDFFen_ListeGPS();

	// Variables globales du projet
	// Vrai : l'application ne montre pas de publicité
	public WDObjet vWD_modetest = new WDBooleen(false);

	/**
	 * Private, so ms_Project is the only instance.
	 */
	private GWDPVide_greniers()
	{
		// Adds the procedures of GWDCPProcedures to this project.
		ajouterCollectionProcedures(GWDCPProcedures.class);
	}

	public GWDFFen_ListeGPS getFen_ListeGPS()
	{
		return mWD_Fen_ListeGPS;
	}
}
