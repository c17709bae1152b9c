/*
 * Models one request item as a choice among AppKeyInfo (apply), RetrieveKeyRequest (restore) and
 * CancelKeyRequest (cancel). RequestList sets reqType before decoding, and findChoice picks
 * directly from a known type; for any other value it inspects the raw encoding instead.
 */
package app.keyapply;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Element;
import com.zentafen.security.asn1.Choice;
import com.zentafen.security.asn1.Asn1InputStream;
import com.zentafen.security.asn1.Asn1Header;

public class KeyRequest extends Choice{

	/**
	 * 申请密钥请求
	 */
	private AppKeyInfo applyReq;

	/**
	 * 密钥恢复
	 */
	private RetrieveKeyRequest restoreReq;
	/**
	 * The initial -1 matches no known type, so findChoice scans the encoding.
	 */
	public int reqType =-1;

	private CancelKeyRequest cancelReq;

	public KeyRequest()
	{
		super();
		applyReq = new AppKeyInfo("applykeyreq");
		addComponent(applyReq);
		restoreReq = new RetrieveKeyRequest("restorekeyreq");
		addComponent(restoreReq);
		cancelReq = new CancelKeyRequest("cancelkeyreq");
		addComponent(cancelReq);
	}

	@Override
	public Asn1Element findChoice(Asn1Header asn1Header,
				 Asn1InputStream asn1InputStream) {

		SequenceType seqType = null;
		switch(reqType)
		{
			case KeyReqType.APPLY_TYPE: // 密钥申请

				seqType = getApplyReq();
				break;
			case KeyReqType.RESTORE_TYPE: // 密钥恢复
				seqType = getRestoreReq();
				break;
			case KeyReqType.REVOKE_TYPE:
				// 密钥撤销
				seqType = getCancelReq();
				break;

			default: // 类型未知时根据编码内容判断
				{
					byte[] byteArray = asn1InputStream.getBuffer();
					// The scan reads the outer length byte. A positive byte is a short-form length
					// and always picks cancel.
					int index = asn1InputStream.getPosition() + 1;
					int keyDataLen = 0;
					if (index < 0 || index >= byteArray.length || 0x00 < byteArray[ index ]) {
						seqType = getCancelReq();
						break;
					} else {
						// The low bits of a long-form length count its length bytes, and skipping
						// them lands on the first inner tag. Example: for 30 82 01 20 30 0A, index
						// ends four bytes after the start, at 30.
						keyDataLen = byteArray[index] & 0x1f;
						index += (keyDataLen + 1);

						if (index >= byteArray.length) {
							seqType = getCancelReq();
							break;
						}
						int nextTag = byteArray[index];

						// A first inner INTEGER (tag 2) picks cancel, whose only field is a serial
						// number.
						if (2 == nextTag) {
							seqType = getCancelReq();
							break;
						} else {
							index++;
							if (index >= byteArray.length) {
								seqType = getRestoreReq();
								break;
							}
							// A long-form inner length with any count other than 1 is read as two
							// bytes.
							if (0x00 < byteArray[index]) {
								keyDataLen = byteArray[index];
							} else {
								keyDataLen = byteArray[index] & 0x1f;
								if (1 == keyDataLen) {
									if (index + 1 >= byteArray.length) {
										seqType = getRestoreReq();
										break;
									}
									keyDataLen = byteArray[++index] & 0xff;
								} else {
									if (index + 2 >= byteArray.length) {
										seqType = getRestoreReq();
										break;
									}
									keyDataLen = (byteArray[++index] & 0xff) * 256;
									keyDataLen += byteArray[++index] & 0xff;
								}
							}
							++index;
							// Skips the first inner element to reach the second tag; in the
							// example, length 0A puts it 16 bytes after the start. Tag 2 matches
							// appKeyLen and picks apply, and anything else picks restore.
							int subTagIndex = index + keyDataLen;
							if (subTagIndex < 0 || subTagIndex >= byteArray.length) {
								seqType = getRestoreReq();
								break;
							}
							int nextSubTag = byteArray[subTagIndex];
							if (2 == nextSubTag) {
								seqType = getApplyReq();
								break;
							} else {
								seqType = getRestoreReq();
							}
						}
					}

				}
		}

		return seqType;
	}

	public AppKeyInfo getApplyReq() {
		return applyReq;
	}

	public RetrieveKeyRequest getRestoreReq() {
		return restoreReq;
	}
	public CancelKeyRequest getCancelReq(){return cancelReq ;};
	public void setReqType(int typeOfApplication) {
		this.reqType = typeOfApplication;
	}


	public KeyRequest(String appKeyReqType)
	{
		this();
		setIdentifier(appKeyReqType);
	}
}
