/*
 * Encodes and decodes the response type as an ASN.1 CHOICE of four INTEGER alternatives that share
 * one tag, so findChoice reads the integer's value from the input buffer instead. On decode it
 * also reports the chosen code to handler, which in ResponseTbs is the RespondList decoded right
 * after it; on encode setType selects the alternative and stores the code as its value.
 */
package message;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Asn1Header;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Choice;
import solnolin.GbKmMsgTypeAware;

import java.math.BigInteger;

/**
 * RespondType CHOICE
 *
 */

public class RespondType extends Choice {

    /**********  业务类型码 ************/

    public static final int APPLY_TYPE = 12; // 申请
    public static final int RESTORE_TYPE = 22; // 恢复
    public static final int REVOKE_TYPE = 32; // 撤销

    public static final int ERROR_TYPE = 42; // 错误

    /**
     * The same value RespondMessage uses for an unset errorCode; setType rejects it.
     */
    public static final int NO_TYPE = -2; // 错误类型

    /**
     * When null, findChoice still chooses an alternative but notifies no one.
     */
    public GbKmMsgTypeAware handler;

    private AsnInteger apply = new AsnInteger("apply");
    private AsnInteger restore;
    private AsnInteger revoke;
    private AsnInteger errorpkg;

    public RespondType() {
        this.addComponent(apply);
        restore = new AsnInteger("restore");
        this.addComponent(restore);
        revoke = new AsnInteger("revoke");
        this.addComponent(revoke);
        errorpkg = new AsnInteger("errorpkg");
        this.addComponent(errorpkg);
    }

    @Override
    public Asn1Element findChoice(Asn1Header header, Asn1InputStream in) {

        AsnInteger choice;
        int typeCode;

        byte[] bytes = in.getBuffer();
        int position = in.getPosition();

        // Takes the byte two past the current position, the first content octet when tag and
        // length each fill one byte. For example, bytes 02 01 16 give 0x16 = 22, RESTORE_TYPE,
        // while any unlisted value falls to the error alternative.
        int tagno = bytes[position + 2];

        switch (tagno) {
            case APPLY_TYPE: // 申请
                typeCode = APPLY_TYPE;
                choice = getApply();
                break;
            case RESTORE_TYPE: // 恢复
                typeCode = RESTORE_TYPE;
                choice = getRestore();
                break;
            case REVOKE_TYPE: // 撤销
                typeCode = REVOKE_TYPE;
                choice = getRevoke();
                break;
            default: // 错误
                typeCode = ERROR_TYPE;
                choice = getErrorPkg();
                break;
        }

        // Sent before the list is decoded, so every RespondMessage in it is decoded with this
        // code.
        if (handler != null) {
            this.handler.setGbKMMsgType(typeCode);
        }

        return choice;
    }

    /**
     * 申请
     *
     * @return
     */
    public AsnInteger getApply() {
        return apply;
    }

    /**
     * 错误包
     *
     * @return
     */
    public AsnInteger getErrorPkg() {
        return errorpkg;
    }

    public int getTypeCode() {
        // Reads the value of whichever alternative is active, so it works only after decoding or
        // setType; for example, setType(32) makes it return 32.
        return ((AsnInteger) getActual()).intValue();
    }

    /**
     * 恢复
     *
     * @return
     */
    public AsnInteger getRestore() {
        return restore;
    }

    /**
     * 撤销
     *
     * @return
     */
    public AsnInteger getRevoke() {
        return revoke;
    }

    public void setHandler(GbKmMsgTypeAware handler) {
        this.handler = handler;
    }

    /**
     * 响应类型
     * 申请、恢复、撤销、错误
     *
     * @param type
     */
    public void setType(int type) throws Exception {

        // Each case makes the alternative active and also sets its value to the code itself, so
        // the encoded integer equals the selector.
        switch (type) {
            case APPLY_TYPE: // 申请
                setActual(getApply());
                getApply().setValue(BigInteger.valueOf(type));
                break;
            case RESTORE_TYPE: // 恢复
                setActual(getRestore());
                getRestore().setValue(BigInteger.valueOf(type));
                break;
            case REVOKE_TYPE: // 撤销
                setActual(getRevoke());
                getRevoke().setValue(BigInteger.valueOf(type));
                break;
            case ERROR_TYPE: // 错误
                setActual(getErrorPkg());
                getErrorPkg().setValue(BigInteger.valueOf(type));
                break;
            default: // 错误类型
                throw new Exception("不支持的ResponType类型");
        }
    }

    public RespondType(String id) {
        this();
        this.setIdentifier(id);
    }

}
