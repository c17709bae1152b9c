/*
 * Models a signed CA request. The constructor installs a TbsRequest sequence as the signed
 * object's content, and every getter casts that content back to TbsRequest and reads one field
 * through a static accessor. TbsRequest registers five components in a fixed order (version,
 * caName, requestList, requestTime, taskNo), and that order is the order of the sequence.
 */
package certrequest;

import cert.SignedObject;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.SequenceType;

import app.keyapply.RequestTimeField;

import asn1.Version;

import solnolin.GmCertId;

import solnolin.GmObjectIdentifier;

public class CaRequest extends SignedObject
{
	public CaRequest()
	{
		setName(new TbsRequest("tbs"));
	}
	/**
	 * The cast throws ClassCastException if setName later replaced the content with something
	 * other than a TbsRequest; the same holds for the other getters.
	 */
	public GmCertId getCaName()
	{
		return TbsRequest.caNameOf((TbsRequest)this.getName());
	}
	public RequestChoice getRequestList()
	{
		return TbsRequest.requestListOf((TbsRequest)this.getName());
	}
	public RequestTimeField getRequestTime()
	{
		return TbsRequest.requestTimeOf((TbsRequest)this.getName());
	}
	public AsnInteger getTaskNo() {
		return TbsRequest.taskNoOf((TbsRequest)this.getName());
	}
	public Version getVersion() {
		return TbsRequest.versionOf((TbsRequest)this.getName());
	}
	/**
	 * Runs the default constructor first, so the content sequence exists before the identifier is
	 * set.
	 */
	public CaRequest(String name)
	{
		this();
		setIdentifier(name);
	}


	public class TbsRequest extends SequenceType
	{
		private Version version;
		private GmCertId caName;
		private RequestChoice requestList;
		private RequestTimeField requestTime;
		private AsnInteger taskNo;

		/**
		 * The order of the addComponent calls fixes the order of the sequence, so reordering them
		 * changes the encoded structure.
		 */
		public TbsRequest()
		{
			this.version = new Version("version");
			this.addComponent(version);
			caName = new GmCertId("caName");
			this.addComponent(caName);
			requestList = new RequestChoice("requestList");
			this.addComponent(requestList);
			requestTime = new RequestTimeField("requestTime");
			this.addComponent(requestTime);
			taskNo = new GmObjectIdentifier("taskNO");
			this.addComponent(taskNo);
		}

		public static Version versionOf(TbsRequest tbsRequest)
		{
			return tbsRequest.version;
		}
		public static GmCertId caNameOf(TbsRequest tbsRequest)
		{
			return tbsRequest.caName;
		}
		public static RequestChoice requestListOf(TbsRequest tbsRequest)
		{
			return tbsRequest.requestList;
		}
		public static RequestTimeField requestTimeOf(TbsRequest tbsRequest)
		{
			return tbsRequest.requestTime;
		}
		public static AsnInteger taskNoOf(TbsRequest tbsRequest)
		{
			return tbsRequest.taskNo;
		}

		public TbsRequest(String name)
		{
			this();
			this.setIdentifier(name);
		}
	}



}
