/*
 * Wraps a signed response whose to-be-signed content is a ResponseTbs SEQUENCE of version, entity
 * name, response type, response list, time, proof and task number. The getters cast
 * getSignatureValue() to ResponseTbs and return its fields directly, and getRespondList and
 * getRespondItems return the same list.
 */
package message;

import asn1.SignedObject;
import asn1.Version;
import com.zentafen.security.asn1.SequenceType;
import solnolin.GmCertId;
import solnolin.GmObjectIdentifier;

/**
 * 签名的Response
 * 
 */
public class ResponseData extends SignedObject {

	/**
	 * ResponseTbs is an inner class, so it is built here with this ResponseData as its enclosing
	 * instance.
	 */
	public ResponseData() {
		this.setContent(new ResponseTbs("tbs"));
	}
	/**
	 * 请求主体-请求实体名
	 *
	 * @return
	 */
	public GmCertId getEntName() {
		return ((ResponseTbs) getSignatureValue()).entName;
	}

	/**
	 * 请求主体-响应
	 *
	 * @return
	 */
	public RespondList getRespondList() {
		return ((ResponseTbs) getSignatureValue()).respondlist;
	}

	/**
	 * 请求主体-响应证明
	 *
	 * @return
	 */
	public RespondProof getRespondProof() {
		return ((ResponseTbs) getSignatureValue()).respondProof;
	}

	/**
	 * 请求主体-响应列表
	 *
	 * @return
	 */
	public RespondList getRespondItems() {
		return ((ResponseTbs) getSignatureValue()).respondlist;
	}

	/**
	 * 请求主体-响应时间
	 *
	 * @return
	 */
	public RespondTime getRespondTime() {
		return ((ResponseTbs) getSignatureValue()).respondTime;
	}

	/**
	 * 请求主体-响应类型
	 *
	 * @return
	 */
	public RespondType getRespondType() {
		return ((ResponseTbs) getSignatureValue()).respondType;
	}

	/**
	 * 请求主体-任务号
	 *
	 * @return
	 */
	public GmObjectIdentifier getTaskNo() {
		return ((ResponseTbs) getSignatureValue()).taskNO;
	}

	/**
	 * 请求主体-协议版本号
	 *
	 * @return
	 */
	public Version getVersion() {
		return ((ResponseTbs) getSignatureValue()).version;
	}
	
	/**
	 * Chains to the no-argument constructor so the tbs content exists before the identifier is
	 * set.
	 */
	public ResponseData(String id) {
		this();
		this.setIdentifier(id);
	}
	
	/**
	 * tbs结构
	 * 
	 */
	public class ResponseTbs extends SequenceType {

		private Version version = new Version("version");
		private GmCertId entName;
		private RespondType respondType;
		private RespondList respondlist;

		private RespondTime respondTime;
		private RespondProof respondProof;
		private GmObjectIdentifier taskNO;
		
		/**
		 * Components are added in encoding order, with respondType before respondlist, so the
		 * handler call sets the list's type code before any RespondMessage is decoded.
		 */
		public ResponseTbs() {
			this.addComponent(version);
			entName = new GmCertId("entName");
			this.addComponent(entName);
			respondType = new RespondType("respondType");
			this.addComponent(respondType);
			respondlist = new RespondList("respondlist");
			this.addComponent(respondlist);
			respondTime = new RespondTime("respondTime");
			this.addComponent(respondTime);
			respondProof = new RespondProof("respondProof");
			// respondProof and taskNO are retagged with differing second arguments: 0 here and 1
			// for taskNO.
			respondProof.setTag(128, 0, 2, true);
			this.addComponent(respondProof);
			taskNO = new GmObjectIdentifier("taskNO");
			taskNO.setTag(128, 1, 2, true);
			this.addComponent(taskNO);
			
			// 关联响应列表类型
			respondType.setHandler(respondlist);
		}
		
		public ResponseTbs(String id) {
			this();
			this.setIdentifier(id);
		}
		
	}
}
