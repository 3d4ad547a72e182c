package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.types.WDChaine;

public interface PropertyHolder {
    public static WDChaine placeholder = Allocator.createChaine("###");

    public String getPathText();

    public void store(WDObjet other);

    public void setEnabled(boolean enabled);

    public boolean matches(String other);

    public void assign(WDObjet other);

    public boolean isEnabled();

    public void clear();

    public WDObjet getPlaceholder();
}
