/*
 * Maps integer login types to the key strings sent to the server. SSO_getTGT dispatches on valueof
 * and sends PKCS7's key "pkcs7". Unknown ids give BAD_TYPE, never null.
 */
package com.kl.saic.sso.ssoGA;

public enum SSOLoginType {

    PKCS7(0,"pkcs7"),
    cert(1,"cert"),
    passwd(2,"usr_password"),
    BAD_TYPE(-1,"不支持的类型");

    private int type_id;
    private String tyep_key;

    SSOLoginType(int type_id, String tyep_key) {
        this.type_id = type_id;
        this.tyep_key = tyep_key;
    }

    public final String getTyep_key(){return tyep_key;}
    public final int getType_id(){return type_id;}

    public static SSOLoginType valueof(int type_id){

        for(SSOLoginType type:SSOLoginType.values()){
            if(type.getType_id()==type_id){
                return type;
            }
        }

        return BAD_TYPE;

    }
}
