package fr.pcsoft.wdjava.ui.champs.fenetre;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.activite.WDActivityListener;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.menu.WDMenuPrincipal;

/**
 * Base des fenêtres (GWDF...). L'objet fenêtre est unique dans le projet ; chaque ouverture par son
 * activité recrée ses champs (creerChamps, initialiserObjet), reçoit ses paramètres (declarerGlobale),
 * construit sa vue (les champs à leur position dans un conteneur absolu) et lance init.
 */
public abstract class WDFenetre extends WDChamp
{
	private static String ms_strTitreSuivant;
	private final Map<String, WDChamp> m_champs = new LinkedHashMap<String, WDChamp>();
	private final Map<String, WDObjet> m_variablesGlobales = new LinkedHashMap<String, WDObjet>();
	private WDMenuPrincipal m_menu;
	private WDActivite m_activite;
	private FrameLayout m_conteneur;
	private final List<WDActivityListener> m_ecouteursActivite = new ArrayList<WDActivityListener>();
	private WDObjet[] m_tabParametresOuverture;
	private String m_strTitre = "";

	// Événements et déclarations que les fenêtres générées surchargent
	public void declarerGlobale(WDObjet[] tabParam)
	{
	}

	public void fermetureFenetre()
	{
	}

	public void activationApplication()
	{
	}

	protected void creerChamps()
	{
	}

	public boolean isAvecBarreDeTitre() { return true; }
	public int getModeActionBar() { return 0; }
	public int getModeBarreSysteme() { return 0; }
	public String getNomGabarit() { return ""; }
	public boolean isMaximisee() { return false; }
	public boolean isAvecAscenseurAuto() { return false; }
	public boolean isThemeDark() { return false; }
	public boolean isMasquageAutomatiqueActionBar() { return false; }
	public boolean isUniteAffichageLogique() { return false; }
	public boolean isAvecChampCarteV2() { return false; }

	/** Ouvre la fenêtre dans son activité (appelé par WDActivite.onCreate). */
	public void ouvrir(WDActivite activite)
	{
		WDObjet[] tabParam = m_tabParametresOuverture;
		m_tabParametresOuverture = null;
		m_activite = activite;
		m_fenetre = this;
		m_conteneur = null;
		oublierVue();
		m_champs.clear();
		m_variablesGlobales.clear();
		m_menu = null;
		creerChamps();
		initialiserObjet();
		String titre = prendreTitreSuivant();
		activite.setTitle(titre != null ? titre : m_strTitre);
		declarerGlobale(tabParam);
		activite.setContentView(getVue());
		for (WDChamp champ : m_champs.values())
		{
			champ.init();
		}
		init();
	}

	/** Paramètres que recevra la prochaine ouverture (WDAPIFenetre.ouvreSoeur). */
	public void setParametresOuverture(WDObjet[] tabParam)
	{
		m_tabParametresOuverture = tabParam;
	}

	/** Titre de la prochaine fenêtre ouverte. */
	public static void setTitreSuivant(String titre)
	{
		ms_strTitreSuivant = titre;
	}

	/** Prend le titre suivant (null sans titre) pour une fenêtre du système (choix de partage, boîtes de dialogue). */
	public static String prendreTitreSuivant()
	{
		String titre = ms_strTitreSuivant;
		ms_strTitreSuivant = null;
		return titre;
	}

	public WDActivite getActivite()
	{
		return m_activite;
	}

	/** Le conteneur des champs de la fenêtre. */
	public View getCompConteneur()
	{
		return m_conteneur;
	}

	public void ajouterEcouteurActivite(WDActivityListener ecouteur)
	{
		m_ecouteursActivite.add(ecouteur);
	}

	public void supprimerEcouteurActivite(WDActivityListener ecouteur)
	{
		m_ecouteursActivite.remove(ecouteur);
	}

	/** Les écouteurs de l'activité de la fenêtre (copie : un écouteur peut se retirer quand il est appelé). */
	public List<WDActivityListener> getEcouteursActivite()
	{
		return new ArrayList<WDActivityListener>(m_ecouteursActivite);
	}

	public WDMenuPrincipal getMenuPrincipal()
	{
		return m_menu;
	}

	public WDChamp getChamp(String nom)
	{
		return m_champs.get(nom);
	}

	public WDObjet getVariableGlobale(String nom)
	{
		return m_variablesGlobales.get(nom);
	}

	@Override
	protected View creerVue(Context contexte)
	{
		m_conteneur = new FrameLayout(contexte);
		for (WDChamp champ : m_champs.values())
		{
			View v = champ.getVue();
			if (v != null) m_conteneur.addView(v);
		}
		if (!isAvecAscenseurAuto()) return m_conteneur;
		ScrollView defilement = new ScrollView(contexte);
		defilement.addView(m_conteneur);
		return defilement;
	}

	@Override
	protected void majVue()
	{
		if (m_conteneur == null) return;
		m_conteneur.setLayoutParams(new FrameLayout.LayoutParams(isMaximisee() ? ViewGroup.LayoutParams.MATCH_PARENT : px(m_nLargeur), px(m_nHauteur)));
		m_conteneur.setVisibility(m_bVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public WDFenetre getFenetreMere()
	{
		return this;
	}

	@Override
	public boolean isFenetre()
	{
		return true;
	}

	public String getNomFenetre()
	{
		return getNom();
	}

	// Appels des fenêtres générées
	public WDFenetre getWDFenetreThis()
	{
		return this;
	}

	/** Début d'une procédure locale (le runtime ne tient pas de pile d'appels). */
	public void initExecProcLocale(String nom)
	{
	}

	public void finExecProcLocale()
	{
	}

	public void ajouterVariableGlobale(String nom, WDObjet valeur)
	{
		m_variablesGlobales.put(nom, valeur);
	}

	public void erreurPassageParametreFenetre(int nRecus, int nAttendus)
	{
		WDErreurManager.raiseError("La fenêtre " + m_strNom + " attend " + nAttendus + " paramètre(s), " + nRecus + " reçu(s).");
	}

	/** Police demandée par le designer : la famille et le style (0 normal, 1 gras) ; la taille est laissée. */
	public Typeface creerPolice_GEN(String famille, double taille, int style)
	{
		return Typeface.create(famille, style & Typeface.BOLD_ITALIC);
	}

	public void ajouter(String nom, WDChamp champ)
	{
		m_champs.put(nom, champ);
	}

	public void ajouterMenuPrincipal(WDMenuPrincipal menu)
	{
		m_menu = menu;
	}

	public void setTitre(String titre)
	{
		m_strTitre = titre;
	}

	// Setters du designer acceptés sans effet
	public void setCouleur(int couleur) {}
	public void setCouleurFond(int couleur) {}
	public void setPositionFenetre(int position) {}
	public void setGFI(boolean gfi) {}
	public void setAnimationFenetre(int animation) {}
	public void setImageFond(String image, int a, int b, int c) {}
	public void setCouleurTexteAutomatique(int couleur) {}
	public void setCouleurBarreSysteme(int couleur) {}
}
