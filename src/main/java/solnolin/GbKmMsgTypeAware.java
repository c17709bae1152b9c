package solnolin;

/**
 * Implemented by types that take a message type as a plain int.
 */
public interface GbKmMsgTypeAware {

	public abstract void setGbKMMsgType(int type);

}

/* vim:set ai ts=4 sw=4 sts=4 tw=88 expandtab smartindent: */
