// Stand-in for the maker's TYDomain PingResultBean: the outcome of pinging the known domains.
package com.bfw.tydomain.provider.bean;

public class PingResultBean {

    private final boolean success;
    private final DomainBean domain;

    public PingResultBean(boolean success, DomainBean domain) {
        this.success = success;
        this.domain = domain;
    }

    public boolean isSuccess() {
        return success;
    }

    /** Whether the domain found has a host and a key. */
    public boolean isValid() {
        return domain != null && domain.getDomain() != null && !domain.getDomain().isEmpty()
                && domain.getKey() != null && !domain.getKey().isEmpty();
    }

    public DomainBean getDomain() {
        return domain;
    }
}
