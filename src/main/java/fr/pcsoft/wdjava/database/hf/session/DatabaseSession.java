/*
 * Declares a session contract on top of PropertyHolder: key lookup and assignment by member name,
 * a secret setter, and getters returning a boolean, a DbStatus, two strings and two DbRecord
 * values.
 */
package fr.pcsoft.wdjava.database.hf.session;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.path.PropertyHolder;
import fr.pcsoft.wdjava.database.hf.DbRecord;
import fr.pcsoft.wdjava.database.hf.DbStatus;

public interface DatabaseSession extends PropertyHolder {
	public boolean hasKey(String memberName);
	public void setKey(String memberName);
	@Override
	public WDObjet getPlaceholder();
	public void setSecret(String value);
	public boolean getLongValue();
	public DbStatus getIntValue();
	public String hasSpecialFlag();
	public String getText();
	public DbRecord isFatal();
	public DbRecord getTitle();
}
