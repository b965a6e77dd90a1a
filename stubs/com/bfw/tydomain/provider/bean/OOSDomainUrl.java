// Stand-in for the maker's TYDomain OOSDomainUrl: a place the domain list can be fetched from.
package com.bfw.tydomain.provider.bean;

import java.util.Objects;

public class OOSDomainUrl {

    private final String url;
    private final int type;

    public OOSDomainUrl(String url, int type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OOSDomainUrl && type == ((OOSDomainUrl) o).type && Objects.equals(url, ((OOSDomainUrl) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, type);
    }
}
