// Stand-in for the SenseTime ssidmobile liveness SDK API (base of classes whose methods live in the engine library; the library is absent, so loading it is left to the engine).
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public abstract class AbsLoadLLVM {
}
