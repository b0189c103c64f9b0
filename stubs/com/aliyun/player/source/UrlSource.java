// Stand-in for the Aliyun player SDK (com.aliyun.player.source): a URL data source, written from the app's
// calls.
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
