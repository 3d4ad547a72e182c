package fr.pcsoft.wdjava.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDVoid;

/**
 * Une procédure WL trouvée par son nom.
 * "Fenetre.Proc" : procédure locale de la fenêtre (objet mWD_Fenetre du projet) ;
 * "Proc" : procédure locale de la fenêtre en cours, sinon procédure globale du projet.
 * La procédure WL Xyz est la méthode Java fWD_xyz (première lettre en minuscule).
 */
public class Procedure
{
	private final String m_strNom;
	private final Object m_proprietaire;
	private final List<Method> m_methodes = new ArrayList<Method>();

	public Procedure(String nomWL)
	{
		this(nomWL, "");
	}

	/** suffixe : ajouté au nom Java (les procédures automatiques ont leur corps dans fWD_xyz_autoWX). */
	public Procedure(String nomWL, String suffixe)
	{
		m_strNom = nomWL;
		// Only the last segment is the procedure: "Fen.Proc" gives fWD_proc. A leading dot (nPoint
		// 0) is treated as unqualified.
		int nPoint = nomWL.lastIndexOf('.');
		String strProc = nomWL.substring(nPoint + 1);
		String strMethode = "fWD_" + Character.toLowerCase(strProc.charAt(0)) + strProc.substring(1) + suffixe;
		WDProjet projet = WDProjet.getInstance();
		Object proprietaire = null;
		if (nPoint > 0)
		{
			// For an unknown window nothing is searched and the error below is raised.
			proprietaire = projet.getFenetre(nomWL.substring(0, nPoint));
			if (proprietaire != null) chercher(proprietaire.getClass(), strMethode, false);
		}
		else
		{
			// A procedure local to the current window hides a global procedure of the same name.
			proprietaire = projet.getFenetreEnCours();
			if (proprietaire != null) chercher(proprietaire.getClass(), strMethode, false);
			if (m_methodes.isEmpty())
			{
				// Null owner, because global procedures are static and are invoked without a
				// receiver.
				proprietaire = null;
				for (Class<?> collection : projet.getCollectionsProcedures())
				{
					// chercher adds nothing once methods are found, so the first collection that
					// defines the name wins.
					chercher(collection, strMethode, true);
				}
			}
		}
		if (m_methodes.isEmpty()) WDErreurManager.raiseError("La procédure " + nomWL + " est inconnue.");
		m_proprietaire = proprietaire;
	}

	private void chercher(Class<?> classe, String strMethode, boolean bStatique)
	{
		// The nearest class that declares the name wins. All of its overloads are kept.
		for (Class<?> c = classe; c != null && m_methodes.isEmpty(); c = c.getSuperclass())
		{
			for (Method m : c.getDeclaredMethods())
			{
				// Window procedures must be instance methods and global ones static. Every
				// parameter must be WDObjet.
				if (m.getName().equals(strMethode) && Modifier.isStatic(m.getModifiers()) == bStatique && parametresWL(m))
				{
					// Lets private and protected methods be invoked.
					m.setAccessible(true);
					m_methodes.add(m);
				}
			}
		}
	}

	private static boolean parametresWL(Method m)
	{
		for (Class<?> p : m.getParameterTypes())
		{
			// A method without parameters qualifies.
			if (p != WDObjet.class) return false;
		}
		return true;
	}

	public String getNom()
	{
		return m_strNom;
	}

	/** La fenêtre qui porte la procédure (null pour une procédure globale). */
	public Object getProprietaire()
	{
		return m_proprietaire;
	}

	/** Nombre de paramètres que déclare la procédure (sa forme la plus longue). */
	public int getNbParametres()
	{
		int n = 0;
		for (Method m : m_methodes) n = Math.max(n, m.getParameterCount());
		return n;
	}

	/**
	 * Exécute la procédure sur le thread appelant : la forme qui prend autant de paramètres que fournis,
	 * sinon la plus longue (les paramètres en trop sont ignorés). Rend son résultat, ou un WDVoid.
	 */
	public WDObjet executer(WDObjet... tabParam)
	{
		if (tabParam == null) tabParam = new WDObjet[0];
		Method methode = null;
		for (Method m : m_methodes)
		{
			if (m.getParameterCount() == tabParam.length) methode = m;
		}
		if (methode == null)
		{
			int n = getNbParametres();
			// Too few arguments raises an error. Extra ones are cut: three supplied to a
			// two-parameter form passes the first two.
			if (n > tabParam.length) WDErreurManager.raiseError("La procédure " + m_strNom + " attend " + n + " paramètre(s), " + tabParam.length + " reçu(s).");
			for (Method m : m_methodes)
			{
				if (m.getParameterCount() == n) methode = m;
			}
			WDObjet[] tab = new WDObjet[n];
			System.arraycopy(tabParam, 0, tab, 0, n);
			tabParam = tab;
		}
		try
		{
			Object res = methode.invoke(m_proprietaire, (Object[]) tabParam);
			// A void method returns null and gives a WDVoid.
			return res instanceof WDObjet ? (WDObjet) res : new WDVoid(m_strNom);
		}
		catch (InvocationTargetException e)
		{
			Throwable cause = e.getCause();
			// la procédure a fermé sa fenêtre
			if (cause instanceof WDAPIFenetre.Fermeture) return new WDVoid(m_strNom);
			// The cause is unwrapped so callers see the procedure's own exception. Checked
			// exceptions are wrapped.
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw new RuntimeException(cause);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
