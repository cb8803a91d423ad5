/*
 * Lists the four visibility levels a ReflectiveCallable reports through getVisibility.
 */
package app.reflect;

public enum  Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE;
}
