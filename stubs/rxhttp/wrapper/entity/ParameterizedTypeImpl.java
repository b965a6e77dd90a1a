// Stand-in for RxHttp's ParameterizedTypeImpl: builds generic types such as Response<List<X>> for Gson.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final Type[] arguments;

    public ParameterizedTypeImpl(Type rawType, Type... arguments) {
        this.rawType = rawType;
        this.arguments = arguments;
    }

    /**
     * get(Response.class, X.class) is Response&lt;X&gt;; further types nest, each in the one before:
     * get(Response.class, List.class, X.class) is Response&lt;List&lt;X&gt;&gt;.
     */
    public static ParameterizedType get(Type rawType, Type... types) {
        Type inner = types[types.length - 1];
        for (int i = types.length - 2; i >= 0; i--) {
            inner = new ParameterizedTypeImpl(types[i], inner);
        }
        return new ParameterizedTypeImpl(rawType, inner);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return arguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType p = (ParameterizedType) o;
        return rawType.equals(p.getRawType()) && p.getOwnerType() == null
                && Arrays.equals(arguments, p.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(arguments) ^ Objects.hashCode(rawType);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(rawType.getTypeName()).append('<');
        for (int i = 0; i < arguments.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(arguments[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
