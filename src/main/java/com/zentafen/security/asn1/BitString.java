/*
 * An ASN.1 BIT STRING element whose value is a byte array of bits, numbered from the most
 * significant bit of the first byte. Bits are read and written in place in that array, which
 * setBit grows as needed. Encoding prefixes a zero unused-bits octet, and computeValue drops the
 * first content octet when reading. Lengths are whole bytes only, so getBitLength is always a
 * multiple of eight.
 */
package com.zentafen.security.asn1;

public class BitString extends Asn1BinaryValue
{

    /**
     * Grows the value so that bit index fits: index 9 needs 9/8+1 = 2 bytes. Existing bytes stay
     * at the front and new bytes are zero, so growing never changes bits already set.
     */
    private void ensureBits(int index){
        // byte array is the value
        byte[] data = (byte[]) getValue();

        // number of bytes required
        index = index / 8 + 1;

        // if buffer does not exist, or is too small, resize
        if((data == null) || (data.length < index)){
            byte[] dest = new byte[index];
            if(data != null){
                System.arraycopy(data, 0, dest, 0, data.length);
            }
            // Stores the new array as the value; setBit then reads it back through getValue.
            setValue(dest);
        }
    }

    /**
     * Copies the content bytes after the first one, because the first content octet is the
     * unused-bits count, which this class discards; for example, contents 00 A5 0F yield {A5, 0F}.
     */
    public byte[] computeValue(){
        byte[] buffer = tagInfo.getBuffer();
        int start = tagInfo.getContentStart() + 1;

        // Subtracts the skipped octet from the length; zero-length contents would give -1, and the
        // allocation below would throw NegativeArraySizeException.
        int len = tagInfo.getLength() - 1;
        byte[] valueOctets = new byte[len];
        System.arraycopy(buffer, start, valueOctets, 0, len);

        return valueOctets;
    }

    public BitString(){
        initTag(TAG_BIT_STRING);
    }

    /**
     * Index 0 is the top bit of byte 0; for example, index 10 reads byte 1 with mask 0x80>>2 =
     * 0x20. An index past the array throws ArrayIndexOutOfBoundsException, because unlike setBit
     * this does not grow the value.
     */
    public boolean getBit(int index){
        // value is stored as a byte array
        byte[] octets = (byte[]) getValue();

        // retrieve message octet
        byte value = octets[index / 8];

        // octet lsb is on the right, MSB on the left (not littleendian!)
        byte mask = (byte) (0x80 >> (index % 8));
        // Both bytes widen to int with sign extension, but only the mask's single bit survives the
        // AND, so the test also holds for the top bit, where both operands are negative.
        long result = value & mask;

        // if non-zero, return true
        return result != 0;
    }

    /**
     * Counts whole bytes, so a 2-byte value reports 16 bits even if fewer were ever set; no value
     * reports 0.
     */
    public int getBitLength(){
        byte[] data = (byte[]) getValue();
        if(data == null){
            return 0;
        } else{
            return data.length * 8;
        }
    }

    public void setBit(int index, boolean value){
        // Grows the array first so the index is in range before its byte is read.
        ensureBits(index);
        byte[] data = (byte[]) getValue();
        byte b = data[index / 8];

        byte mask = (byte) (0x80 >> (index % 8));

        if(value){
            data[index / 8] = (byte) (b | mask);
        } else{
            // XOR with -1 flips every bit, turning mask 0x20 into 0xDF, so the AND clears only
            // that bit.
            mask = (byte) (mask ^ -1);
            data[index / 8] = (byte) (b & mask);
        }
    }

    public byte[] encodeContent(){
        byte[] data = (byte[]) getValue();
        // Adds one leading octet, whose 0 declares no unused bits, matching the whole-byte length.
        byte[] ret = new byte[data.length + 1];
        ret[0] = 0;
        System.arraycopy(getValue(), 0, ret, 1, data.length);
        return ret;
    }

    public String toString(){
        StringBuffer buf = new StringBuffer();
        byte[] data = (byte[]) getValue();

        if(data == null){
            buf.append("null");
        } else{
            buf.append("[");
            buf.append(getBitLength());
            buf.append(" bits] ");

            // Groups the hex output in pairs of bytes by putting a space before every other byte;
            // for example, bytes 0a 1b 2c print as " 0a1b 2c".
            boolean isOdd = true;
            for(int i = 0; i < data.length; i++){
                int hex = data[i];

                // Bytes are signed, so -1 becomes 255 before formatting and prints as ff rather
                // than ffffffff.
                if(hex < 0){
                    hex += 256;
                }
                if(isOdd){
                    buf.append(' ');
                }
                isOdd = !isOdd;

                String hexStr = Integer.toHexString(hex);
                // Pads single hex digits so every byte prints as two characters.
                if(hexStr.length() == 1){
                    buf.append('0');
                }
                buf.append(hexStr);
            }
        }

        return buf.toString();
    }

    public BitString(String identifier){
        this();
        setIdentifier(identifier);
    }
}
