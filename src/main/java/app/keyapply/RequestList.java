package app.keyapply;

import solnolin.GbKmMsgTypeAware;

import com.zentafen.security.asn1.a_2;
import com.zentafen.security.asn1.d0_2;
import com.zentafen.security.asn1.q_2;
import com.zentafen.security.asn1.s_2;
import com.zentafen.security.asn1.t_2;

public class RequestList extends d0_2 implements GbKmMsgTypeAware {
	/**
	 * Stays APPLY_TYPE until setGbKMMsgType runs, so entries decoded without a preceding
	 * KeyReqType take the apply branch.
	 */
	public int msgType = KeyReqType.APPLY_TYPE;

	public RequestList() {
		this.Y(KeyRequest.class);
		this.a0(1);
	}

	@Override
	public void W(final s_2 in, final int len, final Class componentType) throws q_2 {
		try {
			t_2 header = new t_2();

			while (!in.b(len)) {
				// The header is read between mark and reset, so the element's decode still starts
				// at its own header.
				in.mark(0);
				header.a(in);
				in.reset();

				// componentType needs an accessible no-argument constructor. Failures are rethrown
				// as q_2.
				KeyRequest reqList = (KeyRequest)componentType.newInstance();

				// Must come before the header check and the decode, since KeyRequest.Y picks its
				// branch from reqType.
				reqList.setReqType(msgType);

				if (!reqList.a(header)) {
					throw new q_2("wrong type for SEQUENCE/SET OF.  "
							+ "expected " + a_2.o(reqList.getTagNumber())
							+ ", got " + a_2.o(header.i()));
				}

				I(reqList);
				reqList.c(in);
			}

			in.a(len);
		}
		catch (InstantiationException ex) {
			throw new q_2("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
		}
		catch (IllegalAccessException ex) {
			throw new q_2("problem with class passed to AbstractStructuredObject.decodeContentsConstructed()", ex);
		}
	}

	@Override
	public void setGbKMMsgType(int msgType) {
		this.msgType = msgType;
	}

	public RequestList(String appKeyInfo)
	{
		this();
		setIdentifier(appKeyInfo);
	}
}
