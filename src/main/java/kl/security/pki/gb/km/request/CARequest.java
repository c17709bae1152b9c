package kl.security.pki.gb.km.request;

import kl.security.asn1.Sequence;
import kl.security.pki.gb.km.EntName;
import kl.security.pki.gb.km.TaskTag;
import kl.security.pki.x509.GBSIGNED;
import kl.security.pki.x509.Version;

/**
 * ASN1: <br>
 * KSRequest ::= SEQUENCE { <br>
 * version Version, --版本号<br>
 * caName EntName, --CA信息<br>
 * reqType ReqType, --请求类型<br>
 * requestList RequestList, --请求列表<br>
 * requestTime RequestTime, --请求时间<br>
 * requestProof [0] RequestProof OPTIONAL, --请求凭证<br>
 * taskNO [1] TaskTag OPTIONAL --任务标识<br>
 * }<br>
 * 
 * CARequest ::= SEQUENCE {<br>
 * request KSRequest<br>
 * signature SEQUENCE{<br>
 * algorithm AlgorithmIdentifier, --指签名值的算法标识<br>
 * value BIT STRING<br>
 * }<br>
 * }<br>
 * 
 */
public class CARequest extends GBSIGNED
{
	/**
	 * The signed part is a KSRequest, and every getter below casts getToBeSigned() back to it. Any
	 * other object there makes those casts throw ClassCastException.
	 */
	public CARequest()
	{
		KSRequest ksRequest = new KSRequest("tbs");
		setToBeSigned(ksRequest);
	}

	public EntName getCaName()
	{
		return ((KSRequest) getToBeSigned()).caName;
	}

	public ReqType getReqType()
	{
		return ((KSRequest) getToBeSigned()).reqType;
	}

	public RequestList getRequestList()
	{
		return ((KSRequest) getToBeSigned()).requestList;
	}

	public RequestProof getRequestProof()
	{
		return ((KSRequest) getToBeSigned()).requestProof;
	}

	public RequestTime getRequestTime()
	{
		return ((KSRequest) getToBeSigned()).requestTime;
	}

	public TaskTag getTaskTag()
	{
		return ((KSRequest) getToBeSigned()).taskTag;
	}

	public Version getVersion()
	{
		return ((KSRequest) getToBeSigned()).mVersion;
	}

	/**
	 * This is a non-static inner class, so it is built through an enclosing CARequest. The outer
	 * getters read its private fields directly.
	 */
	public class KSRequest extends Sequence
	{
		private Version mVersion;
		private EntName caName;
		private ReqType reqType;
		private RequestList requestList;
		private RequestTime requestTime;
		private RequestProof requestProof;
		private TaskTag taskTag;

		public KSRequest()
		{
			mVersion = new Version("version");
			addComponent(mVersion);

			caName = new EntName("caName");
			addComponent(caName);

			// reqType must stay before requestList. Decoding reqType reports its code through the
			// listener set below, and the list uses that code to choose how to read its entries.
			reqType = new ReqType("reqType");
			addComponent(reqType);

			requestList = new RequestList("requestList");
			addComponent(requestList);

			requestTime = new RequestTime("requestTime");
			addComponent(requestTime);

			requestProof = new RequestProof("requestProof");
			// Context class 128 with numbers 0 and 1 gives requestProof and taskNO their [0] and
			// [1] tags.
			requestProof.setTag(128, 0, 2, true);
			addComponent(requestProof);

			taskTag = new TaskTag("taskNO");
			taskTag.setTag(128, 1, 2, true);
			addComponent(taskTag);

			// the request type tells the request list how to decode its entries
			reqType.setListener(requestList);
		}

		/**
		 * secondary constructor
		 * 
		 * @param s
		 *            the identifier to be assigned to this object
		 */
		public KSRequest(String s)
		{
			this();
			setIdentifier(s);
		}

	}

	/**
	 * secondary constructor
	 * 
	 * @param s
	 *            the identifier to be assigned to this object
	 */
	public CARequest(String s)
	{
		this();
		setIdentifier(s);
	}
}
