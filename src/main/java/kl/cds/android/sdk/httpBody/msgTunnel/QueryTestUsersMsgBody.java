/*
 * Fetches test accounts through INFO_QUERY and turns the test_users list nested in query_results
 * into TestUserInfo objects, one per entry, copying only user_code and user_phone.
 */
package kl.cds.android.sdk.httpBody.msgTunnel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.TestUserInfo;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.api.client.logic.constant.ApisURI;

/**
 * <pre>
 *     desc   : 获取测试账号
 * </pre>
 */
public class QueryTestUsersMsgBody extends AbstractHttpBody<List<TestUserInfo>> {
    public QueryTestUsersMsgBody(UserInfoCfg userInfoCfg) {
        super(userInfoCfg);
    }

    @Override
    public ApisURI getApisURI() {
        return ApisURI.INFO_QUERY;
    }

    @Override
    public List<TestUserInfo> parseBizBody(Map<String, Object> resp) {
        // A missing query_results or test_users entry throws NullPointerException, here or when
        // the loop starts; an empty list yields an empty result.
        List<Map> list = (List<Map>) ((Map) resp.get("query_results")).get("test_users");
        List<TestUserInfo> testUsers = new ArrayList<>();
        // Entry order is kept, so result index 0 matches the server's first entry; a field absent
        // from an entry stays null.
        for (Map item : list) {
            TestUserInfo testUserInfo = new TestUserInfo();
            testUserInfo.user_code = (String) item.get("user_code");
            testUserInfo.user_phone = (String) item.get("user_phone");
            testUsers.add(testUserInfo);
        }
        return testUsers;
    }
}
