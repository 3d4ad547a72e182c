package fr.pcsoft.wdjava.ui.champs.combo;

/**
 * Runnable qui déclenche un code de la combo.
 */
class ComboCodeRunnable implements Runnable
{
	final WDCombo combo;

	/**
	 * Constructeur.
	 * 
	 * @param mpCombo
	 *            combo associé au code.
	 */
	ComboCodeRunnable(WDCombo mpCombo)
	{
		this.combo = mpCombo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run()
	{
		combo.appelPCode(WDCombo.EVT_SELECTION);
	}
}
