package com.peldato.util.cdi;

/**
 * Marks a producer for CdiContainer. Its public methods annotated with
 * javax.enterprise.inject.Produces and a qualifier produce the values of the @Inject fields that
 * carry the same qualifier. Such a method takes no parameter or the java.lang.reflect.Field to
 * fill. Implementations are registered in META-INF/services/com.peldato.util.cdi.CdiProducer.
 */
public interface CdiProducer {
}
