/*
 * Builds a signed key management response: a GBSIGNED whose to-be-signed part is TBSRespond, a
 * sequence of version, sender name, response type, response list, time, proof and task tag. The
 * constructor installs a TBSRespond, and every getter casts getToBeSigned() back to it, so
 * replacing the to-be-signed object with another type makes them throw ClassCastException. While
 * decoding, the response type passes the decoded type to the response list, so respondType has to
 * come before respondlist in the sequence.
 */
package kl.security.pki.gb.km.response;

import kl.security.asn1.Sequence;
import kl.security.pki.gb.km.EntName;
import kl.security.pki.gb.km.TaskTag;
import kl.security.pki.x509.GBSIGNED;
import kl.security.pki.x509.Version;

public class KMRespond extends GBSIGNED {
	
	/**
	 * Inner, non-static class, so each instance is tied to an enclosing KMRespond.
	 */
	public class TBSRespond extends Sequence {

		//版本号
		private Version mVersion = new Version("version");

		private EntName entName;				//发送方标识
		
		private RespondType respondType;
		
		private RespondList respondlist;
		
		private RespondTime respondTime;

		private RespondProof respondProof;
		
		private TaskTag taskTag;

		public TBSRespond() {
			super();
			
			addComponent(mVersion);
		
			entName = new EntName("entName");
			addComponent(entName);		
			
			respondType = new RespondType("respondType");
			addComponent(respondType);
			
			respondlist= new RespondList("respondlist");
			addComponent(respondlist);
			
			respondTime= new RespondTime("respondTime");
			addComponent(respondTime);
			
			respondProof = new RespondProof("respondProof");
			// respondProof and taskTag get tags 0 and 1 in place of their own, which lets a
			// decoder tell these two trailing components apart.
			respondProof.setTag(128, 0, 2, true);
			addComponent(respondProof);
			
			taskTag = new TaskTag("taskNO");
			taskTag.setTag(128, 1, 2, true);
			addComponent(taskTag);
			
			// When RespondType decodes, it calls respondlist.setGbKMMsgType with the decoded type,
			// so each Respond in the list picks the matching branch; this works because
			// respondType is decoded first.
			respondType.setListener(respondlist);
		}
		
		
		public TBSRespond(String identifier) {
			this();
			setIdentifier(identifier);
		}
	}

	public KMRespond() {
		
		setToBeSigned(new TBSRespond("tbs"));
	
	}
	
	/**
	 * Returns entName, the sender identifier.
	 */
	public EntName getCaName() {
		return ((TBSRespond)getToBeSigned()).entName;
	}
	
	/**
	 * Returns the same RespondList object as getRespondList.
	 */
	public RespondList getRequestList() {
		return ((TBSRespond)getToBeSigned()).respondlist;
	}

	/**
	 * Returns the response proof component.
	 */
	public RespondProof getRequestProof() {
		return ((TBSRespond)getToBeSigned()).respondProof;
	}

	public RespondList getRespondList() {
		return ((TBSRespond)getToBeSigned()).respondlist;
	}
	
	public RespondTime getRespondTime() {
		return ((TBSRespond)getToBeSigned()).respondTime;
	}
	
	public RespondType getRespondType() {
		return ((TBSRespond)getToBeSigned()).respondType;
	}
	
	public TaskTag getTaskTag() {
		return ((TBSRespond)getToBeSigned()).taskTag;
	}

	public Version getVersion() {
		return ((TBSRespond)getToBeSigned()).mVersion;
	}

	public KMRespond(String identifier) {
		this();
		setIdentifier(identifier);
	}

}
