/*
 * Tells QR_resolverData which QR field to return for an integer qr_type. valueof scans the
 * constants in order and returns BAD_TYPE for an unmatched id, so it never returns null.
 */
package com.kl.saic.sso.ssoGA;

public enum QRInfoType {

    QR_SYS_NAME(0,"QR_SYS_NAME"),
    QR_SYS_URL(1,"QR_SYS_URL"),
    QR_SERIAL_NUMBER(2,"QR_SERIAL_NUMBER"),
    /**
     * Has id -1, so valueof(-1) also returns this constant.
     */
    BAD_TYPE(-1,"不支持的类型");

    private int type_id;
    private String tyep_key;

    QRInfoType(int type_id, String tyep_key) {
        this.type_id = type_id;
        this.tyep_key = tyep_key;
    }

    public final String getTyep_key(){return tyep_key;}
    public final int getType_id(){return type_id;}

    public static QRInfoType valueof(int type_id){

        for(QRInfoType type:QRInfoType.values()){
            if(type.getType_id()==type_id){
                return type;
            }
        }

        return BAD_TYPE;

    }
}
