package kl.common.config;

public interface IConfigChangeListener {
}
