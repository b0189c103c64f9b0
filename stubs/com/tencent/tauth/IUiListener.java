// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): told how a QQ share ended, written from the
// app's calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
