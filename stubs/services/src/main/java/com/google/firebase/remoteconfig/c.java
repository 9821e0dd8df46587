// Stand-in for Firebase remote config settings (field a = developer mode), built with c.a.
package com.google.firebase.remoteconfig;

public class c {
    public final boolean a;

    c(a builder) {
        this.a = builder.mDeveloperMode;
    }

    public static class a {
        private boolean mDeveloperMode;

        public a a(boolean developerMode) {
            mDeveloperMode = developerMode;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
