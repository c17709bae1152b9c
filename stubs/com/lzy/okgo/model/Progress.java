// Stand-in for OkGo's Progress (com.lzy.net:okgo, not served here): the progress type the callbacks receive.
package com.lzy.okgo.model;

public class Progress {
}
