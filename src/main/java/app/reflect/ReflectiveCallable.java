package app.reflect;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KParameter;
import kotlin.reflect.KType;

/**
 * A callable described by reflection. It can be called by position or by a map from KParameter to
 * value.
 */
public interface ReflectiveCallable<R> extends KAnnotatedElement {
    List<KParameter> getParameters();
    R call(Object... args);
    R callBy(Map<KParameter, ? extends Object> args);
    KType getReturnType();
    List<Object> getTypeParameters();
    Visibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
}
