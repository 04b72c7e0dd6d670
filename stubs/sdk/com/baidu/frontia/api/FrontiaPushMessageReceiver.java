// Stand-in for the older push receiver base (a server that can't be had here): the same callbacks
// as the push service's receiver, and no message arrives.
package com.baidu.frontia.api;

public abstract class FrontiaPushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {
}
