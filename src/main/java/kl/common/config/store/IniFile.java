package kl.common.config.store;

public class IniFile {
}
