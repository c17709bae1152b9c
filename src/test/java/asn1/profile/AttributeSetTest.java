/*
 * A single test of AttributeSet.addRoleName. The role text must come back from getRoleNames. Its
 * encoded value, a RoleSpec reached through the first Attribute's first AttributeValue, must equal
 * BouncyCastle's RoleSyntax with the name as a URI GeneralName and no role authority.
 */
package asn1.profile;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.RoleSyntax;
import org.junit.Test;

/** Role attributes of an attribute certificate, checked against BouncyCastle's RoleSyntax. */
public class AttributeSetTest {

    @Test
    public void addRoleNameKeepsTheRoleText() throws Exception {
        AttributeSet set = new AttributeSet();
        set.addRoleName("admin");

        assertArrayEquals(new String[] {"admin"}, set.getRoleNames());
        Attribute attr = (Attribute) set.getComponent(0);
        RoleSpec role = (RoleSpec) ((AttributeValue) attr.getValues().getComponent(0)).getActual();
        assertArrayEquals(new RoleSyntax(new GeneralName(GeneralName.uniformResourceIdentifier, "admin")).getEncoded(),
                role.encode());
    }
}
