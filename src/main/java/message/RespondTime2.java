package message;

import com.zentafen.security.asn1.GeneralizedTime2;

/**
 *
 * GeneralizedTime 响应时间
 */
public class RespondTime2 extends GeneralizedTime2 {
    public RespondTime2(){
        super();
    }

    /**
     * Only adds an identifier to a plain GeneralizedTime2.
     */
    public RespondTime2(String id){
        this();
        this.setIdentifier(id);
    }

}
