/*
 * A BOOLEAN whose value is read lazily from the first content byte of the decoded header, falling
 * back to the default value when nothing was decoded. A static mode shared by every instance
 * decides whether a decoded FALSE is flagged. A flagged FALSE is not treated as default, so it is
 * still encoded.
 */
package com.zentafen.security.asn1;

public class Asn1Boolean extends Asn1Primitive 
{
    private static DefaultMode defaultMode = DefaultMode.KEEP_OLD_VALUE;

    private Boolean		value;

    private Boolean		defaultValue;

    private boolean		forcedDefault	= false;

    public Asn1Boolean() 
    {
        // UNIVERSAL 1: BOOLEAN
        this.initTag( 1 );
    }

    /**
     * Creates a new instance of ASN1Boolean with the given identifier.
     *
     * @param name name of the boolean value
     */
    public Asn1Boolean( String name ) 
    {
        this();
        this.setIdentifier( name );
    }

    public static void setDefaultMode( boolean defaultForBool ) 
    {
        // Passing true selects IGNORE_DEFAULT_VALUE; false restores KEEP_OLD_VALUE. The change
        // affects all instances.
        defaultMode = defaultForBool ? DefaultMode.IGNORE_DEFAULT_VALUE : DefaultMode.KEEP_OLD_VALUE;
    }

    public void copyFrom( Asn1Element o ) 
    {
        // The argument must be an Asn1Boolean, or a ClassCastException follows. onDecoded runs on
        // the source so an unparsed value is read first. The default value is not copied.
        Asn1Boolean b = (Asn1Boolean) o;
        b.onDecoded();
        this.value = b.value;

        this.forcedDefault = b.forcedDefault;
    }

    public Object getDefaultValue() 
    {
        return this.defaultValue;
    }

    public Object getValue() 
    {
        this.onDecoded();
        return this.value;
    }

    public void onDecoded() 
    {
        if ( ( this.tagInfo != null ) 
                && ( this.value == null ) )
        {
            byte[] buf = this.tagInfo.getBuffer();
            int startByte = this.tagInfo.getContentStart();
            // Any nonzero byte reads as true, so 0x01 and 0xff both give TRUE.
            boolean val = !( buf[startByte] == 0x00 );

            this.value = new Boolean( val );

            if ( ( !val ) 
                    && ( defaultMode == DefaultMode.KEEP_OLD_VALUE ) )
            {
                // The flag makes isDefaultValue return false, so a decoded FALSE is encoded again
                // even when the default is FALSE.
                this.forcedDefault = true;
            }
        }

        // Note: if value is null, and defaultValue is not null, replace value
        // with defaultValue
        if ( ( this.defaultValue != null ) 
                && ( this.value == null ) )
        {
            this.value = new Boolean( this.defaultValue.booleanValue() );
        }
    }

    public boolean isDefaultValue() 
    {
        this.onDecoded();

        if ( this.forcedDefault )
        {
            return false;
        }

        if ( this.value == null )
        {
            return true;
        }

        return this.value.equals( this.defaultValue );
    }

    public Class<?> getValueClass() 
    {
        return Asn1Boolean.class;
    }

    public byte[] encodeContent() 
    {
        // A non-null value is required. TRUE becomes the single byte 0xff and FALSE becomes 0.
        byte[] encoded = new byte[]
                {   this.value.booleanValue()	? (byte) 0xff : (byte) 0};

        return encoded;
    }

    public void setDefaultValue( Object object ) 
    {
        this.defaultValue = (Boolean) object;
    }

    public void setValue( Object object ) 
    {
        this.value = (Boolean) object;
    }

    public static enum DefaultMode 
    {
        KEEP_OLD_VALUE, IGNORE_DEFAULT_VALUE
    }
}
