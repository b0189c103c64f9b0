// Stand-in for the China Mobile one-click sign-in SDK internals (com.cmic.sso.sdk.d.b): the log record that
// com.cmic.sso.sdk.a stores; plain, written from the app's calls.
package com.cmic.sso.sdk.d;

public class b {
}
