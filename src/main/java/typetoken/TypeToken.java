package typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

/**
 * Represents a generic type {@code T}. A subclass captures the type argument it is declared with;
 * instances for a known type come from {@link #get(Class)} and {@link #get(Type)}.
 *
 * @param <T> the represented type
 */
public class TypeToken<T> {

    /** The captured type. */
    final Type type;

    /** The raw class of the captured type. */
    final Class<? super T> rawType;

    /** The hash code of the captured type, computed once at construction. */
    final int hashCode;

    /**
     * Captures the type argument of the extending subclass.
     */
    protected TypeToken() {
        // getClass() is the concrete subclass, and only its direct superclass is inspected. A
        // subclass of a non-generic subclass therefore fails in getSuperclassTypeParameter().
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // The type field is final, so the hash is taken once here and hashCode() returns it
        // unchanged.
        this.hashCode = this.type.hashCode();
    }

    /**
     * Captures the given type.
     *
     * @param type the type to capture
     */
    TypeToken(final Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    /**
     * @param klass the class to capture
     * @return a {@code TypeToken} for {@code klass}
     */
    public static <T> TypeToken<T> get(final Class<T> klass) {
        return new TypeToken<>(klass);
    }

    /**
     * @param type the type to capture
     * @return a {@code TypeToken} for {@code type}
     */
    public static TypeToken<?> get(final Type type) {
        return new TypeToken<>(type);
    }

    /**
     * @param klass the class whose generic superclass declares the type argument
     * @return the first type argument of the generic superclass
     * @throws RuntimeException if the superclass has no type argument
     */
    static Type getSuperclassTypeParameter(final Class<?> klass) {
        Type superclass = klass.getGenericSuperclass();
        // A subclass that extends TypeToken without a type argument has a plain Class superclass,
        // so it fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        final ParameterizedType parameterized = (ParameterizedType) superclass;

        // This takes index 0 of the direct superclass. An intermediate generic superclass with
        // several parameters therefore yields its own first argument.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Returns the raw (non-generic) {@link Class} for this type.
     *
     * @return raw (non-generic) {@link Class} for this type.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Gets the underlying captured {@link Type}.
     *
     * @return the captured {@link Type}
     */
    public final Type getType() {
        return type;
    }

    /** {@inheritDoc} */
    @Override
    public final boolean equals(final Object o) {

        // This uses instanceof rather than getClass(), so an anonymous subclass and a token from
        // get(Class) can compare equal.
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {

        return hashCode;
    }

    /** {@inheritDoc} */
    @Override
    public final String toString() {

        return $Gson$Types.typeToString(type);
    }
}
