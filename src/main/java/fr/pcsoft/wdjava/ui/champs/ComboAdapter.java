package fr.pcsoft.wdjava.ui.champs;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import fr.pcsoft.wdjava.ui.champs.combo.WDCombo;

/**
 * Éléments d'une combo. Un filtre peut en retirer ; la réinitialisation les remet tous.
 */
public class ComboAdapter extends ArrayAdapter<String>
{
	private final List<String> m_tabElements;

	public ComboAdapter(Context contexte, List<String> elements)
	{
		super(contexte, android.R.layout.simple_spinner_item);
		// The full list is kept so that reinitialiser can restore the items a filter removed. The
		// adapter holds its own copy, so clear() leaves this list intact.
		m_tabElements = elements;
		addAll(elements);
	}

	/** Abandonne le filtre de la combo et remet tous ses éléments. */
	public void reinitialiser(WDCombo combo)
	{
		combo.filtre = null;
		clear();
		addAll(m_tabElements);
	}
}
