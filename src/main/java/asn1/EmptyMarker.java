package asn1;

/**
 * 类型EmptyMarker
 */
public class EmptyMarker
{
}
