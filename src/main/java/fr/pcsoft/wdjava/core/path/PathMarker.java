package fr.pcsoft.wdjava.core.path;

public interface PathMarker {
}
