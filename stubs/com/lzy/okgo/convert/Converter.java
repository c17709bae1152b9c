// Stand-in for OkGo's Converter (com.lzy.net:okgo, not served here): the type Callback extends.
package com.lzy.okgo.convert;

public interface Converter<T> {
}
