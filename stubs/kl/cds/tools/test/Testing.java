package kl.cds.tools.test;

public class Testing {
}
