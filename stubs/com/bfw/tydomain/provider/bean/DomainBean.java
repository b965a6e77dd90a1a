// Stand-in for the maker's TYDomain DomainBean: one API domain (host, path, kind, key).
package com.bfw.tydomain.provider.bean;

public class DomainBean {

    private String domain;
    private String path;
    private String type;
    private String key;

    public DomainBean(String domain, String path, String type, String key) {
        this.domain = domain;
        this.path = path;
        this.type = type;
        this.key = key;
    }

    public String getDomain() {
        return domain;
    }

    public String getKey() {
        return key;
    }
}
