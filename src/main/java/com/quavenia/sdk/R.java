package com.quavenia.sdk;

public final class R {

  public R() {
  }
}
