package kl.common.config.store;

public interface IConfigStore {
}
