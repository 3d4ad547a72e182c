/*
 * Listens to application events and acts only when the project closes, calling SmsApi.release
 * there; the other callbacks do nothing.
 */
package fr.pcsoft.wdjava.sms;

import fr.pcsoft.wdjava.core.application.ApplicationEventListener;

final class ProjectListener implements ApplicationEventListener
{
	ProjectListener()
	{
	}

	@Override
  public void onChangementTitre(final String _nouveauTitre){}

	@Override
  public void onFermetureProjet()
	{
		SmsApi.release();
	}

	@Override
	public void onCharsetChanged(final String newCharsetName){}

	@Override
	public void onLowMemory(){}
}
