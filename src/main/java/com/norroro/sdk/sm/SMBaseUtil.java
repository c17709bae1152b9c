/*
 * The static initializer registers a fresh BouncyCastle security provider when this class, or a
 * subclass such as SM3Util, is first initialized.
 */
package com.norroro.sdk.sm;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SMBaseUtil {

    /**
     * 最低的jar包版本号
     */
    private static final double MIN_REQUIRED_VERSION = 1.59;
    
    static {
        // 添加SM2、SM3、SM4需要的安全提供程序
        if(Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) != null) {
            double jarVersion = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME).getVersion();
            System.out.println("old bc version: " + jarVersion);
            // Removing first lets the new instance register under the same name; addProvider skips
            // a name that is already present.
            Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
            Security.addProvider(new BouncyCastleProvider());
        } else {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
    
    
}
