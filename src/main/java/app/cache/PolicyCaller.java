/*
 * Picks a cache policy from a request's cache mode and runs the request through it asynchronously.
 * The constructor builds the policy once. enqueue reads the cached response from that policy and
 * then hands it, with the callback, to the policy's async request. copy builds a fresh caller
 * around the same request.
 */
package app.cache;

import app.callback.Callback;
import app.model.CacheResponse;
import app.policy.CachePolicy;
import app.policy.DefaultPolicy;
import app.policy.FirstCacheThenRequestPolicy;
import app.policy.IfNoneCachePolicy;
import app.policy.NoCachePolicy;
import app.policy.RequestFailedReadCachePolicy;
import app.request.Request2;
import app.util.Preconditions;

/**
 * 具体的执行类
 *
 */
public class PolicyCaller<T> implements AsyncCall<T> {
    /**
     * Assigned inside createPolicy and again by the constructor from its return value; both
     * assignments hold the same object.
     */
    private CachePolicy<T> policy = null;
    private Request2<T, ? extends Request2> request;

    public PolicyCaller(Request2<T, ? extends Request2> request) {
        this.request = request;
        policy = createPolicy();
    }


    /**
     * A custom policy on the request overrides whatever the cache mode selected. For example, mode
     * NO_CACHE plus a custom policy yields the custom one.
     */
    private CachePolicy<T> createPolicy() {
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultPolicy<>(request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new IfNoneCachePolicy<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheThenRequestPolicy<>(request);
                break;

            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedReadCachePolicy<>(request);
                break;
        }

        //自定义缓存
        if (request.getCachePolicy() != null) {
            policy = request.getCachePolicy();
        }

        // policy is still null here only when the mode matched none of the five cases and no
        // custom policy was set.
        Preconditions.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        Preconditions.checkNotNull(callback, "callback == null");

        // The cache is read first because requestAsync takes the loaded cache response as its
        // input.
        CacheResponse<T> cacheResponse = policy.loadCache();
        policy.requestAsync(cacheResponse, callback);
    }

    /**
     * The new caller runs createPolicy again, so the copy gets its own policy object over the same
     * request instance.
     */
    public AsyncCall<T> copy() {
        return new PolicyCaller<>(request);//数据完全一样的全新的请求
    }

    @Override
    public Object clone() {
        return copy();
    }
}
