// Stand-in for the Bugtags SDK (com.bugtags.library:bugtags-lib), a crash/feedback service no registry here serves.
package com.bugtags.library;

/** Start options; the stand-in only keeps them. */
public class BugtagsOptions {
    /**
     * Only trackingUserSteps has any effect here, read by Bugtags.onDispatchTouchEvent; the real
     * SDK acts on each option.
     */
    public final boolean trackingLocation;
    public final boolean trackingCrashLog;
    public final boolean trackingConsoleLog;
    public final boolean trackingUserSteps;
    public final boolean trackingAnr;
    public final boolean startAsync;

    private BugtagsOptions(Builder b) {
        trackingLocation = b.trackingLocation;
        trackingCrashLog = b.trackingCrashLog;
        trackingConsoleLog = b.trackingConsoleLog;
        trackingUserSteps = b.trackingUserSteps;
        trackingAnr = b.trackingAnr;
        startAsync = b.startAsync;
    }

    public static class Builder {
        private boolean trackingLocation;
        private boolean trackingCrashLog;
        private boolean trackingConsoleLog;
        private boolean trackingUserSteps;
        private boolean trackingAnr;
        private boolean startAsync;

        public Builder trackingLocation(boolean b) {
            trackingLocation = b;
            return this;
        }

        public Builder trackingCrashLog(boolean b) {
            trackingCrashLog = b;
            return this;
        }

        public Builder trackingConsoleLog(boolean b) {
            trackingConsoleLog = b;
            return this;
        }

        public Builder trackingUserSteps(boolean b) {
            trackingUserSteps = b;
            return this;
        }

        public Builder trackingAnr(boolean b) {
            trackingAnr = b;
            return this;
        }

        public Builder startAsync(boolean b) {
            startAsync = b;
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions(this);
        }
    }
}
