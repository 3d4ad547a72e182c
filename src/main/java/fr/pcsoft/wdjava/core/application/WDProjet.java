package fr.pcsoft.wdjava.core.application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Build;

import fr.pcsoft.wdjava.core.service.ServiceLocal;
import fr.pcsoft.wdjava.ui.activite.ActivityTracker;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/** Base de la classe du projet (GWDP...) : le projet en cours, ses fenêtres et ses collections de procédures. */
public abstract class WDProjet
{
	private static WDProjet ms_instance;
	private final List<Class<?>> m_collectionsProcedures = new ArrayList<Class<?>>();
	private final List<ProjectEventListener> m_ecouteurs = new ArrayList<ProjectEventListener>();
	private ServiceLocal m_serviceLocal;

	protected WDProjet()
	{
		// Each construction replaces the shared instance; the latest project built is the one
		// returned.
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
		// The internal list itself, so a change made by the caller changes the project's list.
		return m_collectionsProcedures;
	}

	/** La fenêtre du projet de ce nom WL (membre mWD_<nom> du projet), ou null. */
	public WDFenetre getFenetre(String nom)
	{
		try
		{
			// getField finds only public fields, inherited ones included, so the member must be
			// public and named mWD_<nom> with the same case. A field holding null gives null.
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
		// No activity, or one that is not a WDActivite, gives null.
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
		// Locale.getDefault reflects the process locale at the time of the call.
		return Locale.getDefault().getLanguage();
	}

	/** Le nom du projet : celui de sa classe sans le préfixe GWDP. */
	public String getNom()
	{
		String nom = getClass().getSimpleName();
		// Example: GWDPMonProjet gives "MonProjet".
		return nom.startsWith("GWDP") ? nom.substring(4) : nom;
	}

	/** Le répertoire d'exécution : celui des fichiers de l'application. */
	public String getRepertoireExecution()
	{
		return WDAppManager.getContext().getFilesDir().getPath();
	}

	/** L'appareil a-t-il au moins ce niveau d'API Android. */
	public boolean isVersionCompatible(int nNiveauAPI)
	{
		// Example: level 26 on an API 33 device gives true.
		return Build.VERSION.SDK_INT >= nNiveauAPI;
	}

	/** Le service local du projet (créé à la demande), ou null. */
	public synchronized ServiceLocal getServiceLocal(boolean bCreer)
	{
		// Synchronized so that two threads asking at once share one ServiceLocal. With bCreer
		// false, this gives null until one exists.
		if (m_serviceLocal == null && bCreer) m_serviceLocal = new ServiceLocal();
		return m_serviceLocal;
	}

	public synchronized void ajouterEcouteurProjet(ProjectEventListener ecouteur)
	{
		// A listener added twice is held twice.
		m_ecouteurs.add(ecouteur);
	}

	/** Unité d'affichage logique du projet (surchargée par le projet généré ; par défaut : pixels). */
	public boolean isUniteAffichageLogique()
	{
		return false;
	}

	/** Palette de couleurs du gabarit du projet (surchargée par le projet généré ; par défaut : aucune). */
	public int[] getPaletteCouleurGabarit()
	{
		// A new empty array on each call.
		return new int[0];
	}

	/** Clé d'API Google Maps de l'application (méta-donnée com.google.android.geo.API_KEY du manifeste), "" sans clé. */
	public String getCleGoogleMapsApi()
	{
		Context contexte = WDAppManager.getContext();
		try
		{
			Bundle meta = contexte.getPackageManager().getApplicationInfo(contexte.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// Bundle.getString returns the default both when the key is absent and when its value
			// is not a string.
			return meta != null ? meta.getString("com.google.android.geo.API_KEY", "") : "";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/** Masque de date du projet : ce projet garde le masque par défaut. */
	public String getFormatMasqueDate()
	{
		return "JJ/MM/AAAA";
	}

	/** Masque d'heure du projet : ce projet garde le masque par défaut. */
	public String getFormatMasqueHeure()
	{
		return "HH:MM";
	}

	/** Masque de durée relative du projet pour une clé (0 à 23), ou null : ce projet n'en définit aucun. */
	public String getFormatMasqueDureeRelative(int cle)
	{
		return null;
	}
}
