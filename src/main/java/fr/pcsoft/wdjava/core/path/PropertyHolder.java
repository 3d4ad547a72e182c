package fr.pcsoft.wdjava.core.path;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.allocation.Allocator;
import fr.pcsoft.wdjava.core.types.WDChaine;

public interface PropertyHolder {
    public static WDChaine placeholder = Allocator.createChaine("###");

    public String getObjet();

    public void setValue(WDObjet other);

    public void setEnabled(boolean enabled);

    public boolean matches(String other);

    public void setOther(WDObjet other);

    public boolean getDoubleValue();

    public void getCode();

    public WDObjet getDetail();
}
