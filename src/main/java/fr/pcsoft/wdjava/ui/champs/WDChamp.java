package fr.pcsoft.wdjava.ui.champs;

import java.io.InputStream;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Base des champs (et des fenêtres) : état tenu par les setters du designer, et la vue Android du champ,
 * placée à sa position et à sa taille dans le conteneur de sa fenêtre.
 * Les setters de présentation (couleurs, polices, cadres, ancrage, quid, note...) sont acceptés sans effet.
 */
public abstract class WDChamp extends WDObjet implements IChamp
{
	protected WDFenetre m_fenetre;
	protected String m_strNom = "";
	protected String m_strLibelle = "";
	protected int m_nX, m_nY, m_nLargeur, m_nHauteur;
	protected boolean m_bVisible = true;
	protected int m_nEtat;
	private long m_nQuid;
	private String m_strChecksum = "";
	private String m_strNoeudPersistance = "";
	private int m_nTypeSupportPersistance;
	private View m_vue;
	private boolean m_bEcouteClic;

	public void initialiserObjet()
	{
	}

	public void terminerInitialisation()
	{
	}

	public void activerEcoute()
	{
	}

	/** Événement d'initialisation du champ. */
	public void init()
	{
	}

	/** Événement clic du champ. */
	public void clicSurBoutonGauche()
	{
	}

	public void activerEcouteurClic()
	{
		m_bEcouteClic = true;
		if (m_vue != null) ecouterClic(m_vue);
	}

	private void ecouterClic(View v)
	{
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View vue)
			{
				// Clicks are ignored unless the field is active. The event runs through the WL
				// call context.
				if (isCliquable()) WDAppelContexte.getContexte().executerEvenement(WDChamp.this, () -> clicSurBoutonGauche());
			}
		});
	}

	/** 0 = actif ; 1 (affichage seulement) et 4 (grisé) ne réagissent pas au clic. */
	protected boolean isCliquable()
	{
		return m_nEtat == 0;
	}

	// Vue
	/** Crée une vue neuve du champ (null pour ce qui n'a pas de vue). */
	protected abstract View creerVue(Context contexte);

	/** Montre la valeur dans une vue du champ. */
	protected void afficherValeur(View vue, String valeur)
	{
	}

	/** La vue du champ, créée au premier besoin dans l'activité de sa fenêtre. */
	public View getVue()
	{
		// The view is created only once the window has an activity. Before that, null is returned
		// and a later call tries again.
		if (m_vue == null && m_fenetre != null && m_fenetre.getActivite() != null)
		{
			m_vue = creerVue(m_fenetre.getActivite());
			// A field without a view keeps m_vue null, so creerVue is called again on every
			// getVue.
			if (m_vue == null) return null;
			m_vue.setTag(m_strNom);
			// A click listener requested before the view existed is attached now.
			if (m_bEcouteClic) ecouterClic(m_vue);
			majVue();
		}
		return m_vue;
	}

	/** Oublie la vue (la fenêtre s'ouvre dans une nouvelle activité). */
	protected void oublierVue()
	{
		// The next getVue builds a fresh view in the window's current activity.
		m_vue = null;
	}

	/** La vue si elle existe déjà. */
	protected View getVueExistante()
	{
		return m_vue;
	}

	/** Vue neuve montrant une valeur, placée comme le champ (lignes et ruptures de zone répétée). */
	public View creerCopieVue(Context contexte, String valeur)
	{
		View v = creerVue(contexte);
		// The copy is not stored in m_vue: each call returns a separate view.
		placer(v);
		afficherValeur(v, valeur);
		return v;
	}

	/** Reporte l'état du champ sur sa vue. */
	protected void majVue()
	{
		if (m_vue != null) placer(m_vue);
	}

	protected void placer(View v)
	{
		// FrameLayout parameters, with sizes and margins converted to pixels.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(px(m_nLargeur), px(m_nHauteur));
		lp.leftMargin = px(m_nX);
		lp.topMargin = px(m_nY);
		v.setLayoutParams(lp);
		v.setVisibility(m_bVisible ? View.VISIBLE : View.GONE);
		// Only state 4 (greyed) disables the view. State 1 stays enabled but ignores clicks
		// through isCliquable.
		v.setEnabled(m_nEtat != 4);
	}

	/** Unités du designer (160 dpi) vers pixels de l'écran. */
	protected int px(int n)
	{
		Context c = m_fenetre != null ? m_fenetre.getActivite() : null;
		float d = c != null ? c.getResources().getDisplayMetrics().density : 1f;
		// MATCH_PARENT (-1) passes unchanged. For example, 100 units at density 1.5 give 150
		// pixels. Without an activity, density 1 is used.
		return n == ViewGroup.LayoutParams.MATCH_PARENT ? n : Math.round(n * d);
	}

	/**
	 * Image des ressources de l'application : le chemin du designer ("C:\...\carte1.png?E5") désigne
	 * le fichier de ce nom dans les assets. Null sans image ou si le fichier manque.
	 */
	public static Drawable chargerImage(Context contexte, String chemin)
	{
		String nom = chemin;
		// Keeps what follows the last slash of either kind, then drops anything from '?'.
		// "C:\...\carte1.png?E5" gives "carte1.png".
		int n = Math.max(nom.lastIndexOf('\\'), nom.lastIndexOf('/'));
		nom = nom.substring(n + 1);
		n = nom.indexOf('?');
		if (n >= 0) nom = nom.substring(0, n);
		// An empty path, or one ending with a separator, gives no image.
		if (nom.isEmpty()) return null;
		// The asset stream is closed once decoded; a missing file gives null.
		try (InputStream in = contexte.getAssets().open(nom))
		{
			return new BitmapDrawable(contexte.getResources(), in);
		}
		catch (java.io.IOException e)
		{
			return null;
		}
	}

	public WDFenetre getFenetreMere()
	{
		return m_fenetre;
	}

	/** La vue principale du champ. */
	public View getCompPrincipal()
	{
		return getVue();
	}

	/** Le premier champ de ce type qui contient celui-ci, ou null. */
	public <T> T getChampParent(Class<T> type)
	{
		// getSuperChamp returns null here, so this finds nothing unless a subclass overrides it.
		for (WDChamp parent = getSuperChamp(); parent != null; parent = parent.getSuperChamp())
		{
			if (type.isInstance(parent)) return type.cast(parent);
		}
		return null;
	}

	public String getNom()
	{
		return m_strNom;
	}

	// Persistance (IChamp)
	@Override
	public String getName() { return m_strNom; }
	@Override
	public boolean isFenetre() { return false; }
	@Override
	public boolean isColonne() { return false; }
	/**
	 * Always the opposite of isFenetre.
	 */
	@Override
	public boolean isChamp() { return !isFenetre(); }
	@Override
	public Object getPere() { return m_fenetre; }
	/** Les champs sont posés directement dans leur fenêtre. */
	@Override
	public WDChamp getSuperChamp() { return null; }
	@Override
	public String getChecksum() { return m_strChecksum; }
	@Override
	public long getQUID() { return m_nQuid; }
	@Override
	public String getNomNoeudPersistance() { return m_strNoeudPersistance; }
	@Override
	public int getTypeSupportPersistance() { return m_nTypeSupportPersistance; }
	@Override
	public void setNomNoeudPersistance(String nom, int typeSupport)
	{
		m_strNoeudPersistance = nom;
		m_nTypeSupportPersistance = typeSupport;
	}

	// Propriétés
	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		// Properties not listed here are handled by WDObjet.
		switch (prop)
		{
			case PROP_VISIBLE: return new WDBooleen(m_bVisible);
			case PROP_ETAT: return new WDEntier4(m_nEtat);
			case PROP_Y: return new WDEntier4(m_nY);
			case PROP_HAUTEUR: return new WDEntier4(m_nHauteur);
			case PROP_NOM: return new WDChaineU(m_strNom);
			case PROP_LIBELLE: return new WDChaineU(m_strLibelle);
			case PROP_VALEUR: return getValeur();
			default: return super.getProp(prop);
		}
	}

	@Override
	public void setProp(EWDPropriete prop, WDObjet valeur)
	{
		// Only the cases that break reach majVue. setLibelle refreshes the view itself, and the
		// cases that return skip the refresh here.
		switch (prop)
		{
			case PROP_VISIBLE: m_bVisible = valeur.getBoolean(); break;
			case PROP_ETAT: m_nEtat = valeur.getInt(); break;
			case PROP_HAUTEUR: m_nHauteur = valeur.getInt(); break;
			case PROP_LIBELLE: setLibelle(valeur.getString()); return;
			case PROP_VALEUR: setValeur(valeur); return;
			default: super.setProp(prop, valeur); return;
		}
		majVue();
	}

	/** La valeur du champ (la valeur WL du champ lui-même). */
	public WDObjet getValeur()
	{
		// Wraps getString(), so a subclass changes its value by overriding getString.
		return new WDChaineU(getString());
	}

	// Setters du designer qui comptent
	public void setFenetre(WDFenetre fenetre)
	{
		m_fenetre = fenetre;
	}

	public void setNom(String nom)
	{
		m_strNom = nom;
	}

	public void setLibelle(String libelle)
	{
		m_strLibelle = libelle;
		majVue();
	}

	/**
	 * Each setter refreshes the view. Before the view exists the value is only stored, and getVue
	 * applies it later.
	 */
	public void setPositionInitiale(int x, int y)
	{
		m_nX = x;
		m_nY = y;
		majVue();
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		m_nLargeur = largeur;
		m_nHauteur = hauteur;
		majVue();
	}

	public void setVisibleInitial(boolean visible)
	{
		m_bVisible = visible;
		majVue();
	}

	public void setEtatInitial(int etat)
	{
		m_nEtat = etat;
		majVue();
	}

	public void setValeurInitiale(String valeur)
	{
		// Same path as setting the value at run time.
		setValeur(valeur);
	}

	// Setters du designer acceptés sans effet
	public void setQuid(long quid) { m_nQuid = quid; }
	public void setChecksum(String checksum) { m_strChecksum = checksum; }
	public void setType(int type) {}
	public void setNote(String note, String noteWL) {}
	public void setMenuContextuelSysteme() {}
	public void setNavigable(boolean navigable) {}
	public void setPlan(int plan) {}
	public void setTailleMin(int largeur, int hauteur) {}
	public void setTailleMax(int largeur, int hauteur) {}
	public void setAltitude(int altitude) {}
	public void setAncrageInitial(int ancrage, int a, int b, int c, int d, int e) {}
	public void setTauxParallaxe(int x, int y) {}
	public void setPresenceLibelle(boolean presence) {}
	public void setCadreExterieur(WDCadre cadre, int a, int b, int c, int d) {}
	public void setNumTab(int numero) {}
	public void setLettreAppel(int lettre) {}
	public void setPersistant(boolean persistant) {}
	public void setStyleLibelle(int couleur, Typeface police, int a, int b, int c) {}
}
