// Stand-in for the stream extractor's base result: the service, URL, id and name of what was extracted.
package org.schabi.newpipe.extractor;

public abstract class Info {
    private final int serviceId;
    private final String url;
    private final String id;
    private final String name;

    protected Info(int serviceId, String url, String id, String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.id = id;
        this.name = name;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
