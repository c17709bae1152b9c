/*
 * Builds message-tunnel requests and posts them to the ApisURI.INFO_QUERY endpoint. Most methods
 * create an operation-specific AbstractHttpBody from userInfoCfg, fill a plain Map with
 * parameters, and pass it to getReqMessages with a TypeMsgTunnel key that names the operation.
 * They then send the result as JSON through networkOperator and cast whatever the body extracts
 * from the response to the declared return type. All operations here share the one endpoint, and
 * the class keeps no state of its own between calls.
 */
package kl.cds.android.sdk.impl.apiStub;

import com.norroro.sdk.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.TestUserInfo;
import kl.cds.android.sdk.bean.UploadPolicySSL;
import kl.cds.android.sdk.bean.UploadPolicyVPN;
import kl.cds.android.sdk.bean.UserInfo;
import kl.cds.android.sdk.constant.TypeMsgTunnel;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.msgTunnel.QueryOrgMsgBody;
import kl.cds.android.sdk.httpBody.msgTunnel.QueryTestUsersMsgBody;
import kl.cds.android.sdk.httpBody.msgTunnel.RegisterUserBody;
import kl.cds.android.sdk.httpBody.msgTunnel.UploadPolicySSLBody;
import kl.cds.android.sdk.httpBody.msgTunnel.UploadPolicyVPNBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

import com.google.gson.reflect.TypeToken;

/**
 * 消息通道 服务提供对组织架构的查询、注册功能
 */
public class MsgTunnelStub extends AbstractApi implements IMsgTunnel {

    /**
     * Hands the SDK instance to AbstractApi; nothing else is set up here.
     */
    public MsgTunnelStub(CdsSdkExImpl cdsSdkEx) {
        super(cdsSdkEx);
    }

    @Override
    public String queryOrgMsg() throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new QueryOrgMsgBody(userInfoCfg);
        Map<String, Object> map = new HashMap<>();
        // The parameter map stays empty, so the organisation query goes out with only the ORG key
        // and no query parameters.
        Map<String, Object> messages = reqBody.getReqMessages(map, TypeMsgTunnel.ORG.getKey());
        // The extracted response is cast to String; any other type returned by the body fails with
        // ClassCastException.
        return (String) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.INFO_QUERY));
    }


    @Override
    public List<TestUserInfo> queryTestUsers(int user_count) throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new QueryTestUsersMsgBody(userInfoCfg);

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> query_param_map = new HashMap<>();
        // The count is nested as {"query_param": {"user_count": n}}, so 5 gives
        // {"query_param":{"user_count":5}}; no range check is made, so zero or negative counts
        // reach the server unchanged.
        query_param_map.put("user_count", user_count);
        map.put("query_param", query_param_map);

        Map<String, Object> messages = reqBody.getReqMessages(map, TypeMsgTunnel.INFO_GET_TEST_USERS.getKey());
        // This cast is unchecked: the elements are not verified to be TestUserInfo, so a wrong
        // element type only fails when a caller reads an element.
        return (List<TestUserInfo>) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.INFO_QUERY));
    }

    @Override
    public String registerUser(Map<String, Object> query_param_map) throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new RegisterUserBody(userInfoCfg);
        // Unlike the other overload, the caller's map is posted as the whole request without going
        // through getReqMessages, so no TypeMsgTunnel key is added; RegisterUserBody is used here
        // only to read the response.
        return (String) reqBody.getRespMessages(networkOperator.requestWithJson(query_param_map, ApisURI.INFO_QUERY));
    }

    @Override
    public String registerUser(UserInfo userInfoReq) throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new RegisterUserBody(userInfoCfg);

        Map<String, Object> query_param_map = new HashMap<>();

        Map<String, Object> userInfo = new HashMap<>();
        Map<String, Object> userInfo_map = GsonUtils.fromJson(GsonUtils.toJson(userInfoReq), new TypeToken<Map<String,Object>>(){}.getType());

        // Copies the listed UserInfo fields one by one into user_info; only these sixteen keys are
        // sent, and null fields are still put into the HashMap as null values.
        userInfo.put("user_name", userInfoReq.user_name);
        userInfo.put("user_user_type", userInfoReq.user_user_type);
        userInfo.put("user_sex", userInfoReq.user_sex);

        userInfo.put("user_org_rid", userInfoReq.user_org_rid);
        userInfo.put("user_org_unit", userInfoReq.user_org_unit);
        userInfo.put("user_org_subunit", userInfoReq.user_org_subunit);

        userInfo.put("user_group", userInfoReq.user_group);
        userInfo.put("group_code", userInfoReq.group_code);

        userInfo.put("user_idno", userInfoReq.user_idno);
        userInfo.put("user_country", userInfoReq.user_country);

        userInfo.put("user_mobileph", userInfoReq.user_mobileph);
        userInfo.put("user_email", userInfoReq.user_email);
        userInfo.put("user_cert_type", userInfoReq.user_cert_type);

        userInfo.put("user_cert_cn", userInfoReq.user_cert_cn);
        userInfo.put("user_cert_not_before", userInfoReq.user_cert_not_before);
        userInfo.put("user_cert_not_after", userInfoReq.user_cert_not_after);

        // The body handed to getReqMessages is {"user_info": {...}} under the REGISTER_USER key.
        query_param_map.put("user_info", userInfo);

        Map<String, Object> messages = reqBody.getReqMessages(query_param_map, TypeMsgTunnel.REGISTER_USER.getKey());

        return (String) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.INFO_QUERY));
    }

    @Override
    public boolean uploadGWPolicySSL(List<UploadPolicySSL> ssl_policies) throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new UploadPolicySSLBody(userInfoCfg);
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> ssl_policies_lst = new ArrayList<>();
        // A null list throws NullPointerException here; an empty list sends an empty
        // policy_content array.
        for(UploadPolicySSL ssl : ssl_policies) {
            // Each policy becomes its own map of eight portal_* entries, and policy_content keeps
            // the input list order.
            Map<String, Object> ssl_policies_map = new HashMap<>();
            ssl_policies_map.put("portal_name", ssl.portal_name);
            ssl_policies_map.put("portal_ssl_server_type", ssl.portal_ssl_server_type);
            ssl_policies_map.put("portal_dest_type", ssl.portal_dest_type);
            ssl_policies_map.put("portal_ssl_protocol", ssl.portal_ssl_protocol);
            ssl_policies_map.put("portal_local_port", ssl.portal_local_port);
            ssl_policies_map.put("portal_ssl_server_ip", ssl.portal_ssl_server_ip);
            ssl_policies_map.put("portal_dest_ip", ssl.portal_dest_ip);
            ssl_policies_map.put("portal_dest_port", ssl.portal_dest_port);
            ssl_policies_lst.add(ssl_policies_map);
        }
        map.put("policy_content", ssl_policies_lst);

        Map<String, Object> messages = reqBody.getReqMessages(map, TypeMsgTunnel.UPLOAD_GWPOLICY_SSL.getKey());
        // The result is unboxed from Boolean, so a null result from getRespMessages throws
        // NullPointerException instead of returning false.
        return (Boolean) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.INFO_QUERY));
    }

    @Override
    public boolean uploadGWPolicyVPN(List<UploadPolicyVPN> vpn_policies) throws CdsSdkException, CdsApiException {
        AbstractHttpBody reqBody = new UploadPolicyVPNBody(userInfoCfg);

        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> vpn_policies_lst = new ArrayList<>();

        // Same shape as the SSL upload, but VPN entries carry the server port, URI and server mask
        // in place of the server type, destination type and local port.
        for(UploadPolicyVPN vpn : vpn_policies) {
            Map<String, Object> vpn_policies_map = new HashMap<>();
            vpn_policies_map.put("portal_name", vpn.portal_name);
            vpn_policies_map.put("portal_ssl_protocol", vpn.portal_ssl_protocol);
            vpn_policies_map.put("portal_ssl_server_ip", vpn.portal_ssl_server_ip);
            vpn_policies_map.put("portal_ssl_server_port", vpn.portal_ssl_server_port);
            vpn_policies_map.put("portal_dest_ip", vpn.portal_dest_ip);
            vpn_policies_map.put("portal_dest_port", vpn.portal_dest_port);
            vpn_policies_map.put("portal_uri", vpn.portal_uri);
            vpn_policies_map.put("portal_server_mask", vpn.portal_server_mask);
            vpn_policies_lst.add(vpn_policies_map);
        }
        map.put("policy_content", vpn_policies_lst);

        Map<String, Object> messages = reqBody.getReqMessages(map, TypeMsgTunnel.UPLOAD_GWPOLICY_VPN.getKey());
        // Same Boolean unboxing as the SSL upload: a null result throws instead of yielding false.
        return (Boolean) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.INFO_QUERY));
    }
}
