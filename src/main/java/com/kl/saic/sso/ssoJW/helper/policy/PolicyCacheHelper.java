/*
 * Lets a local test policy file take the place of the proxy policy, and clears the stored proxy
 * policy entries. testLcoalPolicy asks getTestPolicy for an override. getTestPolicy acts only when
 * its compile-time flag is on and the test directory exists: it reads the test file if present and
 * rewrites an origin file with a timestamp and the policy passed in. A nonempty override is set on
 * the proxy client, and the first parsed app's server address and port go into the returned
 * profile. With the flag false as set, no override is applied and the profile keeps only its name.
 */
package com.kl.saic.sso.ssoJW.helper.policy;

import android.text.TextUtils;

import com.kl.saic.sso.ssoJW.bean.CertApp;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.helper.storage.StorageManager;
import com.selladex.sdk.ProxyProfile;
import com.selladex.sdk.impl.IProxyClientImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

public class PolicyCacheHelper {
    //测试策略开关，仅本地调试时打开
    private static final boolean TEST_POLICY_ENABLED = false;
    /**
     * 测试专用
     *
     * @return 返回测试策略
     */
    private static String getTestPolicy(String originPolicy) {
        // Stays null unless the flag is on, the directory exists and the test file is read; null
        // tells the caller to keep its own policy.
        String testPolicyStr = null;

        File testPolicyDir = new File("/sdcard/acme_jw_proxy_test");
        try {
            // The flag is tested first, so with it false the directory is never checked.
            if (TEST_POLICY_ENABLED && testPolicyDir.exists()) {
                //读取已存在的测试策略文件
                String testPolicyFileName = "/sdcard/acme_jw_proxy_test" + "/testPolicy.txt";
                //读取已原始策略
                String originPolicyFileName = "/sdcard/acme_jw_proxy_test" + "/originPolicy.txt";

                //测试策略文件
                File testPolicyFile = new File(testPolicyFileName);
                //原始策略文件
                File originPolicyFile = new File(originPolicyFileName);

                if (testPolicyFile.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(testPolicyFile);
                    InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are rejoined with "\n", so the result always ends in a newline
                        // even if the file did not.
                        stringBuilder.append(line + "\n");
                    }

                    testPolicyStr = stringBuilder.toString();
                    bufferedReader.close();
                    fileInputStream.close();
                }

                //创建原始策略文件
                if (!originPolicyFile.exists()) {
                    originPolicyFile.createNewFile();
                }
                // The origin file is overwritten, not appended, whenever the test directory
                // exists, whether or not a test file was found.
                FileWriter fileWriter = new FileWriter(originPolicyFileName, false);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
                bufferedWriter.write("write file time=" + date + "\n" + originPolicy);
                bufferedWriter.close();

            }
        } catch (Exception e) {
            // Errors are logged and swallowed; text already read stays in testPolicyStr, so a
            // failure writing the origin file still returns the test policy.
            LogLiteSdk.d("read test policy error,exist!");
        }


        return testPolicyStr;
    }

    public static void resetProxyPolicyCache() {
        // Both keys are set to empty strings rather than removed.
        StorageManager.getInstance().insert("SSL_POLICY", "");
        StorageManager.getInstance().insert("LOCAL_STATUS_PORT", "");
    }

    public static ProxyProfile testLcoalPolicy (IProxyClientImpl proxyClientImpl,String Policy) {
        // This profile is returned unchanged when there is no override or any step fails.
        ProxyProfile proxyProfile = new ProxyProfile("Default-ZHJW-SSL");
        try {
            //首先判断测试策略文件有没，有则使用测试策略文件，没有则使用原策略
            String testPolicy = getTestPolicy(Policy);
            // Null or empty means the caller's Policy stays in effect and nothing is set.
            if (!TextUtils.isEmpty(testPolicy)) {
                LogLiteSdk.w("Warning:use local test Policy rather than cds policy!"+testPolicy);
                //修改为测试策略
                proxyClientImpl.setValue("Policy", testPolicy);
                //获取策略信息
                List<CertApp> certList = PolicyParseHelper.getAppInfo(PolicyParseHelper.parseAppSSLPolicy(testPolicy), null);
                // Only the first parsed app is used; an empty list throws and is caught below, but
                // setValue has already run, so the client keeps the test policy while the profile
                // keeps its defaults.
                proxyProfile.mServerIp = certList.get(0).serverIP;
                proxyProfile.mServerPort = certList.get(0).serverPort;
            }



        } catch (Throwable err) {
            // Catching Throwable means these steps never make this method throw.
            LogLiteSdk.e("try use local policy failed!");
        }
        return proxyProfile;
    }

}
