package message;

import com.zentafen.security.asn1.GeneralizedTime;

/**
 *
 * GeneralizedTime 响应时间
 */
public class RespondTime2 extends GeneralizedTime {
    public RespondTime2(){
        super();
    }

    /**
     * Only adds an identifier to a plain GeneralizedTime.
     */
    public RespondTime2(String id){
        this();
        this.setIdentifier(id);
    }

}
