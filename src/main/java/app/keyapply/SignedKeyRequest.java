/*
 * Wraps a key request body in a SignedObject and installs a TbsRequest as its content. TbsRequest
 * lays out the version, CA name, request type, request list, request time, proof and task number.
 * It links the type to the list, so a decoded type steers how each list item decodes. The outer
 * getters reach the body fields through TbsRequest's static accessors.
 */
package app.keyapply;

import solnolin.GmCertId;
import solnolin.GmObjectIdentifier;

import asn1.SignedObject;
import asn1.Version;

import com.zentafen.security.asn1.SequenceType;

public class SignedKeyRequest extends SignedObject {


	public SignedKeyRequest()
	{
		setContent(new TbsRequest("tbs"));
	}

	public GmCertId getCaName() {
		// Every getter here casts getSignatureValue() to TbsRequest, so any other type in that
		// slot throws ClassCastException.
		return TbsRequest.getCaName((TbsRequest)getSignatureValue());
	}

	public KeyReqType getReqType() {
		return TbsRequest.getReqType((TbsRequest)getSignatureValue());
	}

	public RequestList getRequestList() {
		return TbsRequest.getRequestList((TbsRequest)getSignatureValue());
	}

	public RequestProof getRequestProof() {
		return TbsRequest.getRequestProof((TbsRequest)getSignatureValue());
	}

	public RequestTimeField getRequestTime() {
		return TbsRequest.getRequestTime((TbsRequest)getSignatureValue());
	}

	public GmObjectIdentifier getTaskNo() {
		return TbsRequest.getTaskNo((TbsRequest)getSignatureValue());
	}

	public Version getVersion() {
		return TbsRequest.getVersion((TbsRequest)getSignatureValue());
	}


	public SignedKeyRequest(String userName)
	{
		this();
		setIdentifier(userName);
	}

	/**
	 * This is a non-static inner class, so each TbsRequest needs an enclosing SignedKeyRequest;
	 * the outer constructor supplies it implicitly.
	 */
	public class TbsRequest extends SequenceType {
		private Version version;
		private GmCertId caName;
		private KeyReqType reqType;
		private RequestList requestList;
		private RequestTimeField requestTime;
		private RequestProof requestProof;
		private GmObjectIdentifier taskNo;

		public TbsRequest() {
			version = new Version("version");
			addComponent(version);
			caName = new GmCertId("caName");
			addComponent(caName);
			reqType = new KeyReqType("reqType");
			addComponent(reqType);
			requestList = new RequestList("requestList");
			addComponent(requestList);
			requestTime = new RequestTimeField("requestTime");
			addComponent(requestTime);
			requestProof = new RequestProof("requestProof");
			// requestProof and taskNo, the last two fields, are the only ones given setTag calls
			// here.
			requestProof.setTag(128, 0, 2, true);
			addComponent(requestProof);
			taskNo = new GmObjectIdentifier("taskNO");
			taskNo.setTag(128, 1, 2, true);
			addComponent(taskNo);
			// The link is made once both objects exist. When reqType decodes,
			// KeyReqType.findChoice passes the type to requestList, which hands it to every
			// KeyRequest it creates.
			reqType.setOwner(requestList);
		}

		public static GmCertId getCaName(TbsRequest tbsRequest) {
			return tbsRequest.caName;
		}
		public static KeyReqType getReqType(TbsRequest tbsRequest) {
			return tbsRequest.reqType;
		}
		public static RequestList getRequestList(TbsRequest tbsRequest) {
			return tbsRequest.requestList;
		}
		public static RequestTimeField getRequestTime(TbsRequest tbsRequest) {
			return tbsRequest.requestTime;
		}

		public static RequestProof getRequestProof(TbsRequest tbsRequest) {
			return tbsRequest.requestProof;
		}

		public static GmObjectIdentifier getTaskNo(TbsRequest tbsRequest) {
			return tbsRequest.taskNo;
		}

		public static Version getVersion(TbsRequest tbsRequest) {
			return tbsRequest.version;
		}



		public TbsRequest(String userName)
		{
			this();
			setIdentifier(userName);
		}
	}
}
