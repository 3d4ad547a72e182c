package fr.pcsoft.wdjava.core.annotation;

/**
 * Nature d'une méthode marquée par {@link MethodMarker}.
 */
public enum AnnotationValue {
}
