// Stand-in for me.jessyan:autosize's CancelAdapt marker: activities implementing it keep the system density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
