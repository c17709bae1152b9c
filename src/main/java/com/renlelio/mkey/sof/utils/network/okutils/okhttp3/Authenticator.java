package com.renlelio.mkey.sof.utils.network.okutils.okhttp3;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface Authenticator {
  /** An authenticator which doesn't make any attempt to authenticate. */
  Authenticator NONE = new Authenticator() {
    @Override
    public Request authenticate(Route route, Response response) {
      // Null means the challenge cannot be met, so no authenticated retry is attempted.
      return null;
    }
  };

  /**
   * Returns a request that includes a credential to satisfy an authentication challenge in {@code
   * response}. Returns null if the challenge cannot be satisfied.
   */
  Request authenticate(Route route, Response response);
}
