// Stand-in for the number-auth SDK internals (com.mobile.auth.f.a): the sign-in request configuration that
// com.cmic.sso.sdk.a stores, and its builder `a_2` (the decompiler's name for a$a) whose a() builds the
// default configuration; plain, written from the app's calls.
package com.mobile.auth.f;

public class a {

    public static class a_2 {

        public a a() {
            return new a();
        }
    }
}
