package kl.cds.tools.dfk;

public interface IDFKGenerator {
}
