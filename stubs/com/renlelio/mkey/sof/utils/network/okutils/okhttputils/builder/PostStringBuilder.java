// Stand-in for the repackaged hongyang okhttputils PostStringBuilder (not served).
package com.renlelio.mkey.sof.utils.network.okutils.okhttputils.builder;

import com.renlelio.mkey.sof.utils.network.okutils.okhttputils.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a text/plain UTF-8 POST; unlike okhttputils it offers no mediaType, headers or id
 * setters.
 */
public class PostStringBuilder {
    private Object tag;
    private String url;
    private String content = "";

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        Request.Builder b = new Request.Builder().url(url)
                .post(RequestBody.create(content, MediaType.parse("text/plain;charset=utf-8")));
        if (tag != null) {
            b.tag(tag);
        }
        return new RequestCall(b.build());
    }
}
