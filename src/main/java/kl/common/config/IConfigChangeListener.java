package kl.common.config;

/** Told before (onChange, may veto by throwing), after (commitChange) and on undo (rollbackChange) of a ConfigObj update. */
public interface IConfigChangeListener {
    void onChange(ConfigObj obj) throws Exception;

    void commitChange(ConfigObj obj);

    void rollbackChange(ConfigObj obj);
}
