// Stand-in for RxHttp's ResponseListParser: like ResponseParser, with data read as a List<T>.
package rxhttp.wrapper.parse;

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;

public class ResponseListParser<T> extends ResponseParser<List<T>> {

    private Type itemType;

    protected ResponseListParser() {
    }

    public ResponseListParser(Type itemType) {
        this.itemType = itemType;
    }

    @Override
    protected Type dataType() {
        if (itemType == null) {
            itemType = typeArgument(getClass(), ResponseListParser.class);
        }
        return ParameterizedTypeImpl.get(List.class, itemType);
    }
}
