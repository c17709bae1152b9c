/*
 * InvocationHandler for a java.lang.reflect.Proxy around a Retrofit service object. On every call
 * it reads the invoked method's annotations, turns any Sign, GET, POST or DELETE annotation into a
 * MethodConfig, registers that config with ApiAuthManager, then forwards the call to the wrapped
 * object. Registration repeats on each call, but ApiAuthManager keeps only the first config per
 * URL.
 */
package com.zentafen.kiamsso_sdk.controller.apiAuth;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 对Retrofit请求方法参数进行AOP，动态添加其所需的前面头
 */
public class SignAnnotaionProxyHandler implements InvocationHandler {

    /**
     * The real target: each proxied method is invoked on it, so it must implement the interface
     * the proxy exposes.
     */
    private Object mobject;
    public SignAnnotaionProxyHandler(Object object) {
        mobject = object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        //可以每次使用反射获取注解信息，也可以使用提前初始化好的注解数据
        Annotation[] annotations = method.getAnnotations();
        if (annotations.length > 0) {
            //初始化MethodConfig
            MethodConfig methodConfig = new MethodConfigBuilder()
                    .setNeedSign(false)
                    .setRequestType(0)
                    .setResUrl("")
                    .setSignKeyList(new String[]{}).build();

            // If several HTTP annotations are present, the last one in array order sets the type
            // and URL.
            for (Annotation annotation : annotations) {
                if (annotation instanceof Sign) {
                    Sign signAnno = (Sign) annotation;
                    // A Sign annotation with an empty value leaves signing off, so the method is
                    // registered but never signed.
                    if (signAnno.value().length > 0){
                        methodConfig.setNeedSign(true);
                        methodConfig.setSignKeyList(signAnno.value());
                    }

                } else if (annotation instanceof GET) {
                    methodConfig.setRequestType(ApiAuthManager.METHOD_TYPE_GET);
                    methodConfig.setResUrl(((GET) annotation).value());

                } else if (annotation instanceof POST) {
                    methodConfig.setRequestType(ApiAuthManager.METHOD_TYPE_POST);
                    methodConfig.setResUrl(((POST) annotation).value());

                } else if (annotation instanceof DELETE) {
                    methodConfig.setRequestType(ApiAuthManager.METHOD_TYPE_DELETE);
                    methodConfig.setResUrl(((DELETE) annotation).value());
                }
            }

            //将相关的MethodConfig信息注册到前文头的生成器中
            ApiAuthManager.getInstance().addRequsetParser(methodConfig);


        }


        //使用反射调用原函数
        Object rtnObject = method.invoke(mobject, args);

        // Exceptions from the target arrive wrapped in InvocationTargetException and propagate to
        // the caller as declared.
        return rtnObject;
    }

}
