package fr.pcsoft.wdjava.ui.champs.zr;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Zone répétée : une liste défilante de lignes. Chaque ligne tient une valeur par attribut (dans l'ordre
 * de déclaration) et montre les champs de la ligne avec ces valeurs ; une rupture haute s'insère à chaque
 * changement de l'attribut de rupture. Toucher une ligne la sélectionne : la valeur de la zone est son
 * numéro et les champs de la ligne prennent ses valeurs pendant selectionLigne.
 */
public class WDZoneRepetee extends WDChamp implements ZrControl
{
	/**
	 * The order of this list fixes the column order of every row. Column i of a row belongs to
	 * attribute i.
	 */
	private final List<WDAttributZR> m_attributs = new ArrayList<WDAttributZR>();
	private final List<WDChamp> m_champs = new ArrayList<WDChamp>();
	/**
	 * Each row holds one string per attribute. Its length is the attribute count at the time the
	 * row was added.
	 */
	private final List<String[]> m_lignes = new ArrayList<String[]>();
	private WDRuptureZR m_ruptureHaut, m_ruptureBas;
	private WDAttributZR m_attributRupture;
	/**
	 * 0 means no row is selected. Otherwise this is a row number from 1 to the row count.
	 */
	private int m_nLigneSelectionnee;
	private int m_nLargeurLigne, m_nHauteurLigne;
	private boolean m_bEcouteSelection;
	private LinearLayout m_liste;

	@Override
	protected View creerVue(Context contexte)
	{
		ScrollView defilement = new ScrollView(contexte);
		m_liste = new LinearLayout(contexte);
		m_liste.setOrientation(LinearLayout.VERTICAL);
		defilement.addView(m_liste);
		// Rows added before the view existed are only drawn here, because majLignes does nothing
		// while m_liste is null.
		majLignes();
		return defilement;
	}

	/** Reconstruit les vues des lignes et des ruptures. */
	void majLignes()
	{
		if (m_liste == null) return;
		m_liste.removeAllViews();
		Context contexte = m_liste.getContext();
		String valeurRupture = null;
		for (int i = 0; i < m_lignes.size(); i++)
		{
			String[] ligne = m_lignes.get(i);
			if (m_attributRupture != null)
			{
				// A change of the break value closes the previous group and opens a new one. Equal
				// values in consecutive rows share one group.
				String v = ligne[m_attributs.indexOf(m_attributRupture)];
				if (valeurRupture == null || !valeurRupture.equals(v))
				{
					// The bottom break shows the values of the last row of the group that ends,
					// not those of the new row.
					if (valeurRupture != null) ajouterRupture(contexte, m_ruptureBas, m_lignes.get(i - 1));
					ajouterRupture(contexte, m_ruptureHaut, ligne);
					valeurRupture = v;
				}
			}
			final int nLigne = i + 1;
			View vueLigne = creerBande(contexte, m_champs, ligne, m_nHauteurLigne);
			// The Integer tag lets positionner find a row by its number. Break bands carry a
			// String tag, so they never match it.
			vueLigne.setTag(Integer.valueOf(nLigne));
			vueLigne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (isCliquable()) selectionner(nLigne);
				}
			});
			m_liste.addView(vueLigne);
		}
		// Closes the last group. This runs only when at least one row was grouped by a break.
		if (valeurRupture != null) ajouterRupture(contexte, m_ruptureBas, m_lignes.get(m_lignes.size() - 1));
	}

	private void ajouterRupture(Context contexte, WDRuptureZR rupture, String[] ligne)
	{
		// A missing or hidden break adds no band, and the row numbering is unaffected.
		if (rupture == null || !rupture.isVisible()) return;
		View bande = creerBande(contexte, rupture.getChamps(), ligne, rupture.getHauteur());
		bande.setTag(rupture.getNom());
		m_liste.addView(bande);
	}

	/** Une bande (ligne ou rupture) : les champs à leur position, avec les valeurs de la ligne. */
	private View creerBande(Context contexte, List<WDChamp> champs, String[] ligne, int hauteur)
	{
		FrameLayout bande = new FrameLayout(contexte);
		// The band is at least the given height and grows to the lowest field. For example, height
		// 40 with a field at Y 30 of height 20 gives 50.
		int bas = hauteur;
		for (WDChamp champ : champs)
		{
			WDAttributZR attribut = getAttribut(champ);
			// A field without an attribute shows its own current value on every row.
			View v = champ.creerCopieVue(contexte, attribut != null ? ligne[m_attributs.indexOf(attribut)] : champ.getString());
			bande.addView(v);
			bas = Math.max(bas, champ.getProp(EWDPropriete.PROP_Y).getInt() + champ.getProp(EWDPropriete.PROP_HAUTEUR).getInt());
		}
		bande.setLayoutParams(new LinearLayout.LayoutParams(m_nLargeurLigne > 0 ? px(m_nLargeurLigne) : ViewGroup.LayoutParams.MATCH_PARENT, px(bas)));
		return bande;
	}

	private WDAttributZR getAttribut(WDChamp champ)
	{
		for (WDAttributZR a : m_attributs)
		{
			if (a.getChampAssocie() == champ) return a;
		}
		return null;
	}

	@Override
	protected boolean isCliquable()
	{
		// Touches on rows are ignored while m_nEtat is 4.
		return m_nEtat != 4;
	}

	/** Sélectionne la ligne n (1 à Occurrence) : les champs de la ligne prennent ses valeurs, puis selectionLigne. */
	public void selectionner(int n)
	{
		// An out-of-range number leaves the selection and the fields unchanged.
		if (n < 1 || n > m_lignes.size()) return;
		m_nLigneSelectionnee = n;
		String[] ligne = m_lignes.get(n - 1);
		for (int i = 0; i < m_attributs.size(); i++)
		{
			WDAttributZR a = m_attributs.get(i);
			// Only attributes bound to a field push a value. Index i matches column i of the row.
			if (a.getChampAssocie() != null) a.getChampAssocie().setProp(a.getProprieteAssocie(), new WDChaineU(ligne[i]));
		}
		// selectionLigne runs only after activerEcouteurSelection, and it sees the fields already
		// filled.
		if (m_bEcouteSelection) WDAppelContexte.getContexte().executerEvenement(this, this::selectionLigne);
	}

	// Événements et déclarations que les zones générées surchargent
	public void selectionLigne()
	{
	}

	public void initialiserSousObjets()
	{
	}

	public void activerEcouteurSelection()
	{
		m_bEcouteSelection = true;
	}

	public void ajouterAttributZR(WDAttributZR attribut)
	{
		m_attributs.add(attribut);
	}

	public void ajouterChamp(String nom, WDChamp champ)
	{
		m_champs.add(champ);
	}

	/** Un attribut pour chaque champ de la ligne qui n'en a pas, lié à sa valeur. */
	public void creerAttributAuto()
	{
		for (WDChamp champ : m_champs)
		{
			// A field that already has an attribute keeps it. New attributes are appended after
			// the declared ones.
			if (getAttribut(champ) != null) continue;
			WDAttributZR a = new WDAttributZR();
			a.setNom(champ.getNom());
			a.setChampAssocie(champ);
			m_attributs.add(a);
		}
	}

	public void declarerLiaisonRupture(WDRuptureZR haut, WDRuptureZR bas, String nomAttribut)
	{
		m_ruptureHaut = haut;
		m_ruptureBas = bas;
		for (WDAttributZR a : m_attributs)
		{
			// If names repeat, the last match wins. With no match the break attribute is left as
			// it was.
			if (a.getNom().equals(nomAttribut)) m_attributRupture = a;
		}
	}

	// Fonctions WL
	/** Ajoute une ligne : une valeur par attribut, dans l'ordre de leur déclaration. */
	public void ajouterLigne(WDObjet[] valeurs)
	{
		String[] ligne = new String[m_attributs.size()];
		for (int i = 0; i < ligne.length; i++)
		{
			// Missing values become empty strings, and values beyond the attribute count are
			// dropped.
			ligne[i] = i < valeurs.length ? valeurs[i].getString() : "";
		}
		m_lignes.add(ligne);
		majLignes();
	}

	public void supprimer(int n)
	{
		if (n < 1 || n > m_lignes.size()) return;
		m_lignes.remove(n - 1);
		// The selection follows its row. Removing the selected row selects the one before it, or
		// none if it was row 1.
		if (m_nLigneSelectionnee >= n) m_nLigneSelectionnee--;
		majLignes();
	}

	public void supprimerTout()
	{
		m_lignes.clear();
		m_nLigneSelectionnee = 0;
		majLignes();
	}

	/** Fait défiler la zone pour que la ligne n soit la première affichée. */
	public void positionner(int n)
	{
		if (m_liste == null || m_lignes.isEmpty()) return;
		// Out-of-range numbers are clamped. For example, 0 becomes 1, and 12 on 5 rows becomes 5.
		n = Math.max(1, Math.min(n, m_lignes.size()));
		final View vueLigne = m_liste.findViewWithTag(Integer.valueOf(n));
		final ScrollView defilement = (ScrollView) getVueExistante();
		// Deferred through the view's queue, so the scroll happens after this call returns.
		defilement.post(new Runnable() {
			@Override
			public void run()
			{
				defilement.scrollTo(0, vueLigne.getTop());
			}
		});
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDEntier4(m_nLigneSelectionnee);
	}

	@Override
	public String getString()
	{
		return String.valueOf(m_nLigneSelectionnee);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		int n = valeur.getInt();
		// A number outside 1 to the row count clears the selection to 0.
		m_nLigneSelectionnee = n >= 1 && n <= m_lignes.size() ? n : 0;
	}

	@Override
	public WDObjet getProp(EWDPropriete prop)
	{
		switch (prop)
		{
			case PROP_OCCURRENCE: return new WDEntier4(m_lignes.size());
			case PROP_HAUTEURLIGNE: return new WDEntier4(m_nHauteurLigne);
			default: return super.getProp(prop);
		}
	}

	/** Largeur et hauteur d'une ligne. */
	public void setParamAffichage(int a, int b, int largeurLigne, int hauteurLigne)
	{
		// Takes effect at the next majLignes. a and b are ignored.
		m_nLargeurLigne = largeurLigne;
		m_nHauteurLigne = hauteurLigne;
	}

	// Setters du designer acceptés sans effet
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur) {}
	public void setModeAscenseur(int a, int b) {}
	public void setModeSelection(int mode) {}
	public void setSaisieEnCascade(boolean cascade) {}
	public void setEnregistrementSortieLigne(boolean b) {}
	public void setBtnEnrouleDeroule(boolean b) {}
	public void setScrollRapide(boolean b, Object o) {}
	public void setDeplacementParDnd(int mode) {}
	public void setSwipe(int a, String b, boolean c, boolean d, String e, boolean f, boolean g) {}
	public void setRecyclageChamp(boolean b) {}
	public void setStyleSeparateurVerticaux(boolean b, int couleur) {}
	public void setStyleSeparateurHorizontaux(int a, int couleur) {}
	public void setDessinerLigneVide(boolean b) {}
	public void setCouleurCellule(int a, int b, int c, int d) {}
	public void setCadreFondLigne(WDCadre cadre) {}
	public void setImagePlusMoins(String image) {}
}
