package app.reflect;

import java.util.List;
import java.util.Map;

/**
 * A callable described by reflection. It can be called by position or by a map from Parameter to
 * value.
 */
public interface ReflectiveCallable<R> extends Annotatable {
    List<Parameter> getParameters();
    R call(Object... args);
    R callBy(Map<Parameter, ? extends Object> args);
    ReturnType getReturnType();
    List<Object> getTypeParameters();
    Visibility getVisibility();
    boolean isFinal();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
}
