package fr.pcsoft.wdjava.ui.champs.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import fr.pcsoft.wdjava.threading.Handlers;
import fr.pcsoft.wdjava.ui.cadre.WDCadre;
import fr.pcsoft.wdjava.ui.champs.WDChamp;

/**
 * Champ combo : une liste déroulante (Spinner) avec son cadre et sa flèche.
 */
public class WDCombo extends WDChamp
{
	/** Code WL de l'événement « sélection d'une ligne ». */
	static final int EVT_SELECTION = 15;

	/** Largeur de la zone de la flèche et taille de la flèche, en pixels. */
	static int largeurZoneFleche = 32;
	/**
	 * Both sizes are static. Changing them affects every combo, including those already created.
	 */
	static int tailleFleche = 10;

	ImageFleche imageFleche;
	WDCadre cadre;
	Paint paintFleche;
	int couleurFleche = Color.BLACK;

	/** Texte de filtrage des éléments en cours (null : pas de filtre). */
	public String filtre;

	@Override
	protected View creerVue(Context contexte)
	{
		Spinner spinner = new ComboSpinner(this, contexte, Spinner.MODE_DROPDOWN);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View vue, int position, long id)
			{
				// Posted rather than run in the Spinner callback, so the selection code runs after
				// the listener has returned.
				Handlers.getHandler().post(new ComboCodeRunnable(WDCombo.this));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		return spinner;
	}

	/** Lance le code WL de l'événement donné. */
	public void appelPCode(int nEvenement)
	{
		// Any other event code is ignored.
		if (nEvenement == EVT_SELECTION) selectionLigne();
	}

	/** Événement sélection d'une ligne (surchargé par le champ généré). */
	public void selectionLigne()
	{
	}
}
