// Stand-in for OkGo's base Request (com.lzy.net:okgo, not served here): the request type the callbacks receive.
package com.lzy.okgo.request.base;

public abstract class Request<T, R extends Request> {
}
