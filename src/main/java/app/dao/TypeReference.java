/*
 * Reads the generic argument from the subclass's superclass signature at construction and keeps it
 * for getType.
 */
package app.dao;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the type argument of an anonymous subclass, e.g. new TypeReference<List<X>>() {}. */
public abstract class TypeReference<T> {
    private final Type type;

    protected TypeReference() {
        // This works only through a subclass that names its type argument; a raw subclass makes
        // the cast throw ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
