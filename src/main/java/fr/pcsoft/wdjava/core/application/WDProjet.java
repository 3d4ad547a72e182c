package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.app.Activity;

import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Base de la classe du projet (GWDP...) : le projet en cours, ses fenêtres et ses collections de procédures. */
public abstract class WDProjet
{
	private static WDProjet ms_instance;
	private final List<Class<?>> m_collectionsProcedures = new ArrayList<Class<?>>();

	protected WDProjet()
	{
		ms_instance = this;
	}

	public static WDProjet getInstance()
	{
		return ms_instance;
	}

	/** Déclare une collection de procédures globales (ses méthodes statiques fWD_...). */
	protected void ajouterCollectionProcedures(Class<?> collection)
	{
		m_collectionsProcedures.add(collection);
	}

	public List<Class<?>> getCollectionsProcedures()
	{
		return m_collectionsProcedures;
	}

	/** La fenêtre du projet de ce nom WL (membre mWD_<nom> du projet), ou null. */
	public WDFenetre getFenetre(String nom)
	{
		try
		{
			Field f = getClass().getField("mWD_" + nom);
			return (WDFenetre) f.get(this);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}

	/** La fenêtre de l'activité au premier plan, ou null. */
	public WDFenetre getFenetreEnCours()
	{
		Activity a = ActivityTracker.getCurrentActivity();
		return a instanceof WDActivite ? ((WDActivite) a).getFenetreWL() : null;
	}

	/** Le paquetage racine de l'application (celui de ses ressources). */
	public String getPackageRacine()
	{
		return WDAppManager.getContext().getPackageName();
	}

	/** La langue courante : celle de l'appareil (code ISO 639, ex. "fr"). */
	public String getLangueCourante()
	{
		return Locale.getDefault().getLanguage();
	}
}
