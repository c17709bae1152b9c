package message;

import com.zentafen.security.asn1.GeneralizedTime;

/**
 *
 * GeneralizedTime 响应时间
 */
public class RespondTime extends GeneralizedTime {
    public RespondTime(){
        super();
    }

    /**
     * Only adds an identifier to a plain GeneralizedTime.
     */
    public RespondTime(String id){
        this();
        this.setIdentifier(id);
    }

}
