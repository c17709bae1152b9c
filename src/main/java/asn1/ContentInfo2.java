package asn1;

import com.zentafen.security.asn1.a0_2;
import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.i_2;
import com.zentafen.security.asn1.j0_2;
import com.zentafen.security.asn1.l_2;
import com.zentafen.security.asn1.q_2;
import com.zentafen.security.asn1.r_2;
import com.zentafen.security.asn1.z_2;

public class ContentInfo2 extends c0_2
{

	private z_2 type;

	private i_2 value;

	public ContentInfo2()
	{
		type = new z_2("type");
		I(type);
		value = new i_2("value");
		value.setTag(128, 0, 2, false);
		I(value);
		// pick the value's concrete type once the content type OID is known
		type.d(new r_2()
		{
			@Override
			public void a(l_2 e) throws q_2
			{
				handleContentType(ContentInfo2.this, e);
			}
		});

	}

	/**
	 * This static entry point is used by the listener and simply forwards to the instance's
	 * applyContentType.
	 */
	public static void handleContentType(ContentInfo2 sequenceType, l_2 tagElement) throws q_2
	{
		sequenceType.applyContentType(tagElement);
	}

	/**
	 * Both comparison OIDs are rebuilt and PkixOids.initialize() runs again on every call.
	 */
	private void applyContentType(l_2 contentType) throws q_2
	{
		PkixOids.initialize();
		z_2 utf8TypeOid = new z_2("1.3.6.1.4.1.311.20.2.3");
		utf8TypeOid.L("1.3.6.1.4.1.311.20.2.3");
		z_2 octetTypeOid = new z_2("1.3.6.1.4.1.311.25.1");
		octetTypeOid.L("1.3.6.1.4.1.311.25.1");
		if (contentType.equals(utf8TypeOid))
		{
			value.U(new j0_2("is"));
		}
		else if (contentType.equals(octetTypeOid))
		{
			value.U(new a0_2("os"));
		}
		else
		{
			// Any other content type fails with q_2 naming that type, and value is left as it was.
			throw new q_2("unimplemented ContentType " + contentType.toString());
		}
	}

	public z_2 getType()
	{
		return type;
	}

	public i_2 getValue6()
	{
		return value;
	}

	public ContentInfo2(String identifier)
	{
		this();
		setIdentifier(identifier);
	}
}
